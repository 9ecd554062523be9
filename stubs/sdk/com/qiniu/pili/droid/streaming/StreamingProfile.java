/*
 * Stand-in for the Qiniu streaming SDK (not served here): the push settings. The values are kept
 * as given; the stand-in encodes nothing.
 */
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {

    public enum EncoderRCModes {
        QUALITY_PRIORITY
    }

    String publishUrl;
    int videoQuality;
    int audioQuality;
    int encodingSizeLevel;
    EncoderRCModes encoderRCMode;
    boolean adaptiveBitrate;

    /** The rtmp:// address to push to; an address that is not a URI is refused as the SDK does. */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        if (url != null) {
            new URI(url);
        }
        publishUrl = url;
        return this;
    }

    public StreamingProfile setVideoQuality(int quality) {
        videoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        audioQuality = quality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        encoderRCMode = mode;
        return this;
    }

    public StreamingProfile setAdaptiveBitrateEnable(boolean enable) {
        adaptiveBitrate = enable;
        return this;
    }
}
