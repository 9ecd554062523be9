package com.quanenor.mllive.widget.WheelView.views.views;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() and onScrollingFinished() methods are called
 * when wheel view is started or finished scrolling accordingly
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel	 the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel	 the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
