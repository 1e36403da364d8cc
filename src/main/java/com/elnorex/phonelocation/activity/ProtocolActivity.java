/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the boolean
 * "isPrivacy" intent extra; the default of false selects the agreement. The title and checkbox
 * label switch with that flag, and the confirm button's enabled state follows the checkbox. Page
 * scripts can read the app and company names through a small JavaScript bridge. Confirming on the
 * privacy screen during first launch opens MainActivity and clears the first-login flag; every
 * confirm finishes the activity.
 */
package com.elnorex.phonelocation.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnorex.phonelocation.MainActivity;
import com.elnorex.phonelocation.R;
import com.elnorex.phonelocation.util.Constant;
import com.elnorex.phonelocation.util.PublicUtil;
import com.elnorex.phonelocation.util.SharePreferenceUtils;

public class ProtocolActivity extends  BaseActivity{
    /**
     * Set once in initView from the intent, then read by the text branches, the OK handler and the
     * URL choice.
     */
    private  boolean isPrivacy = false;
    private  boolean isShowCheckBox = false;

    @Override
    protected int layoutId() {
        return R.layout.dialog_protocol;
    }

    @Override
    protected void initView() {
        showBack();
        if(getIntent()!=null ){
            isPrivacy = getIntent().getBooleanExtra("isPrivacy",false);
        }

        TextView textView = findViewById(R.id.tvProtocol);
        if(isPrivacy){
            setTitle("隐私政策");
            textView.setText("《隐私政策协议》已阅读");
        }else{
            setTitle("用户协议");
            textView.setText("《用户使用协议》已阅读");
        }

        LinearLayout llBottomContainer = findViewById(R.id.llBottomContainer);
        AppCompatCheckBox cbProtocol = findViewById(R.id.cbProtocol);
        Button btOk = findViewById(R.id.bt_ok);
        // Button enablement mirrors the checkbox on each change; the button's state before the
        // first change comes from the layout, not from this code.
        cbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btOk.setEnabled(isChecked);
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPrivacy){

                    // The stored flag defaults to true when absent, so a fresh install goes on to
                    // MainActivity; it is written false afterwards, so later confirms only finish.
                    if((boolean)SharePreferenceUtils.get(Constant.IS_FIRST_LOGIN,true)){
                        startActivity(new Intent(ProtocolActivity.this, MainActivity.class));
                        SharePreferenceUtils.put(Constant.IS_FIRST_LOGIN,false);
                    }
                }
                finish();
            }
        });

        WebView webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // The bridge is registered before loadUrl so scripts on the loaded page can find the
        // "DuanZiObject" name; JavaScript is also enabled below, still ahead of loading.
        webView.addJavascriptInterface(new JsInterface(this, PublicUtil.getAppName(), PublicUtil.metadata("COMPANY_NAME")), "DuanZiObject");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The privacy page is read from the app's bundled assets, while the agreement page is
        // loaded from a remote address.
        if(isPrivacy){
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        }else {
            webView.loadUrl("https://api.appdocs.example/static/dingwei_protocol.html");
        }

    }
    public static class JsInterface {
        private Context mContext;
        private String appName;
        private String companyName;

        public JsInterface(Context context, String appName, String companyName) {
            this.mContext = context;
            this.appName = appName;
            this.companyName = companyName;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompanyName() {
            return companyName;
        }
    }
}
