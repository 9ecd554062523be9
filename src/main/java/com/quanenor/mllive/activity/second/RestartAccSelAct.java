/*
 * Lets the user choose which cash-out account to reset, then opens RestartAccCheckAct with the
 * matching "tag" extra. WeChat opens the check screen right away. Alipay first sends
 * isCashMethodExamine with type "1" and opens the check screen only on success; on error it shows
 * the server's message.
 */
package com.quanenor.mllive.activity.second;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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

/**
 * Describe:重置账号--选择验证账号
 */
public class RestartAccSelAct extends BaseActivity {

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
    @Bind(R.id.mTvAccAliPay)
    TextView mTvAccAliPay;
    @Bind(R.id.mTvAccWeiXin)
    TextView mTvAccWeiXin;
/*===================================以上是控件布局==============================================*/

    public static String WEIXIN = "wx";
    /**
     * These values are passed as the "tag" extra. RestartAccCheckAct only compares against ALIPAY,
     * so every other value, WEIXIN included, gets the WeChat texts and submit type.
     */
    public static String ALIPAY = "ali";

    @Override
    public int getContextViewId() {
        return R.layout.activity_restart_acc_sel;
    }

    @Override
    public void getInitView() {
        logintGoregiterTv.setVisibility(View.GONE);
        loginTitleTv.setText(getResources().getString(R.string.title_restart_acc_set));
    }

    @Override
    public void getInitData() {

    }

    @OnClick({R.id.login_back_img, R.id.mTvAccAliPay, R.id.mTvAccWeiXin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                this.finish();
                break;
            case R.id.mTvAccAliPay://支付宝
                // "1" is the same type code RestartAccCheckAct submits for Alipay.
                executeHas("1");
                break;
            case R.id.mTvAccWeiXin://微信
                goToCheck(WEIXIN);
                break;
            default:
                break;
        }
    }

    /**
     * The response body is not read. Any success counts as permission to go on, and the server's
     * error text is shown otherwise.
     */
    private void executeHas(String type) {
        RequestParam param = RequestParam.builder(this);
        param.put("type", type);
        CommonUtil.request(this, "/app/1/isCashMethodExamine", param, "检验账号", new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                goToCheck(ALIPAY);
            }

            @Override
            public void hnErr(int err_code, String desc) {
                HnToast.showToastShort(desc);
            }
        });
    }

    /**
     * Starts the check screen and leaves this one open, so going back from the check screen
     * returns here.
     */
    public void goToCheck(String tag) {
        Intent intent = new Intent(this, RestartAccCheckAct.class);
        intent.putExtra("tag", tag);
        this.startActivity(intent);
    }

}
