/*
 * Searches users by a typed keyword and shows the results in a paged list, with pull-down to
 * restart a search and pull-up to load the next page. The search button and both refresh
 * directions all call executeSearch, which posts keyword, page and page size to the searchUser
 * endpoint. Its success callback sets focusPage to record whether another page exists, then either
 * replaces or extends mItemsBeen, the list shared with the adapter, depending on isPullMoer. The
 * succeed, error and empty view methods decide which of the list, error and no-data panels is
 * visible.
 */
package com.quanenor.mllive.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.quanenor.mllive.adapter.HnAddNewCoutrsAdapter;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.HnSearchUserBean;
import com.quanenor.mllive.bean.model.HnSearchUserMode;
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
import com.live.game.utils.PreferenceUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 添加场控
 */
public class HnAddNewCoutrsActivity extends BaseActivity{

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
    @Bind(R.id.coutr_search_tv)
    TextView mCoutrSearchTv;
    @Bind(R.id.coutr_addfans_tv)
    EditText mCoutrAddfansTv;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.xrefreshview)
    HnSwipeRefreshLayout xRefreshView;
    @Bind(R.id.load_lr)
    LinearLayout mLoadLr;
    @Bind(R.id.error_lr)
    LinearLayout mErrorLr;
    @Bind(R.id.nodata_lr)
    LinearLayout mNodataLr;
    @Bind(R.id.tv_empty_des)
    TextView mTvEmptyDes;
    /**
     * 成功
     */
    private static final int REFRESH_COMPLETE = 1;
    private LinearLayoutManager mLayoutManager;
    private HnAddNewCoutrsAdapter mAdapter;
    /**
     * One-based page counter. A new search or pull-down resets it to 1, and each accepted pull-up
     * adds one to it.
     */
    private int mPage = 1;
    /**
     * The adapter holds this same list object, so results must be changed in place with clear and
     * addAll. Assigning a new list would leave the adapter showing the old one.
     */
    private List<HnSearchUserBean.ItemsBean> mItemsBeen = new ArrayList<>();
    /**
     * 判断是否上拉
     */
    private boolean isPullMoer = false;
    /**
     * -1 means the server reported no further page. It starts at -1, so a pull-up before any
     * search ends with the no-more-data toast. Otherwise it holds the page number after the last
     * response.
     */
    private int focusPage = -1;
    private String mUserId;

    @Override
    public int getContextViewId() {
        return R.layout.activity_addnew_coutrs;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText("添加场控");
        mTvEmptyDes.setText("暂无数据");
        mLogintGoregiterTv.setVisibility(View.GONE);
        initRecycleView();
    }

    @Override
    public void getInitData() {
        // Reads the user id from preferences, falling back to "0". executeSearch passes it to the
        // adapter before each request.
        mUserId = PreferenceUtils.getString(Constants.SP.V_NUMBER,"0");
    }

    private void initRecycleView() {
        mAdapter = new HnAddNewCoutrsAdapter(this, mItemsBeen);
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.addItemDecoration(new HnRecyclerLine(this, LinearLayoutManager.VERTICAL));
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);
        // 设置下拉进度的主题颜色
        xRefreshView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // 进行网络连接访问服务器端
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    if (mCoutrAddfansTv!=null) {
                        // With an empty keyword no request is sent. The spinner is stopped here,
                        // because otherwise it would keep spinning with no callback to stop it.
                        if (TextUtils.isEmpty(mCoutrAddfansTv.getText().toString())) {
                            HnToast.showToastShort("搜索内容不能为空");
                            if (xRefreshView!=null) {
                                xRefreshView.setRefreshing(false);
                            }
                            return;
                        }else {
                            mPage = 1;
                            executeSearch(mCoutrAddfansTv.getText().toString(), mPage);
                            // False makes the success callback clear the list before adding
                            // results, so a pull-down replaces the list rather than extending it.
                            isPullMoer=false;
                        }
                    }


                } else {
                    if (mCoutrAddfansTv!=null) {
                        if (TextUtils.isEmpty(mCoutrAddfansTv.getText().toString())) {
                            HnToast.showToastShort("搜索内容不能为空");
                            if (xRefreshView!=null) {
                                xRefreshView.setRefreshing(false);
                            }
                            return;
                        }

                        // When no further page exists, no request is made. Sending
                        // REFRESH_COMPLETE gets handleMsg to stop the spinner.
                        if (focusPage == -1) {
                            CommonUtil.ToastShow("没有更多数据！");
                            handler.sendEmptyMessage(REFRESH_COMPLETE);
                        } else {
                            // The next page comes from the local counter, not from focusPage. For
                            // example, after page 1 returns next=2, focusPage is 2 and mPage moves
                            // from 1 to 2.
                            mPage++;
                            executeSearch(mCoutrAddfansTv.getText().toString(),mPage);
                            isPullMoer = true;

                        }
                    }



                }


            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        // Only REFRESH_COMPLETE is acted on, and it simply stops the refresh spinner.
        switch (msg.what) {
            case REFRESH_COMPLETE:
                if (xRefreshView!=null) {
                    xRefreshView.setRefreshing(false);
                }
                break;
        }
    }
    @OnClick({R.id.coutr_search_tv, R.id.login_back_img,R.id.login_back_tv})
    public void onClick(View view) {
        // The keyword is read before the switch, so the edit text is accessed even when a back
        // control is tapped.
        String mSkeyStr = mCoutrAddfansTv.getText().toString();
        switch (view.getId()) {
            case R.id.coutr_search_tv:
                // A button search always starts over: it resets to page 1 and sets replace mode
                // before the request.
                isPullMoer = false;
                mPage = 1;
                if (HNUtil.isNotEmpty(mSkeyStr)){
                    executeSearch(mSkeyStr,mPage);
                }else {
                    HnToast.showToastShort("请填写搜索关键字");
                }
                // The keyboard is hidden whether or not a request was sent.
                HNUtil.hideSoftKeyBoard(this);
                break;
            case R.id.login_back_img://回退
            case R.id.login_back_tv:
                AppManager.getInstance().finishActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Description : 请求网络
     */
    private void executeSearch(String skey, int page) {
        RequestParam param = RequestParam.builder(this);
        // The adapter is given the stored user id before every request, not only once at setup.
        mAdapter.setHnHomeRoomId(mUserId);
        param.put("skey",skey);
        param.put("page",""+page);
        // The page size is fixed at 10, and page is sent as a string.
        param.put("pagesize","10");
        CommonUtil.request(this, "/app/1/searchUser", param, "搜索用户", new HNResponseHandler<HnSearchUserMode>(this, HnSearchUserMode.class) {
            @Override
            public void hnSuccess(String response) {
                if (xRefreshView!=null) {
                    xRefreshView.setRefreshing(false);
                }
                if (model.getD()!=null) {
                    // When page equals next, this was the last page, so focusPage becomes -1. For
                    // example, page 3 with next 3 gives -1, while page 1 with next 2 gives
                    // focusPage 2.
                    if (model.getD().getPage()==model.getD().getNext()) {
                        focusPage =-1;
                    }else {
                        focusPage = model.getD().getPage()+1;
                    }
                    List<HnSearchUserBean.ItemsBean> itemsBeen = model.getD().getItems();
                    // For a new search, the list is cleared and an empty result switches to the
                    // no-data panel. For a pull-up, the existing rows are kept.
                    if (!isPullMoer) {
                        if (itemsBeen.size()<=0) {
                            emptyDataView();
                        }
                        mItemsBeen.clear();
                    }
                    // Rows are appended and the adapter is refreshed only when this page has
                    // items. An empty pull-up page leaves the list unchanged.
                    if (itemsBeen.size()>0) {
                        succeedView();
                        mItemsBeen.addAll(itemsBeen);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort("数据加载失败");
                errorView();
                if (xRefreshView!=null) {
                    xRefreshView.setRefreshing(false);
                }

            }
        });
    }

    /**
     * Description : 页面成功加载
     *
     */
    @Override
    public void succeedView() {
        // The binder's unbind nulls these fields, so a late callback could find them null. Any
        // NullPointerException is logged here rather than thrown.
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
     * Description : 页面加载失败
     */
    @Override
    public void errorView() {
        // This hides the list and the other panels so that only the error panel shows. It uses the
        // same null guard as succeedView.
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
     * Description : 页面空数据
     */
    @Override
    public void emptyDataView() {
        // This shows only the no-data panel, whose text getInitView sets to the empty-data
        // message.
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
