/*
 * Adds no behaviour of its own: its only constructor forwards the context and attributes, so it
 * can be inflated from XML just like its parent.
 */
package com.quanenor.mllive.address.wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮控件只有一份：com.quanenor.mllive.widget.WheelView.views.views.WheelView（省市区选择 CityPickerDialog 也用它）。
 * 本类只为本包的监听器接口（OnWheelChangedListener 等按名字引用 WheelView）而在。
 */
public class WheelView extends com.quanenor.mllive.widget.WheelView.views.views.WheelView {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
