/*
 * Registers a new account by phone number, SMS code and password. Tapping get-code checks the
 * number, starts a one-second countdown that disables the button, and requests an SMS of type
 * register. Submitting validates all three inputs locally, then posts them to the register
 * endpoint. On success, it broadcasts the phone and password in a LoginEvent over EventBus and
 * closes the screen. onDestroy cancels any running countdown.
 */
package com.quanenor.mllive.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.LoginEvent;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.widget.HnEditText;

import org.greenrobot.eventbus.EventBus;

public class HnRegisterActivity extends BaseActivity {
    private static final String TAG = "HnRegisterActivity(注册)";

    @Bind(R.id.login_back_img)
    ImageView mLoginBackImg;
    @Bind(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @Bind(R.id.mEdPhone)
    EditText mRegPhoneEt;
    @Bind(R.id.mEdCode)
    HnEditText mRegCodeEt;
    @Bind(R.id.reg_password_et)
    HnEditText mRegPasswordEt;
    @Bind(R.id.reg_longin_btn)
    TextView mRegLonginBtn;
    @Bind(R.id.mTvGetCode)
    TextView mRegCodeBtn;
    @Bind(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @Bind(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;

    /**
     * Holds the latest countdown so onDestroy can cancel it. Each get-code tap replaces it with a
     * new timer.
     */
    private TimeCount mTimer;

    @Override
    public int getContextViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void getInitView() {
        onDimissShareDialog();
        mLoginTitleTv.setText("注册");
        mLogintGoregiterTv.setVisibility(View.GONE);
    }

    @Override
    public void getInitData() {

    }


    @OnClick({R.id.login_back_img, R.id.mTvGetCode, R.id.mEdCode, R.id.reg_longin_btn})
    public void onClick(View view) {
        // Clicks on the code field reach here but match no case and are ignored.
        switch (view.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.mTvGetCode:
                onVerify();
                break;
            case R.id.reg_longin_btn:
                onRegister();
                break;
        }
    }

    private void onRegister() {
        final String phomeStr = mRegPhoneEt.getText().toString().trim();
        String regCodeStr = mRegCodeEt.getText().toString().trim();
        final String regPasswordStr = mRegPasswordEt.getText().toString().trim();

        // The pattern requires exactly 11 digits: a 1, then a digit from 3 to 8, then nine more.
        // For example, 13812345678 passes, while 12812345678 fails on the second digit.
        if (TextUtils.isEmpty(phomeStr) || !phomeStr.matches("^1[3-8]\\d{9}$")) {
            HnToast.showToastShort("手机号码格式错误");
            return;
        }

        if (TextUtils.isEmpty(regCodeStr)) {
            HnToast.showToastShort("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(regPasswordStr)) {
            HnToast.showToastShort("请输入要设置的密码");
            return;
        }
        // The length check accepts 6 to 16 characters inclusive. A 6-character password passes and
        // a 17-character one is rejected.
        if (regPasswordStr.length() < 6 || regPasswordStr.length() > 16) {
            HnToast.showToastShort("密码必须大于6个数，小于16个数");
            return;
        }
        //注册接口
        RequestParam param = RequestParam.builder(this);
        // The phone number is sent as authtoken and the password as authsecret, with authtype
        // phone.
        param.put("authtoken", phomeStr);
        param.put("authsecret", regPasswordStr);
        param.put("authtype", "phone");
        param.put("authcode", regCodeStr);
        CommonUtil.request(this, "/app/1/register", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort("注册成功");
                // The plain phone and password are posted so that a subscriber can log in with
                // them. The screen then closes.
                EventBus.getDefault().post(new LoginEvent(phomeStr, regPasswordStr));
                AppManager.getInstance().finishActivity(HnRegisterActivity.class);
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
        String phomeStr = mRegPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phomeStr) || !phomeStr.matches("^1[3-8]\\d{9}$")) {
            HnToast.showToastShort("手机号码格式错误");
            return;
        }

        // The countdown starts before the SMS request is sent and keeps running even if that
        // request fails.
        mTimer = new TimeCount(Constants.TIME.COUNTDOWN, 1000);
        mTimer.start();

        executeVerinfy(phomeStr);


    }

    private void executeVerinfy(String phomeStr) {
        RequestParam param = RequestParam.builder(this);
        param.put("phone", phomeStr);
        // The type register tells the SMS endpoint which flow the code is for.
        param.put("type", "register");
        CommonUtil.request(this, "/app/1/sendSms", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                //发送验证码成功
                HnToast.showToastShort("发送验证码");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort("验证码获取失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, which would otherwise update mRegCodeBtn after the
        // screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /* TimeCount是自定义的内部类用于控制获取验证码的时间 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mRegCodeBtn != null) {
                mRegCodeBtn.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                mRegCodeBtn.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // The null check covers a finish arriving after unbind has cleared the field.
            if (mRegCodeBtn != null) {
                mRegCodeBtn.setEnabled(true);
                mRegCodeBtn.setText("重新发送");
            }
        }
    }
}
