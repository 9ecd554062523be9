/*
 * Shows the user's received-gift records as a two-column grid of cards. The fragment supplies the
 * base list fragment with a label, an adapter, the endpoint path, unchanged request parameters and
 * a response handler. The handler and the adapter share the inherited mData list and mPage
 * counter. Each successful response either replaces mData (page 1) or appends to it, then
 * refreshes the adapter and switches between the data view and the empty view. Each row is bound
 * by index into mData.
 */
package com.quanenor.mllive.fragment.second;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.recyler.BaseViewHolder;
import com.quanenor.mllive.adapter.recyler.CommRecyclerAdapter;
import com.quanenor.mllive.base.CommRecyclerFragment;
import com.quanenor.mllive.bean.model.RecvGiftLogModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.utils.HNUtil;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.widget.HnSimpleGridDecoration;

/**
 * 类描述：帐单收礼列表
 */
public class BillGetListFrag extends CommRecyclerFragment<RecvGiftLogModel.DEntity.ItemsEntity>{

    @Override
    protected String setTagStr() {
        return "收礼";
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        //修改GridView为两列
        mRecycler.setLayoutManager(new GridLayoutManager(act,2));
        // The layout manager and decoration are set on mRecycler inside setAdapter, before the
        // adapter is created, so any caller of setAdapter also reconfigures the grid.
        mRecycler.addItemDecoration(new HnSimpleGridDecoration(1,1));
        return new CommRecyclerAdapter() {

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_bill_get;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                FrescoImageView mIvIco = holder.getView(R.id.mIvIco);
                TextView mTvGift = holder.getView(R.id.mTvGift);
                TextView mTvNum = holder.getView(R.id.mTvNum);
                TextView mTvCoin = holder.getView(R.id.mTvCoin);

                // Every field is read from mData.get(position), so the row count from getItemCount
                // must match mData.size() at bind time.
                mIvIco.setImageURI(HNUtil.getImageUrl(mData.get(position).icon));
                String giftStr=String.format(getResources().getString(R.string.ui_bill_gift),mData.get(position).gname);
                String numStr=String.format(getResources().getString(R.string.ui_bill_num), mData.get(position).num);
                // gain is rounded to a whole number before it goes into the template, so 12.5
                // becomes "13" and 12.4 becomes "12".
                String coinStr=String.format(getResources().getString(R.string.ui_bill_coin), String.format("%.0f", mData.get(position).gain));

                mTvGift.setText(HNUtil.getTextColor(giftStr,"：",act, R.color.tx_custom_s, R.color.tx_custom_h));
                mTvNum.setText(HNUtil.getTextColor(numStr,"：",act, R.color.tx_custom_s, R.color.main_color));
                mTvCoin.setText(HNUtil.getTextColor(coinStr,"蜜",0,
                        act, R.color.main_color, R.color.tx_custom_h));
            }

            @Override
            public int getItemCount() {
                // The count comes straight from the shared mData, so notifyDataSetChanged after
                // each change to mData is enough to resize the grid.
                return mData.size();
            }
        };
    }

    @Override
    protected String setRequestUrl() {
        return "/app/1/getRecvGiftLogs";
    }

    @Override
    protected RequestParam addRequestParam(RequestParam requestParam) {
        // No extra parameters are added; the incoming object is passed back as it is.
        return requestParam;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        return new HNResponseHandler<RecvGiftLogModel>(null,RecvGiftLogModel.class) {
            @Override
            public void hnSuccess(String response) {

                // When no adapter exists yet, the response is dropped, and refreshComplete is not
                // called either.
                if(mAdapter!=null){
                    // Page 1 means a fresh load, so old rows are cleared and the new page replaces
                    // them instead of being appended.
                    if(mPage==1)
                        mData.clear();

                    mData.addAll(model.d.items);
                    mAdapter.notifyDataSetChanged();

                    //设置布局显示
                    if(mData.size()==0){
                        mPage=1;
                        showNoData();
                    }else{
                        showData();
                        // An empty page after earlier data means the end was reached, so mPage is
                        // stepped back by one and floored at 0. For example, page 3 with no items
                        // sets mPage to 2.
                        if(model.d.items.size()==0){
                            mPage=mPage-1;
                            mPage =mPage<=0? 0:mPage;
                        }
                    }
                    refreshComplete();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure, paging restarts at 1 and the empty view is shown. Rows already in
                // mData are not cleared here.
                mPage=1;
                refreshComplete();
                showNoData();
            }
        };
    }
}
