/*
 * Lists every live topic in a three-column grid from a single unpaged request. requestTopics
 * fetches the whole set and refills the list in place, then switches between the grid and the
 * empty view. It runs on first load, on pull-down and when the empty view is tapped. Clicks reach
 * onClick through the ButterKnife binder, which also fills the annotated view fields.
 */
package com.quanenor.mllive.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.HnMoreTopicAdapter;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.HnObtainTopicBean;
import com.quanenor.mllive.bean.model.HnObtainTopicMode;
import com.quanenor.mllive.widget.DividerGridItemDecoration;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;
import com.live.game.http.HNResponseHandler;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多话题：首页话题格子里“更多”打开的全部话题（/app/1/getLiveclass），三列；
 * 点一个话题打开它的话题页 HnTopicActivity。下拉重新加载。
 */
public class HnMoreTopicActivity extends BaseActivity {

    @Bind(R.id.login_back_img)
    ImageView loginBackImg;
    @Bind(R.id.login_title_tv)
    TextView loginTitleTv;
    @Bind(R.id.mRefresh)
    HnSwipeRefreshLayout mRefresh;
    @Bind(R.id.mRecycler)
    RecyclerView mRecycler;
    @Bind(R.id.nodata_lr)
    LinearLayout mNodataLr;

    /**
     * Shared by the grid layout manager and the divider decoration, so both lay out the same three
     * columns.
     */
    private static final int SPAN_COUNT = 3;
    /**
     * Declared final and handed to the adapter, so requestTopics changes the list's contents
     * instead of assigning a new list.
     */
    private final List<HnObtainTopicBean> mTopics = new ArrayList<>();
    private HnMoreTopicAdapter mAdapter;
    /**
     * 话题只在第一次显示和下拉时加载，onResume 不重复加载
     */
    private boolean mLoaded;

    @Override
    public int getContextViewId() {
        return R.layout.home_act_more_topic;
    }

    @Override
    public void getInitView() {
        loginTitleTv.setText(R.string.home_more_topic_title);
        mRecycler.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mRecycler.addItemDecoration(new DividerGridItemDecoration(this, SPAN_COUNT));
        mAdapter = new HnMoreTopicAdapter(this, mTopics);
        mRecycler.setAdapter(mAdapter);
        mRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mRefresh.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // Only a top pull reloads; a bottom pull just ends the spinner.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    requestTopics();
                } else {
                    // 话题不分页，上拉没有更多
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void getInitData() {
        if (!mLoaded) {
            mLoaded = true;
            requestTopics();
        }
    }

    @OnClick({R.id.login_back_img, R.id.nodata_lr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.nodata_lr:
                // The empty view doubles as a retry button.
                requestTopics();
                break;
        }
    }

    /**
     * 取全部话题，整表替换
     */
    private void requestTopics() {
        // No parameters are sent; the fourth argument is the log tag.
        CommonUtil.request(this, "/app/1/getLiveclass", null, "更多话题", new HNResponseHandler<HnObtainTopicMode>(this, HnObtainTopicMode.class) {
            @Override
            public void hnSuccess(String response) {
                // A null field means the views have been unbound, so a late response is dropped.
                if (mRefresh == null) return;
                mRefresh.setRefreshing(false);
                mTopics.clear();
                if (model.getD() != null) {
                    mTopics.addAll(model.getD());
                }
                mAdapter.notifyDataSetChanged();
                boolean empty = mTopics.isEmpty();
                // An empty result hides the grid and shows the no-data view, and a non-empty one
                // does the reverse, so the grid comes back after a successful retry.
                mNodataLr.setVisibility(empty ? View.VISIBLE : View.GONE);
                mRefresh.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
                // A failure leaves the current list and views as they were and only shows the
                // server message.
                HnToast.showToastShort(msg);
            }
        });
    }
}
