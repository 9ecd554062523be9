/*
 * Shows the user's sent-gift records, using the same response model as the received-gift list but
 * a different endpoint and row layout. The base list fragment gets its label, adapter, path,
 * unchanged parameters and handler from these overrides. The handler writes into the inherited
 * mData and mPage, clearing the list on page 1 and appending otherwise. The adapter binds each row
 * by index, showing the gift icon, name, count, total and the creation time.
 */
package com.quanenor.mllive.fragment.second;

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

/**
 * 类描述：帐单送礼列表
 */
public class BillSendListFrag extends CommRecyclerFragment<RecvGiftLogModel.DEntity.ItemsEntity> {

    @Override
    protected String setTagStr() {
        return "送礼";
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {

        return new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_bill_send;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                FrescoImageView mIvIco = holder.getView(R.id.mIvIco);
                TextView mTvGift = holder.getView(R.id.mTvGift);
                TextView mTvNum = holder.getView(R.id.mTvNum);
                TextView mTvCoin = holder.getView(R.id.mTvCoin);
                TextView mTvDate = holder.getView(R.id.mTvDate);
                mIvIco.setImageURI(HNUtil.getImageUrl(mData.get(position).icon));
                String giftStr=String.format(getResources().getString(R.string.ui_bill_gift),mData.get(position).gname);
                String numStr=String.format(getResources().getString(R.string.ui_bill_num), mData.get(position).num);
                // gain goes into the template as it is, with no "%.0f" rounding, so its display
                // depends entirely on the ui_bill_all format.
                String coinStr=String.format(getResources().getString(R.string.ui_bill_all), mData.get(position).gain);

                // The gift and count lines split on "：" and use tv_edit_bg and black, not the
                // colours of the received-gift list.
                mTvGift.setText(HNUtil.getTextColor(giftStr,"：",act, R.color.tv_edit_bg,R.color.black));
                mTvNum.setText(HNUtil.getTextColor(numStr,"：",act, R.color.tv_edit_bg,R.color.black));
                mTvCoin.setText(HNUtil.getTextColor(coinStr,"蜜",0,
                        act, R.color.tv_edit_bg, R.color.black));
                // ctime is set as raw text with no date conversion.
                mTvDate.setText(mData.get(position).ctime);
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
    }

    @Override
    protected String setRequestUrl() {
        return "/app/1/getSendGiftLogs";
    }

    @Override
    protected RequestParam addRequestParam(RequestParam requestParam) {
        return requestParam;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        // The handler parses into RecvGiftLogModel, the same class the received-gift list uses,
        // and reads the rows from model.d.items.
        return new HNResponseHandler<RecvGiftLogModel>(null,RecvGiftLogModel.class) {
            @Override
            public void hnSuccess(String response) {

                if(mAdapter!=null){
                    // On page 1 old rows are dropped, so a refresh does not duplicate the entries
                    // already shown.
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
                        // An empty later page leaves the current rows in place and moves mPage
                        // back one step, so the next load asks for the same page again. For
                        // example, 4 becomes 3, and a result of -1 is raised to 0.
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
                // A failed request returns paging to the first page and shows the empty view.
                mPage=1;
                refreshComplete();
                showNoData();
            }
        };
    }

}
