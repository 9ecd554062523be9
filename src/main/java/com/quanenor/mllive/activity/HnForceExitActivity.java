/*
 * Runs when this account has been signed out remotely. As soon as the view is set up, it wipes the
 * stored login fields and the persistent HTTP cookie store. It then waits for the OK button or
 * Back, and either one closes every screen and starts the login screen in a fresh task. The mDone
 * flag makes that exit happen once, however many times it is triggered.
 */
package com.quanenor.mllive.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.live.game.utils.PreferenceUtils;
import com.loopj.android.http.PersistentCookieStore;
import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;

/**
 * 被挤下线：同一账号在别的设备登录时，InviteService 收到 "hasLogin" 后打开本页。
 * 提示用户后清掉本机的登录信息（保存的账号密码、token、uid 等 cookie），关闭所有界面，回到登录界面。
 * 不调用 /app/1/logout：那样会结束新设备上的登录。
 */
public class HnForceExitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by the first toLogin call, so a tap followed by Back cannot run exit and start the login
     * screen a second time.
     */
    private boolean mDone = false;

    @Override
    public int getContextViewId() {
        return R.layout.acct_activity_force_exit;
    }

    @Override
    public void getInitView() {
        // Stops a dialog-styled window from closing on an outside tap, so the user can leave only
        // through toLogin.
        setFinishOnTouchOutside(false);
        findViewById(R.id.acct_force_ok).setOnClickListener(this);
        // 一打开就清掉登录，用户不点按钮也不会留在已失效的登录里
        clearLogin();
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.acct_force_ok) {
            toLogin();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键同"重新登录"：已下线，不能回到原来的界面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toLogin();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clearLogin() {
        PreferenceUtils.setString("token", "");
        PreferenceUtils.setString(Constants.SP.USER_ID, "");
        PreferenceUtils.setString(Constants.LOG_INFO.OPENID, "");
        PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME, "");
        PreferenceUtils.setString(Constants.LOG_INFO.USERNAME, "");
        PreferenceUtils.setString(Constants.LOG_INFO.USER_PHONE, "");
        PreferenceUtils.setString(Constants.LOG_INFO.USER_PASSWORD, "");
        // Clears the loopj cookie store kept for this context, so later requests carry no old
        // session cookie.
        new PersistentCookieStore(this).clear();
    }

    private void toLogin() {
        if (mDone) {
            return;
        }
        mDone = true;
        // 关掉所有界面（主界面关闭时会停掉 InviteService），再开登录界面
        AppManager.getInstance().exit();
        Intent intent = new Intent(this, HnLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK makes the login screen the root of a fresh task, so
        // nothing from the signed-in session stays beneath it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
