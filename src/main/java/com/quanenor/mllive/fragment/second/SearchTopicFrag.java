/*
 * Shows topic search results as a paged list that reloads whenever a search event arrives. Setting
 * up the adapter also registers the fragment with EventBus, and onDestroy unregisters it. Each
 * event stores its keyword and requests page 1. addRequestParam sends that keyword as skey, and
 * the handler merges the items into mData with the same page rules as the other lists.
 */
package com.quanenor.mllive.fragment.second;

import android.support.v7.widget.RecyclerView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.HnSearchTopicAdapter;
import com.quanenor.mllive.base.CommRecyclerFragment;
import com.quanenor.mllive.bean.HnSearchTopicfgBean;
import com.quanenor.mllive.bean.model.HnSearchTopicfgMode;
import com.quanenor.mllive.eventbus.HnSearchEvent;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchTopicFrag extends CommRecyclerFragment<HnSearchTopicfgBean.ItemsBean> {
    /**
     * Null until the first search event, so a request made before then sends a null skey.
     */
    String mUserSeacher;
    public SearchTopicFrag(){
        resume=false;
    }
        @Override
        protected String setTagStr() {
            return "搜索-话题";
        }
    /**
     * With no threadMode given, EventBus calls this on the posting thread, so requestDate runs
     * there.
     */
    @Subscribe
    public void search(HnSearchEvent event){
        // Stores the keyword read by addRequestParam; a new keyword starts from page 1.
        mUserSeacher=event.getStr();
        mPage = 1;
        requestDate(mPage);
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Registration lasts from adapter setup until onDestroy, so events can arrive while the
        // view is being built.
        EventBus.getDefault().register(this);
        mTvEmpty.setText(getResources().getString(R.string.empty_search));

        return new HnSearchTopicAdapter(act,mData);
    }

    @Override
    protected String setRequestUrl() {
        return "/app/1/searchLiveclass";
    }

    @Override
    protected RequestParam addRequestParam(RequestParam requestParam) {
        requestParam.put("skey",mUserSeacher);
        return requestParam;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        return new HNResponseHandler<HnSearchTopicfgMode>(null,HnSearchTopicfgMode.class) {
            @Override
            public void hnSuccess(String response) {
                if (mAdapter != null){
                    if(mPage==1){
                        mData.clear();
                    }
                    mData.addAll(model.getD().getItems());
                    mAdapter.notifyDataSetChanged();

                    if (mData.size() == 0) {
                        //没有数据
                        mPage = 1;
                        showNoData();
                    } else {
                        showData();
                        // An empty page after earlier results steps mPage back, e.g. 2 to 1, never
                        // below 0.
                        if (model.getD().getItems().size() == 0) {
                            mPage--;
                            mPage = mPage <= 0 ? 0 : mPage;
                        }
                    }
                    refreshComplete();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On error the list restarts at page 1 and the empty-search text is shown.
                mPage = 1;
                refreshComplete();
                showNoData();
                //无数据
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so that no further search events reach this fragment.
        EventBus.getDefault().unregister(this);
    }
}
