/*
 * Two static checks for reconnecting playback: stream availability is fixed at true, and network
 * availability comes from StreamUtils.
 */
package com.quanenor.mllive.back;

import android.content.Context;

import com.quanenor.mllive.utils.StreamUtils;

/**
 * 回放播放器重连时用的判断
 */
public class Utils {

    /**
     * 视频流是否还能播放。回放是录好的文件，不会像直播那样结束，所以总能再连。
     */
    public static boolean isLiveStreamingAvailable() {
        return true;
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        return StreamUtils.isNetworkAvailable(context);
    }
}
