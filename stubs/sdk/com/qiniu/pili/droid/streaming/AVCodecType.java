/*
 * Stand-in for the Qiniu streaming SDK (not served here): the encoder kinds. The stand-in
 * encodes nothing, so the kind changes nothing.
 */
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}
