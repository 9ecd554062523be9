/*
 * Turns two subclass hooks into a RecyclerView adapter. getItemViewType returns the row's layout
 * id, onCreateViewHolder inflates that id into a generic BaseViewHolder, and onBindViewHolder
 * hands the holder back to onBindView.
 */
package com.quanenor.mllive.adapter.recyler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用的 RecyclerView 适配器：子类只给出每行的布局和绑定方法，行数由 getItemCount 决定。
 * 布局 id 同时作为 view type，所以不同布局的行不会互相复用。
 */
public abstract class CommRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    @Override
    public int getItemViewType(int position) {
        // Rows with the same layout id share a pool of recycled holders.
        return getLayoutID(position);
    }

    /**
     * Inflates with attachToRoot false: the RecyclerView adds the row itself, but the parent's
     * layout params still apply.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 就是 getLayoutID 返回的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindView(holder, position);
    }

    /**
     * 绑定第 position 行的数据
     */
    protected abstract void onBindView(BaseViewHolder holder, int position);

    /**
     * 第 position 行使用的布局
     */
    protected abstract int getLayoutID(int position);
}
