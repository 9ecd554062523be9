/*
 * Drives a withdrawal form: it shows the available balance passed in the starting intent, fetches
 * the payout methods, lets the user pick an account on a second screen and submits an amount. The
 * methods response is kept in bean; the chosen account comes back as a WithdrawSelEvent on the
 * default EventBus, which sets type and account. Submitting normalizes the typed amount, then
 * requestCash checks type and account before posting. Registration with EventBus happens in
 * getInitView and is undone in onDestroy, so selections are only received while the activity
 * exists.
 */
package com.quanenor.mllive.activity.second;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.CashTypeModle;
import com.quanenor.mllive.eventbus.WithdrawSelEvent;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.widget.HnEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;

/**
 * @Package com.quanenor.mllive.activity.second
 * @Desc 提现页面
 */
public class WithdrawAct extends BaseActivity {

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
    @Bind(R.id.mTvSelAcc)
    TextView mTvSelAcc;
    @Bind(R.id.mEdMoney)
    HnEditText mEdMoney;
    @Bind(R.id.mTvCanWithdraw)
    TextView mTvCanWithdraw;
    @Bind(R.id.mTvSubmit)
    TextView mTvSubmit;
    /**
     * Both stay empty until withdraw() receives a selection; requestCash treats an empty type as
     * no account chosen and an empty account as not approved.
     */
    String type = "";
    String account = "";
    /**
     * Null until the methods request succeeds; after that, the selector opens the choice screen
     * instead of requesting again.
     */
    private CashTypeModle.DBean bean;

    @Override
    public int getContextViewId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void getInitView() {
        EventBus.getDefault().register(this);
        loginTitleTv.setText(getResources().getString(R.string.title_withdraw));
        logintGoregiterTv.setVisibility(View.GONE);
    }

    @Override
    public void getInitData() {
        // The balance text comes from the intent extra "money" and is formatted into the string
        // resource before being styled.
        mTvCanWithdraw.setText(HNUtil.getTextColor(String.format(getResources().getString(R.string.ui_withdraw_can), getIntent().getStringExtra("money")), "额", "元", this, R.color.tv_edit_bg, R.color.main_color));
        requestCashType();
    }

    @OnClick({R.id.login_back_img, R.id.mTvSelAcc, R.id.mTvSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.mTvSelAcc:
                // Tapping before the methods have arrived retries the request instead of opening
                // the selection screen.
                if(null == bean) {
                    requestCashType();
                } else {
                    // bean travels as an extra; the selection made there returns through
                    // withdraw().
                    startActivity(new Intent(this, WithdrawSelAct.class)
                            .putExtra("bean", bean));
                }
                break;
            case R.id.mTvSubmit:
                String str = mEdMoney.getText().toString();

                if(TextUtils.isEmpty(str)) {
                    HnToast.showToastShort("请输入提现金额");
                } else {
                    // The amount is re-rendered in plain decimal form. For example, "10" is sent as
                    // "10.0" and "5.50" as "5.5".
                    BigDecimal money;
                    try {
                        // stripTrailingZeros can leave a negative scale; for example, "1e3" parses
                        // to 1E+3 with scale -3, and the check below turns it into 1000.0.
                        money = new BigDecimal(str).stripTrailingZeros();
                    } catch (NumberFormatException e) {
                        HnToast.showToastShort("请输入提现金额");
                        break;
                    }
                    // Only whole numbers are widened to one decimal place; "100.250" becomes
                    // 100.25 with scale 2 and is sent unchanged.
                    if(money.scale() < 1) {
                        money = money.setScale(1);
                    }
                    requestCash(money.toPlainString(), account, type);
                }

                break;
        }
    }

    private void requestCashType() {
        CommonUtil.request(this, "/app/1/getCashMethod", null, "提现方式", new HNResponseHandler<CashTypeModle>(this, CashTypeModle.class) {
            @Override
            public void hnSuccess(String response) {
                bean = model.getD();
                // Status 0 disables the selector and shows the pending text, so the choice screen
                // can no longer be opened from it.
                if(bean.getAlipay().getStatus() == 0) {
                    mTvSelAcc.setEnabled(false);
                    mTvSelAcc.setText("到账账户：暂无可提现账户（审核中）");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    private void requestCash(String money, String account, String type) {
        RequestParam param = RequestParam.builder(this);
        // Type is checked before account, so with neither set the user sees only the
        // select-account prompt.
        if(TextUtils.isEmpty(type)) {
            HnToast.showToastShort("请选择账号");
        } else {
            if(TextUtils.isEmpty(account)) {
                HnToast.showToastShort("该账号未通过审核");
            } else {
                param.put("money", money);
                param.put("type", type);
                param.put("account", account);
                CommonUtil.request(this, "/app/1/applycash", param, "提现", new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // The server message is shown and the screen closes only on success; on
                        // error the form stays open with the entered amount.
                        HnToast.showToastShort(model.getM());
                        WithdrawAct.this.finish();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToast.showToastShort(msg);
                    }
                });
            }
        }
    }

    @Subscribe
    public void withdraw(WithdrawSelEvent event) {
        // Any tag other than ALIPAY is taken as the WXPAY choice and reads the weixin account.
        if(WithdrawSelEvent.ALIPAY.equals(event.getTag())) {
            type = WithdrawSelEvent.ALIPAY;
            // Reads from bean, so this expects the methods response to have arrived, as it has
            // when the choice screen was opened from mTvSelAcc.
            account = bean.getAlipay().getAccount();
            mTvSelAcc.setText(String.format(getResources().getString(R.string.ui_withdraw_acc_ali), bean.getAlipay().getAccount()));
        } else {
            type = WithdrawSelEvent.WXPAY;
            account = bean.getWeixin().getAccount();
            mTvSelAcc.setText(String.format(getResources().getString(R.string.ui_withdraw_acc_wx), bean.getWeixin().getAccount()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
