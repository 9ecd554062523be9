/*
 * Draws a horizontal bar above every list item except the one at adapter position 0.
 * getItemOffsets reserves the bar's height as top space for each such item, and onDraw fills that
 * same gap, which lies just above the child's top edge. The bar is painted with a solid colour
 * (blue by default, 10 dip high) unless a Drawable was given, in which case the drawable is drawn
 * instead.
 */
package com.quanenor.mllive.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanenor.mllive.application.HnApplication;
import com.live.game.utils.HnDimenUtil;

/**
 * 通用列表分割线Decoration
 * 1.不设置好像有两种规则：1.RecyclerView向上偏移10dip(top)；2.分割线应该放在最上放，对于竖直列表来说应该放在底部
 */
public class HnSimpleListBarDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private Drawable mDividerDrawable;

    /**
     * Bar height in dip; converted to pixels with dip2px in both getItemOffsets and onDraw, so the
     * gap and the drawn bar stay the same size.
     */
    private int mDividerHeightDip;

    public HnSimpleListBarDecoration() {
        this(10);
    }

    public HnSimpleListBarDecoration(int dividerHeightDip) {
        this(dividerHeightDip, Color.BLUE);
    }

    /**
     * An intrinsic height of 0 or less falls back to 10, and the height is then treated as dip. The
     * drawable is assigned after this(...), so it replaces the paint for drawing.
     */
    public HnSimpleListBarDecoration(Drawable divider) {
        this(divider.getIntrinsicHeight() <= 0 ? 10 : divider.getIntrinsicHeight(), Color.BLUE);
        mDividerDrawable = divider;
    }

    public HnSimpleListBarDecoration(int dividerHeightDip, int dividerColor) {
        this.mDividerHeightDip = dividerHeightDip;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first item gets the base class offsets, so no bar space sits above the top of the
        // list.
        if (parent.getChildAdapterPosition(view) == 0) {
            super.getItemOffsets(outRect, view, parent, state);
        } else {
            //还是分割线变得合理
            outRect.set(0, (int) HnDimenUtil.dip2px(HnApplication.getContext(), mDividerHeightDip), 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //1.item间分割线，不包括首个item
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childView);
            // Position 0 has no reserved gap, so no bar is drawn above it.
            if (position == 0) {
                super.onDraw(c, parent, state);
            } else {
                int dividerBottom = childView.getTop();
                // The bar fills the reserved top offset: with a height of 10 dip at density 2 and
                // a child top of 300 px, the rect spans 280 to 300 px.
                int dividerTop = dividerBottom - (int) HnDimenUtil.dip2px(HnApplication.getContext(), mDividerHeightDip);
                // The bar spans only the child's own left and right edges, not the parent's full
                // width.
                int dividerLeft = childView.getLeft();
                int dividerRight = childView.getRight();
                Rect rect = new Rect(dividerLeft, dividerTop, dividerRight, dividerBottom);

                // A drawable, when set, takes the place of the paint.
                if (mDividerDrawable == null) {
                    c.drawRect(rect, mPaint);
                } else {
                    mDividerDrawable.setBounds(rect);
                    mDividerDrawable.draw(c);
                }
            }
        }
    }
}
