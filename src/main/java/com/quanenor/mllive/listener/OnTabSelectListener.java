/*
 * Callbacks for selecting a tab, or selecting an already selected tab again.
 */
package com.quanenor.mllive.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);//在select时被回调

    void onTabReselect(int position);//重复选中时被回调
}
