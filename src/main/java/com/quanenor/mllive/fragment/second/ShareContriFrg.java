/*
 * Shows a paged ranking of share contributors for one room id. The room id is kept in the
 * fragment's arguments Bundle and sent as "rid" with every request. Responses are handled like the
 * other lists: page 1 replaces the rows, later pages append, and an empty later page steps the
 * page counter back.
 */
package com.quanenor.mllive.fragment.second;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.quanenor.mllive.adapter.ShareRankAdapte;
import com.quanenor.mllive.base.CommRecyclerFragment;
import com.quanenor.mllive.bean.model.ShareRankModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;

/**
 * @description ${分享贡献榜}
 */
public class ShareContriFrg extends CommRecyclerFragment<ShareRankModel.DBean.ItemsBean> {



    /**
     * Android re-creates fragments through a public no-arg constructor and restores the saved
     * arguments. Because of that, a rid stored by the other constructor survives re-creation.
     */
    public ShareContriFrg() {
    }

    /**
     * The rid goes into the arguments rather than a field so that it is kept when the fragment is
     * re-created.
     */
    public ShareContriFrg(String rid) {
        Bundle args = new Bundle();
        args.putString("rid", rid);
        setArguments(args);
    }

    @Override
    protected String setTagStr() {
        return "分享榜";
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        mTvEmpty.setText("暂无人分享");
        return new ShareRankAdapte(mData, getActivity());
    }

    @Override
    protected String setRequestUrl() {
        return "/app/1/shareList";
    }

    @Override
    protected RequestParam addRequestParam(RequestParam requestParam) {
        // Requires the arguments to have been set, through the rid constructor or setArguments,
        // before any request is built.
        requestParam.put("rid", getArguments().getString("rid"));
        return requestParam;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        return new HNResponseHandler<ShareRankModel>(null, ShareRankModel.class) {
            @Override
            public void hnSuccess(String response) {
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
                        // If a later page comes back empty while rows are already shown, the page
                        // counter moves back one; e.g. 2 becomes 1, and it never drops below 0.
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
                // A failed request shows the empty view and restarts paging at page 1, whatever
                // rows are currently listed.
                mPage = 1;
                refreshComplete();
                showNoData();
            }
        };
    }
}
