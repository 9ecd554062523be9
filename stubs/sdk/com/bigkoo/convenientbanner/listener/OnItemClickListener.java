/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served here): told the data
 * position of a tapped page.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
