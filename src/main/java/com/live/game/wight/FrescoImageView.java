/*
 * Image view that adds nothing to SimpleDraweeView; each constructor only forwards its arguments
 * to the matching parent constructor.
 */
package com.live.game.wight;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 网络图片控件(头像、封面)。加载、占位、圆角等都来自 Fresco 的 SimpleDraweeView：
 * setImageURI(Uri/String)、getHierarchy()，以及布局里的 fresco: 属性。
 * 使用前须已调用 Fresco.initialize(应用启动时)
 */
public class FrescoImageView extends SimpleDraweeView {

    /**
     * Takes a ready-made hierarchy instead of building one from layout attributes.
     */
    public FrescoImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
