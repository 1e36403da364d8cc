/*
 * Answer to one pending friend request: id is a JPushBean id from getRequestAddList, and accept
 * says whether to befriend.
 */
package com.elnorex.phonelocation.net.net.common.dto;

public class ProcessRequestFriendDto {
    private long id;
    private boolean accept;

    public ProcessRequestFriendDto(long id, boolean accept) {
        this.id = id;
        this.accept = accept;
    }
}
