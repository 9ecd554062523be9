/*
 * Stand-in for the Qiniu streaming SDK (not served here): the states MediaStreamingManager
 * reports to the app's StreamingStateChangedListener.
 */
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    /** camera open, ready to push */
    READY,
    /** connecting to the publish URL */
    CONNECTING,
    /** pushing */
    STREAMING,
    /** the push stopped (pause, or stopped by the app) */
    SHUTDOWN,
    /** the publish URL could not be used */
    IOERROR,
    /** the connection to the publish URL was lost */
    DISCONNECTED
}
