/*
 * Shows the game ranking for a rid as a paged list, with a one-time header card for the owner
 * entry. Requests are built from the endpoint and the rid kept in the fragment arguments. The
 * handler clears mData on page 1, appends each page's rank rows, and refreshes the adapter. It
 * then picks the empty or data view, steps mPage back after an empty page, and on page 1 builds
 * the header from getOwner().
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

//游戏贡献榜
public class GameContriFrg extends CommRecyclerFragment<Contribu> {
    private HeadContriAdapte mAdapter;
    /**
     * Acts as a built-once flag for the header: after the first build, setHeadUi skips every later
     * owner record.
     */
    private View headerView;

    public GameContriFrg() {
    }

    /**
     * Stores the rid in the arguments Bundle, which the system restores when it recreates the
     * fragment through the no-argument constructor.
     */
    public GameContriFrg(String rid) {
        Bundle args = new Bundle();
        args.putString("rid", rid);
        setArguments(args);
    }

    @Override
    protected String setTagStr() {
        return "游戏榜";
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        mAdapter = new HeadContriAdapte(mData, getActivity(), R.mipmap.icon_diamond);
        return mAdapter;
    }

    @Override
    protected String setRequestUrl() {
        return "/app/1/getGameRank";
    }

    @Override
    protected RequestParam addRequestParam(RequestParam requestParam) {
        requestParam.put("rid", getArguments().getString("rid"));
        return requestParam;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        return new HNResponseHandler<HeadContriModel>(null, HeadContriModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Guards against a response that arrives before setAdapter has created the
                // adapter.
                if (mAdapter != null) {
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getRank());
                    mAdapter.notifyDataSetChanged();
                    if (mData.size() == 0) {
                        mPage = 1;
                        showNoData();
                    } else {
                        showData();
                        // The list is not empty but this page added nothing, so mPage drops by
                        // one, e.g. 4 to 3, and never goes below 0.
                        if (model.getD().getRank().size() == 0) {
                            mPage--;
                            mPage = mPage <= 0 ? 0 : mPage;
                        }
                    }
                    refreshComplete();
                    if (mPage == 1) {
                        setHeadUi(model.getD().getOwner());
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Any error sets mPage back to 1 and shows the empty view, even if earlier pages
                // had loaded rows.
                mPage = 1;
                refreshComplete();
                showNoData();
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

            final Drawable drawable = getResources().getDrawable(R.mipmap.icon_diamond);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvCount.setCompoundDrawables(null, null, drawable, null);

            // The header count comes from the value field; empty becomes "0", and a non-numeric
            // string throws in Float.valueOf.
            String count = TextUtils.isEmpty(headBean.getValue()) ? "0" : headBean.getValue();
            mTvCount.setText(HNUtil.setCoin(Float.valueOf(count), "w"));
            // For example, a place of "12" reads "No.12", while an empty place or "0" reads 未上榜.
            if (TextUtils.isEmpty(headBean.getPlace()) || "0".equals(headBean.getPlace())) {
                mTvIndex.setText("未上榜");
            } else {
                mTvIndex.setText("No." + headBean.getPlace());
            }
            mIvIco.setImageURI(Uri.parse("http://media.example/upload/" + headBean.getAvatar()));
        }
    }
}
