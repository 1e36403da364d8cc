/*
 * Splash screen that tries an automatic login with cached credentials, then routes to MainActivity
 * or LoginActivity. autoLogin records a start time, then either calls WelecomeInterface.Login,
 * whose result arrives later as an AutoLoginEvent on the main thread, or schedules message 0
 * directly when no user name or password is cached. Both paths go through the handler with a delay
 * that keeps the screen up at least 1.5 seconds from that start time. Each handler branch calls
 * WelecomeInterface.newDeviceUser before navigating and finishing.
 */
package com.elnorex.phonelocation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnorex.phonelocation.MainActivity;
import com.elnorex.phonelocation.R;
import com.elnorex.phonelocation.activity.InterfaceManager.WelecomeInterface;
import com.elnorex.phonelocation.bean.eventbus.AutoLoginEvent;
import com.elnorex.phonelocation.net.net.CacheUtils;
import com.elnorex.phonelocation.util.PublicUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class WelcomeActivity extends BaseActivity {

    /**
     * Start time in milliseconds, set at the top of autoLogin; both delay calculations measure
     * from it.
     */
    private long mTime = 0;
    /**
     * A message with what 1 carries the AutoLoginEvent in obj, and what 0 means no credentials
     * were cached; any other value is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    WelecomeInterface.newDeviceUser();
                    AutoLoginEvent autoLoginEvent = (AutoLoginEvent) msg.obj;
                    // A null event and a failed login both fall back to the login screen.
                    if(autoLoginEvent!= null  && autoLoginEvent.isSuccess()){
                        startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
                        finish();
                    }else{
                        startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));
                        finish();
                    }
                    break;
                case 0:
                    WelecomeInterface.newDeviceUser();
                    startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));
                    finish();
                    break;
                    default:
                        break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before a content view is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        // Registering before autoLogin runs means an AutoLoginEvent posted quickly is not missed;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        TextView textView = findViewById(R.id.tvName);
        textView.setText(PublicUtil.getAppName());

        TextView tvVersionName = findViewById(R.id.tvVersionName);
        textView.setText(PublicUtil.getAppName());
        tvVersionName.setText("V"+PublicUtil.getVersionName());

        //自动登录接口
        autoLogin();
    }

    private void autoLogin(){
        mTime = System.currentTimeMillis();
        String userName = CacheUtils.getUserPassword().getUserName();
        String password = CacheUtils.getUserPassword().getPassword();
        if(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)){
            WelecomeInterface.Login(userName,password);
        }else{
            long time = System.currentTimeMillis();
            // keep the splash screen up for at least 1.5 seconds
            long delayedTime = 1500L-(time-mTime);
            this.handler.removeMessages(0);
            // Here the elapsed time since mTime is near zero, so the delay is close to 1500 ms; a
            // negative value would be clamped to 0.
            this.handler.sendEmptyMessageDelayed(0,delayedTime<0 ? 0 : delayedTime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginEventBus(AutoLoginEvent autoLoginEvent){
        long time = System.currentTimeMillis();
        // For example, an event 400 ms after mTime waits 1500 - 400 = 1100 ms, while one at 2000
        // ms gives -500, which is clamped to 0 and runs at once.
        long delayedTime = 1500L-(time-mTime);
        // Removing any pending what-1 message first means repeated login events schedule only one
        // navigation.
        this.handler.removeMessages(1);
        Message message = new Message();
        message.what = 1;
        message.obj = autoLoginEvent;
        this.handler.removeMessages(message.what);
        this.handler.sendMessageDelayed(message,delayedTime<0 ? 0 : delayedTime);
    }

    @Override
    public void onBackPressed() {
      //屏蔽返回按钮
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
