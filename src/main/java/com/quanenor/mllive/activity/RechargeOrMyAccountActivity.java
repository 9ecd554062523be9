/*
 * Recharge screen that shows the user's coin balance and a list of coin packages, and pays for a
 * package through Alipay or WeChat. getInitView sets up the list and the tap listener, getInitData
 * checks the intent extras and fetches the package list, and onResume re-fetches the balance from
 * the profile endpoint. Tapping a package opens a popup that starts an Alipay or WeChat payment
 * for that amount. The Alipay result comes back from a worker thread to mHandler on the main
 * thread. Four state methods switch between the loading, content, error and no-data panels.
 */
package com.quanenor.mllive.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.RechargeOrMyAccountAdapter;
import com.quanenor.mllive.alipay.PayResult;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.HnCoinList2Mode;
import com.quanenor.mllive.bean.HnCoinListBean;
import com.quanenor.mllive.bean.HnProfileBean;
import com.quanenor.mllive.bean.HnWeChatPayBean;
import com.quanenor.mllive.bean.model.HnProfileMode;
import com.quanenor.mllive.bean.model.HnWeChatPayModel;
import com.quanenor.mllive.bean.model.StringModel;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.widget.HnRecyclerLine1;
import com.quanenor.mllive.widget.PayTypeSetPop;
import com.live.game.utils.PreferenceUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
*   充值界面
*/
public class RechargeOrMyAccountActivity extends BaseActivity {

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
    @Bind(R.id.recharge_header_img)
    FrescoImageView mRechargeHeaderImg;
    @Bind(R.id.recharge_money_tv)
    TextView mRechargeMoneyTv;
    @Bind(R.id.recharge_list)
    RecyclerView mRecyclerview;
    @Bind(R.id.load_lr)
    LinearLayout mLoadLr;
    @Bind(R.id.error_lr)
    LinearLayout mErrorLr;
    @Bind(R.id.nodata_lr)
    LinearLayout mNodataLr;
    /**
     * The adapter holds the same list object as coinListBeen. executeNet changes that list in
     * place, so the field must never be given a new list.
     */
    private RechargeOrMyAccountAdapter mAdapter;
    private List<HnCoinListBean> coinListBeen = new ArrayList<>();
    @Bind(R.id.recharge_tv)
    TextView mRechargeTv;
    private LinearLayoutManager mLayoutManager;
    @Bind(R.id.recharge_lr)
    LinearLayout mRechargeLr;
    @Bind(R.id.mTvBanner)
    TextView mTvBanner;
    @Bind(R.id.mRlFrist)
    RelativeLayout mRlFrist;
    /**
     * Used as a log tag and as the tag for the Alipay order request.
     */
    private String TAG = RechargeOrMyAccountActivity.class.getSimpleName();


    @Override
    public int getContextViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText("我的账户");
        // The top-right text in the shared header is not used on this screen.
        mLogintGoregiterTv.setVisibility(View.GONE);
        initRecycleView();
        // This must run after initRecycleView, because it registers on mAdapter, which only exists
        // once initRecycleView has run.
        callBackMoney();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so the balance is fetched again
        // after a payment done in another app.
        refreshMoney();
    }

    /**
     * 获取账号余额信息
     */
    private void refreshMoney()
    {
        // Takes no parameters. model holds the response parsed into HnProfileMode, and its d part
        // carries the coin balance.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null,"获取荷包",new
                HNResponseHandler<HnProfileMode>(this,HnProfileMode.class) {
            @Override
            public void hnSuccess(String response)
            {
                // The response can arrive after unbind has cleared the views. In that case the
                // update is skipped.
                if(mRechargeMoneyTv!=null)
                {
                    HnProfileBean modelD = model.getD();
                    if(modelD!=null)
                    {
                        String coin = modelD.getCoin() + "";
                        if(mRechargeMoneyTv!=null)
                        {
                            // Shows "0" when the converted coin text is empty.
                            if(HNUtil.isNotEmpty(coin))
                            {
                                mRechargeMoneyTv.setText(coin);
                            }else {
                                mRechargeMoneyTv.setText("0");
                            }
                        }
                    }
                }
            }
            @Override
            public void hnErr(int errCode, String msg) {
                // On failure only a toast is shown, and the balance already on screen stays.
                HnToast.showToastShort(msg);
            }

        });
    }
    @Override
    public void getInitData() {

        // The loading panel shows until executeNet's callback, or the missing-extras branch below,
        // switches the state.
        loadView();
        Intent intent = getIntent();
        String userHeadUri = intent.getStringExtra(Constants.Intent.USER_HEADIMG);
        String userMoney = intent.getStringExtra(Constants.Intent.USER_MONEY);

        // Both the head image URI and the money extra must be non-empty. If either is missing, the
        // error panel shows and the package list is never requested.
        if (HNUtil.isNotEmpty(userHeadUri) && HNUtil.isNotEmpty(userMoney))
        {
            mRechargeHeaderImg.setImageURI(Uri.parse(userHeadUri));

            if(mRechargeMoneyTv!=null)
                mRechargeMoneyTv.setText(userMoney);
            executeNet();

        } else {

            errorView();
        }

    }

    private void initRecycleView() {

        // A vertical list with a divider decoration. setHasFixedSize tells RecyclerView that
        // changes to the items do not change the list's own size.
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.addItemDecoration(new HnRecyclerLine1(this, LinearLayoutManager.VERTICAL));
        mRecyclerview.setHasFixedSize(true);
        // The adapter gets the live coinListBeen list, so notifyDataSetChanged is enough to show
        // new contents.
        mAdapter = new RechargeOrMyAccountAdapter(RechargeOrMyAccountActivity.this, coinListBeen);
        mRecyclerview.setAdapter(mAdapter);

    }

    private void executeNet() {

        CommonUtil.request(this, "/app/1/coinList", null,"充值", new HNResponseHandler<HnCoinList2Mode>(this,HnCoinList2Mode.class)
        {

            @Override
            public void hnSuccess(String response) {

                if(mRechargeMoneyTv!=null)
                {
                    Logger.d("---充值数据--"+model.getD().getCoin_list().size());
                    // A non-empty package list shows the content panel. An empty list shows the
                    // no-data panel and leaves the old items unchanged.
                    if ( model.getD().getCoin_list().size()>0)
                    {

                        succeedView();

                        // recharge_benefits is put into the money_banner string resource through
                        // String.format, so the resource must hold a matching format placeholder.
                        mTvBanner.setText(String.format(getResources().getString(R.string.money_banner), model.getD().getRecharge_benefits()));
                        // The list is cleared and refilled instead of being replaced, so the
                        // adapter's reference stays valid.
                        coinListBeen.clear();
                        coinListBeen.addAll(model.getD().getCoin_list());
                        mAdapter.notifyDataSetChanged();
                        // A flag of 0 hides mRlFrist, and any other value shows it.
                        mRlFrist.setVisibility(model.getD().getFlag()==0?View.GONE:View.VISIBLE);
                    } else {

                        emptyDataView();

                    }
                }

            }
            @Override
            public void hnErr(int errCode, String msg) {

                HnToast.showToastShort(msg);
                // A failed package request shows the error panel, whatever panel was showing
                // before.
                errorView();
            }
        });
    }

    @OnClick({R.id.login_back_img, R.id.login_back_tv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                // Both back views close the screen through AppManager instead of a plain finish
                // call.
                AppManager.getInstance().finishActivity(RechargeOrMyAccountActivity.this);
                break;
        }
    }

    /**
     * Holds the most recent payment-type popup, so it can be dismissed before a new one opens.
     */
    private PayTypeSetPop pop;

    /**
     * 接口回调获取单个item money
     */
    private void callBackMoney() {

        // The adapter calls setMoney with the amount of the tapped package.
        mAdapter.setOnMoneyListener(new RechargeOrMyAccountAdapter.onMoneyListener() {


            @Override
            public void setMoney(final int money) {

                // Any popup still showing is closed first, so only one is open at a time.
                if (pop != null)
                    pop.dismiss();

                // The chosen amount is captured as final and passed unchanged to whichever payment
                // method the user picks.
                pop = new PayTypeSetPop(RechargeOrMyAccountActivity.this, new PayTypeSetPop.OnSelPayType() {

                    @Override
                    public void AilType() {
                        onAliPay(money);
                    }

                    @Override
                    public void WxType() {
                        onWinXinPay(money);
                    }
                });
                pop.showPop();
            }
        });
    }

    private void onAliPay(int money) {
        RequestParam params = RequestParam.builder(this);
        // The amount is sent as decimal text, for example 30 becomes "30". The server answers with
        // the signed order string in d.data.
        params.put("money",money+"");
        CommonUtil.request(this, "/app/1/alipaymobile", params,TAG,new HNResponseHandler<StringModel>(this,StringModel.class)
        {
            @Override
            public void hnSuccess(String response)
            {
                HNUtil.log(TAG,response);
                if(mRechargeMoneyTv!=null)
                {
                    //签名内容
                    final String orderInfo = model.getD().getData();
                    if (!TextUtils.isEmpty(orderInfo))
                    {
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow ends and returns its result
                                // as a map. The second argument asks the SDK to show its own
                                // loading indicator.
                                PayTask alipay = new PayTask(RechargeOrMyAccountActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                HNUtil.log("msp",result.toString());

                                // The result map travels as msg.obj with what set to SDK_PAY_FLAG,
                                // so handleMessage can cast it back.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        HnToast.showToastShort("订单信息为空!");
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg)
            {
                // Only error code 6 shows its message. All other failures of the order request are
                // silent.
                if(errCode==6)
                    HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * A new instance is created for each WeChat payment, using the appid from that order.
     */
    private IWXAPI mWxapi;

    private void onWinXinPay(int money) {

        RequestParam param = RequestParam.builder(this);
        // A negative amount returns before any request is sent. Zero still goes to the server.
        if(money<0) return;
        param.put("money", money + "");
        CommonUtil.request(this, "/app/1/wxPay", param,"微信支付",new HNResponseHandler<HnWeChatPayModel>(this,HnWeChatPayModel.class)
        {

            @Override
            public void hnSuccess(String response)
            {
                if(mRechargeMoneyTv!=null)
                {
                    HnWeChatPayBean payBean = model.getD();
                    if(payBean!=null)
                    {
                        // A non-empty appid is saved in preferences under WEIXINPAY_APPID before
                        // the payment request is built.
                        String appid = payBean.getData().getAppid();

                        if(HNUtil.isNotEmpty(appid))
                        {
                            PreferenceUtils.setString("WEIXINPAY_APPID", appid);
                        }

                        String noncestr = payBean.getData().getNoncestr();
                        String packageX = payBean.getData().getPackageX();
                        String partnerid = payBean.getData().getPartnerid();
                        String prepayid = payBean.getData().getPrepayid();

                        // The numeric timestamp is turned into text because the PayReq field is a
                        // String.
                        String timeStamp_str = payBean.getData().getTimestamp() + "";

                        String sign = payBean.getData().getSign();

                        PayReq req = new PayReq();

                        req.appId = appid;
                        req.nonceStr = noncestr;
                        req.packageValue = packageX;
                        req.partnerId = partnerid;
                        req.prepayId = prepayid;
                        req.timeStamp = timeStamp_str;
                        req.sign = sign;

                        // sendReq hands the request to the WeChat app. The payment outcome is not
                        // handled in this class, and only the balance refresh in onResume shows
                        // its effect here.
                        mWxapi = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appid);
                        //将该应用id注册到微信
                        mWxapi.registerApp(appid);
                        mWxapi.sendReq(req);
                    }
                }

            }
            // A failed wxPay request is dropped without any message to the user.
            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * The message code that marks an Alipay result arriving on mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The handler is created when the activity is constructed, so handleMessage runs on the main
     * thread and can show toasts and call finish.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getMemo();
                    payResult.getResult();// 同步返回需要验证的信息
                    // Only status 9000 closes the screen. Every other status shows a toast and
                    // leaves it open.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        HnToast.showToastShort("支付成功!");
                        finish();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为"8000"则代表支付结果未知，有可能已经支付成功，请查询商户订单列表中订单的支付状态
                        HnToast.showToastShort("支付结果未知!");

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        // 订单支付失败
                        HnToast.showToastShort("订单支付失败!");

                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        // 重复请求
                        HnToast.showToastShort("重复请求!");

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户中途取消
                        HnToast.showToastShort("支付已取消!");

                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        // 网络连接出错
                        HnToast.showToastShort("网络异常!");

                    } else {
                        // 其他值均视为未知错误
                        HnToast.showToastShort("未知错误!");
                    }
                    // Messages with any other what value are ignored.
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void loadView() {
        // Each state method makes exactly one of the four panels visible and hides the other
        // three. Loading shows mLoadLr.
        try
        {
            mLoadLr.setVisibility(View.VISIBLE);
            mRechargeLr.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        }catch (NullPointerException e)
        {
            // A NullPointerException here means the views were already cleared by unbind. It is
            // printed and ignored, and any visibility calls after the failing one are skipped.
            e.printStackTrace();
        }

    }

    @Override
    public void succeedView() {
        // Shows mRechargeLr, the panel that holds the package list.
        try
        {
            mLoadLr.setVisibility(View.GONE);
            mRechargeLr.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void errorView() {
        // Shows mErrorLr. It is used for missing intent extras and for a failed package request.
        try
        {
            mLoadLr.setVisibility(View.GONE);
            mRechargeLr.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mNodataLr.setVisibility(View.GONE);
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void emptyDataView() {
        // Shows mNodataLr when the server returns an empty package list.
        try
        {
            mLoadLr.setVisibility(View.GONE);
            mRechargeLr.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }

    }
}
