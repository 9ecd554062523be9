/*
 * Stand-in for XRefreshView (com.andview.refreshview, not served here): the base of the app's
 * recycler adapters. Subclasses give the number of data rows (getAdapterItemCount), their view
 * type (getAdapterItemViewType) and create/bind their holders through the three-argument
 * methods. A header row set with setHeaderView sits above the data rows (position 0); the
 * positions handed to the subclass are data positions, and isItem is true for each of them.
 */
package com.andview.refreshview.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Wraps a bare view (a header or footer row in the full library) in the subclass's holder.
     */
    public abstract VH getViewHolder(View view);

    /** View type of the header row; the subclasses' own types are 0 and up. */
    private static final int TYPE_HEADER = -3;

    private View customHeaderView;

    /**
     * Inflates the layout as the header row above the data rows and returns it, so the caller can
     * fill its views.
     */
    public View setHeaderView(@LayoutRes int id, RecyclerView recyclerView) {
        customHeaderView = LayoutInflater.from(recyclerView.getContext()).inflate(id, recyclerView, false);
        notifyDataSetChanged();
        return customHeaderView;
    }

    /** 1 when a header row is shown, else 0: the offset of the first data row. */
    private int getStart() {
        return customHeaderView == null ? 0 : 1;
    }

    private boolean isHeader(int position) {
        return customHeaderView != null && position == 0;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER && customHeaderView != null) {
            return getViewHolder(customHeaderView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            return;
        }
        onBindViewHolder((VH) holder, position - getStart(), true);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + getStart();
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        return getAdapterItemViewType(position - getStart());
    }
}
