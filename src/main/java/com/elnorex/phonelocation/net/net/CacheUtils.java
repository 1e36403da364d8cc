/*
 * Two Gson round trips through SharePreferenceUtils: WelecomeInterface.Login writes both after a
 * successful login, and HttpUtils reads the token from getLoginData on every request, so
 * setLoginData switches the user that later calls act for.
 */
package com.elnorex.phonelocation.net.net;

import com.elnorex.phonelocation.net.net.common.dto.LoginDto;
import com.elnorex.phonelocation.net.net.common.vo.LoginVO;
import com.elnorex.phonelocation.util.SharePreferenceUtils;
import com.google.gson.Gson;

/** Credentials and login data as JSON in SharedPreferences, empty before any login. */
public class CacheUtils {
    private static final String USER_PASSWORD = "user_password";
    private static final String LOGIN_DATA = "login_data";
    private static final Gson GSON = new Gson();

    public static LoginDto getUserPassword() {
        // With the default "{}", Gson gives a LoginDto whose two fields are null, since nothing
        // sets them.
        return GSON.fromJson((String) SharePreferenceUtils.get(USER_PASSWORD, "{}"), LoginDto.class);
    }

    public static void setUserPassword(LoginDto loginDto) {
        SharePreferenceUtils.put(USER_PASSWORD, GSON.toJson(loginDto));
    }

    public static LoginVO getLoginData() {
        // With "{}", Gson uses LoginVO's no-argument constructor, so its field initializers hold:
        // the token is "" and getConfig returns its default.
        return GSON.fromJson((String) SharePreferenceUtils.get(LOGIN_DATA, "{}"), LoginVO.class);
    }

    public static void setLoginData(LoginVO loginVO) {
        SharePreferenceUtils.put(LOGIN_DATA, GSON.toJson(loginVO));
    }
}
