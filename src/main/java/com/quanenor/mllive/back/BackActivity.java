/*
 * Plays back a recorded live session in a full-screen video view, with the anchor's header, coins,
 * room id and a follow button over it. The intent supplies room details, the video path and the
 * playback id, and getInitData fills the header from those details before configuring the player
 * and giving it the path. Player errors either schedule a reconnect through a main-thread Handler
 * or close the screen. A paused flag, shared by the lifecycle methods, the toasts and the
 * reconnect loop, keeps them quiet once the screen is not in front. Share and back taps come from
 * a media controller, sharing goes through a bottom popup, and follow and share successes are
 * reported to the server.
 */
package com.quanenor.mllive.back;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.HnShareQqActivity;
import com.quanenor.mllive.activity.second.FansContriAct;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.EnterBackRoom;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.wight.FrescoImageView;
import com.orhanobut.logger.Logger;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the controller's callback interface so that onShareEvent and onBackEvent receive the
 * share and back taps from mMediaController.
 */
public class BackActivity extends BaseActivity implements MediaControllerEx.OnClickEvent{
    private String TAG = "BackActivity";
    /**
     * The only message id that mHandler acts on; sendReconnectMessage queues it.
     */
    private static final int MESSAGE_ID_RECONNECTING = 0x01;
    private String backUrl;
    private Timer backTimer;
    private TimerTask backTask;
    private Toast mToast;
    private String liveId;
    private String mAvator;
    /**
     * Starts true, so any toast or reconnect that fires before the first onResume is either
     * suppressed or ends in finish; onResume and onPause flip it.
     */
    private boolean mIsActivityPaused = true;
    private String mRid;
    private String mOwnerid;
    @Bind(R.id.coin)
    TextView mDotCoin;
    @Bind(R.id.vcoin_con)
    LinearLayout mVcoinCon;
    /**
     * Copied from roomInfo once in getInitData; a tap on the follow button sends a request only
     * while this is false.
     */
    private boolean mIsFollowed;
    private MediaControllerEx mMediaController;
    @Bind(R.id.VideoView)
    PLVideoView mVideoView;
    @Bind(R.id.room_header_img)
    FrescoImageView mRoomHeaderImg;
    @Bind(R.id.room_star_name)
    TextView mRoomStarName;
    @Bind(R.id.room_star_online)
    TextView mRoomStarOnline;
    @Bind(R.id.room_star_liner)
    LinearLayout mRoomStarLiner;
    @Bind(R.id.room_star_focus)
    TextView mRoomStarFocus;
    @Bind(R.id.room_star_rela)
    RelativeLayout mRoomStarRela;
    @Bind(R.id.roomid)
    TextView mRoomid;
    @Bind(R.id.room_top_container)
    RelativeLayout mRoomTopContainer;
    @Bind(R.id.ll_music)
    LinearLayout mLlMusic;
    @Bind(R.id.mRlContent)
    RelativeLayout mRlContent;

    private String mLiveonlines;
    private PopupWindow sharePopupWindow;
    /**
     * The last platform picked in the share popup, assigned just before each share call.
     */
    private SHARE_MEDIA platform = null;
    /*友盟分享*/
    private UMShareAPI mShareAPI = null;
    private ShareAction mShareAction;
    /**
     * Null when the intent lacks the extra, in which case getInitData sets nothing and the player
     * is never given a path.
     */
    private EnterBackRoom roomInfo;//回放房间详情

    /**
     * Besides returning the layout, this switches the window to full screen and captures the three
     * intent extras that the rest of the activity reads.
     */
    @Override
    public int getContextViewId() {
        HnUiUtils.setFullScreen(this);
        Intent intent = getIntent();
        //获取回放详情
        roomInfo = (EnterBackRoom) intent.getSerializableExtra("roomInfo");
        backUrl = intent.getStringExtra("back_url");//播放路径
        liveId = intent.getStringExtra("liveid");//回放id
        return R.layout.activity_playback;
    }

    @Override
    public void getInitView() {
        // The share action is created once and reused by every platform button; each click
        // overwrites its text, link, title and image before sharing.
        mShareAPI = UMShareAPI.get(this);
        mShareAction = new ShareAction(this);
    }

    @Override
    public void getInitData() {
        if (roomInfo != null) {
            // Both ids come from roomInfo; further down, the follow button is hidden when the
            // anchor id equals the owner id.
            mRid = roomInfo.getAnchor().getId();//房间id
            mOwnerid = roomInfo.getOwnerid();
            mLlMusic.setVisibility(View.GONE);
            mLiveonlines = roomInfo.getAnchor().getLiveonlines();//在线人数
            // The count gets a suffix character, e.g. "128" is shown as "128人".
            mRoomStarOnline.setText(mLiveonlines + "人");
            mRoomStarName.setText(roomInfo.getAnchor().getNick());//主播昵称
            mRoomid.setText(roomInfo.getAnchor().getId());//房间id
            mDotCoin.setText(roomInfo.getAnchor().getDot());
            mAvator = roomInfo.getAnchor().getAvator();//头像
            // The avatar value is a relative name appended to the upload base URL; the share
            // handlers build the image URL the same way.
            Uri uri = Uri.parse("http://video.example/upload/" + mAvator);
            mRoomHeaderImg.setImageURI(uri);
            /*关注状态*/
            mIsFollowed = roomInfo.isFollowed();
            // Three cases: on the owner's own room the button is hidden, when not yet followed it
            // is shown styled as a follow prompt, and when already followed it is hidden. mRid
            // must be non-null here because equals is called on it.
            if(mRid.equals(mOwnerid)){
                mRoomStarFocus.setVisibility(View.GONE);
            }else if(!mIsFollowed){
                mRoomStarFocus.setText("关注");
                mRoomStarFocus.setVisibility(View.VISIBLE);
                mRoomStarFocus.setBackgroundResource(R.drawable.tv_cursor_violet_focus_shape);
            }else {
                mRoomStarFocus.setVisibility(View.GONE);
            }
            // Player setup runs only when room details were supplied.
            init();
        }
    }

    /**
     * The source path is set last, so the options, the controller and every listener are already
     * in place when loading begins.
     */
    private void init() {
        //不息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //视频控件模式
        mVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
        //是否由本地控制
        mMediaController = new MediaControllerEx(this, false, false, this);
        mMediaController.setHideController(true);
        //[注意]是否由自身控制视频显隐
        mVideoView.setMediaController(mMediaController);
        initPlayer();
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setVideoPath(backUrl);
    }

    /**
     * Timeouts are in milliseconds: 10 * 1000 gives 10 s to prepare and 10 s to get a frame before
     * the player raises the matching timeout errors that mOnErrorListener handles. Live-streaming
     * mode is off, and with auto-start off playback relies on the explicit start calls in onResume
     * and in the reconnect handler.
     */
    private void initPlayer() {
        AVOptions options = new AVOptions();
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        // 1 -> hw codec enable, 0 -> disable [recommended]
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        // whether start play automatically after prepared
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);
        // Caps buffered media at 4000 ms, i.e. 4 s.
        options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, 4000);
        mVideoView.setAVOptions(options);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before start, so toasts and reconnects triggered by this start are
        // allowed.
        mIsActivityPaused = false;
        mVideoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set on pause so that a reconnect message arriving later finishes the activity instead of
        // restarting playback.
        mIsActivityPaused = true;
        mVideoView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer and its task are cancelled and dropped only if present.
        if (backTimer != null) {//定时器
            backTimer.cancel();
            backTimer = null;
        }
        if (backTask != null) {
            backTask.cancel();
            backTask = null;
        }
        // Playback is stopped before mVideoView is nulled. Because onPause runs before onDestroy
        // and sets mIsActivityPaused, a reconnect message still queued after this takes the finish
        // branch and never touches the nulled view.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        if (mMediaController != null) {
            mMediaController.destroyController();
        }
        mMediaController = null;
        mVideoView = null;
        recycleData();
    }

    //直播播放器回调信息监听
    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        // Only logs the info event; returning false reports it as not handled.
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            HNUtil.log(TAG, "onInfo: " + what + ", " + extra);
            return false;
        }
    };
    //视频尺寸变化时调用
    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int i, int i1, int i2, int i3) {
        }
    };
    //有关缓冲更新的回调。单位为百分比
    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int precent) {
        }
    };
    //直播播放器播放完毕回调
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
        }
    };
    //直播播放器拖动完毕回调
    private PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
        }
    };
    //直播播放器错误监听
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            // Codes fall into two groups. Connection timeout, stream disconnect, IO error, prepare
            // timeout and frame-read timeout set isNeedReconnect; all other codes end the
            // activity, including -1, which shows no toast. E.g. ERROR_CODE_IO_ERROR shows a toast
            // and queues a retry 500 ms later, while ERROR_CODE_404_NOT_FOUND shows a toast and
            // finishes.
            boolean isNeedReconnect = false;
            HNUtil.log(TAG, "Error happened, errorCode = " + errorCode);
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
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    showToastTips("网络异常!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_UNAUTHORIZED:
                    showToastTips("播放的视频流未授权!");
                    break;
                case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                    showToastTips("播放器准备超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                    showToastTips("读取数据超时!");
                    isNeedReconnect = true;
                    break;
                case -1:
                    break;
                default:
                    showToastTips("未知错误!");
                    break;
            }
            if(isNeedReconnect){
                sendReconnectMessage();
            } else {
                finish();
            }
            // Returning true marks the error as handled by this listener.
            return true;
        }
    };

    /**
     * Toasts are dropped while paused. Posting to the UI thread lets player callbacks call this
     * from any thread, and cancelling the previous toast keeps only the newest one on screen, e.g.
     * an error toast is replaced by the reconnect toast right after it.
     */
    private void showToastTips(final String tips) {
        if (!mIsActivityPaused) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mToast != null){
                        mToast.cancel();
                    }
                    mToast = Toast.makeText(BackActivity.this, tips, Toast.LENGTH_SHORT);
                    mToast.show();
                }
            });
        }
    }

    private void sendReconnectMessage() {
        showToastTips("正在重连...");
        // Clearing all pending messages first keeps at most one reconnect queued, so repeated
        // errors don't stack retries; the next attempt runs 500 ms later.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }
    /**
     * Bound to the main looper so the reconnect runs on the UI thread, where the video view is
     * touched.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_ID_RECONNECTING:
                    // While resumed and the Utils streaming check passes, a missing network
                    // re-queues the attempt every 500 ms until the network returns; once it does,
                    // the path is set again and playback restarts. If paused or the check fails,
                    // the screen closes.
                    if (!mIsActivityPaused && Utils.isLiveStreamingAvailable()) {
                        if (!Utils.isNetworkAvailable(BackActivity.this)) {
                            sendReconnectMessage();
                        } else {
                            mVideoView.setVideoPath(backUrl);
                            mVideoView.start();
                        }
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    //回放页面的点击事件
    @OnClick({R.id.mRlContent,R.id.room_star_focus,R.id.vcoin_con})
    public void onClick(View view) {
        // Content taps show the controller, the coin area opens the fan contribution screen for
        // mRid, and the follow button sends a request only while not followed.
        switch (view.getId()) {
            case R.id.mRlContent:
                mMediaController.setVis(true);
                break;
            case R.id.vcoin_con://粉丝贡献
                startActivity(new Intent(this, FansContriAct.class).putExtra("rid",mRid));
                break;
            case R.id.room_star_focus:

                if(!mIsFollowed){
                    requestFollow(roomInfo.getAnchor().getId());
                }
                break;
        }
    }

    /**
     * Posts the anchor id as uid to the follow endpoint. On success the button is hidden and a
     * toast confirms; mIsFollowed keeps its value, so the hidden button is what stops another
     * request. Failures are only logged.
     */
    private void requestFollow(String id) {
        RequestParam param = RequestParam.builder(this);
        param.put("uid", id);
        CommonUtil.request(this, "/app/1/addFollow", param, TAG, new HNResponseHandler<BaseResponseModel>(this,BaseResponseModel.class) {

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "关注失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                if (mRoomStarFocus.getVisibility()== View.VISIBLE) {
                    mRoomStarFocus.setVisibility(View.GONE);
                }
                CommonUtil.ToastShow("关注成功");
            }

        });
    }

    private void recycleData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Key code 4 is consumed and closes the screen; every other key returns false without
        // calling the superclass.
        if (keyCode == 4) {
            showNoProject();
            b = true;
        }

        return b;

    }

    private void showNoProject() {

        finish();

    }

    /**
     * Hides the controller while the share popup is open; the popup's dismiss paths show it again.
     */
    @Override
    public void onShareEvent() {
        mMediaController.setVis(false);
        initPopShare();
    }

    @Override
    public void onBackEvent() {
        showNoProject();
    }


    //初始化分享
    private void initPopShare() {

        // A new view is inflated on every call but used only when the window has to be built. A
        // window left over from an outside-touch dismiss is shown again with its original view and
        // listeners.
        View pop = View.inflate(this, R.layout.pop_live_share, null);
        if (sharePopupWindow == null) {
            // Focusable true, outside touch and a background drawable together let a tap outside
            // the window or the back key dismiss it, which fires the dismiss listener below.
            sharePopupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT,    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sharePopupWindow.setOutsideTouchable(true);
            sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            sharePopupWindow.setAnimationStyle(R.style.pop_list);
            /*返回*/
            TextView back = (TextView) pop.findViewById(R.id.pop_live_share_back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDismissPop();
                }
            });
            sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mMediaController.setVis(true);
                }
            });
            //分享到朋友圈
            final LinearLayout friendsImg = (LinearLayout) pop.findViewById(R.id.pop_live_share_friends);
            friendsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each platform button fills the shared action with platform-specific text, a
                    // link ending in liveId, the common title and the anchor's avatar image, then
                    // shares and closes the popup.
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_WEIXIN_CIRCLE);
                    mShareAction.withTargetUrl("http://video.example/h5/sharePlayBack/" + liveId);
                    mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);
                    mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), "http://video.example/upload/"+roomInfo.getAnchor().getAvator()));
                    mShareAction.setPlatform(platform).setCallback(mUMShareListene).share();
                    onDismissPop();
                }
            });
            LinearLayout weChatImg = (LinearLayout) pop.findViewById(R.id.pop_live_share_weixin);

            //分享到微信
            weChatImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    platform = SHARE_MEDIA.WEIXIN;
                    mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_WECHAT);
                    mShareAction.withTargetUrl("http://video.example/h5/sharePlayBack/" + liveId);
                    mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);
                    mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), "http://video.example/upload/"+roomInfo.getAnchor().getAvator()));
                    mShareAction.setPlatform(platform).setCallback(mUMShareListene).share();
                    onDismissPop();
                }
            });
            LinearLayout sinaImg = (LinearLayout) pop.findViewById(R.id.pop_live_share_sina);

            //分享到新浪
            sinaImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    platform = SHARE_MEDIA.SINA;
                    mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_SINA);
                    mShareAction.withTargetUrl("http://video.example/h5/sharePlayBack/" + liveId);
                    mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);
                    mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), "http://video.example/upload/"+roomInfo.getAnchor().getAvator()));
                    mShareAction.setPlatform(platform).setCallback(mUMShareListene).share();
                    onDismissPop();
                }
            });
            LinearLayout qq = (LinearLayout) pop.findViewById(R.id.pop_live_share_qq);//分享到qq
            qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // QQ sharing goes to a separate screen instead of the share action, passing
                    // liveId as the room id, a true tag and the full avatar URL.
                    Intent intent = new Intent(BackActivity.this, HnShareQqActivity.class);
                    intent.putExtra(Constants.Intent.ROOM_ID, liveId);
                    intent.putExtra("tag",true);//标识回放
                    intent.putExtra("avatar","http://video.example/upload/"+roomInfo.getAnchor().getAvator());
                    startActivity(intent);
                    onDismissPop();
                }
            });
        }

        // 显示窗口
        sharePopupWindow.showAtLocation(mRlContent,
                Gravity.BOTTOM, 0, 0); // 设置PopupWindow显示的位置
    }

    /**
     * 取消分享
     */
    private void onDismissPop() {
        // Dismissing here also fires the dismiss listener, so the controller is set visible twice.
        // Nulling the window makes the next share build a fresh one.
        if (sharePopupWindow != null
                && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
            mMediaController.setVis(true);
        }

    }

    // umeng分享监听
    private UMShareListener mUMShareListene = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Any successful share shows a toast and then reports the share to the server.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                HnToast.showToastShort("分享成功");
            } else {
                HnToast.showToastShort("分享成功");
            }
            requestShareNet();//分享网络请求
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors are only logged, with no toast.
            if (t != null) {
                Logger.d("throw", "throw:" + t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            HnToast.showToastShort("分享取消");
        }
    };

    //用户分享网络请求
    private void requestShareNet() {
        // Sends the owner id as rid to the share endpoint; both the response and any error are
        // ignored.
        RequestParam param = RequestParam.builder(this);
        param.put("rid", mOwnerid);
        CommonUtil.request(this, "/app/1/sharesuc", param, TAG, new HNResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });

    }

}
