/*
 * Lists the user's recharge (payment) records in a scrolling list. It gives the base list fragment
 * a label, an adapter, the endpoint path, unchanged parameters and a response handler. The handler
 * fills the inherited mData, which the adapter reads by position. On page 1 the list is replaced,
 * and later pages are appended. Each row shows the amount, coin count, payment method, a status
 * label built from the status code, the creation time, and the account balance with highlighted
 * parts. Unlike the received-gift list, no layout manager or decoration is set here.
 */
package com.quanenor.mllive.fragment.second;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.recyler.BaseViewHolder;
import com.quanenor.mllive.adapter.recyler.CommRecyclerAdapter;
import com.quanenor.mllive.base.CommRecyclerFragment;
import com.quanenor.mllive.bean.model.PayLogModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.utils.HNUtil;

/**
 * 类描述：帐单充值页面
 */
public class BillRechargeListFrag extends CommRecyclerFragment<PayLogModel.DEntity.ItemsEntity> {

    @Override
    protected String setTagStr() {
        return "充值";
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        return new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_bill_recharge;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                TextView mTvPayMoney = holder.getView(R.id.mTvPayMoney);
                TextView mTvPayNum = holder.getView(R.id.mTvPayNum);
                TextView mTvPayType = holder.getView(R.id.mTvPayType);
                TextView mTvPayState = holder.getView(R.id.mTvPayState);
                TextView mTvDate = holder.getView(R.id.mTvDate);
                TextView mTvAcc = holder.getView(R.id.mTvAcc);
                //金额
                String moneyStr= String.format(getResources().getString(R.string.ui_bill_moneys), mData.get(position).money);
                //蜜币
                String payNumStr=String.format(getResources().getString(R.string.ui_bill_coin2), mData.get(position).coin);
                //账户
                String accStr=String.format(getResources().getString(R.string.ui_bill_acc), mData.get(position).usercoin);
                //支付状态
                String stateStr="";
                // Status is a string code: "0" is pending, "1" is success and "-1" is failure. Any
                // other value leaves stateStr empty, so the status view is blanked rather than
                // keeping the text of a recycled row.
                switch (mData.get(position).status){
                    case "0":
                        stateStr="待支付";
                        break;
                    case "1":
                        stateStr="支付成功";
                        break;
                    case "-1":
                        stateStr="支付失败";
                        break;
                }
                //支付类型
                String typeStr=mData.get(position).method;

                // The coin line uses the getTextColor overload with an extra 0 argument and the
                // marker "蜜", while the account line further down passes two markers.
                mTvPayNum.setText(HNUtil.getTextColor(payNumStr,"蜜",0,act, R.color.main_color,R.color.tx_custom_h));
                mTvPayMoney.setText(moneyStr);
                // method is shown as received from the server, with no mapping.
                mTvPayType.setText(typeStr);
                mTvPayState.setText(stateStr);
                mTvDate.setText(mData.get(position).ctime);
                // accStr is passed with both "：" and "蜜" as markers and two colours, tx_custom_h
                // and main_color.
                mTvAcc.setText(HNUtil.getTextColor(accStr,"：","蜜", act, R.color.tx_custom_h, R.color.main_color 		));
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
    }

    @Override
    protected String setRequestUrl() {
        return "/app/1/getPayLogs";
    }

    @Override
    protected RequestParam addRequestParam(RequestParam requestParam) {
        return requestParam;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        return new HNResponseHandler<PayLogModel>(null,PayLogModel.class) {
            @Override
            public void hnSuccess(String response) {

                if(mAdapter!=null){
                    // A page value of 1 marks a fresh load, so the cleared list is refilled only
                    // with this response's items.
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
                        // This branch is reached only when mPage is not 1, because a page-1 load
                        // with no items leaves mData empty. mPage is then lowered by one and kept
                        // at 0 or above.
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
                // An error resets mPage to 1 and shows the empty view without clearing mData.
                mPage=1;
                refreshComplete();
                showNoData();
            }
        };
    }
}
