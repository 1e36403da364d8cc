/*
 * Login screen: checks the two fields, hands them to WelecomeInterface.Login, and reacts to the
 * AutoLoginEvent that comes back, opening MainActivity on success or showing a failure toast. It
 * is registered on the shared EventBus from initView until onDestroy, so while it is alive it also
 * reacts to logins started elsewhere.
 */
package com.elnorex.phonelocation.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.elnorex.phonelocation.MainActivity;
import com.elnorex.phonelocation.R;
import com.elnorex.phonelocation.activity.InterfaceManager.WelecomeInterface;
import com.elnorex.phonelocation.bean.eventbus.AutoLoginEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class LoginActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Registered before the button can be pressed, so the screen is listening before any
        // result it asked for can be posted.
        EventBus.getDefault().register(this);
        EditText etUserName = findViewById(R.id.etUserName);
        EditText etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btLogin).setOnClickListener(v -> {
            // Only the user name is trimmed, so " alice " becomes "alice", while spaces in the
            // password are sent as typed; an all-space name counts as empty.
            String userName = etUserName.getText().toString().trim();
            String password = etPassword.getText().toString();
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
                return;
            }
            WelecomeInterface.Login(userName, password);
        });
    }

    /**
     * The event is posted from the network thread; MainThread delivery is needed for the toast and
     * startActivity.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginEventBus(AutoLoginEvent event) {
        if (event.isSuccess()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
