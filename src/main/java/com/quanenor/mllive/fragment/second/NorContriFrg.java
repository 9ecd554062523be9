/*
 * Shows the overall gift contribution ranking for a rid as a headerless paged list. Each request
 * carries the rid from the fragment arguments. The handler replaces mData on page 1 and appends on
 * later pages. It then refreshes the adapter and chooses the empty or data view, keeping mPage
 * from moving past an empty page.
 */
package com.quanenor.mllive.fragment.second;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.quanenor.mllive.adapter.CommContriAdapte;
import com.quanenor.mllive.base.CommRecyclerFragment;
import com.quanenor.mllive.bean.Contribu;
import com.quanenor.mllive.bean.model.ContriModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;

//贡献榜
public class NorContriFrg extends CommRecyclerFragment<Contribu> {

    public NorContriFrg() {
    }

    public NorContriFrg(String rid) {
        Bundle args = new Bundle();
        args.putString("rid", rid);
        setArguments(args);
    }

    @Override
    protected String setTagStr() {
        return "贡献榜";
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Sets the text showNoData shows when the ranking has no gift senders.
        mTvEmpty.setText("暂无人送礼");
        return new CommContriAdapte(mData, getActivity());
    }

    @Override
    protected String setRequestUrl() {
        return "/app/1/getRankTotal";
    }

    @Override
    protected RequestParam addRequestParam(RequestParam requestParam) {
        // getArguments() is null unless the rid constructor or setArguments supplied it, and the
        // call then throws.
        requestParam.put("rid", getArguments().getString("rid"));
        return requestParam;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        return new HNResponseHandler<ContriModel>(null, ContriModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (mAdapter != null) {
                    if(mPage==1){
                        mData.clear();
                    }
                    mData.addAll(model.getD());
                    mAdapter.notifyDataSetChanged();

                    if (mData.size() == 0) {
                        mPage = 1;
                        showNoData();
                    } else {
                        showData();
                        // An empty page after earlier rows steps mPage back, e.g. 5 to 4; the
                        // clamp stops it from going below 0.
                        if (model.getD().size() == 0) {
                            mPage--;
                            mPage = mPage <= 0 ? 0 : mPage;
                        }
                    }
                    refreshComplete();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Errors reset paging and show the empty view, whatever rows were already loaded.
                mPage = 1;
                refreshComplete();
                showNoData();
            }
        };
    }
}
