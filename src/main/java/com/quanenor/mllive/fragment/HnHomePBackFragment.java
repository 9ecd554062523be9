/*
 * Shows a vertical list of playback entries fetched from the server, with pull-down refresh and
 * separate error and no-data panels. initData first builds the adapter and refresh listener, then
 * issues the request, and a pull from the top issues the same request again. The response handler
 * replaces or appends to mItemsBeen, the list the adapter reads, and switches the panels through
 * the three view-state methods. The bound views are set by the matching ViewBinder and become null
 * again after unbind, which is why the callbacks guard against null.
 */
package com.quanenor.mllive.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.HnHomeBackAListdapter;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.HnHomeBackListBean;
import com.quanenor.mllive.bean.model.HnHomeBackListMode;
import com.live.game.http.HNResponseHandler;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：回放
 */
public class HnHomePBackFragment extends BaseFragment {
    /**
     * Assigned by the ViewBinder's bind and reset to null by its unbind, like the three bound
     * views below.
     */
    @Bind(R.id.recyclerview)
    RecyclerView          mRecyclerview;
    @Bind(R.id.xrefreshview)
    HnSwipeRefreshLayout  mRefreshLayout;
    @Bind(R.id.error_lr)
    LinearLayout          mErrorLr;
    @Bind(R.id.nodata_lr)
    LinearLayout          mNodataLr;
    private LinearLayoutManager  mLayoutManager;
    private       HnHomeBackAListdapter mAdapter;
    private final int                   mPinnedTime = 1000;
    /**
     * When false, a successful response replaces the list contents; when true, it appends. The
     * only assignment in this class is the top-refresh listener, and it sets false.
     */
    private boolean isPullMoer = false;
    /**
     * The adapter is built on this same list object, so it must be changed in place with clear and
     * addAll and never reassigned, or the adapter would keep showing the old list.
     */
    private List<HnHomeBackListBean> mItemsBeen     = new ArrayList<>();

    public HnHomePBackFragment() {

    }

    /**
     * Attaches an empty argument bundle, so getArguments() returns a non-null bundle for this
     * instance.
     */
    public static HnHomePBackFragment getInstance() {
        Bundle bundle = new Bundle();
        HnHomePBackFragment fragment = new HnHomePBackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public View initView(LayoutInflater inflater) {
        // Inflates with no parent, so the layout_ attributes on the root element are not resolved
        // against a container.
        View rootView = inflater.inflate(R.layout.home_back_fragment, null);
        return rootView;
    }

    @Override
    protected void initData() {
        // The list setup must run before the request, because the response handler calls
        // mAdapter.notifyDataSetChanged and would find no adapter otherwise.
        initRefreshView();
        executeBgNet();
    }

    @Override
    protected void initEvent() {
    }

    /**
     * 初始化下拉刷新和RecyclerView相关属性
     */
    private void initRefreshView() {
        mAdapter = new HnHomeBackAListdapter(getContext(), mItemsBeen);
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that changes to the adapter's contents never change its own size, so
        // it can skip a full relayout on each notify.
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color
                .holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // Only a pull from the top reloads; a refresh from any other direction is ignored
                // here, so there is no load-more path.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    executeBgNet();
                    isPullMoer = false;
                }
            }
        });
    }

    private void executeBgNet() {
        String singleCode = "/app/1/getHomePlayBackList";
        CommonUtil.request(HnUiUtils.getContext(), singleCode, null, "获取回放", new
                HNResponseHandler<HnHomeBackListMode>(this, HnHomeBackListMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Logger.d("---有没有数据--" + model.getD().size() + "--获取回放-->" + model.getD
                                ().toString());
                        List<HnHomeBackListBean> listBeen = model.getD();
                        // Guards against a response that arrives after unbind has cleared the
                        // bound views.
                        if (null != mRefreshLayout) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        // Worked example: the list holds 5 items and a refresh returns 3. With
                        // isPullMoer false, the 5 are cleared and the 3 added, giving 3 rows. An
                        // empty response instead shows the no-data panel and leaves the list
                        // empty.
                        if (!isPullMoer) {
                            if (listBeen.size() == 0) {
                                emptyDataView();
                            }
                            mItemsBeen.clear();
                        }
                        // Any non-empty response hides both panels. An empty response while
                        // appending leaves both the list and the panels as they were.
                        if (listBeen.size() > 0) {
                            succeedView();
                            mItemsBeen.addAll(listBeen);
                        }
                        // Runs after every successful response, so the rows always match
                        // mItemsBeen afterwards.
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (null != mRefreshLayout) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        // On failure, the previous items stay in the list; only the panels change.
                        errorView();
                    }
                });
    }

    /**
     * 功能描述： 展示正常地视图
     */
    public void succeedView() {
        // Catching NullPointerException covers calls made after unbind has nulled the bound views;
        // the state change is then only logged.
        try {
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * 功能描述： 展示错误地视图
     */
    public void errorView() {
        try {
            mErrorLr.setVisibility(View.VISIBLE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * 功能描述： 展示无数据的视图
     */
    public void emptyDataView() {
        try {
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }
}
