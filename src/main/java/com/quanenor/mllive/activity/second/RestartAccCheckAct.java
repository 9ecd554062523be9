/*
 * Runs a two-step reset of a cash-out account. First the user verifies the bound phone with an SMS
 * code, then enters the old account, the new account and a real name. The "tag" extra picks the
 * Alipay or WeChat texts and the "type" sent on submit. The visibility of mEdBeforeAcc serves as
 * the step marker: onClick reads it to choose between executeCheck and executeSubmit, and a
 * successful check reveals it along with the other account fields. A successful submit shows a
 * dialog, and confirming the dialog closes the screen.
 */
package com.quanenor.mllive.activity.second;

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
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.widget.CommDialog;
import com.quanenor.mllive.widget.HnEditText;
import com.quanenor.mllive.widget.codetime.CodeTimeManager;
import com.live.game.utils.PreferenceUtils;

/**
 * Describe:重置账号--账号校验
 */
public class RestartAccCheckAct extends BaseActivity {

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
    @Bind(R.id.mEdPhone)
    EditText mEdPhone;
    @Bind(R.id.mTvGetCode)
    TextView mTvGetCode;
    @Bind(R.id.mEdCode)
    HnEditText mEdCode;
    @Bind(R.id.mEdBeforeAcc)
    HnEditText mEdBeforeAcc;
    @Bind(R.id.mEdNewAcc)
    HnEditText mEdNewAcc;
    @Bind(R.id.mEdRealName)
    HnEditText mEdRealName;
    @Bind(R.id.mTvTag)
    TextView mTvTag;
    @Bind(R.id.mTvNext)
    TextView mTvNext;
    @Bind(R.id.mLLPhone)
    LinearLayout mLLPhone;

    /*===================================以上是控件布局==============================================*/
    private CodeTimeManager manager;
    /**
     * Holds the "tag" extra read in getInitView. It is null if the caller passed none.
     */
    private String tag;

    @Override
    public int getContextViewId() {
        return R.layout.activity_restart_acc_check;
    }

    @Override
    public void getInitView() {
        //手机号
        mEdPhone.setEnabled(false);
        // The phone comes from preferences and defaults to empty. The field is disabled, so the
        // code is always requested for this stored number and never for one the user types.
        mEdPhone.setText(PreferenceUtils.getString("my_bing_phone", ""));
        logintGoregiterTv.setVisibility(View.GONE);
        tag = getIntent().getStringExtra("tag");
        // Comparing from the constant side means a null tag does not throw. A null tag falls to
        // the WeChat branch, just like an explicit WEIXIN.
        if (RestartAccSelAct.ALIPAY.equals(tag)) {//支付宝
            mEdBeforeAcc.setHint(getResources().getString(R.string.pay_alipay_acc_before));
            mEdNewAcc.setHint(getResources().getString(R.string.pay_alipay_acc_new));
            loginTitleTv.setText(getResources().getString(R.string.title_restart_acc_check_ali));
        } else {//微信
            mEdBeforeAcc.setHint(getResources().getString(R.string.pay_weixin_acc_before));
            mEdNewAcc.setHint(getResources().getString(R.string.pay_weixin_acc_new));
            loginTitleTv.setText(getResources().getString(R.string.title_restart_acc_check_wx));
        }
        // The manager is created here with mTvGetCode and the key "cash_account". It must exist
        // before the get-code tap reaches onClick.
        manager = CodeTimeManager.newInstance(mTvGetCode, "cash_account", this);
    }

    @Override
    public void getInitData() {

    }

    @OnClick({R.id.login_back_img, R.id.mTvGetCode, R.id.mTvNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                this.finish();
                break;
            case R.id.mTvGetCode://获取验证码
                // Passes the stored phone text, which is empty if nothing was saved under the
                // preference key.
                manager.onVerify(mEdPhone.getText().toString(), this);
                break;
            case R.id.mTvNext://下一步
                // While the account fields are hidden the screen is in its first, phone-check
                // step. Once executeCheck succeeds it is in the submit step.
                if (mEdBeforeAcc.getVisibility() == View.GONE) {//验证--手机号
                    // Only the code is checked here, because the phone field is filled from
                    // preferences and not editable.
                    if (TextUtils.isEmpty(mEdCode.getText().toString())) {
                        HnToast.showToastShort("请输入验证码");
                        break;
                    }
                    executeCheck(mEdPhone.getText().toString(), mEdCode.getText().toString());
                } else {//验证--账号
                    // The three fields are checked in order. The first empty one shows its toast,
                    // and break leaves the switch without sending any request.
                    if (TextUtils.isEmpty(mEdBeforeAcc.getText().toString())) {
                        HnToast.showToastShort("请输入原账号");
                        break;
                    }
                    if (TextUtils.isEmpty(mEdNewAcc.getText().toString())) {
                        HnToast.showToastShort("请输入新账号");
                        break;
                    }
                    if (TextUtils.isEmpty(mEdRealName.getText().toString())) {
                        HnToast.showToastShort("请输入真实名字");
                        break;
                    }
                    executeSubmit(mEdBeforeAcc.getText().toString(), mEdNewAcc.getText().toString(), mEdRealName.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证手机号
     */
    private void executeCheck(String phone, String code) {
        RequestParam param = RequestParam.builder(this);
        param.put("phone", phone);
        param.put("code", code);
        CommonUtil.request(this, "/app/1/verifyCashPhone", param, "验证手机号", new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The null check skips the update if the response arrives after unbind has cleared
                // the views. The visibility check makes a repeated success a no-op.
                if (mEdBeforeAcc != null && mEdBeforeAcc.getVisibility() == View.GONE) {
                    mLLPhone.setVisibility(View.GONE);
                    mEdCode.setVisibility(View.GONE);
                    mEdBeforeAcc.setVisibility(View.VISIBLE);
                    mEdNewAcc.setVisibility(View.VISIBLE);
                    mTvTag.setVisibility(View.VISIBLE);
                    mEdRealName.setVisibility(View.VISIBLE);
                    // Relabels the button for the second step. The next tap takes the submit
                    // branch because mEdBeforeAcc is now visible.
                    mTvNext.setText(getResources().getString(R.string.ui_sure));
                }
            }

            @Override
            public void hnErr(int err_code, String desc) {
                // On error the screen stays in the phone step, so the user can fix the code and
                // tap again.
                HnToast.showToastShort(desc);
            }
        });
    }

    /**
     * 提交重置账号
     */
    private void executeSubmit(String old_account, String new_account, String realname) {
        RequestParam param = RequestParam.builder(this);
        param.put("old_account", old_account);
        param.put("new_account", new_account);
        param.put("realname", realname);
        // Alipay is sent as "1" and anything else as "2". A null or unknown tag is submitted as
        // "2", the WeChat type.
        param.put("type", RestartAccSelAct.ALIPAY.equals(tag) ? "1" : "2");
        CommonUtil.request(this, "/app/1/resetCashAccount", param, "重置賬號", new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Shows the dialog only while the views are still bound. If the screen was already
                // torn down, a late success does nothing.
                if (mEdBeforeAcc != null) {
                    CommDialog.newInstance(RestartAccCheckAct.this).setTitle(getResources().getString(R.string.dialog_acc)).setClickListen(new CommDialog.OneSelDialog() {
                        @Override
                        public void sureClick() {
                            // The screen closes only after the user confirms the dialog, not as
                            // soon as the request succeeds.
                            RestartAccCheckAct.this.finish();
                        }
                    }).showDialog();
                }
            }

            @Override
            public void hnErr(int err_code, String desc) {
                // Shows the server's description and leaves the entered values in place for
                // another try.
                HnToast.showToastShort(desc);
            }
        });
    }
}
