/*
 * Adds nothing but this constructor, which reads the inset as a pixel size and passes it to the
 * parent's protected constructor.
 */
package com.quanenor.mllive.widget;

import android.content.Context;

import com.quanenor.mllive.R;

/**
 * 和 HnRecyclerLine 一样的列表分割线，但两端各缩进 views_line_inset（15dp），不贴边。
 */
public class HnRecyclerLine1 extends HnRecyclerLine {

    public HnRecyclerLine1(Context context, int orientation) {
        super(context, orientation, context.getResources().getDimensionPixelSize(R.dimen.views_line_inset));
    }
}
