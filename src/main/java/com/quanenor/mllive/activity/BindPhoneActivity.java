/*
 * Lets a user link a phone number. A tap on the code label checks the number, starts a TimeCount
 * countdown on that label and sends an SMS request with type bind. A tap on the confirm button
 * checks the number and the code and sends both in a bind request. On success the screen shows a
 * toast and closes through AppManager; on failure only a toast is shown. mTimeCount is shared
 * between onVerify, which creates it, and onDestroy, which cancels it.
 */
package com.quanenor.mllive.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.orhanobut.logger.Logger;

/**
 * 手机绑定界面
 *
 */
public class BindPhoneActivity extends BaseActivity {

    @Bind(R.id.login_back_img)
    ImageView mLoginBackImg;
    @Bind(R.id.login_back_tv)
    TextView mLoginBackTv;
    @Bind(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @Bind(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @Bind(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @Bind(R.id.bind_phone)
    EditText mBindPhone;
    /**
     * Serves both as the tap target for requesting a code and as the countdown label that
     * TimeCount rewrites.
     */
    @Bind(R.id.verify_code)
    TextView mVerifyCode;
    @Bind(R.id.bind_phone_container)
    LinearLayout mBindPhoneContainer;
    @Bind(R.id.input_verify)
    EditText mInputVerify;
    @Bind(R.id.verify_container)
    RelativeLayout mVerifyContainer;
    @Bind(R.id.bind_ensure_btn)
    TextView mBindEnsureBtn;
    /**
     * Null until the first valid code request; each later valid request assigns a new timer here.
     */
    private TimeCount mTimeCount;


    @Override
    public int getContextViewId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText("手机绑定");
        // Hides the header's extra text view, which this screen leaves unused.
        mLogintGoregiterTv.setVisibility(View.GONE);
    }

    @Override
    public void getInitData() {
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls once the screen is destroyed. The
        // null check covers a screen closed before any code was requested.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }


    @OnClick({R.id.login_back_img, R.id.login_back_tv, R.id.verify_code, R.id.bind_ensure_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
            // Both back views fall through to the same case and close this screen.
            case R.id.login_back_tv:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.verify_code:
                onVerify();
                break;
            case R.id.bind_ensure_btn:
                onBindPhone();
                break;
            default:
                break;

        }

    }

    /**
     * 绑定手机号码
     */
    private void onBindPhone() {
        String phomeStr = mBindPhone.getText().toString().trim();
        String inputVerify = mInputVerify.getText().toString().trim();

        // The pattern needs exactly 11 digits, a leading 1 and a second digit from 3 to 8. An
        // 11-digit number starting 13 passes, while one starting 12 or one with 10 digits fails.
        // The checks run in order and only the first failure is shown.
        if (TextUtils.isEmpty(phomeStr) || !phomeStr.matches("^1[3-8]\\d{9}$")) {
            HnToast.showToastShort("手机号码格式错误");
        } else if (TextUtils.isEmpty(inputVerify)) {
            HnToast.showToastShort("验证码不能为空");

        } else if
                (phomeStr.length() < 6 || phomeStr.length() > 18) {
            HnToast.showToastShort("密码必须大于6个数，小于18个数");
        } else {
            // Reached only when every check above passed; the trimmed number and code are sent.
            RequestParam requestParam = RequestParam.builder(this);
            requestParam.put("phone", phomeStr);
            requestParam.put("mcode", inputVerify);
            CommonUtil.request(this, "/app/1/bindMobile", requestParam, "手机绑定", new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    Logger.d("--123hnSuccess---" + response);
                    HnToast.showToastShort("绑定成功!");
                    AppManager.getInstance().finishActivity(BindPhoneActivity.this);
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    // Shows a fixed message; errCode and the server's msg are not used.
                    HnToast.showToastShort("绑定失败，请稍后重试");
                }
            });


        }
    }

    /**
     * 获取验证码
     */
    private void onVerify() {
        String phomeStr = mBindPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phomeStr) || !phomeStr.matches("^1[3-8]\\d{9}$")) {
            HnToast.showToastShort("手机号码格式错误");
            return;
        }
        // The countdown starts before the SMS request and keeps running whatever that request's
        // outcome.
        mTimeCount = new TimeCount(Constants.TIME.COUNTDOWN, 1000);
        mTimeCount.start();

        executeVerinfy(phomeStr);

    }

    private void executeVerinfy(String phomeStr) {
        RequestParam requestParam = RequestParam.builder(this);
        requestParam.put("phone", phomeStr);
        // The type field is bind here, while ChangePwdActivity sends modify to the same SMS
        // request.
        requestParam.put("type", "bind");

        CommonUtil.request(this, "/app/1/sendSms", requestParam, "手机绑定", new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort("发送验证码");
            }

            @Override
            public void hnErr(int errCode, String msg) {

                HnToast.showToastShort("验证码获取失败，请稍后重试");
            }
        });
    }


    /**
     * Drives the resend label from Constants.TIME.COUNTDOWN milliseconds in 1000 ms steps. Every
     * callback checks mVerifyCode for null, which unbind clears. onDestroy cancels it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            if (mVerifyCode != null) {
                // Re-enabling lets the label accept taps again once the countdown ends.
                mVerifyCode.setEnabled(true);
                mVerifyCode.setText("重新发送");

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (mVerifyCode != null) {
                // Integer division drops the remainder, so 59980 ms left shows 59s. Disabling the
                // label on each tick keeps taps from reaching onClick while the countdown runs.
                mVerifyCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                mVerifyCode.setEnabled(false);
            }
        }
    }
}
