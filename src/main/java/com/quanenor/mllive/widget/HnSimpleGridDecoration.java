/*
 * Computes per-item spacing for a RecyclerView grid so that cells sit apart by a horizontal and a
 * vertical gap while the outer edges get their own margins. getItemOffsets works out an item's
 * column and row from its adapter position and span count, and picks offsets from three column
 * cases (first, last, other), each split into first, last and middle rows. The gap values pass
 * through dip2px each time they are used, but the four edge values go into the rect unconverted.
 * The setters only change fields, so new values apply the next time RecyclerView asks for item
 * offsets.
 */
package com.quanenor.mllive.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanenor.mllive.application.HnApplication;
import com.live.game.utils.HnDimenUtil;

/**
 * Recycler边距设置(支持GridLayoutManager)
 * <p/>
 * 1.设置左、上、右、下边距
 * 2.设置表格分割线宽度像素ps(水平、垂直方向)
 * 3.设置表格左右上下边距
 */
public class HnSimpleGridDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap on the left of every column except the first, converted from dip at each use.
     */
    private int horizontalSpaceDip = 5;//该dip为视觉图dip值
    /**
     * Gap above every row except the first, converted from dip at each use.
     */
    private int verticalSpaceDip = 5;//该dip为视觉图dip值

    /**
     * Edge margins are used as they are, with no dip conversion; a value of 0 leaves that outer
     * edge flush.
     */
    private int leftSpaceDip = 0;//该dip为视觉图dip值;默认不设置
    private int topSpaceDip = 0;//该dip为视觉图dip值;默认不设置
    private int rightSpaceDip = 0;//该dip为视觉图dip值;默认不设置
    private int bottomSpaceDip = 0;//该dip为视觉图dip值;默认不设置

    public HnSimpleGridDecoration() {
        //默认水平垂直都为5dip
    }

    /**
     * 设置水平、垂直方向间距
     *
     * @param horizontalSpaceDip 水平方向间隔（即左右方向）
     * @param verticalSpaceDip   垂直方向间隔（即上下方向）
     */
    public HnSimpleGridDecoration(int horizontalSpaceDip, int verticalSpaceDip) {
        this.horizontalSpaceDip = horizontalSpaceDip;
        this.verticalSpaceDip = verticalSpaceDip;
    }

    /**
     * 设置表格四周边距
     *
     * @param leftSpaceDip
     * @param topSpaceDip
     * @param rightSpaceDip
     * @param bottomSpaceDip
     */
    public HnSimpleGridDecoration(int leftSpaceDip, int topSpaceDip, int rightSpaceDip, int bottomSpaceDip) {
        // The gaps keep their default of 5 here.
        this.leftSpaceDip = leftSpaceDip;
        this.topSpaceDip = topSpaceDip;
        this.rightSpaceDip = rightSpaceDip;
        this.bottomSpaceDip = bottomSpaceDip;
    }

    /**
     * 设置水平、垂直方向间距
     *
     * @param horizontalSpaceDip 水平方向间隔（即左右方向）
     * @param verticalSpaceDip   垂直方向间隔（即上下方向）
     */
    public HnSimpleGridDecoration(int horizontalSpaceDip, int verticalSpaceDip, int leftSpaceDip, int topSpaceDip, int rightSpaceDip, int bottomSpaceDip) {
        this.horizontalSpaceDip = horizontalSpaceDip;
        this.verticalSpaceDip = verticalSpaceDip;
        this.leftSpaceDip = leftSpaceDip;
        this.topSpaceDip = topSpaceDip;
        this.rightSpaceDip = rightSpaceDip;
        this.bottomSpaceDip = bottomSpaceDip;
    }

    public void setHorizontalSpaceDip(int horizontalSpaceDip) {
        this.horizontalSpaceDip = horizontalSpaceDip;
    }

    public void setVerticalSpaceDip(int verticalSpaceDip) {
        this.verticalSpaceDip = verticalSpaceDip;
    }

    public void setLeftSpaceDip(int leftSpaceDip) {
        this.leftSpaceDip = leftSpaceDip;
    }

    public void setTopSpaceDip(int topSpaceDip) {
        this.topSpaceDip = topSpaceDip;
    }

    public void setRightSpaceDip(int rightSpaceDip) {
        this.rightSpaceDip = rightSpaceDip;
    }

    public void setBottomSpaceDip(int bottomSpaceDip) {
        this.bottomSpaceDip = bottomSpaceDip;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //1.最左侧：设置左、中、右边距
        //2.右侧：设置中、右边距
        //3.中间：设置中边距
        //4.最上侧：设置上、中、左边距
        //5.最下侧：设置下、中、左边距
        //6.左右顶角：顶角左部、底部、右部、中部边距
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = gridLayoutManager.getSpanCount();
        // First-column test; with a span count of 1 every position lands here, so rightSpaceDip is
        // never applied in a single-column grid.
        if (childAdapterPosition % spanCount == 0) {
            // Positions below the span count form the first row, which gets topSpaceDip instead of
            // the vertical gap.
            if (childAdapterPosition < spanCount) {
                outRect.set(leftSpaceDip, topSpaceDip, 0, 0);
            } else if (childAdapterPosition >= (state.getItemCount() - 1) / spanCount * spanCount) {
                outRect.set(leftSpaceDip, (int) HnDimenUtil.dip2px(HnApplication.getContext(), verticalSpaceDip), 0, bottomSpaceDip);
            } else {
                outRect.set(leftSpaceDip, (int) HnDimenUtil.dip2px(HnApplication.getContext(), verticalSpaceDip), 0, 0);
            }
        } else if ((childAdapterPosition + 1) % spanCount == 0) {
            if (childAdapterPosition < spanCount) {
                outRect.set((int) HnDimenUtil.dip2px(HnApplication.getContext(), horizontalSpaceDip), topSpaceDip, rightSpaceDip, 0);
            } else if (childAdapterPosition >= (state.getItemCount() - 1) / spanCount * spanCount) {
                outRect.set((int) HnDimenUtil.dip2px(HnApplication.getContext(), horizontalSpaceDip), (int) HnDimenUtil.dip2px(HnApplication.getContext(), verticalSpaceDip), rightSpaceDip, bottomSpaceDip);
            } else {
                outRect.set((int) HnDimenUtil.dip2px(HnApplication.getContext(), horizontalSpaceDip), (int) HnDimenUtil.dip2px(HnApplication.getContext(), verticalSpaceDip), rightSpaceDip, 0);
            }
        } else if (childAdapterPosition < spanCount) {
            outRect.set((int) HnDimenUtil.dip2px(HnApplication.getContext(), horizontalSpaceDip), topSpaceDip, 0, 0);
        } else if (childAdapterPosition >= (state.getItemCount() - 1) / spanCount * spanCount) {
            outRect.set((int) HnDimenUtil.dip2px(HnApplication.getContext(), horizontalSpaceDip), (int) HnDimenUtil.dip2px(HnApplication.getContext(), verticalSpaceDip), 0, bottomSpaceDip);
        } else {
            outRect.set((int) HnDimenUtil.dip2px(HnApplication.getContext(), horizontalSpaceDip), (int) HnDimenUtil.dip2px(HnApplication.getContext(), verticalSpaceDip), 0, 0);
        }
    }
}
