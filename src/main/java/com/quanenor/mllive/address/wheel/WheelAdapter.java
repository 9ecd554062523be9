/*
 * Supplies a wheel's items as strings by index, with the item count and maximum length.
 */
package com.quanenor.mllive.address.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
   int getItemsCount();
   String getItem(int index);
   int getMaximumLength();
}
