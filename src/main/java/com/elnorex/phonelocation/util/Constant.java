/*
 * Shared constants: string keys for stored flags and config lookups, plus save and location-update
 * intervals in milliseconds and a save distance.
 */
package com.elnorex.phonelocation.util;

public class Constant {
    /**
     * String keys for saved settings and flags.
     */
    public final static String SAVE_TIME = "save_time";
    public final static String IS_SAVE_HISTORY = "is_save_history";
    public final static String IS_VIP = "is_vip";
    public final static String IS_FIRST_LOGIN = "is_first_login";
    public final static String IS_FIRST_FREE = "IS_FIRST_FREE";

    /**
     * 保存间隔的时间
     */
    public final static long NEXT_SAVE_TIME = 1 * 60 * 1000;
    /**
     * 间隔保存的距离
     */
    public final static double NEXT_SAVE_DISTANCE = 30;
    /**
     * 主页面显示时的更新时间
     */
    public final static long UPDATE_LOCATION_TIME = 10 * 60 * 1000;
    /**
     * 后台服务监控位置时 的更新 时间
     */
    public final static long BACKGROUND_UPDATE_LOCATION = 1 * 60 * 1000;

    /**
     * 地图显示我的位置时更新时间
     */
    public final static long UPDATE_MY_LOCATION_TIME = 1 * 60 * 1000;


    /**
     * Keys looked up in the login data's config; WXAPPID_KEY supplies the app ID that AppRegister
     * registers.
     */
    public static String disableAlipay_KEY = "disableAlipay";
    public static String WXAPPID_KEY = "wxappId";
    public final static int TOKEN_CODE = 900;


}
