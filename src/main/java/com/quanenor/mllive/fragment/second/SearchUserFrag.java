/*
 * Lists users matching a search keyword in a paged recycler list, with keywords arriving as
 * EventBus events. Creating the adapter registers the fragment as a subscriber, and onDestroy
 * unregisters it. Each search event stores the keyword, goes back to page 1 and requests;
 * addRequestParam attaches the stored keyword to every page request. The response handler replaces
 * the rows on page 1 and appends them on later pages.
 */
package com.quanenor.mllive.fragment.second;

import android.support.v7.widget.RecyclerView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.HnSearchUserAdapter;
import com.quanenor.mllive.base.CommRecyclerFragment;
import com.quanenor.mllive.bean.HnSearchUserfgBean;
import com.quanenor.mllive.bean.model.HnSearchUserfgMode;
import com.quanenor.mllive.eventbus.HnSearchEvent;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description ${搜索界面-用户}
 */

public class SearchUserFrag extends CommRecyclerFragment<HnSearchUserfgBean.ItemsBean> {

    /**
     * Stays null until the first search event arrives, so any request made before then carries no
     * keyword of its own.
     */
    String mUserSeacher;

    public SearchUserFrag() {
        resume = false;
    }

    @Override
    protected String setTagStr() {
        return "搜索-用户";
    }

    @Subscribe
    public void search(HnSearchEvent event) {
        // The keyword is stored first because addRequestParam sends it as "skey". A new keyword
        // starts from page 1.
        mUserSeacher = event.getStr();
        mPage = 1;
        requestDate(mPage);
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The subscription starts when the adapter is created and ends in onDestroy, so search
        // events are only handled between those two points.
        EventBus.getDefault().register(this);
        mTvEmpty.setText(getResources().getString(R.string.empty_search));
        return new HnSearchUserAdapter(act, mData);
    }

    @Override
    protected String setRequestUrl() {
        return "/app/1/searchAnchors";
    }

    @Override
    protected RequestParam addRequestParam(RequestParam requestParam) {
        requestParam.put("skey", mUserSeacher);
        return requestParam;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        return new HNResponseHandler<HnSearchUserfgMode>(null, HnSearchUserfgMode.class) {
            @Override
            public void hnSuccess(String response) {
                // Responses that arrive before the adapter exists are dropped, and the paging
                // state is left as it was.
                if (mAdapter != null) {
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getItems());
                    mAdapter.notifyDataSetChanged();
                    if(mData.size()==0){
                        mPage = 1;
                        showNoData();
                    }else {
                        showData();
                        // An empty later page steps the page back by one, e.g. an empty page 3
                        // leaves mPage at 2. The clamp stops it from going below 0.
                        if(model.getD().getItems().size()==0){
                            mPage--;
                            mPage = mPage<=0?0:mPage;
                        }
                    }
                    refreshComplete();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Any failure resets paging to page 1 and shows the empty view, even if mData
                // still holds rows from earlier pages.
                mPage = 1;
                refreshComplete();
                showNoData();
            }
        };
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
