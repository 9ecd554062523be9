/*
 * Stand-in for the PLDroid player's PLMediaPlayer (com.pili.pldroid.player, not served here): the
 * player behind PLVideoView, without real decoding. It keeps the player's states and reports them
 * to the listeners on the main thread the way the SDK does: setDataSource + prepareAsync "prepare"
 * the stream (an empty path is an invalid URI), then it reports the video size and, once started
 * (start(), or at once with AVOptions.KEY_START_ON_PREPARED 1), MEDIA_INFO_VIDEO_RENDERING_START.
 * A recorded stream (KEY_LIVE_STREAMING 0) has a duration (setting pldroid.stub.duration, in ms,
 * default 60000), a position that runs while playing, seeks, and completes at its end; a live
 * stream plays until stopped.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

/**
 * In this stub nothing is fetched or decoded. Preparing succeeds on the next main-loop turn for
 * any non-empty path, so only ERROR_CODE_INVALID_URI is ever reported. The PLDroid player, by
 * contrast, opens the real stream while preparing and can fail with the connection, timeout and
 * not-found codes.
 */
public class PLMediaPlayer {

    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    public static final int ERROR_CODE_INVALID_URI = -2;
    public static final int ERROR_CODE_404_NOT_FOUND = -875574520;
    public static final int ERROR_CODE_CONNECTION_REFUSED = -111;
    public static final int ERROR_CODE_CONNECTION_TIMEOUT = -110;
    public static final int ERROR_CODE_EMPTY_PLAYLIST = -541478725;
    public static final int ERROR_CODE_STREAM_DISCONNECTED = -11;
    public static final int ERROR_CODE_IO_ERROR = -5;
    public static final int ERROR_CODE_UNAUTHORIZED = -825242872;
    public static final int ERROR_CODE_PREPARE_TIMEOUT = -2001;
    public static final int ERROR_CODE_READ_FRAME_TIMEOUT = -2002;
    public static final int ERROR_CODE_HW_DECODE_FAILURE = -2003;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer plMediaPlayer);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer plMediaPlayer, int errorCode);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer plMediaPlayer);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height, int videoSar, int videoDen);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PLMediaPlayer plMediaPlayer);
    }

    private enum State { IDLE, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED, ERROR }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVOptions options;
    private String path;
    private State state = State.IDLE;
    private boolean startWanted;
    /** Position at the last start / pause / seek, and when playing began from it. */
    private long basePosition;
    private long playingSince;

    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
    }

    public void setDataSource(String path) {
        reset();
        this.path = path;
    }

    public String getDataSource() {
        return path;
    }

    public void prepareAsync() {
        if (TextUtils.isEmpty(path)) {
            state = State.ERROR;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(PLMediaPlayer.this, ERROR_CODE_INVALID_URI);
                    }
                }
            });
            return;
        }
        state = State.PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.PREPARING) {
                    return;
                }
                state = State.PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(PLMediaPlayer.this);
                }
                if (onVideoSizeChangedListener != null) {
                    // every stream has the size of a portrait live picture
                    onVideoSizeChangedListener.onVideoSizeChanged(PLMediaPlayer.this, 720, 1280, 1, 1);
                }
                // Buffering is reported once, as 100 percent, right after preparing. The PLDroid
                // player reports progress as data arrives.
                if (!isLive() && onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(PLMediaPlayer.this, 100);
                }
                if (startWanted || options.getInteger(AVOptions.KEY_START_ON_PREPARED, 1) == 1) {
                    play();
                }
            }
        });
    }

    public void start() {
        startWanted = true;
        if (state == State.PREPARED || state == State.PAUSED) {
            play();
        } else if (state == State.COMPLETED) {
            basePosition = 0;
            play();
        }
    }

    public void pause() {
        startWanted = false;
        if (state == State.PLAYING) {
            basePosition = getCurrentPosition();
            state = State.PAUSED;
            handler.removeCallbacks(complete);
        }
    }

    public void stop() {
        reset();
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    public boolean isPrepared() {
        return state == State.PREPARED || state == State.PLAYING || state == State.PAUSED
                || state == State.COMPLETED;
    }

    public boolean isLive() {
        return options.getInteger(AVOptions.KEY_LIVE_STREAMING, 1) == 1;
    }

    /** 0 for a live stream. */
    public long getDuration() {
        return isLive() || !isPrepared() ? 0 : Long.getLong("pldroid.stub.duration", 60000L);
    }

    public long getCurrentPosition() {
        if (state == State.PLAYING) {
            long pos = basePosition + SystemClock.uptimeMillis() - playingSince;
            long duration = getDuration();
            return duration > 0 ? Math.min(pos, duration) : pos;
        }
        return state == State.COMPLETED ? getDuration() : basePosition;
    }

    public void seekTo(long position) {
        if (isLive() || !isPrepared()) {
            return;
        }
        basePosition = Math.max(0, Math.min(position, getDuration()));
        if (state == State.PLAYING) {
            playingSince = SystemClock.uptimeMillis();
            scheduleCompletion();
        } else if (state == State.COMPLETED) {
            state = State.PAUSED;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(PLMediaPlayer.this);
                }
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    private void reset() {
        handler.removeCallbacksAndMessages(null);
        state = State.IDLE;
        startWanted = false;
        basePosition = 0;
    }

    private void play() {
        boolean first = basePosition == 0 && state == State.PREPARED;
        state = State.PLAYING;
        playingSince = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (first && onInfoListener != null) {
            onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            onInfoListener.onInfo(this, MEDIA_INFO_AUDIO_RENDERING_START, 0);
        }
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(complete);
        if (!isLive()) {
            handler.postDelayed(complete, Math.max(0, getDuration() - getCurrentPosition()));
        }
    }

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            if (state != State.PLAYING) {
                return;
            }
            basePosition = getDuration();
            state = State.COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(PLMediaPlayer.this);
            }
        }
    };
}
