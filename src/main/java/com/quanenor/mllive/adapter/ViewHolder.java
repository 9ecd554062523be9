/*
 * Holds one AdapterView row: it inflates the layout once, stores itself in the row's tag, and
 * caches child views by id in a SparseArray. Each findViewById therefore runs once per row view.
 * Callers pass the recycled convertView to getViewHolder to get either a new holder or the
 * existing one.
 */
package com.quanenor.mllive.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {
    private SparseArray<View> list;
    private View convertView;

    private ViewHolder(int id, LayoutInflater inflater, ViewGroup parent) {
        list = new SparseArray<>();
        this.convertView = inflater.inflate(id, parent, false);
        convertView.setTag(this);
    }

    /**
     * A non-null convertView must have been created by this class, because its tag is cast back to
     * ViewHolder.
     */
    public static ViewHolder getViewHolder(View convertView, int id, LayoutInflater inflater, ViewGroup parent) {
        if (convertView == null) {
            return new ViewHolder(id, inflater, parent);
        } else {
            return (ViewHolder) convertView.getTag();
        }

    }

    public View getViews(int id) {
        View view = list.get(id);
        // A lookup that finds nothing caches null, which looks the same as not cached, so the view
        // is searched for again on the next call.
        if (view == null) {
            view = convertView.findViewById(id);
            list.put(id, view);
        }
        return view;

    }

    /**
     * Throws ClassCastException when the view for id is not a TextView, including when no view
     * with that id exists.
     */
    public void setTextViewText(int id, String s) {
        View v = getViews(id);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setText(s);
        } else {
            throw new ClassCastException("类型转换异常。。。");
        }

    }

    public void setTextViewText(int id, CharSequence s) {
        View v = getViews(id);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setText(s);
        } else {
            throw new ClassCastException("类型转换异常。。。");
        }

    }

    public View getConvertView() {
        return convertView;
    }
}
