package com.elnorex.phonelocation.net.net;

/** Code 200 is success, 900 an unknown or expired token. */
public class ApiResponse {
    private int code;
    private String message;

    public boolean success() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }
}
