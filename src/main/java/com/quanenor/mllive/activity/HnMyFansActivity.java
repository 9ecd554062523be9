/*
 * Pages through the followers of the user whose id arrives in the intent, 20 per request to
 * /app/1/getUserFollowers. mPage, isPullMoer and fansPage are shared between the refresh listener
 * and the response handler. A top pull resets to page 1 and replaces the list; a bottom pull
 * either increments mPage and appends, or stops at once when fansPage shows the last page was
 * reached. After each response showState makes exactly one of the list, error and empty views
 * visible and always hides the loading view.
 */
package com.quanenor.mllive.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.HnMyFansAdapter;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.HnMyFansBean;
import com.quanenor.mllive.bean.model.HnMyFansMode;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.HnRecyclerLine;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝：分页列出关注了我的用户（uid 为 Constants.Intent.USER_ID），下拉刷新，上拉加载下一页，
 * 点一行进入该用户的个人中心。与“我的关注”共用 activity_myfocus 布局。
 */
public class HnMyFansActivity extends BaseActivity {
    /**
     * Message code posted to the handler to stop the refresh spinner without making a request.
     */
    private static final int REFRESH_COMPLETE = 1;

    private TextView mLoginTitleTv;
    private RecyclerView mRecyclerview;
    private HnSwipeRefreshLayout xRefreshView;
    private LinearLayout mErrorLr;
    private LinearLayout mNodataLr;
    private LinearLayout mLoadLr;

    private HnMyFansAdapter mAdapter;
    private List<HnMyFansBean.ItemsBean> mItemsBeen = new ArrayList<>();
    private String mUserId;
    /** 下次请求的页码：下拉重置为 1，上拉加 1 */
    private int mPage = 1;
    /** true：本次请求是上拉加载，结果追加到列表；false：结果替换列表 */
    private boolean isPullMoer = false;
    /** -1：上次返回的已是最后一页（page == next） */
    private int fansPage = -1;

    @Override
    public int getContextViewId() {
        return R.layout.activity_myfocus;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv = (TextView) findViewById(R.id.login_title_tv);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        xRefreshView = (HnSwipeRefreshLayout) findViewById(R.id.xrefreshview);
        mErrorLr = (LinearLayout) findViewById(R.id.error_lr);
        mNodataLr = (LinearLayout) findViewById(R.id.nodata_lr);
        mLoadLr = (LinearLayout) findViewById(R.id.load_lr);

        mLoginTitleTv.setText("我的粉丝");
        findViewById(R.id.logint_goregiter_tv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_empty_des)).setText(R.string.me_empty_fans);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().finishActivity(HnMyFansActivity.this);
            }
        };
        findViewById(R.id.login_back_img).setOnClickListener(back);
        findViewById(R.id.login_back_tv).setOnClickListener(back);
        initRefreshView();
    }

    @Override
    public void getInitData() {
        Intent intent = getIntent();
        mUserId = intent.getStringExtra(Constants.Intent.USER_ID);
        // 回到本页时从第一页重新取，取消关注等变化随之更新
        if (HNUtil.isNotEmpty(mUserId)) {
            mPage = 1;
            isPullMoer = false;
            executeFans(mPage);
        } else {
            // Without a user id no request is made and the error view is shown.
            errorView();
        }
    }

    private void initRefreshView() {
        mAdapter = new HnMyFansAdapter(this, mItemsBeen);
        LinearLayoutManager layoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.addItemDecoration(new HnRecyclerLine(this, LinearLayoutManager.VERTICAL));
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);

        xRefreshView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    mPage = 1;
                    isPullMoer = false;
                    executeFans(mPage);
                } else if (fansPage == -1) {
                    CommonUtil.ToastShow("已经没有更多数据了！");
                    // The spinner is stopped through the message handler; handleMsg acts on
                    // REFRESH_COMPLETE only while the refresh view exists.
                    handler.sendEmptyMessage(REFRESH_COMPLETE);
                } else {
                    // mPage is advanced here and sent as the page; fansPage only decides whether
                    // more pages exist.
                    mPage++;
                    isPullMoer = true;
                    executeFans(mPage);
                }
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == REFRESH_COMPLETE && xRefreshView != null) {
            xRefreshView.setRefreshing(false);
        }
    }

    /**
     * 粉丝列表
     */
    private void executeFans(int page) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mUserId);
        param.put("page", page + "");
        // page and pagesize are sent as strings, with 20 items per page.
        param.put("pagesize", "20");
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserFollowers", param, "获取粉丝列表",
                new HNResponseHandler<HnMyFansMode>(this, HnMyFansMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (xRefreshView == null) {
                            return;
                        }
                        xRefreshView.setRefreshing(false);
                        HnMyFansBean data = model.getD();
                        // A missing payload or items list leaves the list, the paging state and
                        // the visible view unchanged.
                        if (data == null || data.getItems() == null) {
                            return;
                        }
                        // Example: page 2 with next 3 gives fansPage 3, while page 3 with next 3
                        // gives -1 and ends further bottom pulls.
                        fansPage = data.getPage() == data.getNext() ? -1 : data.getPage() + 1;
                        List<HnMyFansBean.ItemsBean> items = data.getItems();
                        // isPullMoer was set by the request that produced this response; false
                        // means this page replaces everything.
                        if (!isPullMoer) {
                            mItemsBeen.clear();
                        }
                        mItemsBeen.addAll(items);
                        mAdapter.notifyDataSetChanged();
                        // Decided on the whole list, so an empty extra page after earlier pages
                        // still shows the list.
                        if (mItemsBeen.size() == 0) {
                            emptyDataView();
                        } else {
                            succeedView();
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToast.showToastShort("数据加载失败");
                        // Any failure, including one on a bottom pull, switches to the error view
                        // and hides the list.
                        errorView();
                        if (xRefreshView != null) {
                            xRefreshView.setRefreshing(false);
                        }
                    }
                });
    }

    /** 列表、失败、空数据三种状态只显示其一 */
    private void showState(View visible) {
        // Skips everything if getInitView has not assigned the views.
        if (mLoadLr == null) {
            return;
        }
        mLoadLr.setVisibility(View.GONE);
        // Comparing references picks the one view to show; passing any other view hides all three.
        xRefreshView.setVisibility(visible == xRefreshView ? View.VISIBLE : View.GONE);
        mErrorLr.setVisibility(visible == mErrorLr ? View.VISIBLE : View.GONE);
        mNodataLr.setVisibility(visible == mNodataLr ? View.VISIBLE : View.GONE);
    }

    @Override
    public void succeedView() {
        showState(xRefreshView);
    }

    @Override
    public void errorView() {
        showState(mErrorLr);
    }

    @Override
    public void emptyDataView() {
        showState(mNodataLr);
    }
}
