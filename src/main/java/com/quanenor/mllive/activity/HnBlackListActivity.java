/*
 * Supplies the blacklist URL, page size, adapter and response handling to the shared paged-list
 * base class. The handler merges each page into mData and keeps mPage on the last page that
 * returned rows. It also switches between the data and empty views. The adapter reports each
 * removal, so the empty view appears when the last row is removed.
 */
package com.quanenor.mllive.activity;

import android.support.v7.widget.RecyclerView;

import com.quanenor.mllive.adapter.HnBlackListAdapter;
import com.quanenor.mllive.base.CommRecyclerActivity;
import com.quanenor.mllive.bean.HnBlackListBean;
import com.quanenor.mllive.bean.model.HnBlackListMode;
import com.quanenor.mllive.config.HnUrl;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.utils.HnToast;

/**
 * 黑名单：列出我拉黑的用户，每行可移出黑名单（HnBlackListAdapter 发 delBlacklist 并删去该行）。
 * 分页、刷新和空数据视图来自 CommRecyclerActivity。
 */
public class HnBlackListActivity extends CommRecyclerActivity<HnBlackListBean.ItemsBean> {

    @Override
    protected String setTagStr() {
        return "黑名单";
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // mData is the base class's list, which the handler below fills.
        HnBlackListAdapter adapter = new HnBlackListAdapter(this, mData);
        adapter.setOnBlackSizeListener(new HnBlackListAdapter.onBlackListSizeListener() {
            @Override
            public void onBlackListSize(int count) {
                // count 是移除前的行数：移走最后一行后列表为空
                if (count <= 1) {
                    showNoData();
                }
            }
        });
        return adapter;
    }

    @Override
    protected String setRequestUrl() {
        return HnUrl.BLACK_LIST;
    }

    @Override
    protected RequestParam addRequestParam(RequestParam param) {
        param.put("pagesize", "20");
        return param;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        return new HNResponseHandler<HnBlackListMode>(this, HnBlackListMode.class) {
            @Override
            public void hnSuccess(String response) {
                if (mRefresh == null) return;
                refreshComplete();
                HnBlackListBean data = model.getD();
                // Page 1 is a fresh load, so earlier rows are dropped; later pages are appended.
                if (mPage == 1) mData.clear();
                if (data != null && data.getItems() != null) {
                    mData.addAll(data.getItems());
                    // 后面的页没有数据：页码退回，下次上拉再取这一页
                    if (mPage > 1 && data.getItems().isEmpty()) mPage--;
                }
                mAdapter.notifyDataSetChanged();
                if (mData.isEmpty()) {
                    // An empty result resets paging so the next request starts from page 1.
                    mPage = 1;
                    showNoData();
                } else {
                    showData();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
                // A failed load-more steps the page back so the same page is requested again; a
                // failed page 1 stays at 1.
                if (mPage > 1) mPage--;
                refreshComplete();
            }
        };
    }
}
