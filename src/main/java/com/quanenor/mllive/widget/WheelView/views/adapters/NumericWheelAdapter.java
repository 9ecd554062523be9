/*
 * Supplies WheelView with one TextView row for each integer from minValue to maxValue. Rows are
 * built in createTextView, or a cached TextView is reused when the wheel passes one back.
 * Observers are kept in a DataSetObservable through the register and unregister calls.
 */
package com.quanenor.mllive.widget.WheelView.views.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

/**
 * 数字滚轮的数据：minValue 到 maxValue 的整数，每行按 format 显示（如 "%d年" 显示成 "1990年"）。
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final DataSetObservable observable = new DataSetObservable();

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        // Raising maxValue to minValue keeps at least one row; for example, a range of 5 to 3
        // becomes the single value 5.
        this.maxValue = Math.max(minValue, maxValue);
        this.format = format;
    }

    /**
     * 第 index 行的数值
     */
    public int getValue(int index) {
        // There is no range check here; getItem filters the index before calling this.
        return minValue + index;
    }

    @Override
    public int getItemsCount() {
        // For example, 1 to 12 gives 12 rows.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            // WheelView skips a null row, so an out-of-range index simply draws nothing.
            return null;
        }
        TextView textView = cachedView instanceof TextView ? (TextView) cachedView : createTextView();
        int value = getValue(index);
        // An empty format shows the bare number; otherwise the value fills the format, so "%d月"
        // with 5 shows "5月".
        textView.setText(TextUtils.isEmpty(format) ? String.valueOf(value)
                : String.format(Locale.getDefault(), format, value));
        return textView;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        // This is 10 dp of vertical padding in pixels, for example 30 at density 3; WheelView
        // measures this row to get its row height.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setTextColor(0xFF333333);
        // 不用 setSingleLine：行视图不挂在窗口上，单行横向滚动加居中时画不出文字
        textView.setMaxLines(1);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
