/*
 * Stand-in for the PLDroid player's AVOptions (com.pili.pldroid.player, not served here): the
 * player's settings as integer keys. The player stand-in reads KEY_LIVE_STREAMING (a live stream
 * has no end and no duration) and KEY_START_ON_PREPARED (start playing as soon as prepared); the
 * other keys are kept but change nothing, as there is no real decoding.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_TIMEOUT = "timeout";
    public static final String KEY_GET_AV_FRAME_TIMEOUT = "get-av-frame-timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_DELAY_OPTIMIZATION = "delay-optimization";
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_START_ON_PREPARED = "start-on-prepared";
    public static final String KEY_PROBESIZE = "probesize";
    public static final String KEY_MAX_CACHE_BUFFER_DURATION = "max-cache-buffer-duration";

    /** A value of KEY_MEDIACODEC: software decoding. */
    public static final int MEDIA_CODEC_SW_DECODE = 0;

    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int def) {
        Integer v = values.get(key);
        return v == null ? def : v;
    }
}
