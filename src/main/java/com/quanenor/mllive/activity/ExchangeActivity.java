/*
 * Reads the starting balance from the intent and fetches the package list once. Each tapped
 * package goes through a local balance check, then a confirm dialog, then the exchange request.
 * After a successful exchange, mDot is replaced with the balance the server returns, so later
 * checks use it. showPanel switches the screen between the list and the loading, error and empty
 * panels.
 */
package com.quanenor.mllive.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.ExchangeAdapter;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.HnCoinListBean;
import com.quanenor.mllive.bean.model.HnCoinListMode;
import com.quanenor.mllive.bean.model.HnConvertMode;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.widget.HnRecyclerLine1;

import java.util.ArrayList;
import java.util.List;

/**
 * 蜜豆兑换蜜梨：显示可兑换的蜜豆（MyProfitActivity 以 Constants.Intent.USER_SILVER 传入），
 * 列出兑换套餐（/app/1/exchangeList），点一项确认后调用 /app/1/doctocoin，成功后显示剩余蜜豆。
 */
public class ExchangeActivity extends BaseActivity {

    private TextView mLoginTitleTv;
    private TextView mDotTv;
    private LinearLayout mExchangeLr;
    private LinearLayout mLoadLr;
    private LinearLayout mErrorLr;
    private LinearLayout mNodataLr;
    private ExchangeAdapter mAdapter;
    private List<HnCoinListBean> mList = new ArrayList<>();
    /**
     * 当前可兑换的蜜豆
     */
    private int mDot;
    /**
     * 套餐列表只在第一次进入时请求（getInitData 每次 onResume 都会调用）
     */
    private boolean mLoaded;

    @Override
    public int getContextViewId() {
        return R.layout.activity_exchange;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv = (TextView) findViewById(R.id.login_title_tv);
        mDotTv = (TextView) findViewById(R.id.exchange_dot_tv);
        mExchangeLr = (LinearLayout) findViewById(R.id.exchange_lr);
        mLoadLr = (LinearLayout) findViewById(R.id.load_lr);
        mErrorLr = (LinearLayout) findViewById(R.id.error_lr);
        mNodataLr = (LinearLayout) findViewById(R.id.nodata_lr);
        mLoginTitleTv.setText(R.string.wallet_exchange_title);
        findViewById(R.id.logint_goregiter_tv).setVisibility(View.GONE);
        findViewById(R.id.login_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra falls back to 0, so any package with a positive cost fails the balance
        // check in confirmExchange.
        mDot = getIntent().getIntExtra(Constants.Intent.USER_SILVER, 0);
        mDotTv.setText(String.valueOf(mDot));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.exchange_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HnRecyclerLine1(this, LinearLayoutManager.VERTICAL));
        mAdapter = new ExchangeAdapter(this, mList);
        // 先设监听再绑定行，绑定时才会给每行加点击
        mAdapter.setOnMoneyClickListener(new ExchangeAdapter.OnMoneyClickListener() {
            @Override
            public void onMoneyClick(int diamondNum, int moneyNum) {
                // The listener's first value is passed on as coin and the second as dot.
                confirmExchange(diamondNum, moneyNum);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void getInitData() {
        if (!mLoaded) {
            loadView();
            // Only the loading panel shows until the request answers. mLoaded is set only on
            // success, so a failed load is tried again the next time getInitData runs.
            requestList();
        }
    }

    private void requestList() {
        CommonUtil.request(this, "/app/1/exchangeList", null, "兑换列表", new HNResponseHandler<HnCoinListMode>(this, HnCoinListMode.class) {
            @Override
            public void hnSuccess(String response) {
                // 界面已关闭（view 已清空）时不再更新
                if (isFinishing()) {
                    return;
                }
                mLoaded = true;
                // mList is refilled in place before notifyDataSetChanged. A null data field leaves
                // the list empty, which shows the empty panel.
                mList.clear();
                if (model.getD() != null) {
                    mList.addAll(model.getD());
                }
                mAdapter.notifyDataSetChanged();
                if (mList.isEmpty()) {
                    emptyDataView();
                } else {
                    succeedView();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
                errorView();
            }
        });
    }

    /**
     * coin 为能换到的蜜梨，dot 为要花的蜜豆
     */
    private void confirmExchange(final int coin, final int dot) {
        // Checked against the last known balance before asking: with mDot at 100, a package
        // costing 200 only shows the shortage toast.
        if (dot > mDot) {
            HnToast.showToastShort(getString(R.string.wallet_exchange_short));
            return;
        }
        // The confirm text is formatted with dot first and coin second. exchange runs only when
        // this click listener is invoked.
        dialog(getString(R.string.wallet_exchange_title), getString(R.string.wallet_exchange_confirm, dot, coin),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exchange(coin, dot);
                    }
                });
    }

    private void exchange(int coin, int dot) {
        RequestParam param = RequestParam.builder(this);
        // Both amounts are sent to the server as decimal strings.
        param.put("coin", coin + "");
        param.put("dot", dot + "");
        CommonUtil.request(this, "/app/1/doctocoin", param, "兑换", new HNResponseHandler<HnConvertMode>(this, HnConvertMode.class) {
            @Override
            public void hnSuccess(String response) {
                // The server's message is shown even while the screen is closing; only the balance
                // update is skipped then.
                HnToast.showToastShort(model.getM());
                if (model.getD() != null && !isFinishing()) {
                    // The balance from the response replaces the local one instead of dot being
                    // subtracted locally.
                    mDot = model.getD().getDot();
                    mDotTv.setText(String.valueOf(mDot));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    @Override
    public void loadView() {
        showPanel(mLoadLr);
    }

    @Override
    public void succeedView() {
        showPanel(mExchangeLr);
    }

    @Override
    public void errorView() {
        showPanel(mErrorLr);
    }

    @Override
    public void emptyDataView() {
        showPanel(mNodataLr);
    }

    /**
     * 列表和三个状态面板中只显示 shown 一个
     */
    private void showPanel(View shown) {
        for (View v : new View[]{mExchangeLr, mLoadLr, mErrorLr, mNodataLr}) {
            // Example: showPanel(mErrorLr) makes mErrorLr visible and sets the other three views
            // to GONE.
            v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
        }
    }
}
