package com.quanenor.mllive.widget.WheelView.views.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter interface for wheel views
 *
 */
public interface WheelViewAdapter {
    // Get the number of items in the wheel
    public int getItemsCount();

    // Get a wheel item by index
    public View getItem(int index, View cachedView, ViewGroup parent);

    // Get a wheel empty item
    public View getEmptyItem(View cachedView, ViewGroup parent);

    // Register an observer that is called when changes happen to the data used by this adapter.
    public void registerDataSetObserver(DataSetObserver observer);

    // Unregister an observer
    public void unregisterDataSetObserver(DataSetObserver observer);
}
