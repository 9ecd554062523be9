/*
 * Lists purchasable coin packages, one item_vrecharge row each, showing the coin amount and its
 * dot price with a currency label. Tapping a row reports the coin amount and the price, parsed as
 * an integer, to the listener registered through setOnMoneyClickListener. Both holder factories
 * build the same ViewHolder type, and the cast in onBindViewHolder depends on that.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.HnCoinListBean;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ExchangeAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private List<HnCoinListBean> mListBeen;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnMoneyClickListener mOnMoneyClickListener;

    public ExchangeAdapter(Context context, List<HnCoinListBean> listBeen) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mListBeen = listBeen;

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View root = mInflater.inflate(R.layout.item_vrecharge, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder allHolder, int position, boolean isItem) {
        ViewHolder holder = (ViewHolder) allHolder;
        final HnCoinListBean listBean = mListBeen.get(position);

        holder.rechaDiamondTv.setText(listBean.getCoin() + "");
        Logger.d("--钱--" + listBean.getMoney());
        holder.rechaMoneyTv.setText(listBean.getDot()+mContext.getResources().getString(R.string.yinbi));

        // The click handler is attached only when a listener is already set at bind time, so rows
        // bound earlier get none until they are bound again.
        if (mOnMoneyClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = allHolder.getLayoutPosition();
                    // getDot must be integer text, because Integer.parseInt throws
                    // NumberFormatException on something like 12.5 or an empty string.
                    mOnMoneyClickListener.onMoneyClick(listBean.getCoin(), Integer.parseInt(listBean.getDot()));
                }
            });
        }

    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty, so no row is bound.
        return mListBeen != null ? mListBeen.size() : 0;
    }

    /**
     * Looks up both text views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rechaDiamondTv;
        public TextView rechaMoneyTv;

        public ViewHolder(View itemView) {
            super(itemView);
            rechaDiamondTv = ((TextView) itemView.findViewById(R.id.item_recha_diamond));
            rechaMoneyTv = ((TextView) itemView.findViewById(R.id.item_recha_money));

        }
    }

    public void setOnMoneyClickListener(OnMoneyClickListener mOnMoneyClickListener) {
        this.mOnMoneyClickListener = mOnMoneyClickListener;
    }

    /**
     * diamondNum receives the package's coin count and moneyNum its parsed dot price.
     */
    public interface OnMoneyClickListener {
        void onMoneyClick(int diamondNum, int moneyNum);
    }
}
