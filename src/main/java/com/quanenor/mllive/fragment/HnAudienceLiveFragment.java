/*
 * Plays one live room's stream for a viewer in a PLVideoView, with a loading cover, a reconnect
 * loop and a switch between full screen and a smaller layout. The room arrives as a serialized
 * argument from newInstance and is read in onCreate. initData then shows the anchor's avatar and
 * the loading animation, configures the player with software decoding and the room's live address,
 * and registers with the host activity's info fragment. Player callbacks hide the cover on any
 * info event, toast on errors and, for network-type errors, queue a retry on a main-thread
 * handler. mIsActivityPaused, cleared in onResume and set in onPause, gates both toasts and
 * retries.
 */
package com.quanenor.mllive.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.RoomInfo;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.StreamUtils;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.widget.ScrollListener;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.List;

/**
 * Implements the info fragment's listener so that fragment can resize the video through
 * setboolean.
 */
public class HnAudienceLiveFragment extends BaseFragment implements HnAudienceInfoFragment.BooleanListenter {
    public static final String TAG = "HnAudienceLiveFragment";
    private ScrollListener mListener;
    private View mRootView;
    @Bind(R.id.VideoView)
    PLVideoView mVideoView;
    @Bind(R.id.live_frame)
    RelativeLayout mLiveFrame;
    @Bind(R.id.mIvLoading)
    ImageView mIvLoading;
    @Bind(R.id.mRlBg)
    RelativeLayout mRlBg;
    @Bind(R.id.mIvBg)
    FrescoImageView mIvBg;
    @Bind(R.id.rl)
    RelativeLayout rl;
    private String mVideoPath;
    private AnimationDrawable mAnim;
    /**
     * Stays true until onStop finds the app's process out of the foreground; onStart only reads it
     * to log the return.
     */
    private boolean isCurrentRunningForeground = true;
    private boolean isLastWifiConnected = false;
    /**
     * The only message code mHandler acts on; sendReconnectMessage posts it.
     */
    private static final int MESSAGE_ID_RECONNECTING = 1;
    /**
     * Starts true, so toasts stay silent and retry messages are dropped until the first onResume.
     */
    private boolean mIsActivityPaused = true;
    private RoomInfo mRoomInfo;
    private Activity act;
    private HnAudienceInfoFragment hnAudienceInfoFragment;
    private ScrollListener listener;

    /**
     * Each call builds a new listener, replaces the one held in listener and returns it; its
     * onScroll only logs transY.
     */
    public ScrollListener createScrollListener() {
        listener = new ScrollListener() {
            @Override
            public void onScroll(float transY, boolean goUp) {
                Log.e("onScroll", "transY " + transY);
            }
        };
        return listener;
    }

    /**
     * The room travels in the arguments bundle under "roomInfo", which onCreate reads back under
     * the same key, so RoomInfo must stay Serializable.
     */
    public static HnAudienceLiveFragment newInstance(RoomInfo roomInfo) {
        HnAudienceLiveFragment fragment = new HnAudienceLiveFragment();
        Bundle b = new Bundle();
        b.putSerializable("roomInfo", roomInfo);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through newInstance; without arguments getArguments() returns null and
        // this read fails.
        mRoomInfo = (RoomInfo) getArguments().getSerializable("roomInfo");
    }

    @Override
    public View initView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.layout_live_fragment, null);
        return mRootView;
    }

    @Override
    protected void initData() {
        // Kept for showToastTips and isRunningForeground, which use it as their Context.
        act = getActivity();
        // The avatar stays behind the loading animation until the first info event; the room's
        // anchor must be non-null here.
        mIvBg.setImageURI(Uri.parse("http://media.example/upload/" + mRoomInfo.getAnchor().getAvator()));
        setLoading(true);
        initda();
        // The host must be an HnAudienceActivity whose info fragment already exists, or the cast
        // or the next call fails.
        HnAudienceActivity hnAudienceActivity = (HnAudienceActivity) getActivity();
        hnAudienceInfoFragment = hnAudienceActivity.getmInfoFragment();
        hnAudienceInfoFragment.setBooleanListenter(this);
    }

    /**
     * Each show fetches hn_loading again, sets it as the spinner's background and starts it.
     * Hiding only sets mRlBg to GONE and leaves mIvLoading and its animation as they are.
     */
    private void setLoading(boolean isShow) {
        if (isShow) {
            mRlBg.setVisibility(View.VISIBLE);
            mIvLoading.setVisibility(View.VISIBLE);
            AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.hn_loading);
            mIvLoading.setBackgroundDrawable(anim);
            anim.start();
        } else {
            mRlBg.setVisibility(View.GONE);
        }
    }

    private void initda() {
        // Both the first load and every retry in mHandler play this same address.
        mVideoPath = mRoomInfo.getLive();
        HNUtil.log(TAG, "用户直播间获得的拉流地址为：" + mVideoPath);
        initQiNiuView(AVOptions.MEDIA_CODEC_SW_DECODE);
    }

    /**
     * Called once from initda and again by the error listener after a hardware-decode failure,
     * where it re-applies every option, the listeners and the path before the retry.
     */
    private void initQiNiuView(int codeType) {
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        options.setInteger(AVOptions.KEY_DELAY_OPTIMIZATION, 1);
        options.setInteger(AVOptions.KEY_MEDIACODEC, codeType);
        // 0 keeps the player from starting on its own after prepare; playback begins only from
        // start() in onResume or the retry handler.
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);

        //解码预制大小
        options.setInteger(AVOptions.KEY_PROBESIZE, 512 * 1024);
        // 30 * 1000 = 30000, i.e. 30 seconds for the connection and for waiting on a frame.
        options.setInteger(AVOptions.KEY_TIMEOUT, 30 * 1000);
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 30 * 1000);
        mVideoView.setAVOptions(options);
        mVideoView.setDisplayAspectRatio(2);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        // This only sets the source; nothing plays until start() is called.
        mVideoView.setVideoPath(mVideoPath);
    }

    /**
     * Hides the loading cover on every info event, whatever what and extra hold.
     */
    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            setLoading(false);
            return false;
        }
    };

    /**
     * Every listed code except -1 shows a toast. Only connection timeout, stream disconnect, IO
     * error, prepare timeout, read-frame timeout and hardware-decode failure set isNeedReconnect;
     * -1 is ignored silently and unknown codes get a generic toast with no retry.
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            boolean isNeedReconnect = false;
            switch (errorCode) {
                case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                    showToastTips("无效的视频链接!");
                    break;
                case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
                    showToastTips("播放资源不存在!");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
                    showToastTips("服务器拒绝连接!");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
                    showToastTips("连接超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
                    showToastTips("空的播放列表!");
                    break;
                case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
                    showToastTips("与服务器连接断开!");
                    alert("主播暂时不在直播间");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    showToastTips("网络异常!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_UNAUTHORIZED:
                    showToastTips("播放的视频流未授权!");
                    break;
                case -1:
                    break;
                case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                    showToastTips("连接超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                    showToastTips("读取数据超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_HW_DECODE_FAILURE:
                    // Rebuilds the player with software decoding before the retry below; no toast
                    // here, but sendReconnectMessage shows one.
                    initQiNiuView(AVOptions.MEDIA_CODEC_SW_DECODE);
                    isNeedReconnect = true;
                    break;
                default:
                    showToastTips("未知错误!");
                    break;
            }
            if (isNeedReconnect) {
                sendReconnectMessage();
            }
            // Return true means the error has been handled
            // If return false, then `onCompletion` will be called
            return true;
        }
    };

    /**
     * Shows a toast when the stream ends; like every toast here it is skipped while paused.
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            showToastTips("Play Completed !");
        }
    };

    /**
     * Toasts only between onResume and onPause, using the activity cached in initData.
     */
    private void showToastTips(final String tips) {
        if (!mIsActivityPaused) {
            Toast.makeText(act, tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main looper so the retry touches the video view on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == MESSAGE_ID_RECONNECTING) {
                    // While paused the retry is dropped, not rescheduled, so after a pause only
                    // onResume's start() resumes playback.
                    if (mIsActivityPaused) {
                        return;
                    }

                    // Without network it queues itself again, retrying every 500 ms until the
                    // network returns or the fragment pauses.
                    if (!StreamUtils.isNetworkAvailable(getActivity())) {
                        sendReconnectMessage();
                        return;
                    }

                    mVideoView.setVideoPath(mVideoPath);
                    mVideoView.start();

                }
            } catch (Exception e) {
                // Any exception is printed and the loop ends here, since no new message is queued.
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the cover again and clears every pending message first, so at most one retry is queued
     * and a burst of errors collapses into one attempt 500 ms after the last.
     */
    private void sendReconnectMessage() {
        showToastTips("网络不给力，重新连接中...");
        setLoading(true);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }

    @Override
    protected void initEvent() {

    }

    @Override

    public void onResume() {
        super.onResume();

        // Undoes the GONE set in onStop.
        if (mVideoView.getVisibility() == View.GONE) {
            mVideoView.setVisibility(View.VISIBLE);
        }
        // Cleared before start so toasts and retries work again while resumed.
        mIsActivityPaused = false;
        mVideoView.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isCurrentRunningForeground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause.");
        super.onPause();
        // Set before pausing so a queued retry will not restart playback while paused.
        mIsActivityPaused = true;
        mVideoView.pause();
    }

    @Override
    public void onStop() {
        Log.e(TAG, "onStop.");
        super.onStop();
        // Hidden while stopped; onResume makes it visible again.
        mVideoView.setVisibility(View.GONE);
        // Uses act from initData, so initData must have run before the first onStop.
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "AudioRender: onDestroy.");
        // Pending retries are removed first so none can call setVideoPath or start on the stopped
        // view.
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
    }

    /**
     * 此方法用来判断当前应用的进程是否处于前台
     */
    public boolean isRunningForeground() {
        // Returns true at the first process with IMPORTANCE_FOREGROUND whose name equals this
        // app's process name, and false when none matches.
        ActivityManager activityManager = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(act.getApplicationInfo().processName)) {
                    Log.d(TAG, "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        Log.d(TAG, "EntryActivity isRunningBackGround");
        return false;
    }

    @Override
    public void setboolean(boolean s) {
        // Example at 1080x1920 px and density 3: when s is true the video becomes 540 x (960 - 45)
        // = 915 px, rl becomes 570 x 945 px with a 240 px top and 30 px right margin. When s is
        // false both take the full screen size with no margins.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        if (s) {
            ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
            layoutParams.height = (height / 2) - dp2px(15);
            layoutParams.width = (width / 2);

            ViewGroup.LayoutParams layoutParams1 = rl.getLayoutParams();
            layoutParams1.height = (height / 2) - dp2px(5);
            layoutParams1.width = (width / 2) + dp2px(10);
            // setMargins edits the same params object as layoutParams1, so the margins survive the
            // setLayoutParams call below.
            setMargins(rl, 0, dp2px(80), dp2px(10), 0);

            mVideoView.setLayoutParams(layoutParams);
            rl.setLayoutParams(layoutParams1);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;

            ViewGroup.LayoutParams layoutParams1 = rl.getLayoutParams();
            layoutParams1.height = height;
            layoutParams1.width = width;
            setMargins(rl, 0, 0, 0, 0);

            mVideoView.setLayoutParams(layoutParams);
            rl.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Does nothing when the view's params carry no margins; otherwise edits them in place and
     * requests a layout pass.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    protected int dp2px(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values, e.g. 10 dp
        // at density 2.75 gives (int) 28.0 = 28.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
