/*
 * Gives a wheel one TextView row per string. getItemsCount returns the row count. getItem reuses a
 * recycled TextView or builds a styled one, then sets the item's text. The list is fixed at
 * construction, and CityPickerDialog sets a new adapter whenever its lists change.
 */
package com.quanenor.mllive.address.wheel.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenor.mllive.widget.WheelView.views.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮的数据：每行显示 items 里的一个名字。
 */
public class ListWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final List<String> items;
    private final DataSetObservable observable = new DataSetObservable();

    public ListWheelAdapter(Context context, List<String> items) {
        this.context = context;
        // A null list is treated as empty, giving zero rows.
        this.items = items == null ? new ArrayList<String>() : items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null instead of letting items.get throw.
        if (index < 0 || index >= items.size()) {
            return null;
        }
        // A recycled TextView keeps the styling it got from createTextView. A null or non-TextView
        // convertView gets a fresh view.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        textView.setText(items.get(index));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // No filler view is supplied for positions outside the list.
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
        // 10dp converted to pixels. At density 2.0 this gives 20px top and bottom and 10px on each
        // side.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding / 2, padding, padding / 2, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(0xFF333333);
        // 不用 setSingleLine：行视图不挂在窗口上，单行横向滚动加居中时画不出文字
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The row fills the wheel's width, so the centered text sits in the middle of the row.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
