package com.elnorex.phonelocation.bean;

/** A friend request made to me, and who sent it. */
public class JPushBean {
    private long id;
    private String userName;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
