/*
 * Stand-in for the Qiniu streaming SDK (not served here): the camera settings. The values are
 * kept as given; MediaStreamingManager reads the camera and the beauty setting from here.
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

    /** Beauty values, each 0..1: skin smoothing, whitening, rosiness. */
    public static class FaceBeautySetting {
        public float beautyLevel;
        public float whiten;
        public float redden;

        public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
            this.beautyLevel = beautyLevel;
            this.whiten = whiten;
            this.redden = redden;
        }
    }

    int cameraId;
    boolean continuousFocus;
    boolean recordingHint;
    PREVIEW_SIZE_LEVEL previewSizeLevel;
    PREVIEW_SIZE_RATIO previewSizeRatio;
    int resetTouchFocusDelayInMs;
    boolean builtInFaceBeauty;
    FaceBeautySetting faceBeautySetting;
    VIDEO_FILTER_TYPE videoFilter;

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
        continuousFocus = enabled;
        return this;
    }

    public CameraStreamingSetting setRecordingHint(boolean hint) {
        recordingHint = hint;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        previewSizeLevel = level;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        previewSizeRatio = ratio;
        return this;
    }

    public CameraStreamingSetting setResetTouchFocusDelayInMs(int ms) {
        resetTouchFocusDelayInMs = ms;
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
        videoFilter = type;
        return this;
    }
}
