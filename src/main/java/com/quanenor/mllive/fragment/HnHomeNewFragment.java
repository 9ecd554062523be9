/*
 * Shows two grids on one refreshable screen: two columns of topics from /app/1/getLiveclass and
 * three columns of new anchors loaded page by page from /app/1/getNewAnchors. initData builds both
 * grids over mTopicBeen and mNewAnchors and wires up the refresh layout, and initEvent then
 * requests the topics and the first anchor page. Pull-down clears both lists and reloads the
 * topics and page 1. Pull-up asks for mPage + 1, and mPage only moves forward when that page
 * returns items. Each response appends to its own list and notifies its adapter.
 */
package com.quanenor.mllive.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.HnHomeNewGridAdapter;
import com.quanenor.mllive.adapter.HnNewAnchorsAdapter;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.HnNewAnchorsBean;
import com.quanenor.mllive.bean.HnObtainTopicBean;
import com.quanenor.mllive.bean.model.HnNewAnchorsMode;
import com.quanenor.mllive.bean.model.HnObtainTopicMode;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.DividerGridItemDecoration;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class HnHomeNewFragment extends BaseFragment {

    @Bind(R.id.new_recycle)
    RecyclerView mNewRecycle;
    @Bind(R.id.new_recycle_gv)
    RecyclerView mNewRecycleGv;
    @Bind(R.id.xrefreshview)
    HnSwipeRefreshLayout mRefreshLayout;


    private final int mPinnedTime = 1000;
    /**
     * Assigned by initTopic and then by initNewAnchors, so after initData it holds the
     * three-column anchor grid's manager.
     */
    private GridLayoutManager mLayoutManager;
    private int spanCountGd2 = 2;
    private int spanCountGd3 = 3;
    private HnHomeNewGridAdapter mGridAdapter;
    private List<HnObtainTopicBean> mTopicBeen = new ArrayList<>();
    /**
     * Last page loaded by this instance. A new instance starts from page 1.
     */
    private int mPage = 1;
    /**
     * Static, so its value is shared by all instances. It is sent as pagesize on every anchor
     * request.
     */
    private static int mPageSize = 20;
    private List<HnNewAnchorsBean.ItemsBean> mNewAnchors = new ArrayList<>();
    private HnNewAnchorsAdapter mNewAnchorsAdapter;

    public static HnHomeNewFragment getInstance() {
        Bundle bundle = new Bundle();
        HnHomeNewFragment fragment = new HnHomeNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.home_new_fragment, null);
        return rootView;
    }

    @Override
    protected void initData() {
        // Both adapters exist before the refresh listener is set, because the listener calls
        // notifyDataSetChanged on both.
        initTopic();
        initNewAnchors();
        initRefreshView();
    }

    private void initNewAnchors() {
        mLayoutManager = new GridLayoutManager(getContext(), spanCountGd3);
        mNewRecycleGv.setLayoutManager(mLayoutManager);
        mNewRecycleGv.setHasFixedSize(true);
        mNewAnchorsAdapter = new HnNewAnchorsAdapter(HnUiUtils.getContext(), mNewAnchors);
        mNewRecycleGv.setAdapter(mNewAnchorsAdapter);
    }

    private void initTopic() {
        mLayoutManager = new GridLayoutManager(getContext(), spanCountGd2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mNewRecycle.setLayoutManager(mLayoutManager);
        mNewRecycle.setHasFixedSize(true);
        mNewRecycle.addItemDecoration(new DividerGridItemDecoration(getContext(), spanCountGd2));
        mGridAdapter = new HnHomeNewGridAdapter(HnUiUtils.getContext(), mTopicBeen);
        mNewRecycle.setAdapter(mGridAdapter);

    }

    private void initRefreshView() {
        // 设置下拉刷新时的颜色值
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    // Both lists are emptied and redrawn before the reloads, so the responses
                    // append to empty lists.
                    mTopicBeen.clear();
                    mNewAnchors.clear();
                    mGridAdapter.notifyDataSetChanged();
                    mNewAnchorsAdapter.notifyDataSetChanged();
                    mPage = 1;
                    newAnchors(mPage);
                    obtainTopic();
                } else {
                    // For example, with mPage at 2 a pull-up asks for page 3. If page 3 is empty,
                    // mPage stays 2, and the next pull-up asks for page 3 again.
                    newAnchors(mPage + 1);
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        // The first load uses mPage, which is 1 for a new instance.
        obtainTopic();
        newAnchors(mPage);
    }


    /**
     * This parameter hides the field of the same name.
     */
    private void newAnchors(int mPage) {
        // Copied into a final local so the handler can store it in the field once the page
        // succeeds.
        final int page = mPage;
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("page", "" + mPage);
        param.put("pagesize", "" + mPageSize);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getNewAnchors", param, "获取最新主播信息", new HNResponseHandler<HnNewAnchorsMode>(this, HnNewAnchorsMode.class) {

            @Override
            public void hnSuccess(String response) {
                Logger.d("---最新主播信息--" + model.getD().getItems().size());
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
                // An empty page leaves the list and mPage as they are.
                if (model.getD().getItems().size() == 0) {//没有更多数据
                    mNewAnchorsAdapter.notifyDataSetChanged();
                    Logger.d("---最新主播信息--没有更多数据");
                } else {
                    HnHomeNewFragment.this.mPage = page;
                    mNewAnchors.addAll(model.getD().getItems());
                    mNewAnchorsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Shows the server message and stops the spinner, leaving both the list and mPage
                // unchanged.
                HnToast.showToastShort(msg);
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }

            }
        });
    }

    /*获取热门话题*/
    private void obtainTopic() {
        // Sends no parameters. Success appends all returned topics without clearing, so pull-down
        // has to clear first. Success also does not stop the spinner; only the error path here or
        // newAnchors' handler does.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getLiveclass", null, "获取热门话题", new HNResponseHandler<HnObtainTopicMode>(this, HnObtainTopicMode.class) {

            @Override
            public void hnSuccess(String response) {
                Logger.d("---热门话题--" + model.getD().size());
                mTopicBeen.addAll(model.getD());
                mGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure the topic list keeps whatever it already held.
                HnToast.showToastShort(msg);
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
