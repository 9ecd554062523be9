/*
 * Fills the shared paged list of CommRecyclerActivity with the anchors of one topic. This class
 * supplies the title, adapter, endpoint, request parameters and response handler. The handler uses
 * the inherited mPage to decide between replacing and appending. It rolls mPage back when a later
 * page is empty or the request fails.
 */
package com.quanenor.mllive.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.quanenor.mllive.adapter.HnTopicAdapter;
import com.quanenor.mllive.base.CommRecyclerActivity;
import com.quanenor.mllive.bean.HnTopicBean;
import com.quanenor.mllive.bean.model.HnTopicMode;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;

/**
 * 话题页：某个话题下的主播列表（/app/1/getClassAnchors），标题是话题名。
 * 话题名和话题 id 由打开它的地方放在 TOPIC_INFO / TOPIC_INFO_ID 里；点一行进入该主播的直播间。
 * 分页、下拉刷新和空数据视图来自 CommRecyclerActivity。
 */
public class HnTopicActivity extends CommRecyclerActivity<HnTopicBean.ItemsBean> {

    private static final int PAGE_SIZE = 20;

    @Override
    protected String setTagStr() {
        String name = getIntent().getStringExtra(Constants.Intent.TOPIC_INFO);
        // A name "music" gives the title "#music#"; a missing or empty name gives "话题".
        return TextUtils.isEmpty(name) ? "话题" : "#" + name + "#";
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // 适配器点行时把 context 当 OnRequestErrCallBack 用，所以传这个 activity
        return new HnTopicAdapter(this, mData);
    }

    @Override
    protected String setRequestUrl() {
        return "/app/1/getClassAnchors";
    }

    @Override
    protected RequestParam addRequestParam(RequestParam param) {
        param.put("liveclass", getIntent().getStringExtra(Constants.Intent.TOPIC_INFO_ID));
        // pagesize is sent as the string "20".
        param.put("pagesize", "" + PAGE_SIZE);
        return param;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        return new HNResponseHandler<HnTopicMode>(this, HnTopicMode.class) {
            @Override
            public void hnSuccess(String response) {
                if (mAdapter == null) return;
                // 第 1 页替换列表，后面的页追加
                if (mPage == 1) mData.clear();
                if (model.getD() != null && model.getD().getItems() != null) {
                    mData.addAll(model.getD().getItems());
                    // 翻到没有数据的页时退回上一页，下次上拉再要这一页
                    if (mPage > 1 && model.getD().getItems().isEmpty()) {
                        // Example: if page 3 returns no items, mPage becomes 2 and the list keeps
                        // the first two pages.
                        mPage--;
                    }
                }
                mAdapter.notifyDataSetChanged();
                // An empty list after any page resets paging to 1 before the empty view is shown.
                if (mData.size() == 0) {
                    mPage = 1;
                    showNoData();
                } else {
                    showData();
                }
                refreshComplete();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Steps mPage back by one after a failed later page; at page 1 nothing changes.
                // The visible views stay as they were, and refreshComplete is called in both
                // outcomes.
                if (mPage > 1) mPage--;
                refreshComplete();
            }
        };
    }
}
