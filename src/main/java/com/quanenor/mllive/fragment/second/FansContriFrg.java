/*
 * Shows a ranked fan list for the given rid as a paged list, with a header card built from the
 * response's owner entry. The base fragment builds each request from setRequestUrl and
 * addRequestParam. The anonymous handler merges each page of rank rows into the shared mData list,
 * moves mPage and switches between the empty and data views. On page 1 it also builds the header,
 * once per fragment instance.
 */
package com.quanenor.mllive.fragment.second;

import android.os.Bundle;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.HeadContriAdapte;
import com.quanenor.mllive.base.CommRecyclerFragment;
import com.quanenor.mllive.bean.Contribu;
import com.quanenor.mllive.bean.model.HeadContriModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.utils.HNUtil;
import com.live.game.wight.FrescoImageView;

//粉丝榜
public class FansContriFrg extends CommRecyclerFragment<Contribu> {

    private HeadContriAdapte mAdapter;
    /**
     * Null until the header is first built; once set, setHeadUi does nothing, so later page-1
     * responses leave the header as it was.
     */
    private View headerView;

    /**
     * Needed when the system recreates the fragment; the rid then comes back from the saved
     * arguments Bundle.
     */
    public FansContriFrg() {
    }

    public FansContriFrg(String rid) {
        Bundle args = new Bundle();
        args.putString("rid", rid);
        setArguments(args);
    }

    @Override
    protected String setTagStr() {
        return "粉丝榜";
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        mAdapter = new HeadContriAdapte(mData, getActivity(), true, R.mipmap.rank_fans);
        return mAdapter;
    }

    @Override
    protected String setRequestUrl() {
        return "/app/1/getAllFansRank";
    }

    @Override
    protected RequestParam addRequestParam(RequestParam requestParam) {
        // Relies on the rid constructor having set arguments; with only the no-argument
        // constructor, getArguments() is null and this throws.
        requestParam.put("rid", getArguments().getString("rid"));
        return requestParam;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        return new HNResponseHandler<HeadContriModel>(null, HeadContriModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (mRecycler != null) {
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getRank());
                    mAdapter.notifyDataSetChanged();

                    if (mData.size() == 0) {
                        //没有数据
                        mPage = 1;
                        showNoData();
                    } else {
                        showData();
                        // An empty later page steps mPage back, e.g. 3 to 2; the clamp turns a
                        // page of 0, which would become -1, back into 0.
                        if (model.getD().getRank().size() == 0) {
                            mPage--;
                            mPage = mPage <= 0 ? 0 : mPage;
                        }
                    }
                    refreshComplete();
                    // Tested after the step-back, so an empty page 2 that drops mPage to 1 also
                    // reaches setHeadUi.
                    if (mPage == 1) {
                        setHeadUi(model.getD().getOwner());
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mPage = 1;
                refreshComplete();
                showNoData();
                //无数据
            }
        };
    }

    //设置头部
    private void setHeadUi(Contribu headBean) {
        if (headBean != null && headerView == null) {
            headerView = mAdapter.setHeaderView(R.layout.head_contri, mRecycler);
            TextView mTvIndex = (TextView) headerView.findViewById(R.id.mTvIndex);
            TextView mTvCount = (TextView) headerView.findViewById(R.id.mTvCount);
            FrescoImageView mIvIco = (FrescoImageView) headerView.findViewById(R.id.mIvIco);

            final Drawable drawable = getResources().getDrawable(R.mipmap.rank_fans);
            // setCompoundDrawables draws nothing unless bounds are already set, so the icon gets
            // its minimum size here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvCount.setCompoundDrawables(null, null, drawable, null);

            // An empty followers value is shown as 0; a non-numeric value makes Float.valueOf
            // throw NumberFormatException.
            String count = TextUtils.isEmpty(headBean.getFollowers()) ? "0" : headBean.getFollowers();
            mTvCount.setText(HNUtil.setCoin(Float.valueOf(count), "w"));
            // An empty place or "0" shows the not-ranked text; otherwise e.g. "5" shows as "No.5".
            if (TextUtils.isEmpty(headBean.getPlace()) || "0".equals(headBean.getPlace())) {
                mTvIndex.setText("未上榜");
            } else {
                mTvIndex.setText("No." + headBean.getPlace());
            }
            mIvIco.setImageURI(Uri.parse("http://media.example/upload/" + headBean.getAvatar()));
        }
    }
}
