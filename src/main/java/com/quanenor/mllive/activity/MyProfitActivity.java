/*
 * Shows the user's earnings: a dot count and a money amount fetched from the server. Each time the
 * screen resumes it shows the loading panel, requests the income endpoint, then shows either the
 * content panel with both numbers or the error panel. The values saved from that response are read
 * later by the click handlers: the exchange screen gets the dot count, and the withdraw button
 * first asks the server whether a phone is bound, then opens either the withdraw screen with the
 * money amount or the phone binding screen. Until a request succeeds, both values are zero.
 */
package com.quanenor.mllive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.second.WithdrawAct;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.MyProfitBean;
import com.quanenor.mllive.bean.model.HnIsBindMoblieMode;
import com.quanenor.mllive.bean.model.MyProfitMode;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.widget.HnPriavteNumberDialog;
import com.orhanobut.logger.Logger;

/**
 * 功能描述：我的收益
 *
 */

public class MyProfitActivity extends BaseActivity {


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
    @Bind(R.id.exchange)
    TextView mExchange;
    @Bind(R.id.income_vdot_tv)
    TextView mIncomeVdotTv;
    @Bind(R.id.incom_money_tv)
    TextView mIncomMoneyTv;
    @Bind(R.id.reflect_money_tv)
    TextView mReflectMoneyTv;
    @Bind(R.id.load_lr)
    LinearLayout mLoadLr;
    @Bind(R.id.error_lr)
    LinearLayout mErrorLr;
    @Bind(R.id.myprofit_lr)
    LinearLayout mMyprofitLr;
    /**
     * Dot count from the last successful income response, zero before then; the exchange screen
     * receives it as its starting balance.
     */
    private int mDot;
    private HnPriavteNumberDialog mNumberDialog;
    /**
     * Money amount from the last successful income response; it is sent to the withdraw screen as
     * a string extra.
     */
    private int money;
    private boolean mBindWechat;
    /**
     * Holds the result of the most recent binding check only; each withdraw tap asks the server
     * again rather than reusing it.
     */
    private boolean mIsbindPhone;


    /**
     * 初始化布局
     */
    @Override
    public int getContextViewId() {
        return R.layout.activity_myprofit;
    }

    /**
     * 初始化控件
     */
    @Override
    public void getInitView() {
        mLoginTitleTv.setText("我的收益");
        mLogintGoregiterTv.setText("提现记录");
    }

    @Override
    public void getInitData() {
    }


    /**
     * Reloads on every resume, not only on create, so the figures refresh after the user comes
     * back from exchanging or withdrawing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadView();
        executeNet();
    }

    private void executeNet() {
        // No request parameters are sent; the handler parses the reply into MyProfitMode and
        // exposes it as model inside the callbacks.
        CommonUtil.request(this, "/app/1/income", null, "我的收益", new HNResponseHandler<MyProfitMode>(this, MyProfitMode.class) {
            @Override
            public void hnSuccess(String response) {
                succeedView();
                MyProfitBean profitBean = model.getD();
                mDot = profitBean.getDot();
                money = profitBean.getMoney();
                // The response can arrive after the views were unbound, so each text view is
                // checked before it is written.
                if (mIncomeVdotTv != null) {
                    mIncomeVdotTv.setText(mDot + "");
                }
                if (mIncomMoneyTv != null) {
                    mIncomMoneyTv.setText(money + "");
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                errorView();
            }

        });

    }

    @OnClick({R.id.login_back_img, R.id.logint_goregiter_tv, R.id.exchange, R.id.reflect_money_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(MyProfitActivity.class);
                break;
            case R.id.logint_goregiter_tv:
                openActivity(WithdrawRecordActivity.class);
                break;
            case R.id.exchange:
                // Passes mDot as it is when tapped; if the income request has not succeeded yet,
                // the exchange screen receives 0.
                Intent intent = new Intent(this, ExchangeActivity.class);
                intent.putExtra(Constants.Intent.USER_SILVER, mDot);
                startActivity(intent);
                break;
            case R.id.reflect_money_tv://提现
                onBindPhone();
                break;
        }
    }

    /**
     * 是否绑定手机
     */
    private void onBindPhone() {
        // Withdrawal is only offered once the server confirms a bound phone; otherwise the user is
        // sent to bind one first.
        CommonUtil.request(this, "/app/1/isBindMobile", null, "是否绑定手机", new HNResponseHandler<HnIsBindMoblieMode>(this, HnIsBindMoblieMode.class) {
            @Override
            public void hnSuccess(String response) {
                mIsbindPhone = model.getD().isIsbind();
                Logger.d("--是否绑定过手机-->" + mIsbindPhone);
                if (mIsbindPhone){
                    // The amount goes out as decimal text, so money 150 becomes the extra "150".
                    startActivity(new Intent(MyProfitActivity.this,WithdrawAct.class).putExtra("money",money+""));
                }else {
                    openActivity(BindPhoneActivity.class);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure the user stays on this screen and only sees the server's message.
                HnToast.showToastShort(msg);
            }
        });
    }


    /**
     * 数据正在加载时
     */
    @Override
    public void loadView() {
        // If any panel field is null, for example after unbinding, the exception is printed and
        // the remaining visibility changes in this block are skipped.
        try {
            mLoadLr.setVisibility(View.VISIBLE);
            mMyprofitLr.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
        } catch (NullPointerException n) {
            n.printStackTrace();
        }

    }

    /**
     * 当数据加载成功时
     */
    @Override
    public void succeedView() {
        // Exactly one of the three panels is visible after each of these methods; here the content
        // panel is shown.
        try {
            mLoadLr.setVisibility(View.GONE);
            mMyprofitLr.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
        } catch (NullPointerException n) {
            n.printStackTrace();
        }

    }

    /**
     * 当数据加载出现异常
     */
    @Override
    public void errorView() {
        // Hides the content and loading panels so only the error panel remains, keeping the
        // one-visible-panel rule.
        try {
            mMyprofitLr.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mLoadLr.setVisibility(View.GONE);
        } catch (NullPointerException n) {
            n.printStackTrace();
        }
    }
}
