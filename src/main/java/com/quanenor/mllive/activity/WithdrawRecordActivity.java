/*
 * Shows a paged list of withdrawal records, fetched from "/app/1/getCashLog", in a RecyclerView
 * wrapped by a swipe-refresh layout that can be pulled from the top or the bottom. getInitData
 * asks for page 1. A top pull reloads page 1 and replaces the list, while a bottom pull asks for
 * the next page and appends to it. The pull listener and the response handler share mPage,
 * focusPage and isPullMoer: focusPage is set from the server's page total, and its value -1 stops
 * further bottom loads. Each response switches between the list, empty and error panels and stops
 * the refresh spinner.
 */
package com.quanenor.mllive.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.WithdrawRecordAdapter;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.WithdrawLogModel;
import com.quanenor.mllive.config.AppManager;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.HnRecyclerLine;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity {
    @Bind(R.id.error_lr)
    LinearLayout mErrorLr;
    @Bind(R.id.nodata_lr)
    LinearLayout mNodataLr;
    @Bind(R.id.load_lr)
    LinearLayout mLoadLr;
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
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.xrefreshview)
    HnSwipeRefreshLayout xRefreshView;
    private LinearLayoutManager mLayoutManager;
    private WithdrawRecordAdapter mAdapter;
    private List<String> mData;
    /**
     * Message code that handleMsg answers by stopping the refresh spinner.
     */
    private static final int REFRESH_COMPLETE = 1;
    private final int mPinnedTime = 1000;
    private int mPage = 1; //加载更多页数
    /**
     * Records shown so far. A first-page load clears it, later pages are appended, and mAdapter is
     * notified after each change.
     */
    private List<WithdrawLogModel.DEntity.ItemsEntity> mItemsBeen = new ArrayList<>();
    /**
     * True when the latest request came from a bottom pull, so the handler appends rather than
     * replaces.
     */
    private boolean isPullMoer = false;
    /**
     * Before the first response it is -1, so a bottom pull made then only shows the no-more-data
     * toast.
     */
    private int focusPage = -1;//如果等于-1 说明已经没有更多额数据了
    @Override
    public int getContextViewId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText("提现记录");
        // This screen has no use for the title bar's right-hand text, so it is hidden.
        mLogintGoregiterTv.setVisibility(View.GONE);
        initRecycleView();
    }

    private void initRecycleView() {

        mAdapter = new WithdrawRecordAdapter(this, mItemsBeen);
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        //设置Layoutmanager的类型，一般有一下三种方法，通常为LinearLayoutManager 创建一个水平或者垂直滑动的列表.
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Draws vertical dividers between rows.
        mRecyclerview.addItemDecoration(new HnRecyclerLine(this, LinearLayoutManager.VERTICAL));
        mRecyclerview.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself.
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);
        xRefreshView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {

                // A top pull always restarts from page 1, whatever page was reached before.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    mPage = 1;
                    extendsInfo(mPage);
                    isPullMoer = false;
                } else if (focusPage == -1) {
                    CommonUtil.ToastShow("已经没有更多数据了！");
                    handler.sendEmptyMessage(REFRESH_COMPLETE);

                } else {
                    // mPage is advanced before the request and rolled back if it fails, so the
                    // next pull asks for the same page again.
                    mPage++;
                    extendsInfo(mPage);
                    isPullMoer = true;
                }
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case REFRESH_COMPLETE:
                // The null check skips the call when the view field has been cleared.
                if (xRefreshView != null) {
                    xRefreshView.setRefreshing(false);
                }
                break;

        }
    }

    /*
     * 获取提现记录
     */
    private void extendsInfo(final int page) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        // Pages are requested 20 records at a time, with numbering starting at 1.
        param.put("page", page + "");
        param.put("pagesize", "20");
        CommonUtil.request(this, "/app/1/getCashLog", param, "获取提现记录", new HNResponseHandler<WithdrawLogModel>(this, WithdrawLogModel.class) {
            @Override
            public void hnSuccess(String response) {
                try {
                    // The spinner stops on every successful response, even one with no items.
                    if (xRefreshView != null) {
                        xRefreshView.setRefreshing(false);
                    }

                    if (model.getD() != null) {
                        // focusPage becomes the next page while the server reports more: with
                        // pagetotal 3, page 2 gives 3 and page 3 gives -1.
                        focusPage = model.getD().pagetotal > page ? page + 1 : -1;
                        // A first-page load replaces the list, and an empty first page shows the
                        // empty panel.
                        if (isPullMoer == false) {
                            if (model.getD().items.size() <= 0) {
                                emptyDataView();
                            }
                            mItemsBeen.clear();
                        }
                        // Items are appended and shown only when the response has some, so an
                        // empty later page leaves the list and panels unchanged.
                        if (model.getD().items.size() > 0) {
                            succeedView();
                            mItemsBeen.addAll(model.getD().items);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException while reading the response, for example from a null
                    // items list, is printed and the screen stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort("数据加载失败");
                // Rolls back only if no other pull changed mPage in the meantime: a failed request
                // for page 3 with mPage still 3 sets it to 2, but after a top pull reset mPage to
                // 1 it is left alone.
                if (page > 1 && mPage == page) {
                    mPage = page - 1;
                }
                // Any failure, including one for a later page, hides the list behind the error
                // panel.
                errorView();
                if (xRefreshView != null) {
                    xRefreshView.setRefreshing(false);
                }
            }
        });

    }


    @Override
    public void getInitData() {
        // The first load uses mPage at 1 with isPullMoer false, so it fills the list from empty.
        extendsInfo(mPage);
    }


    @OnClick({R.id.login_back_img, R.id.login_back_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                // Both back controls close this screen through AppManager.
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    /**
     * 展示数据
     */
    @Override
    public void succeedView() {
        // Shows the refresh layout with its list and hides the loading, error and empty panels.
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);

        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * 加载失败展示
     */
    @Override
    public void errorView() {
        // Shows only the error panel. The list is hidden, along with the refresh layout that holds
        // it.
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }

    }

    /**
     * 展示无数据
     */
    @Override
    public void emptyDataView() {
        // Shows only the empty panel. It is called on a first-page load that returns no items.
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

}
