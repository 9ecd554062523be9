/*
 * Lists the user's withdrawal (cash-out) records. It supplies the base list fragment with a label,
 * an adapter, the endpoint path, unchanged parameters and a response handler. The handler loads
 * pages into the inherited mData and adjusts mPage, while the adapter reads rows from mData by
 * position. Each row shows the payout channel with its icon, the amount in yuan, the deducted
 * coins, the remaining balance with highlighted parts, and the application time, which arrives in
 * seconds and is converted to a formatted date.
 */
package com.quanenor.mllive.fragment.second;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.recyler.BaseViewHolder;
import com.quanenor.mllive.adapter.recyler.CommRecyclerAdapter;
import com.quanenor.mllive.base.CommRecyclerFragment;
import com.quanenor.mllive.bean.model.WithdrawLogModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.utils.DateUtils;
import com.quanenor.mllive.utils.HNUtil;

import java.text.ParseException;

/**
 * 类描述：帐单提现列表
 */
public class BillWithdrawListFrag extends CommRecyclerFragment<WithdrawLogModel.DEntity.ItemsEntity> {

    @Override
    protected String setTagStr() {
        return "提现";
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {

        return new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_bill_withdraw;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                TextView mTvPayType = holder.getView(R.id.mTvPayType);
                TextView mTvMoney = holder.getView(R.id.mTvMoney);
                TextView mTvCoin = holder.getView(R.id.mTvCoin);
                TextView mTvAcc = holder.getView(R.id.mTvAcc);
                TextView mTvDate = holder.getView(R.id.mTvDate);

                //支付类型
                if("1".equals(mData.get(position).type)){
                    //支付宝
                    Drawable drawable = getResources().getDrawable(R.mipmap.cash_zhifubao);
                    // The icon goes on the left at its intrinsic size, and the other three sides
                    // are cleared.
                    mTvPayType.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    mTvPayType.setText("支付宝");
                }else{
                    // Every type value other than "1" lands here, including null, because
                    // "1".equals(null) is false. So unknown channels are labelled as WeChat.
                    Drawable drawable = getResources().getDrawable(R.mipmap.cash_weixin);
                    mTvPayType.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    mTvPayType.setText("微信");
                }

                // money is joined to the yuan suffix with string concatenation, so a null value
                // shows as "null元".
                mTvMoney.setText(mData.get(position).money+"元");
                // dot is formatted with the ui_bill_coin_l template.
                mTvCoin.setText(String.format(getResources().getString(R.string.ui_bill_coin_l), mData.get(position).dot));
                //账户
                String accStr=String.format(getResources().getString(R.string.ui_bill_acc2), mData.get(position).balance);
                mTvAcc.setText(HNUtil.getTextColor(accStr,"：","蜜", act, R.color.tx_custom_h, R.color.main_color 		));
                try {
                    // Appending "000" turns a seconds timestamp into milliseconds. For example,
                    // "1500000000" becomes 1500000000000 before DateUtils formats it as yyyy-MM-dd
                    // HH:mm:ss.
                    mTvDate.setText(DateUtils.longToString(Long.valueOf(mData.get(position).apply_time+"000"),"yyyy-MM-dd HH:mm:ss"));
                } catch (ParseException e) {
                    // Only ParseException from DateUtils is caught here. It is printed, and the
                    // date text is not set for this bind.
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
    }

    @Override
    protected String setRequestUrl() {
        return "/app/1/getCashLog";
    }

    @Override
    protected RequestParam addRequestParam(RequestParam requestParam) {
        return requestParam;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        // The response is parsed as WithdrawLogModel, and the new rows come from model.d.items.
        return new HNResponseHandler<WithdrawLogModel>(null,WithdrawLogModel.class) {
            @Override
            public void hnSuccess(String response) {

                if(mAdapter!=null){
                    // A first-page response replaces the existing rows instead of adding to them.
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
                        // An empty non-first page means there is nothing more to load. mPage steps
                        // back by one, clamped at 0, so page 2 goes to 1.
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
                // On error the page counter resets to 1, refreshing stops and the empty view is
                // shown.
                mPage=1;
                refreshComplete();
                showNoData();
            }
        };
    }

}
