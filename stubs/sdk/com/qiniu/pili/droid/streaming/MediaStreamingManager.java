/*
 * Stand-in for the Qiniu streaming SDK (not served here; the camera push is a device). No camera
 * is opened and nothing is sent: it reports the push states to the app's listener, on the main
 * thread, as the SDK does for a working camera and network: resume() -> READY; startStreaming()
 * -> CONNECTING, STREAMING (IOERROR when there is no publish URL); pause() while pushing ->
 * SHUTDOWN. The camera switch and the beauty setting are kept as values (the tests read them);
 * the mirror flags change nothing.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {

    private static final String TAG = "MediaStreamingManager";

    private final Handler main = new Handler(Looper.getMainLooper());
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private CameraStreamingSetting.CAMERA_FACING_ID facing;
    private CameraStreamingSetting.FaceBeautySetting faceBeauty;
    private boolean prepared;
    private boolean cameraOpen;
    private boolean streaming;
    private boolean destroyed;

    /** Needs StreamingEnv.init first, as the SDK does. */
    public MediaStreamingManager(Context context, AspectFrameLayout previewContainer, GLSurfaceView previewView,
                                 AVCodecType encodingType) {
        if (StreamingEnv.context == null) {
            throw new IllegalStateException("StreamingEnv.init(context) has not been called");
        }
    }

    public synchronized boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        this.profile = profile;
        CameraStreamingSetting.CAMERA_FACING_ID[] ids = CameraStreamingSetting.CAMERA_FACING_ID.values();
        facing = ids[Math.max(0, Math.min(setting.cameraId, ids.length - 1))];
        faceBeauty = setting.builtInFaceBeauty ? setting.faceBeautySetting : null;
        prepared = true;
        return true;
    }

    public synchronized void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    /**
     * With no microphone, no real camera and no connection to lose, the stand-in never asks the
     * session listener.
     */
    public synchronized void setStreamingSessionListener(StreamingSessionListener listener) {
    }

    public synchronized boolean setPreviewMirror(boolean mirror) {
        return true;
    }

    public synchronized boolean setEncodingMirror(boolean mirror) {
        return true;
    }

    /** Opens the (stand-in) camera: READY. */
    public synchronized boolean resume() {
        if (!prepared || destroyed) {
            return false;
        }
        cameraOpen = true;
        report(StreamingState.READY);
        return true;
    }

    /** Starts the push; any thread. */
    public synchronized boolean startStreaming() {
        if (!cameraOpen || destroyed) {
            return false;
        }
        if (streaming) {
            return true;
        }
        String url = profile == null ? null : profile.publishUrl;
        if (url == null || url.isEmpty()) {
            report(StreamingState.IOERROR);
            return false;
        }
        report(StreamingState.CONNECTING);
        streaming = true;
        report(StreamingState.STREAMING);
        return true;
    }

    /** Closes the camera; a running push stops: SHUTDOWN. */
    public synchronized void pause() {
        cameraOpen = false;
        if (streaming) {
            streaming = false;
            report(StreamingState.SHUTDOWN);
        }
    }

    public synchronized void destroy() {
        cameraOpen = false;
        streaming = false;
        destroyed = true;
        stateListener = null;
    }

    public synchronized boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID id) {
        if (destroyed) {
            return false;
        }
        facing = id;
        Log.i(TAG, "camera " + id);
        return true;
    }

    public synchronized void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        faceBeauty = setting;
    }

    private void report(final StreamingState state) {
        final String extra = profile == null ? null : profile.publishUrl;
        main.post(new Runnable() {
            @Override
            public void run() {
                StreamingStateChangedListener l;
                synchronized (MediaStreamingManager.this) {
                    l = destroyed ? null : stateListener;
                }
                if (l != null) {
                    l.onStateChanged(state, extra);
                }
            }
        });
    }
}
