/*
 * Broadcast receiver that registers the app with the WeChat Open SDK on every broadcast it
 * receives, using the app ID read from the login data's config.
 */
package com.elnorex.phonelocation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elnorex.phonelocation.net.net.CacheUtils;
import com.elnorex.phonelocation.util.Constant;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The app ID is looked up again for each broadcast, with an empty string as the fallback
        // when the config lacks the key.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, CacheUtils.getLoginData().getConfig(Constant.WXAPPID_KEY, ""));
// 将该app注册到微信
        msgApi.registerApp(CacheUtils.getLoginData().getConfig(Constant.WXAPPID_KEY, ""));
    }

}
