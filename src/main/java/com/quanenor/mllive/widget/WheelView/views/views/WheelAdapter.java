package com.quanenor.mllive.widget.WheelView.views.views;

/**
 * Adapter interface for wheel.
 */
public interface WheelAdapter {
	/**
	 * Returns wheel item string
	 * @param index  the item index
	 * @return the wheel item string
	 */
	String getItem(int index);
	
	/**
	 * Returns adapter items count
	 * @return the adapter items count
	 */
	int getItemsCount();
	
	/**
	 * Returns maximum length of the items
	 * @return the maximum length of the items
	 */
	int getMaximumLength();
}
