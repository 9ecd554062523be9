/*
 * Makes the RelativeLayout square by measuring once under the parent's constraints, then measuring
 * again with the resulting width as an exact size for both sides.
 */
package com.quanenor.mllive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形的 RelativeLayout：高度总是等于测量出的宽度（用于两列表格里的方形封面）。
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getMeasuredWidth();
        // For example, a measured width of 540 px gives 540 by 540, whatever height the parent
        // offered.
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        // 用同一个尺寸再测一次，子 View 按正方形重新布局
        super.onMeasure(spec, spec);
    }
}
