/*
 * Shows withdrawal records, each with the application date, the amount prefixed with "¥", and a
 * status text chosen from the status code. Records come from the list given to the constructor.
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
import com.quanenor.mllive.bean.model.WithdrawLogModel;
import com.quanenor.mllive.utils.DateUtils;
import com.quanenor.mllive.utils.HNUtil;

import java.text.ParseException;
import java.util.List;

public class WithdrawRecordAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {


    private List<WithdrawLogModel.DEntity.ItemsEntity> mItemsBeen;
    private Context mContext;
    private LayoutInflater mInflater;

    public WithdrawRecordAdapter(Context context, List<WithdrawLogModel.DEntity.ItemsEntity> itemsBeen) {
        mInflater = LayoutInflater.from(context);
        this.mItemsBeen = itemsBeen;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_record, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {

        WithdrawLogModel.DEntity.ItemsEntity itemsBean = mItemsBeen.get(position);
        String money = itemsBean.getMoney();
        String status = itemsBean.getStatus();
        // 解析日期
        try {
            ((ViewHolder) holder).logTimeTv.setText(DateUtils.longToString(Long.valueOf(mItemsBeen.get(position).apply_time + "000"), "yyyy年MM月dd日"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty amount shows empty text, so a recycled row does not keep the previous amount.
        if (HNUtil.isNotEmpty(money)) {
            ((ViewHolder) holder).logMoneyTv.setText("¥" + money);

        } else {
            ((ViewHolder) holder).logMoneyTv.setText("");
        }

        // "0" shows 审核中 and "1" shows 提现成功. Any other value, including null, shows 提现失败.
        if ("0".equals(status)) {
            ((ViewHolder) holder).logStateTv.setText("审核中");
        } else if ("1".equals(status)) {
            ((ViewHolder) holder).logStateTv.setText("提现成功");
        } else {
            ((ViewHolder) holder).logStateTv.setText("提现失败");
        }


    }

    @Override
    public int getAdapterItemCount() {
        return mItemsBeen != null ? mItemsBeen.size() : 0;
    }


    /**
     * Views of one record row, looked up once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView logTimeTv;
        public TextView logMoneyTv;
        public TextView logStateTv;

        public ViewHolder(View itemView) {
            super(itemView);
            logTimeTv = (TextView) itemView.findViewById(R.id.log_time_tv);
            logMoneyTv = (TextView) itemView.findViewById(R.id.log__money_tv);
            logStateTv = (TextView) itemView.findViewById(R.id.log_state_tv);
        }
    }

}
