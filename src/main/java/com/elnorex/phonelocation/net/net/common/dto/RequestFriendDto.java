/*
 * Names the other user for the requestFriend and isNotFriend calls.
 */
package com.elnorex.phonelocation.net.net.common.dto;

public class RequestFriendDto {
    private String userName;

    public RequestFriendDto(String userName) {
        this.userName = userName;
    }
}
