/*
 * Receives WeChat payment results. On setup and on each new intent it passes the intent to the
 * WeChat API, which calls back onResp. onResp shows a success, cancel or failure toast based on
 * errCode and then closes this screen.
 */
package com.quanenor.mllive.wxapi;

import android.content.Intent;

import com.andview.refreshview.utils.LogUtils;
import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.utils.HnToast;
import com.live.game.utils.PreferenceUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler
{


    private IWXAPI api;

    @Override
    public int getContextViewId() {
        return R.layout.activity_pay_entey;
    }

    @Override
    public void getInitView() {
        // The app id is read from preferences with an empty default. api must be created here
        // before onNewIntent can use it.
        api = WXAPIFactory.createWXAPI(this, PreferenceUtils.getString
                ("WEIXINPAY_APPID",""));
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void getInitData()
    {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent rather than the one that
        // launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req)
    {
    }

    @Override
    public void onResp(BaseResp resp)
    {
        LogUtils.d("--baseResp--->"+resp.errCode);
        // 5 is the WeChat pay response type
        if (resp.getType() == 5) {

            // errCode 0 shows success, -2 shows cancel, and any other value shows failure. Every
            // branch closes the activity.
            if(resp.errCode==0)
            {
                HnToast.showToastShort("支付成功");
                finishMe();
            }else if(resp.errCode==-2)
            {
                HnToast.showToastShort("取消支付");
                finishMe();
            }else
            {
                HnToast.showToastShort("支付失败");
                finishMe();
            }
        }
    }

    /**
     * Closes the activity by class through AppManager rather than by calling finish() directly.
     */
    public void finishMe()
    {
        AppManager.getInstance().finishActivity(WXPayEntryActivity.class);
    }

}
