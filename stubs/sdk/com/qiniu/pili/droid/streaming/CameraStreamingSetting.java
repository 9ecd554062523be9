/*
 * Stand-in for the Qiniu streaming SDK (not served here): the camera settings.
 * MediaStreamingManager reads the camera and the beauty setting from here; the other settings
 * change nothing, as no camera is opened.
 */
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {

    public enum PREVIEW_SIZE_LEVEL {
        MEDIUM, LARGE
    }

    public enum PREVIEW_SIZE_RATIO {
        RATIO_16_9
    }

    public enum VIDEO_FILTER_TYPE {
        VIDEO_FILTER_BEAUTY
    }

    /** The ordinals are the camera ids: back 0, front 1, a third camera 2. */
    public enum CAMERA_FACING_ID {
        CAMERA_FACING_BACK, CAMERA_FACING_FRONT, CAMERA_FACING_3RD
    }

    /**
     * Beauty values, each 0..1: skin smoothing, whitening, rosiness. With nothing to render, the
     * stand-in keeps the whitening only, for the tests to see the setting the app applied.
     */
    public static class FaceBeautySetting {
        public float whiten;

        public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
            this.whiten = whiten;
        }
    }

    int cameraId;
    boolean builtInFaceBeauty;
    FaceBeautySetting faceBeautySetting;

    /**
     * The stand-in device has a back and a front camera (a host without cameras would otherwise
     * leave the app nothing to switch between).
     */
    public static int getNumberOfCameras() {
        return 2;
    }

    /** 0 = back camera, 1 = front camera. */
    public CameraStreamingSetting setCameraId(int id) {
        cameraId = id;
        return this;
    }

    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        return this;
    }

    public CameraStreamingSetting setRecordingHint(boolean hint) {
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        return this;
    }

    public CameraStreamingSetting setResetTouchFocusDelayInMs(int ms) {
        return this;
    }

    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) {
        builtInFaceBeauty = enabled;
        return this;
    }

    public CameraStreamingSetting setFaceBeautySetting(FaceBeautySetting setting) {
        faceBeautySetting = setting;
        return this;
    }

    public CameraStreamingSetting setVideoFilter(VIDEO_FILTER_TYPE type) {
        return this;
    }
}
