/*
 * Stand-in for the Qiniu streaming SDK (not served here; the camera push is a device): records that
 * the environment was set up, which the streaming manager stand-in checks.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {

    static Context context;

    public static void init(Context context) {
        StreamingEnv.context = context;
    }
}
