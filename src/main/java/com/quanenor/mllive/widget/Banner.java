/*
 * Adds no behavior of its own. Both constructors pass straight through to CusConvenientBanner, so
 * paging, indicators and clicks are handled there.
 */
package com.quanenor.mllive.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 热门列表顶部的轮播图：翻页、圆点、自动切换和点击都来自 CusConvenientBanner，
 * 放进下拉刷新布局时用 setParentView 防止父布局抢走横向滑动。
 */
public class Banner extends CusConvenientBanner {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
