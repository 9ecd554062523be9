/*
 * Drives its own refresh loop on a main-thread Handler. show starts mProgressRunnable, which calls
 * updateProgress and re-posts itself every 500 ms while mShowing is true; hide stops the loop and
 * any pending auto-hide. Seek bar progress uses a 0..1000 scale and is converted to and from
 * milliseconds through the player's duration. While the user drags, mDragging freezes the position
 * display so the loop does not pull the thumb back, and the seek is applied on release. Every
 * player action returns early until setMediaPlayer has supplied a player.
 */
package com.quanenor.mllive.back;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.quanenor.mllive.R;

import java.util.Locale;

/**
 * 回放的播放控制条：返回、播放/暂停、进度（可拖动）、分享，盖在视频底部。
 * 返回和分享交给 OnClickEvent；播放、暂停和拖动直接控制播放器（setMediaPlayer 给的视频控件）。
 * 自动隐藏打开时（setHideController(true)），每次显示 3 秒后自己隐藏。
 */
public class MediaControllerEx extends FrameLayout implements IMediaController {

    /** 返回和分享按钮的回调 */
    public interface OnClickEvent {
        void onShareEvent();

        void onBackEvent();
    }

    /**
     * Auto-hide delay in ms; every button press also passes it to show.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    private static final long SEEK_STEP = 15000;

    private final OnClickEvent mListener;
    /**
     * Bound to the main looper, so both runnables run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayerControl mPlayer;
    private final TextView mPlay, mTime, mDuration;
    private final SeekBar mSeek;
    /**
     * Starts true because the view is visible when created; hide clears it.
     */
    private boolean mShowing = true;
    /**
     * Off by default: show then leaves the bar up until hide is called.
     */
    private boolean mAutoHide;
    /**
     * True between the start and the end of a seek bar touch; updateProgress then leaves the time
     * and thumb alone.
     */
    private boolean mDragging;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Stops re-posting once hidden, so the loop ends on its own as well as through
            // removeCallbacks.
            if (mShowing) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * useFastForward：显示快退 / 快进 15 秒；disableProgressBar：不显示进度条
     */
    public MediaControllerEx(Context context, boolean useFastForward, boolean disableProgressBar, OnClickEvent listener) {
        super(context);
        mListener = listener;
        LayoutInflater.from(context).inflate(R.layout.anchor_media_controller, this, true);
        mPlay = (TextView) findViewById(R.id.anchor_mc_play);
        mTime = (TextView) findViewById(R.id.anchor_mc_time);
        mDuration = (TextView) findViewById(R.id.anchor_mc_duration);
        mSeek = (SeekBar) findViewById(R.id.anchor_mc_seek);
        // The time labels are hidden along with the bar; updateProgress still writes their text.
        if (disableProgressBar) {
            mSeek.setVisibility(View.GONE);
            mTime.setVisibility(View.GONE);
            mDuration.setVisibility(View.GONE);
        }
        View rew = findViewById(R.id.anchor_mc_rew);
        View ffwd = findViewById(R.id.anchor_mc_ffwd);
        // Both buttons are in the layout and are shown only on request.
        rew.setVisibility(useFastForward ? View.VISIBLE : View.GONE);
        ffwd.setVisibility(useFastForward ? View.VISIBLE : View.GONE);
        rew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBy(-SEEK_STEP);
            }
        });
        ffwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBy(SEEK_STEP);
            }
        });
        findViewById(R.id.anchor_mc_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBackEvent();
                }
            }
        });
        findViewById(R.id.anchor_mc_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onShareEvent();
                }
            }
        });
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                // Restarts the auto-hide timer, and the progress loop it starts updates the play
                // label right away.
                show(DEFAULT_TIMEOUT);
            }
        });
        // One step is a thousandth of the duration, whatever the video length.
        mSeek.setMax(1000);
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    // Only user moves update the label, as a preview. Example: duration 200000 ms
                    // at progress 250 shows 50000 ms, which is 00:50.
                    mTime.setText(format(mPlayer.getDuration() * progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // Keeps the bar from hiding while the finger is on it.
                mHandler.removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mPlayer != null) {
                    // The seek is made once, at release, converting progress back to ms the same
                    // way.
                    mPlayer.seekTo(mPlayer.getDuration() * seekBar.getProgress() / 1000);
                }
                // Re-arms the hide timer that was removed when the drag started.
                show(DEFAULT_TIMEOUT);
            }
        });
    }

    /**
     * true：马上隐藏，以后每次显示 3 秒后自动隐藏；false：显示后一直留着
     */
    public void setHideController(boolean hide) {
        mAutoHide = hide;
        // Only turning it on hides at once. Turning it off keeps the current visibility and does
        // not cancel a hide already posted.
        if (hide) {
            hide();
        }
    }

    /**
     * 显示或隐藏控制条
     */
    public void setVis(boolean visible) {
        if (visible) {
            show();
        } else {
            hide();
        }
    }

    /**
     * 不再使用：停止刷新并从视频上移走
     */
    public void destroyController() {
        // Clears both runnables and anything else queued. With mPlayer null, later presses do
        // nothing.
        mHandler.removeCallbacksAndMessages(null);
        mPlayer = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        // Refreshes the labels right away instead of waiting for the next loop tick.
        updateProgress();
    }

    @Override
    public void show() {
        // The 3 s timeout matters only when auto-hide is on.
        show(DEFAULT_TIMEOUT);
    }

    @Override
    public void show(int timeout) {
        mShowing = true;
        setVisibility(View.VISIBLE);
        // Removing before posting keeps a single loop running, however often show is called.
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
        mHandler.removeCallbacks(mHideRunnable);
        // A timeout of 0 or less, or auto-hide off, leaves the bar up.
        if (mAutoHide && timeout > 0) {
            mHandler.postDelayed(mHideRunnable, timeout);
        }
    }

    @Override
    public void hide() {
        mShowing = false;
        // GONE rather than INVISIBLE, so the bar takes no space in the container.
        setVisibility(View.GONE);
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.removeCallbacks(mProgressRunnable);
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    /**
     * 控制条盖在 view 上，贴着底部：view 是容器时加在它里面，否则加在它所在的容器里
     */
    @Override
    public void setAnchorView(View view) {
        // Uses view itself if it is a ViewGroup, otherwise its parent; the result is null when
        // view is null or its parent is not a ViewGroup.
        ViewGroup container = view instanceof ViewGroup ? (ViewGroup) view
                : view != null && view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        // Nothing to do without a container or when already inside it, so repeated calls do not
        // add the view again.
        if (container == null || getParent() == container) {
            return;
        }
        // The view is detached from any previous parent first, because addView throws for a child
        // that already has a parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup.LayoutParams lp;
        // Each layout gets its own bottom rule; other containers get plain params without bottom
        // placement.
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp = rl;
        } else if (container instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
        } else {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        container.addView(this, lp);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only play and seek are switched; back, share, rewind and fast forward stay clickable.
        super.setEnabled(enabled);
        mPlay.setEnabled(enabled);
        mSeek.setEnabled(enabled);
    }

    private void seekBy(long delta) {
        if (mPlayer == null) {
            return;
        }
        // Clamped to 0..duration. Example: at 10000 ms, a rewind of 15000 targets -5000 and seeks
        // to 0.
        long target = Math.max(0, Math.min(mPlayer.getCurrentPosition() + delta, mPlayer.getDuration()));
        mPlayer.seekTo(target);
        show(DEFAULT_TIMEOUT);
    }

    private void updateProgress() {
        if (mPlayer == null) {
            return;
        }
        // The play label follows the player state even during a drag.
        mPlay.setText(mPlayer.isPlaying() ? R.string.anchor_mc_pause : R.string.anchor_mc_play);
        // While dragging, the thumb and time come from the user, not from the player.
        if (mDragging) {
            return;
        }
        long duration = mPlayer.getDuration();
        long position = mPlayer.getCurrentPosition();
        mTime.setText(format(position));
        mDuration.setText(format(duration));
        // Example: position 30000 of 120000 ms gives progress 250. A duration of 0 gives 0 without
        // dividing.
        mSeek.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
        // The buffer percentage (0..100) times 10 fits the 0..1000 scale, so 40% becomes 400.
        mSeek.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
    }

    private static String format(long ms) {
        // Minutes are not capped at 60: 3725000 ms gives 62:05.
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
