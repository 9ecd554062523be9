/*
 * Adapts a list to a list view with one row layout: getCount reads the list size, or zero when the
 * list is null, and getView gets a holder from ViewHolder.getViewHolder with the convert view,
 * layout and inflater. It passes that holder and the item at the position to the subclass's
 * setContent, then returns the holder's view.
 */
package com.live.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：一种行布局，行视图由 ViewHolder 缓存，子类在 setContent 中填充一行。
 * 列表按引用持有，调用方修改后调用 notifyDataSetChanged 即可刷新
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private int layout;
    private List<T> data;
    private LayoutInflater inflater;

    public CommonAdapter(int layout, List<T> data, Context context) {
        this.layout = layout;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an item's id changes when rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = ViewHolder.getViewHolder(convertView, layout, inflater, parent);
        setContent(vh, getItem(position));
        return vh.getConvertView();
    }

    /**
     * 填充一行
     */
    public abstract void setContent(ViewHolder vh, T item);
}
