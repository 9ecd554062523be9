/*
 * Callback that reports a click by the clicked item's position.
 */
package com.quanenor.mllive.adapter.recyler;

public interface OnItemClickListener {
    void onItemClick(int position);
}
