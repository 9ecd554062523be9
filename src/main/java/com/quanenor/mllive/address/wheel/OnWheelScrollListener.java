package com.quanenor.mllive.address.wheel;

/**
 * Wheel scrolled listener interface.
 * <p> The onScrollingStarted() method is called whenever the wheel starts to be
 * scrolled. In another words, this method is called then the user touch
 * the wheel and then starts to scroll or fling the wheel.
 * <p>The onScrollingFinished() method is called when the wheel stops scrolling.
 */
public interface OnWheelScrollListener {
   /**Callback method to be invoked when scrolling started.
    */
   void onScrollingStarted(WheelView wheel);

   /**Callback method to be invoked when scrolling ended
    */
   void onScrollingFinished(WheelView wheel);
}
