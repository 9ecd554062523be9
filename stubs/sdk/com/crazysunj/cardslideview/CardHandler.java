/*
 * Stand-in for cardslideview (com.crazysunj.cardslideview, not served here): builds the view of
 * one card from its data. mode is the card pager's display mode (0 = the default card mode).
 */
package com.crazysunj.cardslideview;

import android.content.Context;
import android.view.View;

public interface CardHandler<T> {
    View onBind(Context context, T data, int position, int mode);
}
