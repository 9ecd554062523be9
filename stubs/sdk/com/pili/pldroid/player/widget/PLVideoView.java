/*
 * Stand-in for the PLDroid player's PLVideoView (com.pili.pldroid.player.widget, not served
 * here): a plain view in place of the video picture, with no real decoding. It draws a dark
 * surface with the stream's address and state ("playing", "paused" ...) and drives a
 * PLMediaPlayer stand-in, which reports prepared / video size / playing (onInfo) / completion /
 * errors to the listeners set here. setMediaController hands the view to the controller as the
 * player its buttons drive; the buttons are enabled once the stream is prepared.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

/**
 * The PLDroid view renders decoded frames on a surface, but this stub draws only status text, so
 * the display ratio and the options never change what is shown.
 */
public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {

    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final PLMediaPlayer player;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IMediaController mediaController;

    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0x20, 0x20, 0x28));
        paint.setColor(Color.rgb(0xB0, 0xB0, 0xC0));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        player = new PLMediaPlayer(context, new AVOptions());
        // 准备好后控制条的按钮才可用（setMediaController 时按是否已准备好设置）
        player.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer mp) {
                invalidate();
                if (mediaController != null) {
                    mediaController.setEnabled(true);
                }
            }
        });
        // 状态变化时重画，再交给应用的监听
        player.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
                invalidate();
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        player.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer mp, int errorCode) {
                invalidate();
                boolean handled = onErrorListener != null && onErrorListener.onError(mp, errorCode);
                if (!handled && onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
                return handled;
            }
        });
        player.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer mp) {
                invalidate();
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
    }

    public void setAVOptions(AVOptions options) {
        player.setAVOptions(options);
    }

    /** There is no picture to fit, so the ratio changes nothing. */
    public void setDisplayAspectRatio(int ratio) {
    }

    public void setVideoPath(String path) {
        player.setDataSource(path);
        player.prepareAsync();
        invalidate();
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
            controller.setEnabled(player.isPrepared());
        }
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener l) {
        player.setOnVideoSizeChangedListener(l);
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener l) {
        player.setOnBufferingUpdateListener(l);
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener l) {
        player.setOnSeekCompleteListener(l);
    }

    @Override
    public void start() {
        player.start();
        invalidate();
    }

    @Override
    public void pause() {
        player.pause();
        invalidate();
    }

    public void stopPlayback() {
        player.stop();
        invalidate();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void seekTo(long pos) {
        player.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Here this is 0 before preparing and 100 after, not the amount actually buffered as in
        // the PLDroid view.
        return player.isPrepared() ? 100 : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String state = player.isPlaying() ? "playing" : player.isPrepared() ? "paused"
                : player.getDataSource() == null ? "no stream" : "connecting";
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        canvas.drawText("▶ " + state, x, y, paint);
        String path = player.getDataSource();
        if (path != null) {
            canvas.drawText(path, x, y + paint.getTextSize() * 1.6f, paint);
        }
    }
}
