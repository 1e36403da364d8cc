/*
 * Login reply: the token that HttpUtils sends and a map of string config values.
 */
package com.elnorex.phonelocation.net.net.common.vo;

import java.util.HashMap;
import java.util.Map;

public class LoginVO {
    private String token = "";
    private Map<String, String> config = new HashMap<>();

    public String getToken() {
        return token;
    }

    /**
     * A key present with a null value gives null, not the default; only a missing key gives the
     * default.
     */
    public String getConfig(String key, String defaultValue) {
        return config.containsKey(key) ? config.get(key) : defaultValue;
    }
}
