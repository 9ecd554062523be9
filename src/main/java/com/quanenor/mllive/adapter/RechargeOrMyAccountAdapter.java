/*
 * Lists recharge packages: the coin amount, the price on a button prefixed with "¥", and a "赠送"
 * bonus line shown only for a non-zero bonus. Tapping a price button passes that package's money
 * value to the listener registered with setOnMoneyListener. The listener therefore has to be
 * registered before any price is tapped.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.HnCoinListBean;

import java.util.List;

public class RechargeOrMyAccountAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {


    private List<HnCoinListBean> mListBeen;
    private Context mContext;
    private LayoutInflater mInflater;

    public RechargeOrMyAccountAdapter(Context context, List<HnCoinListBean> listBeen) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mListBeen = listBeen;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View rootView = mInflater.inflate(R.layout.item_recharge, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        try {
            final HnCoinListBean listBean = mListBeen.get(position);
            ((ViewHolder) holder).rechaDiamondTv.setText(listBean.getCoin()+"");
            ((ViewHolder) holder).rechaMoneyTv.setText("¥" + listBean.getMoney());

            // A give value of 0 hides the bonus line. For example, a give of 50 shows "赠送50".
            if (listBean.getGive() != 0){

                ((ViewHolder) holder).sendNum.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).sendNum.setText("赠送"+listBean.getGive());
            }else{
                ((ViewHolder) holder).sendNum.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).rechaMoneyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnMoneyListener.setMoney(listBean.getMoney());
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mListBeen != null ? mListBeen.size() : 0;
    }

    /**
     * Receives the tapped package's money value. It stays null until setOnMoneyListener is called.
     */
    private onMoneyListener mOnMoneyListener;

    public interface onMoneyListener {
        void setMoney(int money);
    }

    public void setOnMoneyListener(onMoneyListener onMoneyListener) {
        this.mOnMoneyListener = onMoneyListener;
    }


    /**
     * Views of one recharge row, looked up once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rechaDiamondTv;
        public Button rechaMoneyTv;
        public TextView sendNum;

        public ViewHolder(View itemView) {
            super(itemView);
            rechaDiamondTv = (TextView) itemView.findViewById(R.id.item_recha_diamond);
            rechaMoneyTv = (Button) itemView.findViewById(R.id.item_recha_money);
            sendNum = (TextView) itemView.findViewById(R.id.sned_num);
        }
    }

}
