/*
 * Paging request body; Gson sends the field names page and size as the JSON keys.
 */
package com.elnorex.phonelocation.net.net.common.dto;

/** Page numbers start at 0. */
public class FriendListDto {
    private int page;
    private int size;

    public FriendListDto(int page, int size) {
        this.page = page;
        this.size = size;
    }
}
