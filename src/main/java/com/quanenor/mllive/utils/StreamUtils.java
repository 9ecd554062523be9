/*
 * Reports network availability from ConnectivityManager's active network. A missing context,
 * service or active network each gives false.
 */
package com.quanenor.mllive.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 直播流相关工具
 */
public class StreamUtils {

    /**
     * 当前是否有可用网络（已连接或正在连接）；context 为 null 时返回 false
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting also counts a network that is still being set up, so true does
        // not mean traffic can flow yet.
        return info != null && info.isConnectedOrConnecting();
    }
}
