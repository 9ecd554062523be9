/*
 * Runs the app's main screen. A bottom bar switches between two stacked content containers, and a
 * centre button starts the go-live flow. getInitView registers the push alias with the stored user
 * id, adds the home and live-room fragments, fetches the home-tip banner and the daily login
 * reward, and links two game screens to the recharge activity. getInitData turns a shared-room
 * code found on the clipboard into an invite screen and starts the chat service. Going live runs a
 * camera and audio permission check and then a couldStartLive request, with isClickable blocking
 * repeat taps until an answer arrives.
 */
package com.quanenor.mllive;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.quanenor.mllive.activity.AuthenticationActivity;
import com.quanenor.mllive.activity.InvitedActivity;
import com.quanenor.mllive.activity.RechargeOrMyAccountActivity;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.CanLive;
import com.quanenor.mllive.bean.HnAnchorInfoBean;
import com.quanenor.mllive.bean.HnLoginMode;
import com.quanenor.mllive.bean.model.CanLiveModel;
import com.quanenor.mllive.bean.model.HnAnchorInfoMode;
import com.quanenor.mllive.bean.model.PublicChatModel;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.fragment.HomePageFragment;
import com.quanenor.mllive.fragment.LiveRoomFragment;
import com.quanenor.mllive.fragment.second.HnMineGridFrag;
import com.quanenor.mllive.gift.Gift;
import com.quanenor.mllive.gift.GiftListModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.live.BeforeLiveActivity;
import com.quanenor.mllive.service.InviteService;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.CommDialog;
import com.quanenor.mllive.widget.EveryDayDialog;
import com.quanenor.mllive.widget.HomePageDialog;
import com.quanenor.mllive.widget.lottle.LottieManager;
import com.live.game.cow.HitCowConfigFragment;
import com.live.game.poker.ui.PokerConfigFragment;
import com.live.game.utils.IGameStartActivity;
import com.live.game.utils.PreferenceUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 */

public class MainActivity extends BaseActivity {

    /**
     * Bound fields are package-private because MainActivity$$ViewBinder assigns them directly, and
     * it nulls them again in unbind.
     */
    @Bind(R.id.content_layout)
    LinearLayout mContentLayout;
    @Bind(R.id.content_layout2)
    LinearLayout mContentLayout2;
    @Bind(R.id.mian_bottom_fram)
    FrameLayout mMianBottomFram;
    @Bind(R.id.main_home_img)
    ImageView mMainHomeImg;
    @Bind(R.id.main_me_img)
    ImageView mMainMeImg;
    @Bind(R.id.main_live_fram)
    FrameLayout mMainLiveFram;
    @Bind(R.id.main_home_fram)
    FrameLayout mMainHomeFram;
    @Bind(R.id.main_me_fram)
    FrameLayout mMainMeFram;
    @Bind(R.id.main_live_img)
    ImageView mMainLiveImg;

    @Bind(R.id.tv_home)
    TextView tv_home;
    @Bind(R.id.tv_me)
    TextView tv_me;

    /**
     * Only the home and live-room fragments are added to containers, in initTab. mMineFragment is
     * only ever created lazily.
     */
    private Fragment mHomeFragment;
    private Fragment mLiveRoomFragment;
    private Fragment mMineFragment;
    /**
     * Records which tab was selected last, so that clickTabLiveLayout can restore that tab's
     * highlight.
     */
    private boolean isHomeFragment = true;
    /**
     * Used both as the log tag and as the tag passed to CommonUtil.request.
     */
    private String TAG="MainActivity";
    @Override
    public int getContextViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void getInitView() {
        setAlias();
        initTab();
        requestData();
        // manager is assigned here and read by requestBigGift on each resume. It is built with the
        // server's upload base path.
        manager = LottieManager.getInstance("http://live.example/upload/");
        manager.verifyStoragePermissions(this);
        // Both game screens get the same callback. It opens the recharge screen with the upload
        // base path prefixed to the image name, for example "a.png" becomes base + "a.png", and it
        // passes the coin string unchanged.
        HitCowConfigFragment.onGameStart(new IGameStartActivity() {
            @Override
            public void openActivity(String coins,String img) {
                Intent intent = new Intent(MainActivity.this, RechargeOrMyAccountActivity.class);
                intent.putExtra(Constants.Intent.USER_HEADIMG,"http://live.example/upload/"+img);
                intent.putExtra(Constants.Intent.USER_MONEY,coins);
                startActivity(intent);
            }
        });
        PokerConfigFragment.onGameStart(new IGameStartActivity() {
            @Override
            public void openActivity(String coins,String img) {
                Intent intent = new Intent(MainActivity.this, RechargeOrMyAccountActivity.class);
                intent.putExtra(Constants.Intent.USER_HEADIMG,"http://live.example/upload/"+img);
                intent.putExtra(Constants.Intent.USER_MONEY,coins);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so big gifts added on the server since the last visit get their
        // animations downloaded.
        requestBigGift(this, manager);
    }

    private void requestData() {
        // This endpoint is a full URL, while the other requests use relative paths. The dialog
        // opens only when isOpen equals the string "1". If img or link is missing, getString
        // throws, the exception is caught and printed, and no dialog appears. Failures are
        // ignored.
        CommonUtil.request(HnUiUtils.getContext(), "https://mm.example/h5/wxPro/Ad/homeTip.php", null, "首页信息", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.has("isOpen") && response.getString("isOpen").equals("1")) {
                        HomePageDialog.newInstance(MainActivity.this, response.getString("img"), response.getString("link")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

            }
        });

        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getLoginTaskStatus", null, "每日状态", new HNResponseHandler<HnLoginMode>(this, HnLoginMode.class) {
            @Override
            public void hnSuccess(String response) {
                // The reward dialog opens only when isReward is 0. The mContentLayout check skips
                // it if the views have already been unbound when the response arrives.
                if (model.getD() != null && mContentLayout != null && model.getD().getIsReward() == 0) {
                    EveryDayDialog everyDayDialog = new EveryDayDialog(MainActivity.this, model.getD().getCoin(), model.getD().getTask_id());
                    everyDayDialog.show();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * 设置极光推送别名
     */
    private void setAlias() {
        // The alias is the stored user id, or "" if none is stored. It goes through the handler so
        // that the first attempt and the 60-second timeout retry share one path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
                PreferenceUtils.getString(Constants.SP.USER_ID, "")));
    }


    @Override
    public void getInitData() {
        onClipboardText();
        requestPubChat();
    }

    /**
     * Acts only on clipboard text that HNUtil.isShareText accepts. The text from the
     * SECRET_INVITE_TEXT2 marker onward is base64-decoded and expected to read "roomId:title". For
     * example, a decoded "123:Hello" gives room id "123" and title "Hello".
     */
    private void onClipboardText() {
        ClipboardManager cm  = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        CharSequence s = cm.getText();
        if (s!=null&&!TextUtils.isEmpty(s)){
            String textStr=s.toString();
            HNUtil.log("剪切板内容：",textStr);
            if (HNUtil.isShareText(textStr)){

                Logger.d("--获取粘贴板内容2--> " + s +" ,--->"+ textStr.substring(textStr.indexOf("#")+1,textStr.length()));
                String baseText = textStr.substring(textStr.indexOf(Constants.DESCRIBE_TEXT.SECRET_INVITE_TEXT2), textStr.length());
                String copyText=HNUtil.decryptBASE64(baseText);
                String encodedSample= "5bCP5rKz6KqsOuKYuuKYuuKYug==";
                Logger.d("--解密1-->"+HNUtil.decryptBASE64(encodedSample));
                String shareRoomId=copyText.substring(0,copyText.indexOf(":"));
                // The title is kept in a field because the asynchronous user-info callback reads
                // it later.
                mShareRoomTitle=copyText.substring(copyText.indexOf(":")+1,copyText.length());
                Logger.d("--解密-->" +  copyText+" ,--分享房间号-->"+shareRoomId+" ,--标题-->"+mShareRoomTitle);

                PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());

                List<Cookie> cookies = cookieStore.getCookies();
                CommonUtil.getCookieUid(cookies);

                // The room id from the code is sent as the uid of the user whose info is fetched.
                obtainUserInfo(shareRoomId);

                //清空
                cm.setText("");
            }
        }

    }

    private String mShareRoomTitle;
    /**
     * Looks up the sharing user and, if data comes back, opens InvitedActivity with that user's
     * nick, avatar, rich level, id and sex plus the shared title. If data is null or the request
     * fails, nothing happens.
     */
    private void obtainUserInfo(final String id) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", id);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserInfo", param, TAG, new HNResponseHandler<HnAnchorInfoMode>(HnAnchorInfoMode.class) {
            @Override
            public void hnSuccess(String response) {
                HnAnchorInfoBean anchorInfoBean= model.getD();
                if (anchorInfoBean !=null){
                    String nick = anchorInfoBean.getNick();
                    String avatar = anchorInfoBean.getAvatar();
                    String userid = anchorInfoBean.getId();
                    String richlvl =anchorInfoBean.getRichlvl();
                    String sex = anchorInfoBean.getSex();
                    Intent in = new Intent(MainActivity.this, InvitedActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("nick", nick);
                    in.putExtra("avatar", avatar);
                    in.putExtra("livetitle",mShareRoomTitle);
                    in.putExtra("richlvl", richlvl);
                    in.putExtra("id", userid);
                    in.putExtra("sex", sex);
                    startActivity(in);
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * Fetches the public chat address and starts InviteService with it as "chaturl". The intent is
     * kept in mIntent so that onDestroy can stop the same service.
     */
    private void requestPubChat(){
        RequestParam param = RequestParam.builder(this);
        CommonUtil.request(this, "/app/1/getPubNotifyUrl", param, TAG, new HNResponseHandler<PublicChatModel>(this, PublicChatModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG,"获取公用聊天室地址失败");
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG,"获取公用聊天室地址成功");
                String chatUrl = model.getD();
                mIntent = new Intent(MainActivity.this, InviteService.class);
                mIntent.putExtra("chaturl",chatUrl);
                startService(mIntent);
            }
        });

    }

    private Intent mIntent;
    /**
     * Each fragment goes into its own container once. Switching tabs then toggles container
     * visibility instead of replacing fragments, so each tab keeps its state.
     */
    private void initTab() {
        mHomeFragment = new HomePageFragment();
        mLiveRoomFragment = new LiveRoomFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.content_layout, mHomeFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.content_layout2, mLiveRoomFragment).commit();
    }

    private void initData() {


    }

    private void initView() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mIntent stays null until the chat-address request succeeds, so in that case there is no
        // service to stop.
        if (mIntent!=null){
            HNUtil.log(TAG,"服务销毁");
            stopService(mIntent);
        }
    }

    @OnClick({R.id.main_home_fram, R.id.main_live_fram, R.id.main_me_fram})
    public void onClick(View view) {
        // The home and "me" frames switch containers directly. The centre live frame is ignored
        // while a go-live check is still pending.
        switch (view.getId()) {
            case R.id.main_home_fram://首页

                clickTabHomeLayout();
                break;
            case R.id.main_me_fram://关注页
                clickTabLiveRoomLayout();
                break;
            case R.id.main_live_fram:
                if (isClickable) {
                    clickTabLiveLayout(view);
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Cleared when a go-live attempt starts. It is set back on a permission failure, a request
     * error, or any couldStartLive response, which keeps a second request from firing
     * while one is in flight.
     */
    private boolean isClickable = true;

    /**
     * Shows the first container, hides the second and highlights the home icon and label. It also
     * records home as the current tab for the live button.
     */
    private void clickTabHomeLayout() {
        if (mHomeFragment == null) mHomeFragment = new HomePageFragment();
        mContentLayout.setVisibility(View.VISIBLE);
        mContentLayout2.setVisibility(View.GONE);
        mMainHomeImg.setBackgroundResource(R.mipmap.icon_home_sel);
        mMainMeImg.setBackgroundResource(R.mipmap.icon_live_room);
        tv_home.setTextColor(Color.BLACK);
        tv_me.setTextColor(Color.GRAY);
        isHomeFragment = true;
    }


    /**
     * Clears isClickable before any check runs, then re-applies the highlight of whichever tab was
     * showing. On API 23 and above it checks the runtime permissions; below that it probes the
     * camera and then audio through CommonUtil. Every failing branch sets isClickable back to true
     * so the button works again.
     */
    private void clickTabLiveLayout(View view) {
        isClickable = false;
        if (isHomeFragment) {
            mMainHomeImg.setBackgroundResource(R.mipmap.icon_home_sel);
            mMainMeImg.setBackgroundResource(R.mipmap.icon_live_room);
            tv_home.setTextColor(Color.BLACK);
            tv_me.setTextColor(Color.GRAY);
        } else {

            mMainHomeImg.setBackgroundResource(R.mipmap.icon_home);
            mMainMeImg.setBackgroundResource(R.mipmap.icon_live_room_select);
            tv_home.setTextColor(Color.GRAY);
            tv_me.setTextColor(Color.BLACK);
        }
        if (Build.VERSION.SDK_INT >= 23) {

            permissionCheck(view);

        } else {
            boolean cameraCanUse = CommonUtil.isCameraCanUse();
            if (cameraCanUse) {
                boolean hasPermission = CommonUtil.isAudioPermission();
                HNUtil.log(TAG,"是否有录音权限："+hasPermission);
                if (hasPermission) {
                    requestCanLive(view);
                } else {
                    isClickable = true;
                    CommonUtil.ToastShow("未开启音频权限，无法进行直播！");
                }
            } else {
                isClickable = true;
                CommonUtil.ToastShow("未开启摄像头权限，无法进行直播！");
            }

        }

    }



    /**
     * Going live needs both of these permissions.
     */
    private final static String[] permissionManifest= {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * permission becomes -1 if either entry is not granted. PERMISSION_GRANTED is 0, so any denial
     * fails the test. For example, camera granted and audio denied gives -1 and shows the toast.
     */
    private void permissionCheck(View view) {
        // 检查权限状态
        int permission = 0;
        for (String permis : permissionManifest) {
            if (PermissionChecker.checkSelfPermission(this, permis) != PackageManager.PERMISSION_GRANTED) {
                permission = -1;
            }
        }
        if (permission != PackageManager.PERMISSION_GRANTED) {
            isClickable = true;
            CommonUtil.ToastShow("未开启摄像头或音频权限，无法进行直播！");
        } else {
            requestCanLive(view);
        }

    }

    /**
     * isClickable is reset on an error and on any success, even one with null data. isanchor 0
     * opens the certification dialog with the server's message, 1 opens BeforeLiveActivity, 2
     * shows the under-review toast, and any other value does nothing.
     */
    private void requestCanLive(final View view) {
        RequestParam param = RequestParam.builder(this);
        CommonUtil.request(this, "/app/1/couldStartLive", param, TAG, new HNResponseHandler<CanLiveModel>(this, CanLiveModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG,"检测是否可以直播失败");
                isClickable = true;
            }

            @Override
            public void hnSuccess(String response) {
                CanLive couleLive = model.getD();
                isClickable = true;
                if (couleLive!=null){
                    HNUtil.log(TAG,"检测是否可以直播成功 "+couleLive.isCouldStartLive());
                    int isanchor = couleLive.getIsanchor();
                    String msg = couleLive.getMsg();
                    if (isanchor == 0) {
                        showPopupWindows(view, msg);
                    } else if (isanchor == 1) {
                        Intent intent = new Intent(MainActivity.this, BeforeLiveActivity.class);
                        startActivity(intent);
                    } else if (isanchor == 2) {
                        HnToast.showToastShort("您的认证正在审核中，请耐心等待！");
                    }
                }
            }


        });
    }

    private void clickTabMineLayout() {
        if (mMineFragment == null) mMineFragment = new HnMineGridFrag();
        mContentLayout.setVisibility(View.GONE);
        mContentLayout2.setVisibility(View.VISIBLE);
        mMainMeImg.setBackgroundResource(R.mipmap.icon_live_room_select);
        mMainHomeImg.setBackgroundResource(R.mipmap.icon_home);
        tv_home.setTextColor(Color.GRAY);
        tv_me.setTextColor(Color.BLACK);
        isHomeFragment = false;
    }
    /**
     * Shows the second container and highlights the "me" icon and label. Setting isHomeFragment to
     * false makes a later live tap keep this tab highlighted.
     */
    private void clickTabLiveRoomLayout() {
        if (mLiveRoomFragment == null) mLiveRoomFragment = new LiveRoomFragment();
        mContentLayout.setVisibility(View.GONE);
        mContentLayout2.setVisibility(View.VISIBLE);
        mMainMeImg.setBackgroundResource(R.mipmap.icon_live_room_select);
        mMainHomeImg.setBackgroundResource(R.mipmap.icon_home);
        tv_home.setTextColor(Color.GRAY);
        tv_me.setTextColor(Color.BLACK);
        isHomeFragment = false;
    }

    private PopupWindow mPopupWindow;

    /**
     * Shows a CommDialog. Its right button opens AuthenticationActivity and passes the server
     * message as "failureMsg"; the left button does nothing.
     */
    private void showPopupWindows(View view, final String msg) {
        CommDialog.newInstance(this).setTitle("抱歉，需要认证后才能直播").setRightText("去认证").setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                Intent intent = new Intent(MainActivity.this, AuthenticationActivity.class);
                intent.putExtra("failureMsg", msg);
                startActivity(intent);
            }
        }).showDialog();
    }

    /**
     * Static, so it is shared by every MainActivity instance. It stays true for two seconds after
     * the first back press.
     */
    private static Boolean isExit = false;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * The first press sets the flag, shows a toast and schedules a Timer to clear the flag after
     * 2000 ms. A second press inside that window calls AppManager exit. For example, presses at 0
     * s and 1.5 s exit the app, while presses at 0 s and 2.5 s only show the toast again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            HnToast.showToastShort("再按一次退出程序");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000);

        } else {
            AppManager.getInstance().exit();
        }
    }

    /**
     * The message code that makes mHandler call JPush with the alias.
     */
    private static final int MSG_SET_ALIAS = 1001;


    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is only logged. Code 6002, a timeout, re-queues the same alias through the
            // handler after 60,000 ms. Any other code is only logged and not retried.
            switch (code) {
                case 0:
                    String logs = "Set tag and alias success";
                    HNUtil.log(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    HNUtil.log(TAG, logs);
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                            1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    HNUtil.log(TAG, logs);
                    break;
            }
        }
    };
    /**
     * A no-argument Handler uses the looper of the thread that constructs the activity. The alias
     * arrives as msg.obj and is sent with null tags.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    HNUtil.log(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    HNUtil.log(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
    private String mAndroidId;

    private LottieManager manager;

    /**
     * Requests the gifts of type "bigGift" and starts a download for each one whose flv is not yet
     * tagged by the manager. Already tagged gifts are skipped, so repeated resumes only fetch new
     * ones. The manager parameter shadows the field of the same name.
     */
    private void requestBigGift(final Context context, final LottieManager manager){
        RequestParam param = RequestParam.builder(context);
        param.put("type","bigGift");
        CommonUtil.request(context, "/app/1/getGifts",
                param, "大礼物", new HNResponseHandler<GiftListModel>(null, GiftListModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (model.getD() != null) {
                            ArrayList<Gift> gifts = model.getD();
                            for (Gift bean : gifts) {
                                if(!manager.checkGiftTag(bean.getFlv())){
                                    manager.startDownload(bean,MainActivity.this);
                                }
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {

                    }
                });
    }

}
