/*
 * Stand-in for the Qiniu streaming SDK (not served here): the session callbacks the app
 * implements. The stand-in has no microphone, no real camera and no connection to lose, so it
 * never calls them.
 */
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {

    /** The microphone could not be opened; true when the app dealt with it. */
    boolean onRecordAudioFailedHandled(int code);

    /** The push must be restarted; true when the app restarted it. */
    boolean onRestartStreamingHandled(int code);

    /** Picks the camera preview size from the camera's sizes; null leaves the choice to the SDK. */
    Camera.Size onPreviewSizeSelected(List<Camera.Size> list);
}
