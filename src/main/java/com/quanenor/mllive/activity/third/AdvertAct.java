/*
 * getInitView reads the extras, loads the image and starts a one-second timer whose ticks run tick
 * on the UI thread, counting mSecondsLeft down to zero. Every way out ends in openAdPage or
 * openNext: the countdown, a tap on the image, the skip text or the back key. Both of those go
 * through leave, which lets only the first caller proceed and cancels the timer.
 */
package com.quanenor.mllive.activity.third;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.HnLoginActivity;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.config.AppManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动广告：欢迎界面取到广告后打开，附带 "icon"（图片地址）、"url"（广告页）、"title"、"isLogin"。
 * 全屏显示广告图并倒计时；倒计时结束或点图片时，带着同样的参数打开广告页 AdH5Act；
 * 点"跳过"（或返回键）不看广告页，直接进入登录界面（isLogin 为 true）或主界面。
 * 倒计时用 java.util.Timer 按真实时间每秒走一次，再交给界面线程更新。
 */
public class AdvertAct extends BaseActivity implements View.OnClickListener {

    /** 广告显示的秒数 */
    private static final int SHOW_SECONDS = 3;

    private TextView mTvSkip;
    private Timer mTimer;
    /** 还剩的秒数 */
    private int mSecondsLeft = SHOW_SECONDS;
    private String mUrl;
    private boolean isLogin;
    /** 已经离开本页（只跳转一次） */
    private boolean mLeft = false;

    @Override
    public int getContextViewId() {
        return R.layout.acct_activity_advert;
    }

    @Override
    public void getInitView() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        isLogin = intent.getBooleanExtra("isLogin", false);
        String icon = intent.getStringExtra("icon");
        String title = intent.getStringExtra("title");

        ImageView img = (ImageView) findViewById(R.id.acct_ad_img);
        mTvSkip = (TextView) findViewById(R.id.acct_ad_skip);
        ((TextView) findViewById(R.id.acct_ad_title)).setText(title == null ? "" : title);
        img.setOnClickListener(this);
        mTvSkip.setOnClickListener(this);
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(this).load(icon).centerCrop().into(img);
        }

        mTvSkip.setText(getString(R.string.acct_ad_skip, mSecondsLeft));
        // The timer thread is a daemon, so it does not keep the process alive, and the first tick
        // comes one second after start.
        mTimer = new Timer("advert", true);
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tick();
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * 每秒一次：更新"跳过 Ns"，到 0 时打开广告页
     */
    private void tick() {
        // A tick already queued on the UI thread can still run after leave has cancelled the
        // timer, so mLeft stops it from opening a second screen.
        if (mLeft || isFinishing()) {
            return;
        }
        mSecondsLeft--;
        if (mSecondsLeft <= 0) {
            openAdPage();
        } else {
            mTvSkip.setText(getString(R.string.acct_ad_skip, mSecondsLeft));
        }
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acct_ad_img:
                openAdPage();
                break;
            case R.id.acct_ad_skip:
                openNext();
                break;
        }
    }

    /**
     * 打开广告页，参数原样带过去；没有广告页地址时直接进入下一界面
     */
    private void openAdPage() {
        if (TextUtils.isEmpty(mUrl)) {
            openNext();
            return;
        }
        if (leave()) {
            Intent intent = new Intent(this, AdH5Act.class);
            // putExtras copies every extra of this Intent, including isLogin, to the ad page.
            intent.putExtras(getIntent());
            startActivity(intent);
            AppManager.getInstance().finishActivity(this);
        }
    }

    /**
     * 跳过广告：进入登录界面或主界面
     */
    private void openNext() {
        if (leave()) {
            startActivity(new Intent(this, isLogin ? HnLoginActivity.class : MainActivity.class));
            AppManager.getInstance().finishActivity(this);
        }
    }

    /**
     * Returns true only on the first call and false on every later one, so each exit path starts
     * at most one next screen.
     */
    private boolean leave() {
        if (mLeft) {
            return false;
        }
        mLeft = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openNext();
            // Returning true consumes the back key, so this screen does not simply close; the user
            // moves on to login or main instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer when the activity is destroyed without going through leave.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
