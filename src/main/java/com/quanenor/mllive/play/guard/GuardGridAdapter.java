/*
 * Binds each MonthsBean to a grid cell showing its month text and price text. The cell at
 * mSelected gets the selected background, and every other cell gets the normal one.
 */
package com.quanenor.mllive.play.guard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanenor.mllive.R;

import java.util.ArrayList;

/**
 * 礼物面板“守护”页的格子：守护时长(月)和价格。
 * setSelectedPostion 记下选中的格子，选中的那格换成高亮底色。
 */
public class GuardGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<GuardData.MonthsBean> mGuards;
    /**
     * -1 means no cell is highlighted.
     */
    private int mSelected = -1;

    public GuardGridAdapter(Context context, ArrayList<GuardData.MonthsBean> guards) {
        mContext = context;
        // A null list is replaced by an empty one, so the grid shows no cells instead of failing.
        mGuards = guards != null ? guards : new ArrayList<GuardData.MonthsBean>();
    }

    public void setSelectedPostion(int position) {
        // Only stores the position; the highlight shows once the grid rebinds its cells, for
        // example after notifyDataSetChanged.
        mSelected = position;
    }

    @Override
    public int getCount() {
        return mGuards.size();
    }

    @Override
    public Object getItem(int position) {
        return mGuards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_guard_grid, null);
            holder = new Holder();
            holder.month = (TextView) convertView.findViewById(R.id.guard_grid_month);
            holder.price = (TextView) convertView.findViewById(R.id.guard_grid_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        GuardData.MonthsBean guard = mGuards.get(position);
        holder.month.setText(mContext.getString(R.string.feed_guard_month, guard.getMonth()));
        // The price goes in as a string: a price of 520 fills the placeholder with "520".
        holder.price.setText(mContext.getString(R.string.feed_gift_price, String.valueOf(guard.getPrice())));
        // Set on every bind, because a recycled cell may still carry the selected background.
        convertView.setBackgroundResource(position == mSelected ? R.drawable.feed_grid_selected : R.drawable.feed_grid_normal);
        return convertView;
    }

    static class Holder {
        TextView month;
        TextView price;
    }
}
