/*
 * Shows a web page whose title and address come from the launching Intent, then leaves for either
 * the login screen or the main screen. getInitView reads the title, url and isLogin extras.
 * getInitData needs mUrl already set; it configures the WebView taken from mWebProg and loads the
 * page. The back views and the hardware back key both start HnLoginActivity when isLogin is true
 * and MainActivity otherwise, then finish this activity through AppManager.
 */
package com.quanenor.mllive.activity.third;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.HnLoginActivity;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.widget.HnWebViewWithProgress;

public class AdH5Act extends BaseActivity {
    @Bind(R.id.login_back_img)
    ImageView loginBackImg;
    @Bind(R.id.login_back_tv)
    TextView loginBackTv;
    @Bind(R.id.login_title_tv)
    TextView loginTitleTv;
    @Bind(R.id.logint_goregiter_tv)
    TextView logintGoregiterTv;
    @Bind(R.id.login_top_rela)
    RelativeLayout loginTopRela;
    @Bind(R.id.mWebProg)
    HnWebViewWithProgress mWebProg;
    /**
     * Taken from mWebProg in getInitData and destroyed in onDestroy.
     */
    WebView mWebView;
    private String mUrl;
    /**
     * True only when the caller passes isLogin, and it chooses the next screen on exit. It
     * defaults to false, which sends the user to MainActivity.
     */
    private boolean isLogin = false;
    @Override
    public int getContextViewId() {
        return R.layout.activity_ad_h5;
    }

    @Override
    public void getInitView() {
        Intent intent = getIntent();
        loginTitleTv.setText(intent.getStringExtra("title"));
        mUrl = intent.getStringExtra("url");
        isLogin = intent.getBooleanExtra("isLogin",false);
    }

    @Override
    public void getInitData() {
        mWebView = mWebProg.getWebView();
        // JavaScript, database and DOM storage are switched on so pages that rely on scripts and
        // web storage can run. The wide viewport setting is turned off.
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.loadUrl(mUrl);
    }


    @OnClick({R.id.login_back_img, R.id.login_back_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                // Example: when launched with isLogin true, tapping either back view opens
                // HnLoginActivity and removes this activity. Without the extra, the same tap opens
                // MainActivity.
                startActivity(new Intent(this, isLogin?HnLoginActivity.class:MainActivity.class));
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as the back views, checking the event's own key code.
        // The method returns false for every key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this,isLogin?HnLoginActivity.class:MainActivity.class));
            AppManager.getInstance().finishActivity(this);
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are released while the
        // activity still exists.
        mWebView.destroy();
        super.onDestroy();
    }
}
