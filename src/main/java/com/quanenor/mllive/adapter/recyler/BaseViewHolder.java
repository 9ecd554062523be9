/*
 * getView searches the row for a child id on the first request and serves later requests from a
 * SparseArray; setTextViewText builds on getView.
 */
package com.quanenor.mllive.adapter.recyler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * RecyclerView 通用的 ViewHolder：按 id 缓存行内的子控件，同一个 id 只 findViewById 一次。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id and filled lazily by getView.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 取行内 id 对应的控件，返回类型由调用处决定（类型不符时抛 ClassCastException）。
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        // A missed lookup stores null, so an id that is not in the row is searched again on every
        // call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    /**
     * 给 id 对应的 TextView 设文字。
     */
    public void setTextViewText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
    }
}
