/*
 * Sets up the app-wide helpers when the process starts, so PublicUtil and SharePreferenceUtils
 * have a Context before any screen or network call uses them.
 */
package com.elnorex.phonelocation;

import android.app.Application;

import com.elnorex.phonelocation.util.PublicUtil;
import com.elnorex.phonelocation.util.SharePreferenceUtils;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PublicUtil.init(this);
        SharePreferenceUtils.init(this);
    }
}
