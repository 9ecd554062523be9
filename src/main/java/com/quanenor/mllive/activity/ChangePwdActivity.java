/*
 * Lets a user set a new password after proving the phone number with an SMS code. A tap on the
 * code label checks the number, starts the one TimeCount made in getInitData and sends an SMS
 * request with type modify. A tap on confirm checks the number, code and password, then sends all
 * three. On success the login screen is opened, five stored login values are emptied and this
 * screen is closed; on error the server's msg is shown. mTimeCount is shared by getInitData,
 * onVerify and onDestroy.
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
import com.live.game.utils.PreferenceUtils;
import com.orhanobut.logger.Logger;

/**
 * 修改密码的界面
 *
 */
public class ChangePwdActivity extends BaseActivity {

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
     * Read only by savePhone, which trims it and sends it as the password.
     */
    @Bind(R.id.new_pwd)
    EditText mNewPwd;

    private TimeCount mTimeCount;


    @Override
    public int getContextViewId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText("修改密码");
        // Hides the header's extra text view, which is left unused here.
        mLogintGoregiterTv.setVisibility(View.GONE);
    }

    @Override
    public void getInitData() {
        // Built once here (getInitData runs on every resume) and started from onVerify.
        if (mTimeCount == null) {
            mTimeCount = new TimeCount(Constants.TIME.COUNTDOWN, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops timer callbacks after the screen is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }


    @OnClick({R.id.login_back_img, R.id.verify_code, R.id.login_title_tv, R.id.bind_ensure_btn})
    public void onClick(View view) {
        // login_title_tv is in the @OnClick list but has no case, so it reaches default and does
        // nothing.
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.verify_code:
                onVerify();
                break;
            case R.id.bind_ensure_btn:
                savePhone();
                break;
            default:
                break;

        }

    }

    /**
     * 更改密码
     */
    private void savePhone() {
        String phomeStr = mBindPhone.getText().toString().trim();
        String regCodeStr = mInputVerify.getText().toString().trim();
        String regPasswordStr = mNewPwd.getText().toString().trim();

        // The checks run in order and show only the first failure. The phone pattern wants 11
        // digits, a leading 1 and a second digit from 3 to 8.
        if (TextUtils.isEmpty(phomeStr) || !phomeStr.matches("^1[3-8]\\d{9}$")) {
            HnToast.showToastShort("手机号码格式错误");
        } else if (TextUtils.isEmpty(regCodeStr)) {
            HnToast.showToastShort("验证码不能为空");
        } else if (TextUtils.isEmpty(regPasswordStr)) {
            HnToast.showToastShort("密码不能为空");
        } else if (regPasswordStr.length() < 6 || regPasswordStr.length() > 18) {
            HnToast.showToastShort("密码必须大于6个数，小于18个数");
        } else {

            RequestParam requestParam = RequestParam.builder(this);
            requestParam.put("phone", phomeStr);
            requestParam.put("mcode", regCodeStr);
            // The password is sent as typed, after trimming.
            requestParam.put("password", regPasswordStr);
            CommonUtil.request(this, "/app/1/modifyPwd", requestParam, "修改密码", new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    Logger.d("--123hnSuccess---" + response);
                    HnToast.showToastShort("修改成功");
                    // Opens the login screen, then empties the five stored login values, phone and
                    // password among them, before closing this screen.
                    openActivity(HnLoginActivity.class);
                    //清除当前登录用户信息
                    PreferenceUtils.setString(Constants.LOG_INFO.OPENID, "");
                    PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME, "");
                    PreferenceUtils.setString(Constants.LOG_INFO.USERNAME, "");
                    PreferenceUtils.setString(Constants.LOG_INFO.USER_PHONE, "");
                    PreferenceUtils.setString(Constants.LOG_INFO.USER_PASSWORD, "");
                    // Closes the screen by its class rather than by this instance.
                    AppManager.getInstance().finishActivity(ChangePwdActivity.class);

                }

                @Override
                public void hnErr(int errCode, String msg) {

                    // Unlike BindPhoneActivity, the server's msg is shown as the toast.
                    HnToast.showToastShort(msg);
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
        // Relies on getInitData having built mTimeCount; if it is null, this line throws
        // NullPointerException. The countdown starts before the request and runs whatever that
        // request's outcome.
        mTimeCount.start();

        executeVerinfy(phomeStr);

    }

    private void executeVerinfy(String phomeStr) {
        RequestParam requestParam = RequestParam.builder(this);
        requestParam.put("phone", phomeStr);
        // The type field is modify here, where BindPhoneActivity sends bind.
        requestParam.put("type", "modify");
        CommonUtil.request(this, "/app/1/sendSms", requestParam, "修改密码短信", new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort("发送验证码");

            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }


    /**
     * Rewrites mVerifyCode from Constants.TIME.COUNTDOWN milliseconds in 1000 ms steps. Each
     * callback checks the field for null because unbind clears it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            if (mVerifyCode != null) {
                mVerifyCode.setEnabled(true);
                mVerifyCode.setText("重新发送");

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (mVerifyCode != null) {
                // Integer division drops the remainder, so 4500 ms left shows 4s. Disabling the
                // label on each tick keeps further taps away from onClick until onFinish enables
                // it again.
                mVerifyCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                mVerifyCode.setEnabled(false);
            }
        }
    }
}
