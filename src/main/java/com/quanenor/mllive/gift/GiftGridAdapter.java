/*
 * Adapter for one page of the gift panel grid: each cell shows a gift's icon, its name and a price
 * text, and the cell at the selected position gets the highlighted background. setSelectedPostion
 * only stores the index, so the grid has to be redrawn (for example with notifyDataSetChanged)
 * before the highlight moves.
 */
package com.quanenor.mllive.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.R;
import com.quanenor.mllive.utils.HNUtil;

import java.util.ArrayList;

/**
 * 礼物面板一页的格子：礼物图标、名字和价格(红包格显示“红包”)。
 * setSelectedPostion 记下选中的格子，选中的那格换成高亮底色。
 */
public class GiftGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<Gift> mGifts;
    /**
     * -1 means no cell is highlighted, since no position equals it.
     */
    private int mSelected = -1;

    public GiftGridAdapter(Context context, ArrayList<Gift> gifts) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        mGifts = gifts != null ? gifts : new ArrayList<Gift>();
    }

    public void setSelectedPostion(int position) {
        mSelected = position;
    }

    @Override
    public int getCount() {
        return mGifts.size();
    }

    @Override
    public Object getItem(int position) {
        return mGifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gift_grid, null);
            holder = new Holder();
            holder.icon = (FrescoImageView) convertView.findViewById(R.id.gift_grid_icon);
            holder.name = (TextView) convertView.findViewById(R.id.gift_grid_name);
            holder.price = (TextView) convertView.findViewById(R.id.gift_grid_price);
            // The holder is tagged on the cell, so recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Gift gift = mGifts.get(position);
        holder.icon.setImageURI(HNUtil.getImageUrl(gift.getIcon()));
        holder.name.setText(gift.getName());
        if (gift.isRedBag()) {
            // The lucky-money tile shows a fixed label and ignores consume.
            holder.price.setText(R.string.feed_gift_lucky);
        } else {
            holder.price.setText(mContext.getString(R.string.feed_gift_price, gift.getConsume()));
        }
        // The background is set on every bind, so a recycled cell that was highlighted loses the
        // highlight when it is reused at another position.
        convertView.setBackgroundResource(position == mSelected ? R.drawable.feed_grid_selected : R.drawable.feed_grid_normal);
        return convertView;
    }

    static class Holder {
        FrescoImageView icon;
        TextView name;
        TextView price;
    }
}
