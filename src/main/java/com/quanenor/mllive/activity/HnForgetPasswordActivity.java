/*
 * Resets a forgotten password in two requests. onVerify checks the phone format, starts the resend
 * countdown and asks /app/1/sendSms for a "forget" code. onReset validates the phone, code and new
 * password locally and posts them to /app/1/forgetPwd. The TimeCount held in mTimeCount drives the
 * label and enabled state of the get-code button; it is cancelled and reset when sending fails,
 * and cancelled again in onDestroy. On a successful reset the saved password preference is blanked
 * and the screen closes.
 */
package com.quanenor.mllive.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.live.game.utils.PreferenceUtils;
import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;

/**
 * 忘记密码（登录界面打开，未登录）：输入注册的手机号，获取短信验证码（type "forget"），
 * 再输入验证码和新密码，提交到 /app/1/forgetPwd。成功后回到登录界面。
 */
public class HnForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "HnForgetPasswordActivity(忘记密码)";

    private TextView mLoginTitleTv;
    private EditText mEdPhone;
    private EditText mEdCode;
    private EditText mEdPass;
    private TextView mTvGetCode;
    /**
     * Only one countdown exists at a time, because onVerify cancels the previous timer before
     * creating a new one.
     */
    private TimeCount mTimeCount;

    @Override
    public int getContextViewId() {
        return R.layout.acct_activity_forget_password;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv = (TextView) findViewById(R.id.login_title_tv);
        mEdPhone = (EditText) findViewById(R.id.acct_forget_phone);
        mEdCode = (EditText) findViewById(R.id.acct_forget_code);
        mEdPass = (EditText) findViewById(R.id.acct_forget_pass);
        mTvGetCode = (TextView) findViewById(R.id.acct_forget_get_code);
        mLoginTitleTv.setText(R.string.acct_forget_title);
        findViewById(R.id.logint_goregiter_tv).setVisibility(View.GONE);
        findViewById(R.id.login_back_img).setOnClickListener(this);
        findViewById(R.id.login_back_tv).setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        findViewById(R.id.acct_forget_submit).setOnClickListener(this);
        // 登录界面保存过的手机号先填上
        mEdPhone.setText(PreferenceUtils.getString(Constants.LOG_INFO.USER_PHONE, ""));
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.acct_forget_get_code:
                onVerify();
                break;
            case R.id.acct_forget_submit:
                onReset();
                break;
        }
    }

    /**
     * 重置密码
     */
    private void onReset() {
        String phoneStr = mEdPhone.getText().toString().trim();
        String codeStr = mEdCode.getText().toString().trim();
        String passStr = mEdPass.getText().toString().trim();

        // The pattern needs exactly 11 digits, with 1 first and a second digit from 3 to 8:
        // "13812345678" passes, while "12812345678" and the 10-digit "1381234567" fail. The checks
        // run in order and stop at the first failure, each with its own toast.
        if (TextUtils.isEmpty(phoneStr) || !phoneStr.matches("^1[3-8]\\d{9}$")) {
            HnToast.showToastShort("手机号码格式错误");
            return;
        }
        if (TextUtils.isEmpty(codeStr)) {
            HnToast.showToastShort("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(passStr)) {
            HnToast.showToastShort("请输入新密码");
            return;
        }
        // Length is counted after trim, so 6 to 16 characters inclusive pass; a 5-character entry
        // is rejected.
        if (passStr.length() < 6 || passStr.length() > 16) {
            HnToast.showToastShort("密码必须大于6个数，小于16个数");
            return;
        }
        RequestParam param = RequestParam.builder(this);
        param.put("phone", phoneStr);
        param.put("mcode", codeStr);
        param.put("password", passStr);
        CommonUtil.request(this, "/app/1/forgetPwd", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort("密码重置成功，请重新登录");
                // 保存的旧密码已失效，免得欢迎界面拿它自动登录
                PreferenceUtils.setString(Constants.LOG_INFO.USER_PASSWORD, "");
                // Only the success path closes the screen; after hnErr the entered values stay so
                // the user can correct them.
                AppManager.getInstance().finishActivity(HnForgetPasswordActivity.this);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * 发送验证码
     */
    private void onVerify() {
        String phoneStr = mEdPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr) || !phoneStr.matches("^1[3-8]\\d{9}$")) {
            HnToast.showToastShort("手机号码格式错误");
            return;
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        // The timer starts before the request is sent, so the button is disabled from the first
        // tick while the SMS request is still pending.
        mTimeCount = new TimeCount(Constants.TIME.COUNTDOWN, 1000);
        mTimeCount.start();
        executeVerify(phoneStr);
    }

    private void executeVerify(String phoneStr) {
        RequestParam param = RequestParam.builder(this);
        param.put("phone", phoneStr);
        param.put("type", "forget");
        CommonUtil.request(this, "/app/1/sendSms", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort("发送验证码");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
                // 没发出去就不用等倒计时
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                    // onFinish is called by hand because cancel alone would leave the button
                    // disabled and showing the countdown text; this call re-enables it at once
                    // with the resend label.
                    mTimeCount.onFinish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mTimeCount != null) {
            // Stops further ticks after the activity is gone; onTick and onFinish also skip their
            // updates once isFinishing is true.
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    /* 控制获取验证码按钮的倒计时 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // Shows whole seconds by integer division, so 59400 ms left displays "重新获取(59s)".
                mTvGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                mTvGetCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText("重新发送");
            }
        }
    }
}
