/*
 * Result of one login attempt, posted by WelecomeInterface.Login whether or not it succeeded.
 */
package com.elnorex.phonelocation.bean.eventbus;

public class AutoLoginEvent {
    private final boolean success;

    public AutoLoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
