/*
 * JSON body with a deviceId key, sent by newDeviceUser and filled from PublicUtil.getDeviceId.
 */
package com.elnorex.phonelocation.net.net.common.dto;

public class DeviceDto {
    private String deviceId;

    public DeviceDto(String deviceId) {
        this.deviceId = deviceId;
    }
}
