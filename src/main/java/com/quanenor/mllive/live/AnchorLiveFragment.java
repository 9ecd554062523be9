/*
 * Pushes the anchor's camera stream to the push URL. A streaming manager is built in initData from
 * that URL and the saved beauty values, resumed and paused with the fragment, and destroyed in
 * onDestroy. Its state callbacks start streaming once ready and schedule a delayed restart after a
 * shutdown, I/O error or disconnect. EventBus events from other screens toggle or adjust beauty
 * and switch cameras while live. On resume and stop it reports the anchor entering or leaving the
 * room to the server, keyed by the anchor id from StartLive.
 */
package com.quanenor.mllive.live;

import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.StartLive;
import com.quanenor.mllive.bean.StopLive;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.HnWhicType;
import com.quanenor.mllive.eventbus.OpenGlCallBackEvent;
import com.quanenor.mllive.eventbus.OpenGlEvent;
import com.quanenor.mllive.eventbus.SwitchCameraEvent;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.widget.beautiful.BeautifulEvent;
import com.live.game.bean.ReconnectionEvent;
import com.live.game.utils.PreferenceUtils;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//主播直播间
public class AnchorLiveFragment extends BaseFragment implements StreamingStateChangedListener, StreamingSessionListener {
    private static final String TAG = "AnchorLiveFragment";

    private MediaStreamingManager mMediaStreamingManager;
    private StreamingProfile mProfile;
    private GLSurfaceView glSurfaceView;
    private AspectFrameLayout afl;
    private View mRootView;
    private String pushUrl;
    private StartLive startLiveInfo;
    /**
     * Beauty state last reported back in OpenGlCallBackEvent; starts false.
     */
    private boolean isOpenGl = false;
    private String mUid;
    private StopLive mStopLive;
    private BaseActivity act;

    /**
     * Index of the current camera, starting at 1 to match setCameraId(1) below; switchCamera
     * advances it modulo the camera count.
     */
    private int mCurrentCamFacingIndex = 1;

    private int count = 1;
    /**
     * Beauty strengths are kept so that a change to one of them can be reapplied with the other
     * two unchanged; initQiNiuSDK seeds them from preferences.
     */
    public float beautyLevel = 0;
    public float whiten = 0;
    public float redden = 0;
    private int mGameFlag;


    /**
     * The arguments carry the room info and push URL, and onCreate reads them back, so the
     * fragment must be built through this method.
     */
    public static AnchorLiveFragment newInstance(StartLive startLiveInfo, String url) {
        AnchorLiveFragment mAnchorActivity = new AnchorLiveFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("roomInfo",startLiveInfo);
        mBundle.putString("liveurl",url);
        mAnchorActivity.setArguments(mBundle);
        return mAnchorActivity;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = (BaseActivity) getActivity();
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers below
        // receive events only between those two calls.
        EventBus.getDefault().register(this);
        startLiveInfo = (StartLive) getArguments().getSerializable("roomInfo");
        pushUrl = getArguments().getString("liveurl");
        // Requires StartLive and its anchor to be non-null; the anchor id later becomes the "rid"
        // of the room requests.
        mUid = startLiveInfo.getAnthor().getId();
        mGameFlag = startLiveInfo.getAnthor().getGameFlag();

    }

    @Override
    public View initView(LayoutInflater inflater) {

        mRootView = inflater.inflate(R.layout.anchorroom_live, null);
        return mRootView;
    }

    @Override
    protected void initData() {
        // Keeps the screen on and locks portrait for the whole time the anchor is live.
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initQiNiuSDK();
        // Any game flag other than TYPE_NORMAL shrinks the preview into a corner box via RoomSize;
        // the normal flag instead gets full show mode in initQiNiuSDK.
        if (mGameFlag != HnWhicType.TYPE_NORMAL) {
            RoomSize();

        }
    }


    private void initQiNiuSDK() {
        afl = (AspectFrameLayout) mRootView.findViewById(R.id.cameraPreview_afl);
        if (mGameFlag == HnWhicType.TYPE_NORMAL){
                afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);

        }
        glSurfaceView = (GLSurfaceView) mRootView.findViewById(R.id.cameraPreview_surfaceView);

        // Each level falls back to 0.6 when no value was saved.
        beautyLevel = PreferenceUtils.getFloat(Constants.Beautiful.BEAUTYLEVEL,0.6f);
        whiten = PreferenceUtils.getFloat(Constants.Beautiful.WHITEN,0.6f);
        redden = PreferenceUtils.getFloat(Constants.Beautiful.REDDEN,0.6f);

        // Any failure is printed and shown to the user. mMediaStreamingManager may then be null,
        // which is why the lifecycle methods check it.
        try {
            mProfile = new StreamingProfile();
            mProfile.setPublishUrl(pushUrl);  // 设置推流地址
            HNUtil.log(TAG, "推流地址" + pushUrl);

            /**
             * int videoQuality, 视频质量等级
             * int audioQuality, 音频质量等级
             * int videoEncodingSizeLevel, 视频采集大小等级
             * EncoderRCModes, 码率控制模式：质量优先
             */
            mProfile.setVideoQuality(20)
                    .setAudioQuality(11)
                    .setEncodingSizeLevel(1)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setAdaptiveBitrateEnable(true);

            /**
             * int cameraId,后置摄像头 = 0 前置摄像头 = 1
             * boolean continuousFocusModeEnabled, 是否开启持续聚焦模式
             * boolean recordingHint, 设置录制模式，关闭录制提示
             * PREVIEW_SIZE_LEVEL  预览尺寸等级
             * PREVIEW_SIZE_RATIO 调整预览大小 16 X 9
             * FaceBeautySetting 内置 美颜设置（磨皮、美白、红润）
             *  VideoFilterType 美颜滤镜
             */
            CameraStreamingSetting setting = new CameraStreamingSetting();
            setting.setCameraId(1)
                    .setContinuousFocusModeEnabled(true)
                    .setRecordingHint(false)
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE)
                    .setResetTouchFocusDelayInMs(3000)
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                    .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                    .setBuiltInFaceBeautyEnabled(true)
                    .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(beautyLevel, whiten, redden))
                    .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);

            /**
             *Context context, 上下文
             * AspectFrameLayout previewContainer, 摄像头预览视图
             * GLSurfaceView previewView, 纹理视图，显示最终渲染的画面
             * AVCodecType encodingType, 编码类型，此处为软编
             */
            mMediaStreamingManager = new MediaStreamingManager(act, afl, glSurfaceView,
                    AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
            // The manager is prepared with the camera setting and profile before listeners are
            // attached; streaming itself starts only when onStateChanged reports READY.
            mMediaStreamingManager.prepare(setting, mProfile);
            mMediaStreamingManager.setStreamingStateListener(this); //直播状态监听
            mMediaStreamingManager.setStreamingSessionListener(this); //会话状态监听
            // Preview and encoding are both mirrored, so the pushed picture matches what the
            // anchor sees on screen.
            mMediaStreamingManager.setPreviewMirror(true); //设置镜像预览
            mMediaStreamingManager.setEncodingMirror(true); //设置编码镜像
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.ToastShow("直播初始化失败");
        }
    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void onResume() {
        super.onResume();
        HNUtil.log(TAG,"主播直播间走到onResume中");
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.resume();
        }
        // Called on every resume, so returning from the background reports the anchor as present
        // again; onStop sends the matching leave request.
        requestAnchorComeToRoom();
    }

    @Override
    public void onPause() {
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.pause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        requestAnchorLeaveRoom();
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.destroy();
            // Cleared so that the start and retry threads, which check for null, do nothing after
            // destruction.
            mMediaStreamingManager = null;
        }
        super.onDestroy();
    }

    /**
     * 监听状态
     */
    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        HNUtil.log(TAG,"状态：" + streamingState + ",extra:" + extra);
        switch (streamingState) {
            case READY:
                // startStreaming runs on a new thread rather than on the callback's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaStreamingManager != null) {
                            mMediaStreamingManager.startStreaming();
                        }
                    }
                }).start();
                break;
            case CONNECTING:
                break;
            case STREAMING:
                count = 1;
                break;
            case SHUTDOWN:
                // Shutdown, I/O error and disconnect all lead to the same delayed restart.
                againLoading();
                break;
            case IOERROR:
                againLoading();
                break;
            case DISCONNECTED:
                againLoading();
                break;
            default:
                break;
        }
    }

    /**
     * Each call starts its own thread. That thread waits 10 seconds, posts a ReconnectionEvent on
     * the main looper, then calls startStreaming from the background thread. synchronized covers
     * only the thread launch, so two failures in quick succession start two retry threads.
     */
    private synchronized void againLoading() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //断流重连
                HNUtil.log(TAG,"重连");
                try {
                    // An interrupt only ends the wait early; the event and restart still follow.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new ReconnectionEvent());
                    }
                });
                if (mMediaStreamingManager != null) {
                    mMediaStreamingManager.startStreaming();
                }
            }
        }).start();
    }

    /**
     * 监听美颜开关切换
     * @param event
     */
    @Subscribe
    public void openGlEvent(OpenGlEvent event) {
        HNUtil.log(TAG,"视频Fragment收到美颜切换事件");
        boolean openGl = event.isOpenGl();
        if (mMediaStreamingManager == null) {
            return;
        }
        // The event flag is read as the current state. true applies the lower 0.5 levels, sets
        // isOpenGl false and shows "off"; false applies 0.9 levels and shows "on". Either way an
        // OpenGlCallBackEvent carries the new isOpenGl. These fixed levels leave beautyLevel,
        // whiten and redden untouched, so the next BeautifulEvent reapplies the stored values.
        if (openGl) {
            mMediaStreamingManager.updateFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting
                    (0.5f, 0.5f, 0.5f));
            isOpenGl = false;
            EventBus.getDefault().post(new OpenGlCallBackEvent(isOpenGl));
            CommonUtil.ToastShow("美颜关闭");

        } else {
            mMediaStreamingManager.updateFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting
                    (0.9f, 0.9f, 0.9f));
            isOpenGl = true;
            EventBus.getDefault().post(new OpenGlCallBackEvent(isOpenGl));
            CommonUtil.ToastShow("美颜打开");

        }
    }

    /**
     * 监听美颜更新
     * @param event
     */
    @Subscribe
    public void beautifulEvent(BeautifulEvent event) {
        // Type 1 sets beautyLevel, 2 whiten and 3 redden. Any other type changes nothing but still
        // reapplies the current three values.
        switch (event.getTYPE()){
            case 1:
                beautyLevel = event.getPos();
                break;
            case 2:
                whiten = event.getPos();
                break;
            case 3:
                redden = event.getPos();
                break;
        }
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.updateFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting
                    (beautyLevel, whiten, redden));
        }

    }
    /**
     * 监听前后摄像头切换
     * @param event
     */
    @Subscribe
    public void switchCameraEvent(SwitchCameraEvent event) {
        HNUtil.log(TAG,"视频Fragment收到切换摄像头事件");
        switchCamera();
    }



    /**
     * 切换摄像头
     */
    private void switchCamera() {
        // new Handler() binds to the looper of the thread delivering the event, which must
        // therefore have one; the switch runs 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMediaStreamingManager != null) {
                    // With two cameras and the index at 1, the next switch gives (1+1)%2 = 0 and
                    // the one after gives 1 again. The index is then matched against the facing
                    // enum's ordinals, and a value matching neither back nor front selects the
                    // third facing.
                    mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
                    CameraStreamingSetting.CAMERA_FACING_ID facingId;
                    if (mCurrentCamFacingIndex ==
                            CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()){
                        facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
                    } else if (mCurrentCamFacingIndex ==
                            CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()){
                        facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
                    } else {
                        facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
                    }
                    Log.i(TAG, "switchCamera:" + facingId);
                    mMediaStreamingManager.switchCamera(facingId);
                }
            }
        }, 100);
    }

    private void requestAnchorComeToRoom() {
        // Without an anchor id no request is sent; the handler only logs success and ignores
        // errors.
        if (!TextUtils.isEmpty(mUid)) {
            RequestParam param = RequestParam.builder(getActivity());
            param.put("rid", mUid);
            CommonUtil.request(getActivity(), "/app/1/toEnterAnchorroom", param,TAG, new HNResponseHandler<BaseResponseModel>(this,BaseResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    HNUtil.log(TAG,"主播回到直播间成功");
                }

                @Override
                public void hnErr(int errCode, String msg) {

                }
            });
        }
    }

    private void requestAnchorLeaveRoom() {
        // Mirrors requestAnchorComeToRoom with the leave endpoint and is sent from onStop.
        if (!TextUtils.isEmpty(mUid)) {
            RequestParam param = RequestParam.builder(getActivity());
            param.put("rid", mUid);
            CommonUtil.request(getActivity(), "/app/1/leaveAnchorRoom", param,TAG, new HNResponseHandler<BaseResponseModel>(this,BaseResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    HNUtil.log(TAG,"暂时离开直播间成功");
                }

                @Override
                public void hnErr(int errCode, String msg) {

                }
            });
        }
    }


    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        // Returning false reports the audio failure as not handled by this listener.
        return false;
    }

    /**
     * 推流需要重启时回调，重新开始推流
     */
    @Override
    public boolean onRestartStreamingHandled(int i) {
        HNUtil.log(TAG, "重新处理流：" + i);
        // The result of startStreaming is passed back as whether the restart was handled.
        return mMediaStreamingManager.startStreaming();
    }

    /**
     * Picks the first size in list order whose height is at least 720; returns null when the list
     * is null or holds none that tall.
     */
    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        Camera.Size size = null;
        if (list != null) {
            for (Camera.Size s : list) {
                if (s.height >= 720) {
                    size = s;
                    break;
                }
            }
        }
        return size;
    }

    /**
     * Shrinks the preview for game rooms. Example on a 1080×1920 screen at density 3: the surface
     * becomes 540 wide and 960-45=915 high, and the container 570 wide and 960-15=945 high. The
     * container also gets a 240 px top margin and a 30 px right margin.
     */
    public void RoomSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        // glSurfaceView and afl are set in initQiNiuSDK, which initData calls before this.
        ViewGroup.LayoutParams params = glSurfaceView.getLayoutParams();
        params.height = h_screen / 2 - dp2px(15);
        params.width = w_screen / 2;

        ViewGroup.LayoutParams params1 = afl.getLayoutParams();
        params1.height = h_screen / 2 - dp2px(5);
        params1.width = w_screen / 2 + dp2px(10);
        // The margins apply only when the container's layout params support them; otherwise
        // setMargins does nothing.
        setMargins(afl, 0, dp2px(80), dp2px(10), 0);
        glSurfaceView.setLayoutParams(params);
        afl.setLayoutParams(params1);
    }
    protected int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 2.0 gives
        // 30.5, cast to 30; at density 1.5 it gives 22.5+0.5, cast to 23.
        return (int) (dp * scale + 0.5f);
    }
    public void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

}
