/*
 * Stand-in for XRefreshView (com.andview.refreshview, not served here): its debug log helper.
 */
package com.andview.refreshview.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "XRefreshView";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
