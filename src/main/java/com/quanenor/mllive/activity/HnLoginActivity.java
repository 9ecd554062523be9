/*
 * Drives the login screen, which offers a phone number and password login checked on the device
 * and third-party login through UMShareAPI for the WEIXIN, QQ and SINA platforms, plus links to
 * registration, password recovery and the terms page. Both login paths send their parameters to
 * /app/1/login through CommonUtil.request. On success the login token, credential or profile
 * values and a user id read from the stored cookies are written to PreferenceUtils, then
 * MainActivity is opened and this activity is finished. Third-party login runs in two callback
 * rounds on one shared listener, first authorization and then the profile fetch, and the isSuccess
 * and isAuthed flags track which round is running. A LoginEvent posted on EventBus starts the same
 * phone login automatically.
 */
package com.quanenor.mllive.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.LoginModle;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.config.HnUrl;
import com.quanenor.mllive.eventbus.LoginEvent;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.Base64Utils;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.utils.RSAUtils;
import com.live.game.utils.PreferenceUtils;
import com.loopj.android.http.PersistentCookieStore;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.security.PublicKey;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */

public class HnLoginActivity extends BaseActivity {
    @Bind(R.id.mEdPhone)
    EditText mEdPhone;
    @Bind(R.id.mEdPass)
    EditText mEdPass;
    @Bind(R.id.mTvLogin)
    TextView mTvLogin;
    @Bind(R.id.mTvRegister)
    TextView mTvRegister;
    @Bind(R.id.mTvForget)
    TextView mTvForget;

    @Bind(R.id.ll_weixin)
    LinearLayout mLlWeixin;
    @Bind(R.id.ll_qq)
    LinearLayout mLlQq;
    @Bind(R.id.ll_weibo)
    LinearLayout mLlWeibo;
    @Bind(R.id.mLLClause)
    LinearLayout mLLClause;

    //友盟
    private UMShareAPI mShareAPI = null;
    private ShareAction mShareAction;
    /**
     * Set in onClick to the chosen platform. The listener callbacks use their own platform
     * parameter instead of this field.
     */
    private SHARE_MEDIA platform = null;
    /**
     * True between a successful authorization callback and the profile callback that follows it,
     * so onComplete can tell which round it is handling. It is reset by the profile round, by
     * onCancel and by a failure after the retry.
     */
    private boolean isSuccess = false;
    /**
     * Marks that the single profile-fetch retry in onError has been used. It is cleared each time
     * a new authorization succeeds.
     */
    private boolean isAuthed = false;
    /**
     * Shown when a third-party authorization starts. It is dismissed on error, on cancel, on a
     * failed SINA parse, or when executeNet gets a reply.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Device identifier from HNUtil.getUniqueid, sent as uniqueid with the login requests.
     */
    private String mAndroidId;
    private String TAG = "HnLogin";

    @Override
    public int getContextViewId() {
        // Full-screen mode is applied as a side effect of supplying the layout id.
        HnUiUtils.setFullScreen(this);
        return R.layout.activity_login;
    }

    @Override
    public void getInitView() {
        mAndroidId = HNUtil.getUniqueid(this);
        Logger.d("--手机唯一标识-->" + mAndroidId);
    }

    @Override
    public void getInitData() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded here.
        // onDestroy removes it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //友盟初始化
        mShareAPI = UMShareAPI.get(this);
        mShareAction = new ShareAction(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("授权中...");
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.mTvLogin, R.id.mTvRegister, R.id.mTvForget, R.id.ll_weixin, R.id.ll_qq, R.id.ll_weibo, R.id.mLLClause})
    public void onClick(View view) {
        // Both fields are read and trimmed on every click, even for buttons that do not use them.
        String phone = mEdPhone.getText().toString().trim();
        String pass = mEdPass.getText().toString().trim();
        switch (view.getId()) {
            case R.id.mTvLogin:
                //手机号密码登录
                if (TextUtils.isEmpty(phone) || !phone.matches("^1[3-8]\\d{9}$")) {
                    HnToast.showToastShort("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(pass)) {
                    HnToast.showToastShort("请输入密码");
                    return;
                }
                // Lengths from 6 through 16 inclusive pass. A 5-character password stops here.
                if (pass.length() < 6 || pass.length() > 16) {
                    HnToast.showToastShort("密码必须大于6个数，小于16个数");
                    return;
                }
                // A phone login sends the phone number as authtoken and the password as
                // authsecret, with authtype phone and no nick.
                executePhone(phone, pass, "phone", null);
                break;
            case R.id.mTvRegister:
                //注册页面
                openActivity(HnRegisterActivity.class);

                break;
            case R.id.mTvForget:
                //忘记密码
                openActivity(HnForgetPasswordActivity.class);
                break;
            case R.id.ll_weixin:
                //微信
                platform = SHARE_MEDIA.WEIXIN;
                // The dialog stays visible until a listener callback or the reply to executeNet
                // dismisses it.
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }
                // Starts the first round: umAuthListener.onComplete receives the authorization
                // result and then asks for the profile data.
                mShareAPI.doOauthVerify(this, platform, umAuthListener);

                break;
            case R.id.ll_qq:
                //qq
                platform = SHARE_MEDIA.QQ;
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }
                mShareAPI.doOauthVerify(this, platform, umAuthListener);

                break;
            case R.id.ll_weibo:
                //新浪微博
                platform = SHARE_MEDIA.SINA;
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.mLLClause:
                // Opens the in-app web page for the terms, passing its address and title as the
                // url and title extras.
                Intent intent = new Intent();
                intent.setClass(this, HnH5Activity.class);
                intent.putExtra("url", HnUrl.RULEEXPLAIN);
                intent.putExtra("title", "蜜梨服务和隐私条款");
                startActivity(intent);
                break;
        }
    }


    /**
     * 注册成功后自动登录
     */
    @Subscribe
    public void registerAutoLogin(LoginEvent event) {
        // Runs whenever a LoginEvent is posted on the default EventBus while this activity is
        // registered. It reuses the phone login but skips the format and length checks done in
        // onClick.
        executePhone(event.getPhone(), event.getPass(), "phone", null);
    }

    /**
     * Builds the login parameters, leaving out authsecret, nick and uniqueid when they are empty.
     * The final parameters let the response callback read them later.
     */
    private void executePhone(final String authtoken, final String authsecret, final  String authtype, String nick) {
        RequestParam param = RequestParam.builder(this);
        param.put("authtoken", authtoken);
        if (HNUtil.isNotEmpty(authsecret)) {
            param.put("authsecret", authsecret);
        }
        param.put("authtype", authtype);
        if (HNUtil.isNotEmpty(nick)) {
            param.put("nick", nick);
        }
        if (!TextUtils.isEmpty(mAndroidId)) {
            param.put("uniqueid", mAndroidId);
        }
        CommonUtil.request(this, "/app/1/login", param, "手机登录", new HNResponseHandler<LoginModle>(this, LoginModle.class) {
            @Override
            public void hnSuccess(String response) {
                // token
                PreferenceUtils.setString("token", model.getD().getLoginToken());
                // The view binder's unbind sets mTvLogin to null. Once the views are released,
                // saving credentials, navigating and finishing are all skipped.
                if (mTvLogin != null) {
                    //手机号登录
                    if (authtype.equals("phone")) {
                        //用户的手机号和密码
                        PreferenceUtils.setString(Constants.LOG_INFO.USER_PHONE, authtoken);
                        PreferenceUtils.setString(Constants.LOG_INFO.USER_PASSWORD, authsecret);
                        PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME, authtype);
                    }
                    //保存cookie
                    PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                    List<Cookie> cookies = cookieStore.getCookies();
                    // CommonUtil.getCookieUid reads the cookies held by the persistent store. Only
                    // a non-empty result overwrites the saved user id.
                    if (!TextUtils.isEmpty(CommonUtil.getCookieUid(cookies))) {
                        Logger.d("---login(cookies)---" + CommonUtil.getCookieUid(cookies) + "-456--" + Constants.SP.USER_ID);
                        PreferenceUtils.setString(Constants.SP.USER_ID, CommonUtil.getCookieUid(cookies));
                    }
                    openActivity(MainActivity.class);
                    // MainActivity is started first, then AppManager is asked to finish
                    // HnLoginActivity.
                    AppManager.getInstance().finishActivity(HnLoginActivity.class);
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On an error only the server message is shown, and nothing is saved.
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * Third-party variant of executePhone. uniqueid and icon are always sent, the progress dialog
     * is dismissed on both success and error, and navigation happens without checking the bound
     * views.
     */
    private void executeNet(final String authtoken, String authsecret, final  String authtype, String nick,String head_img) {
        RequestParam param = RequestParam.builder(this);
        param.put("authtoken", authtoken);
       if (!TextUtils.isEmpty(authsecret)) {
            param.put("authsecret", authsecret);
        }
      param.put("authtype", authtype);
       if (!TextUtils.isEmpty(nick)) {
            param.put("nick", nick);
        }
        param.put("uniqueid", mAndroidId);
        param.put("icon",head_img);
        CommonUtil.request(this, "/app/1/login", param, "HnLoginActivity", new HNResponseHandler<LoginModle>(this, LoginModle.class) {
            @Override
            public void hnSuccess(String response) {
                // token
                PreferenceUtils.setString("token", model.getD().getLoginToken());
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                //手机号登录
                if (authtype.equals("phone")) {
                    //用户的手机号和密码
                    PreferenceUtils.setString(Constants.LOG_INFO.USER_PHONE, authtoken);
                    PreferenceUtils.setString(Constants.LOG_INFO.USER_PASSWORD, authsecret);
                    PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME, authtype);
                }
                //保存cookie
                PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                List<Cookie> cookies = cookieStore.getCookies();
                if (!TextUtils.isEmpty(CommonUtil.getCookieUid(cookies))) {
                    Logger.d("---login(cookies)---" + CommonUtil.getCookieUid(cookies) + "-456--" + Constants.SP.USER_ID);
                    PreferenceUtils.setString(Constants.SP.USER_ID, CommonUtil.getCookieUid(cookies));
                }
                openActivity(MainActivity.class);
                AppManager.getInstance().finishActivity(HnLoginActivity.class);
            }
            @Override
            public void hnErr(int errCode, String msg) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                HnToast.showToastShort(msg);

            }
        });
    }

    //登录回调
    private UMAuthListener umAuthListener = new UMAuthListener() {

        // A null data map is ignored. For example, for a QQ login the first onComplete finds
        // isSuccess false, sets it to true and requests the profile. The second onComplete finds
        // it true, resets it to false and reads the QQ fields.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                if (!isSuccess) {
                    // 首次回调为授权结果，再获取用户信息
                    isSuccess = true;
                    isAuthed = false;
                    mShareAPI.getPlatformInfo(HnLoginActivity.this, platform, umAuthListener);
                } else {
                    isSuccess = false;
                    // QQ profile data is read from screen_name, profile_image_url and openid. The
                    // request is sent only when both openid and the name are non-empty.
                    if (platform == SHARE_MEDIA.QQ) {
                        String username = data.get("screen_name");
                        String head_img = data.get("profile_image_url");
                        String openid = data.get("openid");
                        PreferenceUtils.setString(Constants.LOG_INFO.USERNAME, username);
                        PreferenceUtils.setString(Constants.LOG_INFO.HEAD_IMG, head_img);
                        PreferenceUtils.setString(Constants.LOG_INFO.OPENID, openid);
                        PreferenceUtils.setString(Constants.LOG_INFO.ACCESSTOKEN, "token");
                        PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME, "qq");
                        Logger.d("--第三方log(qq)----username--" + username);
                        Logger.d("--第三方log(qq)----openid--" + openid);
                        Logger.d("--第三方log(qq)----data--" + data.keySet());

                        if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(username)) {
                            //执行网络请求
                            executeNet(openid, null, "qq", username,head_img);
                        }
                    }
                    // For WEIXIN the unionid, not an openid key, becomes the account id sent as
                    // authtoken. nickname and headimgurl supply the name and picture.
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        String username = data.get("nickname");
                        String head_img = data.get("headimgurl");
                        String openid =data.get("unionid") ;
                        PreferenceUtils.setString(Constants.LOG_INFO.USERNAME, username);
                        PreferenceUtils.setString(Constants.LOG_INFO.HEAD_IMG, head_img);
                        PreferenceUtils.setString(Constants.LOG_INFO.OPENID, openid);
                        PreferenceUtils.setString(Constants.LOG_INFO.ACCESSTOKEN, "token");
                        PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME, "wechat");
                        Logger.d("--第三方log(weichat)----username--" + username);
                        Logger.d("--第三方log(weichat)----openid--" + openid);
                        Logger.d("--第三方log(weichat)----data--" + data.keySet());
                        if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(username)) {
                            //执行网络请求
                            executeNet(openid, null, "wechat", username,head_img);
                        }
                    }
                    // SINA returns its profile as a JSON string under result. getString throws
                    // when a key is missing, and any such failure lands in the catch, which closes
                    // the dialog and reports that login failed.
                    if (platform == SHARE_MEDIA.SINA) {
                        String result = data.get("result");
                        try {
                            final JSONObject jsonObject = new JSONObject(result);
                            // 处理获得的用户信息
                            HNUtil.log(TAG, "jsonO:" + jsonObject);
                            String screen_name = jsonObject.getString("screen_name"); // 用户名
                            String idstr = jsonObject.getString("idstr");//用户id
                            String head_img = jsonObject.getString("profile_image_url");//用户头像
                            PreferenceUtils.setString(Constants.LOG_INFO.USERNAME, screen_name);
                            PreferenceUtils.setString(Constants.LOG_INFO.OPENID, idstr);
                            PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME, "sina");
                            Logger.d("--screenName-->" + screen_name + ",--openId--" + idstr);
                            if (!TextUtils.isEmpty(screen_name) && !TextUtils.isEmpty(idstr)) {
                                Logger.d("---sina-");
                                executeNet(idstr, null, "sina", screen_name,head_img);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            HnToast.showToastShort("登录失败");
                        }
                    }
                }
            }
        }

        // If the profile fetch fails while isSuccess is true and isAuthed is false, isAuthed
        // becomes true and getPlatformInfo is retried once. A second failure finds isAuthed true
        // and resets isSuccess, and a failed authorization, where isSuccess is still false, also
        // just resets it. The failure toast is shown in every case, including before the retry.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            HnToast.showToastShort("登录失败");
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (isSuccess && !isAuthed) {
                isAuthed = true;
                mShareAPI.getPlatformInfo(HnLoginActivity.this, platform, umAuthListener);
            } else {
                isSuccess = false;
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Resetting isSuccess means the next tap starts again from the authorization round.
            isSuccess = false;
            HnToast.showToastShort("登录取消");
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    };



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result on to UMShareAPI so that it can complete the authorization started by
        // doOauthVerify and report it to umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key triggers AppManager.exit, and the event is still passed to the superclass
        // afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            AppManager.getInstance().exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregisters the subscriber that getInitData registered. This runs after super.onDestroy.
        EventBus.getDefault().unregister(this);
    }

    //公钥加密
    public void rsa(String source) {
        // Loads rsa_public_key.pem from assets and encrypts the bytes of source in the platform
        // default charset. The result is Base64-encoded and written to the error log, and any
        // failure is only printed.
        try {
            PublicKey publicKey = RSAUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
            byte[] encryptByte = RSAUtils.encryptData(source.getBytes(), publicKey);
            String afterencrypt = Base64Utils.encode(encryptByte);
            Log.e("rsa", afterencrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
