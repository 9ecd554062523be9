/*
 * Draws grid dividers for a vertical grid with mSpanCount items per row. getItemOffsets reserves
 * the space around each item, and onDraw fills that same space with mPaint. Both work out an
 * item's column and whether it sits in the last row from its adapter position alone, using
 * isLastColumn and isLastRow, so the two methods always agree on where lines go.
 */
package com.quanenor.mllive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanenor.mllive.R;

/**
 * 表格分割线（竖直方向的 GridLayoutManager，每行 spanCount 项）：
 * 每项右边（最右一列除外）和下边（最后一行除外）留出一条线宽，并画上分割线。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSpanCount;
    private final int mLineSize;

    public DividerGridItemDecoration(Context context, int spanCount) {
        // Clamped to at least 1 so the modulo and division below can never divide by zero.
        mSpanCount = Math.max(1, spanCount);
        // At least one pixel, in case the dimension rounds down to 0.
        mLineSize = Math.max(1, context.getResources().getDimensionPixelSize(R.dimen.views_line_size));
        mPaint.setColor(ContextCompat.getColor(context, R.color.views_line));
        mPaint.setStyle(Paint.Style.FILL);
    }

    private boolean isLastColumn(int position) {
        // With span 3, positions 2, 5, 8, … are in the last column.
        return (position + 1) % mSpanCount == 0;
    }

    private boolean isLastRow(int position, int count) {
        // Ceiling division. For 7 items at span 3 there are 3 rows, so only position 6 is in the
        // last row.
        int rows = (count + mSpanCount - 1) / mSpanCount;
        return position / mSpanCount == rows - 1;
    }

    /**
     * 每项的左右留白按列分摊，保证各列宽度相同：第 column 列左边留 column*w/span，右边留 w-(column+1)*w/span。
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed or animated have no adapter position, so they get no space.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % mSpanCount;
        int left = column * mLineSize / mSpanCount;
        int right = mLineSize - (column + 1) * mLineSize / mSpanCount;
        // Only rows above the last one get a bottom line.
        int bottom = isLastRow(position, state.getItemCount()) ? 0 : mLineSize;
        outRect.set(left, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean lastRow = isLastRow(position, count);
            if (!lastRow) {
                // 下边的横线，向右延伸盖住列间的空隙
                int top = child.getBottom() + lp.bottomMargin;
                // The line extends one line width to the right so it also covers the corner where
                // it meets the vertical line; the last column has nothing to its right.
                int right = child.getRight() + lp.rightMargin + (isLastColumn(position) ? 0 : mLineSize);
                c.drawRect(child.getLeft() - lp.leftMargin, top, right, top + mLineSize, mPaint);
            }
            // The last adapter item draws no vertical line, since an incomplete last row has no
            // neighbour to its right.
            if (!isLastColumn(position) && position != count - 1) {
                // 右边的竖线
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, child.getTop() - lp.topMargin, left + mLineSize,
                        child.getBottom() + lp.bottomMargin, mPaint);
            }
        }
    }
}
