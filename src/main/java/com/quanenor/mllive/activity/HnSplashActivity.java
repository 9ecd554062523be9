/*
 * Shows a splash screen, then chooses where the app goes next. The root layout scales and fades
 * in; when that animation ends, the installed version is checked against the server's minimum. If
 * the installed version is new enough, the saved cookies and stored login details decide whether
 * to log in again automatically, go to the main path or go to the login path. Both the main path
 * and the login path first ask for an ad. If one is returned, the ad screen opens; otherwise the
 * main, login or guide screen opens, and the splash is finished.
 */
package com.quanenor.mllive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.third.AdvertAct;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.AdModle;
import com.quanenor.mllive.bean.CheckModel;
import com.quanenor.mllive.bean.LoginModle;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.widget.UpDataDialog;
import com.live.game.utils.PreferenceUtils;
import com.loopj.android.http.PersistentCookieStore;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

public class HnSplashActivity extends BaseActivity {

    /**
     * Filled by the generated view binder; showAnimation needs it to be bound already.
     */
    @Bind(R.id.splash_rl_root)
    RelativeLayout mSplashRlRoot;
    /**
     * Length in milliseconds of both the scale and the fade, so the version check starts about
     * half a second after launch.
     */
    private static final long ANIMATION_DELAY = 500;
    /**
     * Sent as uniqueid with the auto-login request. It is set in getInitView, before the animation
     * that leads to any request.
     */
    private String mAndroidId;


    @Override
    public int getContextViewId() {
        return R.layout.activity_splash;
    }

    @Override
    public void getInitView() {
        // On API 21 and above, the layout extends under a transparent status bar; older versions
        // hide the status bar instead.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
        mAndroidId = HNUtil.getUniqueid(this);
        showAnimation();
    }

    @Override
    public void getInitData() {
        onDimissShareDialog();
    }

    private void showAnimation() {

        // Grows from zero to full size around the view's centre, with the pivot at 0.5 of its own
        // width and height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(ANIMATION_DELAY);
        //创建透明动画,第一个表示开始的,第二个表示结尾的
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(ANIMATION_DELAY);
        //创建动画的集合
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Networking is chained to the end of the animation, so no request runs while it plays.
        animationSet.setAnimationListener(new SplashAnimationListener());

        mSplashRlRoot.startAnimation(animationSet);
    }

    /**
     * 拿通知
     */
    private class SplashAnimationListener implements Animation.AnimationListener {

        /**
         * 表示动画开始
         */
        @Override
        public void onAnimationStart(Animation animation) {

        }

        /**
         * 动画结束的回调函数
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            executeCheck();
        }

        /**
         * 动画重复
         */
        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * 请求网络登陆
     */
    private void goToMainAct() {
        // Posting queues the cookie checks on the current thread's looper, so they run after this
        // callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                final PersistentCookieStore cookieStore = new PersistentCookieStore(HnSplashActivity.this);
                List<Cookie> userCookies = cookieStore.getCookies();
                String loginType = CommonUtil.getCookieLoginType(userCookies);
                Logger.d("---登录成功(欢迎界面)cookies--" + userCookies);

                // A missing uid cookie means there is no earlier session, so the flow goes to the
                // login path.
                if (TextUtils.isEmpty(CommonUtil.getCookieUid(userCookies))) {
                    toLoginActivity();
                } else {
                    // The uid is parsed only for the range check below; the string form is what
                    // gets stored.
                    float cookieUid = Float.parseFloat(CommonUtil.getCookieUid(userCookies));
                    //拿去登陆用的uid
                    Logger.d("---splash(cookies)---" + CommonUtil.getCookieUid(userCookies) + "-456--" + Constants.SP.USER_ID);
                    PreferenceUtils.setString(Constants.SP.USER_ID, CommonUtil.getCookieUid(userCookies));
                    Logger.d("--loginType--" + loginType + ",--cookieUid--" + cookieUid + ",--cookieUid > 0--" + (cookieUid > 0) + ",--cookieUid < 100000000--" + (cookieUid < 100000000));
                    String openId = PreferenceUtils.getString(Constants.LOG_INFO.OPENID, "");
                    String platformname = PreferenceUtils.getString(Constants.LOG_INFO.PLATFORMNAME, "");
                    String username = PreferenceUtils.getString(Constants.LOG_INFO.USERNAME, "");
                    String phone = PreferenceUtils.getString(Constants.LOG_INFO.USER_PHONE, "");
                    String password = PreferenceUtils.getString(Constants.LOG_INFO.USER_PASSWORD, "");
                    Logger.d("---abc--openId--" + openId);
                    Logger.d("---abc--platformname--" + platformname);
                    Logger.d("---abc--userName--" + username);
                    Logger.d("---abc--userPhone--" + phone);
                    // Auto-login runs only when the cookie login type is exactly "login" and the
                    // uid lies strictly between 0 and 100000000. For example, type "login" with
                    // uid "500" re-logs in, while uid "0" or an empty type goes straight to the
                    // main path.
                    if (TextUtils.isEmpty(loginType) || !loginType.equals("login") || cookieUid <= 0 || cookieUid >= 100000000) {
                        toMainActivity();
                    } else {
                        Logger.d("--登录--11");
                        // Phone accounts resend the stored phone and password. qq, wechat and sina
                        // accounts resend the stored openId and username with no secret. An empty
                        // stored platform falls back to the login path.
                        if (platformname.equals("phone")) {
                            executeNet(phone, password, platformname, null);
                        }
                        if (platformname.equals("qq") || platformname.equals("wechat") || platformname.equals("sina")) {
                            executeNet(openId, null, platformname, username);
                        }
                        if (TextUtils.isEmpty(platformname)) {
                            toLoginActivity();
                        }
                    }
                }
            }
        });
    }

    /**
     * 检测版本
     */
    private void executeCheck() {
        RequestParam params = RequestParam.builder(this);
        CommonUtil.request(this, "/app/1/getVersion", params, "检测版本", new HNResponseHandler<CheckModel>(this, CheckModel.class) {
            @Override
            public void hnSuccess(String json) {
                // A response with no d part is shown as a network error, and the flow does not
                // continue.
                if (model.getD() == null) {
                    HnToast.showToastShort("网络错误");
                } else {
                    String version = "" + HNUtil.getLocalVersion(HnSplashActivity.this);
                    int Version = HNUtil.getLocalVersion(HnSplashActivity.this);
                    // An empty required version counts as 0, so any installed version passes. For
                    // example, installed 12 against required "15" shows the update dialog, while
                    // against "12" the flow continues.
                    int sixin = Integer.valueOf(TextUtils.isEmpty(model.getD().getAndroid()) ? "0" : model.getD().getAndroid());
                    if (Version >= sixin) {
                        goToMainAct();
                    } else {
                        UpDataDialog dialog = null;
                        // The dialog receives the download URL from the response; this screen goes
                        // no further from here.
                        dialog = new UpDataDialog(HnSplashActivity.this, model.getD().getDownurl());
                        dialog.show();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToast.showToastShort("网络错误");
                // If the version check fails, the splash closes instead of going on to login.
                finish();
            }
        });
    }

    /**
     * 请求网络
     */
    private void executeNet(final String authtoken, final String authsecret, final String authtype, final String nick) {
        // The secret, nick and uniqueid are added only when non-empty, so social logins, which
        // pass no secret, send just the token, type and nick.
        RequestParam params = RequestParam.builder(this);
        params.put("authtoken", authtoken);
        if (HNUtil.isNotEmpty(authsecret)) {
            params.put("authsecret", authsecret);
        }
        params.put("authtype", authtype);
        if (HNUtil.isNotEmpty(nick)) {
            params.put("nick", nick);
        }
        if (!TextUtils.isEmpty(mAndroidId)) {
            params.put("uniqueid", mAndroidId);
        }
        CommonUtil.request(this, "/app/1/login", params, "欢迎界面", new HNResponseHandler<LoginModle>(this, LoginModle.class) {
            @Override
            public void hnSuccess(String json) {
                // Saves the new login token. For phone logins, the credentials that succeeded are
                // stored again, and the uid is refreshed from the cookies set by this login.
                PreferenceUtils.setString("token", model.getD().getLoginToken());
                if (authtype.equals("phone")) {
                    PreferenceUtils.setString(Constants.LOG_INFO.USER_PHONE, authtoken);
                    PreferenceUtils.setString(Constants.LOG_INFO.USER_PASSWORD, authsecret);
                }
                PersistentCookieStore cookieStore = new PersistentCookieStore(HnSplashActivity.this);
                List<Cookie> userCookies = cookieStore.getCookies();
                Logger.d("---splash(cookies)login---" + userCookies);
                if (!TextUtils.isEmpty(CommonUtil.getCookieUid(userCookies))) {
                    Logger.d("---123欢迎界面---" + CommonUtil.getCookieUid(userCookies) + "-456--" + Constants.SP.USER_ID);
                    PreferenceUtils.setString(Constants.SP.USER_ID, CommonUtil.getCookieUid(userCookies));
                }
                toMainActivity();
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // Any login failure goes to the login path, which may still show the guide or an
                // ad first.
                toLoginActivity();
            }
        });
    }

    /**
     * 跳转到登录界面
     */
    private void toLoginActivity() {
        boolean isFirstUse;
        // Defaults to true, so a device with no stored flag is sent to the guide screen first.
        isFirstUse = PreferenceUtils.getBoolean("SPLASH_FIRST_USE", true);
        Logger.d("---是否是第一次使用--" + isFirstUse);
        if (isFirstUse) {
            openActivity(HnGuideActivity.class);
            AppManager.getInstance().finishActivity(HnSplashActivity.class);
        } else {
            // Called with null params. Whether or not an ad comes back, the splash is finished
            // after the next screen opens.
            CommonUtil.request(this, "/app/1/getAd", null, "广告页",
                    new HNResponseHandler<AdModle>(this, AdModle.class) {
                @RequiresApi(api = 21)
                @Override
                public void hnSuccess(String json) {
                    // When the ad opens, isLogin true is passed to the ad screen; without an ad,
                    // the login screen opens directly.
                    if (model.getD() != null && HnSplashActivity.this != null) {
                        Intent i = new Intent(HnSplashActivity.this, AdvertAct.class);
                        i.putExtra("icon", model.getD().getImage());
                        i.putExtra("url", model.getD().getUrl());
                        i.putExtra("title", model.getD().getTitle());
                        i.putExtra("isLogin", true);
                        startActivity(i);
                        // Replaces the default transition with a zoom when moving to the ad
                        // screen.
                        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        AppManager.getInstance().finishActivity(HnSplashActivity.class);
                    } else {
                        openActivity(HnLoginActivity.class);
                        AppManager.getInstance().finishActivity(HnSplashActivity.class);
                    }
                }

                @Override
                public void hnErr(int errCode, String errMsg) {
                    openActivity(HnLoginActivity.class);
                    AppManager.getInstance().finishActivity(HnSplashActivity.class);
                }
            });
        }
    }

    /**
     * 跳转到主界面
     */
    private void toMainActivity() {
        // Mirrors the login-path ad request, except that isLogin is false and the fallback is the
        // main screen.
        CommonUtil.request(this, "/app/1/getAd", null, "广告页",
                new HNResponseHandler<AdModle>(this, AdModle.class) {
            @RequiresApi(api = 21)
            @Override
            public void hnSuccess(String json) {
                if (model.getD() != null && HnSplashActivity.this != null) {
                    Intent i = new Intent(HnSplashActivity.this, AdvertAct.class);
                    i.putExtra("icon", model.getD().getImage());
                    i.putExtra("url", model.getD().getUrl());
                    i.putExtra("title", model.getD().getTitle());
                    i.putExtra("isLogin", false);
                    startActivity(i);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    AppManager.getInstance().finishActivity(HnSplashActivity.class);
                } else {
                    // Reuses the error callback, so a missing ad and a failed request both lead to
                    // the main screen.
                    hnErr(0, null);
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                openActivity(MainActivity.class);
                AppManager.getInstance().finishActivity(HnSplashActivity.class);
            }
        });
    }
}
