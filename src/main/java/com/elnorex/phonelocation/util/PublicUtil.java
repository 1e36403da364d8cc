/*
 * Static helpers that read app and device info through a Context stored by init; App.onCreate
 * calls init, and every method needs that Context first.
 */
package com.elnorex.phonelocation.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class PublicUtil {
    private static Context context;

    public static void init(Context context) {
        PublicUtil.context = context;
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Reads a manifest meta-data string such as BASE_URL; a name that isn't present gives null.
     */
    public static String metadata(String name) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceId() {
        // AppTest sets this ANDROID_ID to "device-1" to check that newDeviceUser sends it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
