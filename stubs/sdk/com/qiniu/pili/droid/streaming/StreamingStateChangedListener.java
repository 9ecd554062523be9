/*
 * Stand-in for the Qiniu streaming SDK (not served here): receives the push states.
 */
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {

    /** On the main thread; extra is the publish URL (or null). */
    void onStateChanged(StreamingState state, Object extra);
}
