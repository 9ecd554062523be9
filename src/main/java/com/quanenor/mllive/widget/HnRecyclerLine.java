/*
 * getItemOffsets reserves a strip mLineSize pixels thick after every item except the last. onDraw
 * then paints a rectangle into that strip for each attached child, beneath the item views. Both
 * methods apply the same position test, so a line is drawn exactly where space was set aside.
 */
package com.quanenor.mllive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanenor.mllive.R;

/**
 * 列表分割线：在相邻两项之间画一条细线（最后一项后面不画）。
 * orientation 取 LinearLayoutManager.VERTICAL（竖直列表，线在项的下方）或 HORIZONTAL（线在项的右侧）。
 */
public class HnRecyclerLine extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mOrientation;
    private final int mLineSize;
    private final int mInset;

    public HnRecyclerLine(Context context, int orientation) {
        this(context, orientation, 0);
    }

    /**
     * @param insetPx 线两端各留出的空白（像素）
     */
    protected HnRecyclerLine(Context context, int orientation, int insetPx) {
        // Any value other than HORIZONTAL, for example 5, falls back to VERTICAL, so only the two
        // layouts are ever handled.
        mOrientation = orientation == LinearLayoutManager.HORIZONTAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
        // Kept at least 1 pixel, so a dimension that rounds to 0 on a low-density screen still
        // gives a visible line.
        mLineSize = Math.max(1, context.getResources().getDimensionPixelSize(R.dimen.views_line_size));
        mInset = insetPx;
        mPaint.setColor(ContextCompat.getColor(context, R.color.views_line));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Skips the last item and views that are being removed. With 5 items, positions 0 to 3 get
        // a gap and position 4 gets none; with 0 items every view is skipped.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mLineSize);
        } else {
            outRect.set(0, 0, mLineSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Must match the test in getItemOffsets; otherwise a line would be painted over an
            // item where no gap was reserved.
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts just below the item's bottom margin, inside the reserved gap;
                // adding translationY makes it follow the item while it animates.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                // The line spans the parent's width minus its padding and mInset at each end; with
                // mInset 0 it runs from padding to padding.
                c.drawRect(parent.getPaddingLeft() + mInset, top,
                        parent.getWidth() - parent.getPaddingRight() - mInset, top + mLineSize, mPaint);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop() + mInset,
                        left + mLineSize, parent.getHeight() - parent.getPaddingBottom() - mInset, mPaint);
            }
        }
    }
}
