/*
 * Runs the broadcaster's overlay for a live room: it reads the room data from its arguments, wires
 * the buttons of the host activity, embeds a game fragment chosen by the room's game flag, and
 * keeps a chat list, an online-avatar row, two danmaku channels and a gift display up to date. A
 * background thread opens a WebSocket to the chat URL. Text frames are routed by their "type"
 * field, mostly as Message codes that handleMsg acts on, while binary frames are parsed as
 * protobuf game messages and posted on the EventBus. Timers post periodic heartbeat and experience
 * requests, and a CountDownTimer gates the reward button. Robot join and chat lines are replayed
 * on worker threads that sleep between entries until isDestroy is set, and onDestroyView stops the
 * timers, drops the socket and unregisters from the EventBus.
 */
package com.quanenor.mllive.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.InvalidProtocolBufferException;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.HnShareQqActivity;
import com.quanenor.mllive.activity.second.FansContriAct;
import com.quanenor.mllive.adapter.AnchorRoomMessageAdapter;
import com.quanenor.mllive.adapter.OnlineRecyclerAdapter;
import com.quanenor.mllive.adapter.holder.LuckyHolder;
import com.quanenor.mllive.adapter.holder.MessageHolder;
import com.quanenor.mllive.adapter.holder.SendGiftHolder;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.DanmuMessageInfo;
import com.quanenor.mllive.bean.LevelBean;
import com.quanenor.mllive.bean.OnlineBean;
import com.quanenor.mllive.bean.ReceivedSockedBean;
import com.quanenor.mllive.bean.RobotChat;
import com.quanenor.mllive.bean.RobotModel;
import com.quanenor.mllive.bean.RobotSocket;
import com.quanenor.mllive.bean.RoomOnlinesSocket;
import com.quanenor.mllive.bean.SocketFuserBean;
import com.quanenor.mllive.bean.StartLive;
import com.quanenor.mllive.bean.UserDetail;
import com.quanenor.mllive.bean.VCoinModel;
import com.quanenor.mllive.bean.model.GetXpModel;
import com.quanenor.mllive.bean.model.HnGetGiftModel;
import com.quanenor.mllive.bean.model.MessageModel;
import com.quanenor.mllive.bean.model.UserDetailModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.danmu.DanmakuActionManager;
import com.quanenor.mllive.danmu.DanmakuChannel;
import com.quanenor.mllive.eventbus.AnchorPressBackEvent;
import com.quanenor.mllive.eventbus.AudienceCloseEvent;
import com.quanenor.mllive.eventbus.ClearUnreadEvent;
import com.quanenor.mllive.eventbus.DanmuClickEvent;
import com.quanenor.mllive.eventbus.HeaderLoadMoreEvent;
import com.quanenor.mllive.eventbus.HnWhicType;
import com.quanenor.mllive.eventbus.OnlineHeaderEvent;
import com.quanenor.mllive.eventbus.OpenGlCallBackEvent;
import com.quanenor.mllive.eventbus.OpenGlEvent;
import com.quanenor.mllive.eventbus.ReceivedPrivateEvent;
import com.quanenor.mllive.eventbus.SwitchCameraEvent;
import com.quanenor.mllive.eventbus.UserCoinReduceEvent;
import com.quanenor.mllive.gift.GiftDialog;
import com.quanenor.mllive.gift.GiftHeaderClickEvent;
import com.quanenor.mllive.gift.GiftManage;
import com.quanenor.mllive.gift.GiftModel;
import com.quanenor.mllive.gift.LeftGiftControlLayout;
import com.quanenor.mllive.hongbao.LuckyClickEvent;
import com.quanenor.mllive.hongbao.LuckyControl;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.music.LocalMp3Activity;
import com.quanenor.mllive.music.MusicStartEvent;
import com.quanenor.mllive.music.MusicStopEvent;
import com.quanenor.mllive.privateLetter.PrivateLetterDialog;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.utils.SystemUtils;
import com.quanenor.mllive.widget.CommDialog;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.widget.GuardSuccessDialog;
import com.quanenor.mllive.widget.HnCloseMusicDialog;
import com.quanenor.mllive.widget.HnEditTextNoImg;
import com.quanenor.mllive.widget.HnExitDialogView;
import com.quanenor.mllive.widget.UserDetailDialog;
import com.quanenor.mllive.widget.beautiful.BeautifulSetPop;
import com.quanenor.mllive.widget.lottle.LottieManager;
import com.quanenor.mllive.widget.periscope.PeriscopeLayout;
import com.live.game.bean.GameDataEvent;
import com.live.game.bean.GameOtherEvent;
import com.live.game.bean.ReconnectionEvent;
import com.live.game.bean.VCoinEvent;
import com.live.game.cow.HitCowFragment;
import com.live.game.dialog.GameJewelDialog;
import com.live.game.poker.ui.HnPokerBJLFragment;
import com.live.game.poker.ui.HnPokerCow2Fragment;
import com.live.game.poker.ui.HnPokerCowFragment;
import com.live.game.poker.ui.HnPokerFgFragment;
import com.live.game.poker.ui.HnPokerPirateFragment;
import com.live.game.rotate.ui.HnRotateFragment;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.angrycode.bean.Pokerbuf;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to layout changes of its own root view so that a large jump in the root's bottom edge
 * can be read as the soft keyboard opening or closing, which slides the top bar and the gift
 * column out of or into the way.
 */
public class AnchorInfoFragment extends BaseFragment implements View.OnLayoutChangeListener {

    /**
     * Message code for reconnecting the socket; handleMsg starts a new HnSocketThread for it, and
     * every sender queues it with a 3000 ms delay so a failing server is retried at most about
     * every three seconds per pending message.
     */
    static final int RESTART = 99999;

    private String              TAG = "AnchorInfoFragment";
    /**
     * Host activity, set in onCreate; most controls live in the activity's layout rather than in
     * mRootView, so they are looked up through this reference.
     */
    private BaseActivity        act;

    /**
     * Two danmaku lanes; initData registers both with one DanmakuActionManager, which hands
     * incoming danmaku to whichever lane it picks.
     */
    private DanmakuChannel mDanA, mDanB;

    private StartLive startLiveInfo;
    private String    mUid, title;
    /**
     * Online count from the latest roomonlines frame, kept as the raw string and parsed with
     * Integer.parseInt only when the count label is drawn.
     */
    private String    mCount;
    /**
     * Unread private-letter count: seeded from the room info, raised by one on each
     * ReceivedPrivateEvent and lowered by the amount in a ClearUnreadEvent; at zero or below the
     * badge is hidden.
     */
    private int       mUnreadmsg;
    private ImageView mOpenGl;
    private TextView      mTvGameGet;
    private LottieAnimationView lottieAnimationView;
    /**
     * The embedded game fragment, added into mBottomContent; it stays null for a normal room, and
     * that null is what the win-list click and the reconnect path test before posting game events.
     */
    private Fragment      dialog = null;
    private LinearLayout  mBottomContent;
    private ImageView     mIvWinList, mIvRule, mIvIsShow, mIvHB;
    private ImageView     mInvite, mPrivateLetter, mShare, mSwitchBtn;
    /**
     * Remaining reward claims, seeded from getChaNum and decremented after each successful claim;
     * once it reaches zero or less the reward button is hidden.
     */
    private int getNum = 0;
    private Boolean mFlag = true;

    /**
     * Packs the four values under the keys onCreate reads back. The room info must not be null,
     * because onCreate dereferences it straight away to read the anchor's id, nick and notices.
     */
    public static AnchorInfoFragment newInstance(StartLive startLiveInfo, String mChatUrl, boolean isPrivateLive, String title) {
        AnchorInfoFragment fragment = new AnchorInfoFragment();
        Bundle             b        = new Bundle();
        b.putSerializable("roomInfo", startLiveInfo);
        b.putString("chaturl", mChatUrl);
        b.putString("title", title);
        b.putBoolean("isPrivateLive", isPrivateLive);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        startLiveInfo = (StartLive) getArguments().getSerializable("roomInfo");
        // mUid is the anchor's own id; because this is the anchor's room, it also serves as the
        // room id (rid) in every request below.
        mUid = startLiveInfo.getAnthor().getId();
        mNick = startLiveInfo.getAnthor().getNick();
        mLiveNotice = startLiveInfo.getLive_notice();
        mUnreadmsg = startLiveInfo.getUnreadmsg();
        mChatUrl = getArguments().getString("chaturl");
        title = getArguments().getString("title");
        mIsPrivateLive = getArguments().getBoolean("isPrivateLive");
        HNUtil.log(TAG, "title:" + title);
        act = (BaseActivity) getActivity();
        // The chat URL becomes the socket address; when it is null or empty, startWebSocket and
        // startSocket both do nothing and the room runs without live messages.
        roomSocket = mChatUrl;
        // Gift animations are loaded through this manager; the SENDGIFT case uses it whenever a
        // gift carries an flv value.
        manager = LottieManager.getInstance("http://live.example/upload/");
        // Created during onCreate, so it is bound to the thread running onCreate; the
        // robot-welcome worker uses it to check the socket state back on that thread.
        mHandler = new Handler();
    }

    /**
     * Picks the root layout from the game flag: hit-cow rooms get their own layout and every other
     * flag shares the default one. The view is inflated without a parent, so its root layout
     * parameters come from whatever container later holds it.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        Log.e("HnWhicType：", String.valueOf(startLiveInfo.getAnthor().getGameFlag()));
        if (startLiveInfo.getAnthor().getGameFlag() == HnWhicType.TYPE_HIT_COW){
            mRootView = inflater.inflate(R.layout.anchorroom_info_with_cow, null);
        }else
            mRootView = inflater.inflate(R.layout.anchorroom_info, null);
        return mRootView;
    }

    /**
     * Builds the whole overlay in one pass: view lookups, the game area, the reward button, the
     * chat adapter, keyboard detection, then the socket, heartbeat, robot chat and experience
     * timers. initEvent attaches click handlers to the views found here, so it must run after this
     * method.
     */
    @Override
    protected void initData() {
        mActivity = (BaseActivity) getActivity();

        mShareAPI = UMShareAPI.get(getContext());
        mShareAction = new ShareAction(getActivity());

        // These three views are found through the activity, not mRootView, so they must exist in
        // the activity's layout whichever root layout initView chose.
        mMessageListView = (ListView) act.findViewById(R.id.message_listview);
        mTvGameGet = (TextView) act.findViewById(R.id.mTvGameGet);
        lottieAnimationView = (LottieAnimationView) act.findViewById(R.id.mLottieView);

        mBottomContent = (LinearLayout) mRootView.findViewById(R.id.mBottomContent);
        mIvWinList = (ImageView) act.findViewById(R.id.mIvWinList);
        mIvRule = (ImageView) act.findViewById(R.id.mIvRule);
        // The rule button starts visible and is hidden again further down for normal rooms.
        mIvRule.setVisibility(View.VISIBLE);
        mIvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a command event; whichever subscriber listens for GameOtherEvent decides
                // what the "HelpRule" string shows.
                EventBus.getDefault().post(new GameOtherEvent("HelpRule"));
            }
        });

        mInvite = (ImageView) act.findViewById(R.id.invite);
        // The invite button is only ever revealed for private lives; this code never hides it for
        // public ones, so its layout default decides that case.
        if (mIsPrivateLive){
            if (mInvite.getVisibility() == View.GONE){
                mInvite.setVisibility(View.VISIBLE);
            }
        }
        mOpenGl = (ImageView) act.findViewById(R.id.opengl);
        mPrivateLetter = (ImageView) act.findViewById(R.id.private_letter);
        mShare = (ImageView) act.findViewById(R.id.share);

        mUnreadTv = (TextView) act.findViewById(R.id.tv_unread_pri);
        // Only an exact zero hides the badge here; any other value, including a negative one, is
        // shown as its number.
        if (mUnreadmsg == 0){
            mUnreadTv.setVisibility(View.GONE);
        }else {
            mUnreadTv.setVisibility(View.VISIBLE);
            mUnreadTv.setText(mUnreadmsg+"");
        }
        mSwitchBtn = (ImageView) act.findViewById(R.id.switchBtn);
        int flag = startLiveInfo.getAnthor().getGameFlag();
        // Any flag other than TYPE_NORMAL gets the game container; hit-cow rooms swap the win-list
        // button for the collapsible button row handled below.
        if(flag != HnWhicType.TYPE_NORMAL){
            mBottomContent.setVisibility(View.VISIBLE);
            if (flag != HnWhicType.TYPE_HIT_COW) {
                mIvWinList.setVisibility(View.VISIBLE);
            } else {
                mIvIsShow = (ImageView) act.findViewById(R.id.mIvIsShow);
                mIvHB = (ImageView) act.findViewById(R.id.mIvHB);
                // Positions are read after layout. mFlag true means the row is collapsed onto
                // mIvIsShow. The animation below collapses it over 300 ms on entry.
                mIvIsShow.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each target is offsetToIsShow of its own view, so every button ends up
                        // stacked on mIvIsShow; a button laid out at left 400 with mIvIsShow at
                        // left 40 is moved by -360 px.
                        ObjectAnimator objectAnimatorHB = ObjectAnimator.ofFloat(mIvHB,"translationX",offsetToIsShow(mIvHB));
                        ObjectAnimator objectAnimatorInvite = ObjectAnimator.ofFloat(mInvite,"translationX",offsetToIsShow(mInvite));
                        ObjectAnimator objectAnimatorOpenGl = ObjectAnimator.ofFloat(mOpenGl,"translationX",offsetToIsShow(mOpenGl));
                        ObjectAnimator objectAnimatorPrivateLetter = ObjectAnimator.ofFloat(mPrivateLetter,"translationX",offsetToIsShow(mPrivateLetter));
                        ObjectAnimator objectAnimatorUnreadTv = ObjectAnimator.ofFloat(mUnreadTv,"translationX",offsetToIsShow(mUnreadTv));
                        ObjectAnimator objectAnimatorSwitchBtn = ObjectAnimator.ofFloat(mSwitchBtn,"translationX",offsetToIsShow(mSwitchBtn));
                        ObjectAnimator objectAnimatorShare = ObjectAnimator.ofFloat(mShare,"translationX",offsetToIsShow(mShare));
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(objectAnimatorHB,objectAnimatorInvite,objectAnimatorOpenGl,
                                objectAnimatorPrivateLetter,objectAnimatorUnreadTv,objectAnimatorSwitchBtn,objectAnimatorShare);
                        animatorSet.setDuration(300);
                        animatorSet.start();
                    }
                });
                // Toggles the row: while mFlag is true the buttons are collapsed and animate back
                // to translation 0, otherwise they collapse again. The offsets are recomputed each
                // time from getLeft, which ignores translation, so they stay correct however often
                // the row is toggled.
                mIvIsShow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFlag){
                            mFlag=false;
                            // Translation 0 puts each button back at its laid-out position, which
                            // is the expanded state.
                            ObjectAnimator objectAnimatorHB = ObjectAnimator.ofFloat(mIvHB,"translationX",0f);
                            ObjectAnimator objectAnimatorInvite = ObjectAnimator.ofFloat(mInvite,"translationX",0f);
                            ObjectAnimator objectAnimatorOpenGl = ObjectAnimator.ofFloat(mOpenGl,"translationX",0f);
                            ObjectAnimator objectAnimatorPrivateLetter = ObjectAnimator.ofFloat(mPrivateLetter,"translationX",0f);
                            ObjectAnimator objectAnimatorUnreadTv = ObjectAnimator.ofFloat(mUnreadTv,"translationX",0f);
                            ObjectAnimator objectAnimatorSwitchBtn = ObjectAnimator.ofFloat(mSwitchBtn,"translationX",0f);
                            ObjectAnimator objectAnimatorShare = ObjectAnimator.ofFloat(mShare,"translationX",0f);
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(objectAnimatorShare,objectAnimatorSwitchBtn,objectAnimatorUnreadTv,
                                    objectAnimatorPrivateLetter,objectAnimatorOpenGl,objectAnimatorInvite,objectAnimatorHB);
                            animatorSet.setDuration(300);
                            animatorSet.start();
                        }else {
                            mFlag=true;
                            ObjectAnimator objectAnimatorHB = ObjectAnimator.ofFloat(mIvHB,"translationX",offsetToIsShow(mIvHB));
                            ObjectAnimator objectAnimatorInvite = ObjectAnimator.ofFloat(mInvite,"translationX",offsetToIsShow(mInvite));
                            ObjectAnimator objectAnimatorOpenGl = ObjectAnimator.ofFloat(mOpenGl,"translationX",offsetToIsShow(mOpenGl));
                            ObjectAnimator objectAnimatorPrivateLetter = ObjectAnimator.ofFloat(mPrivateLetter,"translationX",offsetToIsShow(mPrivateLetter));
                            ObjectAnimator objectAnimatorUnreadTv = ObjectAnimator.ofFloat(mUnreadTv,"translationX",offsetToIsShow(mUnreadTv));
                            ObjectAnimator objectAnimatorSwitchBtn = ObjectAnimator.ofFloat(mSwitchBtn,"translationX",offsetToIsShow(mSwitchBtn));
                            ObjectAnimator objectAnimatorShare = ObjectAnimator.ofFloat(mShare,"translationX",offsetToIsShow(mShare));
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(objectAnimatorHB,objectAnimatorInvite,objectAnimatorOpenGl,
                                    objectAnimatorPrivateLetter,objectAnimatorUnreadTv,objectAnimatorSwitchBtn,objectAnimatorShare);
                            animatorSet.setDuration(300);
                            animatorSet.start();
                        }
                    }
                });
            }

            // Each game flag maps to one fragment. The rotate and poker fragments receive the
            // activity, mUid for both the user and anchor id (they are equal here), the game URL,
            // the avatar and the private flag.
            if (flag == HnWhicType.TYPE_ZHUANPAN) {
                dialog = new HnRotateFragment(act, mUid,
                        startLiveInfo.getAnthor().getId(),
                        startLiveInfo.getGameurl(),
                        startLiveInfo.getAnthor().getAvatar(),
                        mIsPrivateLive);
            } else if (flag == HnWhicType.TYPE_COW) {
                dialog = new HnPokerCowFragment(act, mUid,
                        startLiveInfo.getAnthor().getId(),
                        startLiveInfo.getGameurl(),
                        startLiveInfo.getAnthor().getAvatar(),
                        mIsPrivateLive);
            }else if (flag == HnWhicType.TYPE_COW2) {
                dialog = new HnPokerCow2Fragment(act, mUid,
                        startLiveInfo.getAnthor().getId(),
                        startLiveInfo.getGameurl(),
                        startLiveInfo.getAnthor().getAvatar(),
                        mIsPrivateLive);
            }else if (flag == HnWhicType.TYPE_PIRATE) {
                dialog = new HnPokerPirateFragment(act, mUid,
                        startLiveInfo.getAnthor().getId(),
                        startLiveInfo.getGameurl(),
                        startLiveInfo.getAnthor().getAvatar(),
                        mIsPrivateLive);
            }else if (flag == HnWhicType.TYPE_FG) {
                dialog = new HnPokerFgFragment(act, mUid,
                        startLiveInfo.getAnthor().getId(),
                        startLiveInfo.getGameurl(),
                        startLiveInfo.getAnthor().getAvatar(),
                        mIsPrivateLive);
            }else if (flag == HnWhicType.TYPE_BJL) {
                dialog = new HnPokerBJLFragment(act, mUid,
                        startLiveInfo.getAnthor().getId(),
                        startLiveInfo.getGameurl(),
                        startLiveInfo.getAnthor().getAvatar(),
                        mIsPrivateLive);
            } else if (flag == HnWhicType.TYPE_HIT_COW){
                // The hit-cow fragment is built with its no-argument constructor and gets only the
                // anchor avatar, through an arguments bundle.
                Bundle bundle = new Bundle();
                bundle.putString("avatar",startLiveInfo.getAnthor().getAvatar());
                dialog = new HitCowFragment();
                dialog.setArguments(bundle);
            }

            // The chosen game fragment is placed inside mBottomContent through the fragment's own
            // FragmentManager.
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().add(R.id.mBottomContent, dialog)
                    .commit();
        }else {
            // Normal rooms hide the game area and the rule button; showGame and hintGame test the
            // flag again, so they never reveal these later.
            mBottomContent.setVisibility(View.GONE);
            mIvRule.setVisibility(View.GONE);
        }

        // A reward time of 0 means a claim is available now and the button is enabled at once; any
        // other value is a wait in seconds that startTime counts down before enabling it.
        getNum = startLiveInfo.getChaNum();
        if(startLiveInfo.getRewarTime() ==0){
            mTvGameGet.setText("");
            mTvGameGet.setBackgroundResource(R.mipmap.game_get_true);
            mTvGameGet.setEnabled(true);
        }else {
            mTvGameGet.setBackgroundResource(R.mipmap.game_get);
            mTvGameGet.setEnabled(false);
            startTime(startLiveInfo.getRewarTime());
        }
        //0的时候隐藏
        if(startLiveInfo.getRewarType() ==0){
            // This check runs after startTime, which forces the button visible, so a reward type
            // of 0 still leaves it hidden at this point; a later showGame makes it visible again.
            mTvGameGet.setVisibility(View.GONE);
        }

        mTvGameGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGift();
            }
        });

        // Live notices are queued as "notice" entries ahead of any chat line, since the message
        // list is still empty at this point.
        if (messageList != null && mLiveNotice != null && mLiveNotice.size() > 0) {
            for (int i = 0; i < mLiveNotice.size(); i++) {
                ReceivedSockedBean bean   = new ReceivedSockedBean();
                String             notice = mLiveNotice.get(i);
                bean.setNotice(notice);
                bean.setType("notice");
                messageList.add(bean);
            }
        }
        // The adapter is created once and wraps messageList itself, so msgTemplate only has to
        // change the list and call notifyDataSetChanged.
        if (mMessageAdapter == null) {
            mMessageAdapter = new AnchorRoomMessageAdapter(mActivity, messageList);
        }
        mMessageListView.setAdapter(mMessageAdapter);
        mRoot = (RelativeLayout) mRootView.findViewById(R.id.root_view);
        setUI(mRoot);
        // keyHeight is a third of the screen height; onLayoutChange treats any jump in the root's
        // bottom edge larger than this as the keyboard. On a 1920 px tall screen that threshold is
        // 640 px.
        mRoot.addOnLayoutChangeListener(this);
        screenHeight = this.getActivity().getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        // The socket thread, the 10-second heartbeat and, for public rooms only, the robot chat
        // replay all start here, before the remaining views are looked up.
        startWebSocket();
        startBeat();
        if (!mIsPrivateLive) {
            isShowRobotChat();
        }
        GiftManage.init(getActivity());
        mAnchorInfo = startLiveInfo.getAnthor();
        act.findViewById(R.id.room_star_focus).setVisibility(View.GONE);
        mRoomTopContainer = (RelativeLayout) act.findViewById(R.id.room_top_container);
        mBottomContainer = (LinearLayout) act.findViewById(R.id.bottom_container);
        mMessageContainer = (RelativeLayout) act.findViewById(R.id.audience_message_container);
        mMessageInput = (HnEditTextNoImg) act.findViewById(R.id.message_input_et);
        mOnlineRecyclerView = (RecyclerView) act.findViewById(R.id.room_star_online_recy);
        mOnlines = (TextView) act.findViewById(R.id.room_star_online);
        mDanA = (DanmakuChannel) act.findViewById(R.id.danA);
        mDanB = (DanmakuChannel) act.findViewById(R.id.danB);
        mGiftLl = (LeftGiftControlLayout) act.findViewById(R.id.giftLl);
        // One action manager feeds both danmaku lanes; each lane keeps a reference back to it and
        // it keeps both lanes.
        danmakuActionManager = new DanmakuActionManager();
        mDanA.setDanAction(danmakuActionManager);
        mDanB.setDanAction(danmakuActionManager);
        danmakuActionManager.addChannel(mDanA);
        danmakuActionManager.addChannel(mDanB);
        TextView nick = (TextView) act.findViewById(R.id.room_star_name);
        nick.setText(mAnchorInfo.getNick());
        TextView roomId = (TextView) act.findViewById(R.id.roomid);
        roomId.setText(mAnchorInfo.getId());
        mVCoin = (TextView) act.findViewById(R.id.coin);
        mVCoin.setText(startLiveInfo.getAnthor().getDot());
        mVCoinCon  = (LinearLayout) act.findViewById(R.id.vcoin_con);
        mHeaderImg = (FrescoImageView) act.findViewById(R.id.room_header_img);
        HNUtil.log(TAG, "直播间主播头像路径：" + mAnchorInfo.getAvatar());
        // The avatar field is a path relative to the upload base, so it is appended to that base
        // before Fresco loads it.
        Uri uri = Uri.parse("http://live.example/upload/" + mAnchorInfo.getAvatar());
        mHeaderImg.setImageURI(uri);
        mHighLevel = (TextView) act.findViewById(R.id.high_level);
        mIvMusic = (ImageView) act.findViewById(R.id.iv_music);
        mIvMusicClose = (ImageView) act.findViewById(R.id.iv_music_close);
        // The music-stop icon starts hidden; getMusicStartEvent and stopMusicStartEvent toggle it
        // as playback starts and stops.
        if (mIvMusicClose != null) {
            mIvMusicClose.setVisibility(View.GONE);
        }
        mMessageIcon = (ImageView) act.findViewById(R.id.message_icon);
        mMessageTalkTb = (ToggleButton) act.findViewById(R.id.message_talk_tb);
        mSend = (TextView) act.findViewById(R.id.message_send_tv);
        mCloseLive = (ImageView) act.findViewById(R.id.close_live);

        requestPush();

        mReceiveStar = (PeriscopeLayout) act.findViewById(R.id.receive_star);

        // Opens the lucky-money window anchored on the root view, passing the anchor's dot balance
        // as read when the room started, not the value currently shown.
        act.findViewById(R.id.mIvHB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftDialog.showLuckyMoneyWindow(mRoot, startLiveInfo.getAnthor().getDot(), mUid, mActivity);
            }
        });

        // The beauty settings popup is built once and reused by every mOpenGl click; startXp then
        // begins the five-minute experience polling.
        pop = new BeautifulSetPop(act);
        startXp();
    }

    /**
     * Asks the server to run its live-start push for this anchor; both outcomes are only logged,
     * so a failure does not affect the broadcast.
     */
    private void requestPush() {
        RequestParam param = RequestParam.builder(act);
        param.put("uid", mUid);
        CommonUtil.request(act, "/app/1/startLivePush", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求推送失败");
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "请求推送成功");
            }
        });
    }

    /**
     * Only the given view gets the listener; children that consume a touch themselves never reach
     * it. A touch while the message input is open restores the bottom bar and game area, hides the
     * keyboard and slides the top bar back, and returning false lets the touch continue to other
     * handlers.
     */
    private void setUI(View view) {
        if (!(view instanceof EditText)) {
            // Set up touch listener for non-text box views to hide keyboard.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mMessageContainer.getVisibility() == View.VISIBLE) {
                        mBottomContainer.setVisibility(View.VISIBLE);
                        mMessageContainer.setVisibility(View.GONE);
                        showGame();
                        hideSoftKeyBoard();
                        animateToShow();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Polls for experience gain with the room id. A false d in the parsed model cancels and clears
     * both the xp timer and its task, so polling stops for good; an error leaves the timer running
     * and the next tick retries.
     */
    private void requestGetXp() {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", mUid);
        CommonUtil.request(getActivity(), "/app/1/readexp", param, TAG, new HNResponseHandler<GetXpModel>(this, GetXpModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获得经验失败");
            }

            @Override
            public void hnSuccess(String response) {
                boolean xp = model.getD();
                if (!xp) {
                    HNUtil.log("请求", "获取经验值定时器销毁");
                    if (getXpTimer != null) {
                        getXpTimer.cancel();
                        getXpTimer = null;
                    }
                    if (getXpTask != null) {
                        getXpTask.cancel();
                        getXpTask = null;
                    }
                }
                HNUtil.log(TAG, "获得经验成功");
            }
        });
    }

    /**
     * Uses views looked up in initData, so it must run after it. Most handlers open dialogs or
     * post EventBus events; the send button is the only one that chooses between two request
     * endpoints.
     */
    @Override
    protected void initEvent() {
        mVCoinCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, FansContriAct.class).putExtra("rid", mUid));
            }
        });
        mHeaderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAnchorOrAudiDetail(mUid);
            }
        });
        mSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SwitchCameraEvent());
            }
        });
        // The toggle only changes the input hint here; the send handler reads its checked state at
        // send time to pick the danmaku or the public-message endpoint.
        mMessageTalkTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMessageInput.setHint("开启喊话");
                } else {
                    mMessageInput.setHint("输入聊天内容");
                }
            }
        });
        // A trimmed empty message only shows a toast. Otherwise the toggle decides the endpoint,
        // and afterwards the input is cleared and the toggle unchecked, so each danmaku has to be
        // chosen again.
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageContent = mMessageInput.getText().toString().trim();
                if (TextUtils.isEmpty(messageContent)) {
                    CommonUtil.ToastShow("请输入弹幕！");
                } else {
                    HNUtil.log(TAG, "输入的内容为：" + messageContent);
                    mIsDanmu = mMessageTalkTb.isChecked();
                    if (mIsDanmu) {
                        HNUtil.log(TAG, "请求弹幕消息接口");
                        requestDanMuMsg(messageContent);
                    } else {
                        HNUtil.log(TAG, "请求公共消息接口");
                        requestPublicMsg(messageContent);
                    }
                    mMessageInput.setText("");
                    mMessageTalkTb.setChecked(false);
                }
            }
        });
        mMessageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HNUtil.log(TAG, "点击消息icon");
                showMessageSendLayout();
            }
        });

        mPrivateLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //主播私信隐藏小红点
                mUnreadTv.setVisibility(View.GONE);
                // The badge is hidden straight away, but mUnreadmsg is not changed; only a
                // ClearUnreadEvent lowers the count.
                ToPrivateLetterContainer();
            }
        });
        mOpenGl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A short click opens the beauty settings popup built in initData; the long click
                // below toggles the effect itself.
                pop.showPop();
            }
        });
        // 长按美颜按钮：打开或关闭美颜（AnchorLiveFragment 切换后以 OpenGlCallBackEvent 回报新状态）
        mOpenGl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new OpenGlEvent(isOpenGl));
                return true;
            }
        });
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopShare(v);
            }
        });

        // Win-list requests are posted only when a game fragment exists, so in a normal room the
        // click does nothing.
        mIvWinList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    EventBus.getDefault().post(new GameOtherEvent("WinList"));
                }
            }
        });

        mMessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag tells the message kind: chat rows open the sender's detail card,
                // gift rows are ignored, and lucky-money rows start a grab request.
                if (view.getTag() instanceof MessageHolder) {
                    MessageHolder holder = (MessageHolder) view.getTag();
                    //点击用户列表弹出用户信息
                    ReceivedSockedBean data = holder.getData();
                    if (data != null) {
                        ReceivedSockedBean fuserBean = holder.getData();
                        String             userId    = fuserBean.getData().getFuser().getId();
                        requestAnchorOrAudiDetail(userId);
                    }
                } else if (view.getTag() instanceof SendGiftHolder) {
                    // 礼物消息点击不处理
                } else if (view.getTag() instanceof LuckyHolder) {
                    // isLuckyClick works as a gate: it is cleared on the first tap, so more taps
                    // are ignored until a LuckyClickEvent sets it again 500 ms after that event
                    // arrives.
                    if (isLuckyClick) {
                        isLuckyClick = false;
                        LuckyHolder holder = (LuckyHolder) view.getTag();
                        ReceivedSockedBean data   = holder.getData();
                        if (data != null) {
                            // The anchor's id is passed for both id arguments because the anchor
                            // owns this room.
                            LuckyControl control = new LuckyControl(mActivity, data, mUid, mUid);
                            control.requestIsRob();
                        }
                    }
                }
            }
        });

        mCloseLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoProject();

            }
        });

        mInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite dialog and its FragmentManager are created on the first click and
                // reused afterwards, so later shows keep the same dialog instance.
                if (mInviteDialog == null) {
                    mInviteDialog = InviteDialog.newInstance(mUid, mNick, title);
                    mInviteFragmentManager = getActivity().getSupportFragmentManager();
                }
                mInviteDialog.show(mInviteFragmentManager, "invite");
            }
        });

        mIvMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds and shows a new local-music dialog for the host activity.
                Dialog dialog = new LocalMp3Activity(act);
                dialog.show();
            }
        });

        mIvMusicClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click shows a new close-music confirmation dialog; the close icon itself is
                // shown and hidden by the music start and stop events.
                HnCloseMusicDialog exitDialogView = new HnCloseMusicDialog(act);
                exitDialogView.show(getActivity().getSupportFragmentManager(), "closeMusic");
            }
        });
    }

    /**
     * 弹出是否退出直播间的提示框
     */
    private void showNoProject() {
        // The "anchor" argument tells the exit dialog which role is leaving; it is shown both from
        // the close button and from the back press.
        HnExitDialogView exitDialogView = new HnExitDialogView(act,"anchor");
        exitDialogView.show(getActivity().getSupportFragmentManager(),"exitDialogView");
    }

    /**
     * A new private-letter dialog for this anchor is created on every call, unlike the invite
     * dialog, which is kept.
     */
    private void ToPrivateLetterContainer() {
        mprivateLetterDialog = PrivateLetterDialog.newInstance(mUid);
        mPrivateLetterFragmentManager = getActivity().getSupportFragmentManager();
        mprivateLetterDialog.show(mPrivateLetterFragmentManager, "privateletter");
    }

    /**
     * Builds a fresh bottom popup for each click, full width and focusable. Three entries set
     * platform, text, target URL, title and avatar image on the shared ShareAction and share with
     * mUMShareListene; the qq entry hands off to HnShareQqActivity instead. Every entry then
     * dismisses the popup.
     */
    private void initPopShare(View view) {
        View        pop = View.inflate(getContext(), R.layout.pop_live_share, null);
        sharePopupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopupWindow.setOutsideTouchable(true);
        // A non-null background drawable is set so that setOutsideTouchable takes effect and a
        // touch outside dismisses the popup on older Android versions.
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sharePopupWindow.setAnimationStyle(R.style.pop_list);
        sharePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView back = (TextView) pop.findViewById(R.id.pop_live_share_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissPop();
            }
        });
        LinearLayout friendsImg = (LinearLayout) pop.findViewById(R.id.pop_live_share_friends);
        friendsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_WEIXIN_CIRCLE);
                String s = mUid + "_" + mUid;
                mShareAction.withTargetUrl("http://live.example/h5/share/" + mUid);
                mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);
                mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), "http://live.example/upload/" + mAnchorInfo.getAvatar()));
                mShareAction.setPlatform(platform).setCallback(mUMShareListene).share();
                onDismissPop();
            }
        });
        LinearLayout weChatImg = (LinearLayout) pop.findViewById(R.id.pop_live_share_weixin);
        weChatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform = SHARE_MEDIA.WEIXIN;
                mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_WECHAT);
                String s = mUid + "_" + mUid;
                mShareAction.withTargetUrl("http://live.example/h5/share/" + mUid);
                mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);
                mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), "http://live.example/upload/" + mAnchorInfo.getAvatar()));
                mShareAction.setPlatform(platform).setCallback(mUMShareListene).share();
                onDismissPop();
            }
        });
        LinearLayout sinaImg = (LinearLayout) pop.findViewById(R.id.pop_live_share_sina);
        sinaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform = SHARE_MEDIA.SINA;
                mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_SINA);
                String s = mUid + "_" + mUid;
                mShareAction.withTargetUrl("http://live.example/h5/share/" + mUid);
                mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);
                mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), "http://live.example/upload/" + mAnchorInfo.getAvatar()));
                mShareAction.setPlatform(platform).setCallback(mUMShareListene).share();
                onDismissPop();
            }
        });

        LinearLayout qq = (LinearLayout) pop.findViewById(R.id.pop_live_share_qq);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry passes the room id and the full avatar URL to its own activity rather
                // than using the ShareAction.
                Intent intent = new Intent(getActivity(), HnShareQqActivity.class);
                intent.putExtra(Constants.Intent.ROOM_ID, mUid);
                intent.putExtra("avatar", "http://live.example/upload/" + mAnchorInfo.getAvatar());
                startActivity(intent);
                onDismissPop();
            }
        });
    }

    /**
     * Clearing the reference after dismiss means the next share click always builds a new popup.
     */
    private void onDismissPop() {
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }
    }

    /**
     * Forwards activity results to the share API so that a share launched from this fragment can
     * report back to mUMShareListene.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    /**
     * Tells the server a share finished for this room; mUMShareListene calls it from onResult, and
     * both callbacks ignore the response.
     */
    private void requestShareNet() {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", mUid);
        CommonUtil.request(getActivity(), "/app/1/sharesuc", param, TAG, new HNResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responses) {

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * Sends an ordinary chat line for this room; on success only a log line is written, and on
     * error the server's message is shown as a toast.
     */
    private void requestPublicMsg(String messageContent) {
        RequestParam param = RequestParam.builder(act);
        param.put("rid", mUid);
        param.put("msg", messageContent);
        CommonUtil.request(act, "/app/1/sendPubmsg", param, TAG, new HNResponseHandler<MessageModel>(this, MessageModel.class) {
            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "主播消息提交到服务器成功");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }
        });
    }

    /**
     * Sends the text as a danmaku under the "word" key; the room id comes from the anchor info,
     * the same value as mUid.
     */
    private void requestDanMuMsg(String messageContent) {
        HNUtil.log(TAG, "mUid为：" + startLiveInfo.getAnthor().getId());
        RequestParam param = RequestParam.builder(act);
        param.put("rid", startLiveInfo.getAnthor().getId());
        param.put("word", messageContent);
        CommonUtil.request(act, "/app/1/sendLaba", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {

            @Override
            public void hnSuccess(String response) {

                HNUtil.log(TAG, "弹幕消息提交到服务器成功");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }
        });
    }


    /**
     * Swaps the bottom bar for the input bar, hides the game area and focuses the input before
     * asking for the keyboard; the keyboard's layout change then triggers animateToHide through
     * onLayoutChange.
     */
    private void showMessageSendLayout() {
        hintGame();
        mBottomContainer.setVisibility(View.GONE);
        mMessageContainer.setVisibility(View.VISIBLE);
        mMessageInput.setFocusable(true);
        mMessageInput.setFocusableInTouchMode(true);
        mMessageInput.requestFocus();
        openSoftKeyBoard();
    }

    /**
     * toggleSoftInput flips the keyboard state rather than forcing it open, so it relies on the
     * keyboard being closed when the input bar appears.
     */
    private void openSoftKeyBoard() {
        ((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The window token of the message container is used, so this works whichever view currently
     * has focus in that window.
     */
    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mMessageContainer.getWindowToken(), 0);
    }

    /**
     * Slides the top bar from just above the screen back to its place: with a bar 120 px tall and
     * 20 dp being 60 px, it moves from -180 to 0 over 300 ms. isOpen is true only while an
     * animation runs, so a call made during a slide is ignored.
     */
    private void animateToShow() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRoomTopContainer, "translationY", -(mRoomTopContainer.getHeight() + HNUtil.dip2px(act, 20)), 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen) {
            animator.start();
        }
    }

    /**
     * The reverse slide, from 0 up to the bar's height plus 20 dp above its place; it shares
     * isOpen with animateToShow, so the two never run at once.
     */
    private void animateToHide() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRoomTopContainer, "translationY", 0, -(mRoomTopContainer.getHeight() + HNUtil.dip2px(act, 20)));
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen) {
            animator.start();
        }
    }

    /**
     * The daemon timer first fires after 1 s and then every 10 s; it only posts BEAT, so the
     * request itself is built when handleMsg receives that code.
     */
    private void startBeat() {
        beatTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(BEAT);
            }
        };
        beatTimer = new Timer(true);
        beatTimer.schedule(beatTask, 1000, 10000);
    }

    /**
     * Heartbeat with no extra parameters; the result is only logged, so a failed beat is simply
     * followed by the next one ten seconds later.
     */
    private void requestHeartBeat() {
        RequestParam param = RequestParam.builder(act);
        CommonUtil.request(act, "/app/1/heartbeatAnchor", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求心跳直播接口失败");
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "请求心跳直播接口成功");
            }
        });
    }

    /**
     * Asks for one page of robot viewers. A d of 1 fetches the online list, unless isLoad is set;
     * a d of 0 steps the page back by one above page 2, so page 3 becomes 2 and page 2 stays 2.
     * act is checked first because the event chain can call this late.
     */
    private void requestRobotEnter(int page) {
        if (act != null) {
            RequestParam param = RequestParam.builder(act);
            param.put("rid", mUid);
            param.put("page", "" + page);
            CommonUtil.request(act, "/app/1/getRobot", param, TAG, new HNResponseHandler<RobotModel>(this, RobotModel.class) {
                @Override
                public void hnErr(int errCode, String msg) {
                    HNUtil.log(TAG, "请求机器人进入接口失败");
                }

                @Override
                public void hnSuccess(String response) {
                    HNUtil.log(TAG, "请求机器人进入接口成功:  " + response);
                    int d = model.getD();
                    if (d == 1) {
                        if (!isLoad) {
                            requestOnlines(mUid);
                        }
                    } else if (d == 0) {
                        if (mPage > 2) {
                            mPage--;
                        }
                    }
                }
            });
        }
    }

    /**
     * The response is only logged; the avatar row itself is filled from roomonlines frames in
     * onStringAvailable.
     */
    private void requestOnlines(String uid) {
        if (act != null) {
            RequestParam param = RequestParam.builder(act);
            param.put("rid", uid);
            CommonUtil.request(act, "/app/1/getOnlines", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                @Override
                public void hnErr(int errCode, String msg) {
                    HNUtil.log(TAG, "请求在线人数列表失败");
                }

                @Override
                public void hnSuccess(String response) {
                    HNUtil.log(TAG, "请求在线人数列表成功");
                }
            });
        }

    }

    /**
     * Fetches a viewer's card for this room and shows it as a UserDetailDialog from the anchor's
     * point of view; failures are only logged. Every avatar, danmaku, gift-header and chat-row
     * click ends here.
     */
    private void requestAnchorOrAudiDetail(String userId) {
        RequestParam param = RequestParam.builder(act);
        param.put("rid", mUid);
        param.put("uid", userId);
        CommonUtil.request(act, "/app/1/getRoomUserInfo", param, TAG, new HNResponseHandler<UserDetailModel>(this, UserDetailModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求数据失败..." + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "用户详情返回数据：" + response);
                mDetailInfo = model.getD();
                mUserDetailDialog = UserDetailDialog.newInstance(mDetailInfo, mUid, mUid, "", "", "anchor", true);
                mFragmentManager = mActivity.getSupportFragmentManager();
                mUserDetailDialog.show(mFragmentManager, "detail");
            }
        });
    }

    /**
     * Shows the guard-success dialog with the guard level, the number turned into text and the
     * buyer's nick; the field keeps the most recent dialog only.
     */
    private void showGuardWindow(ReceivedSockedBean data) {
        int     lvl     = data.getData().getLvl();
        String  expi    = data.getData().getNum() + "";
        String  userNick      = data.getData().getFuser().getNick();
        mGuardSuccessDialog = GuardSuccessDialog.newInstance(lvl, expi, userNick,"anchor");
        mFragmentManager = mActivity.getSupportFragmentManager();
        mGuardSuccessDialog.show(mFragmentManager, "guard");
    }

    /**
     * recycleData runs first so isDestroy stops the robot threads and no timer fires afterwards.
     * The close and music-stop events are posted before this fragment unregisters from the
     * EventBus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HNUtil.log(TAG, "主播退出直播间，上层界面清除数据");
        recycleData();
        EventBus.getDefault().post(new AudienceCloseEvent());
        EventBus.getDefault().post(new MusicStopEvent());
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Cancels every timer, disconnects the socket and empties the gift column. With ws and
     * roomSocket both null, a RESTART still queued finds no socket in handleMsg and starts
     * nothing, and startSocket would do nothing either. The socket thread is only dereferenced,
     * not stopped.
     */
    private void recycleData() {
        isDestroy = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (ws != null) {
            ws.disconnect();
            ws = null;
        }
        if (thread != null) {
            thread = null;
        }
        if (beatTimer != null) {
            beatTimer.cancel();
            beatTimer = null;
        }
        if (beatTask != null) {
            beatTask.cancel();
            beatTask = null;
        }
        if (getXpTimer != null) {
            getXpTimer.cancel();
            getXpTimer = null;
        }
        if (getXpTask != null) {
            getXpTask.cancel();
            getXpTask = null;
        }
        if (mGiftLl != null) {
            mGiftLl.cleanAll();
        }
        roomSocket = null;
    }

    /**
     * Shows the music-stop icon when playback starts; the null check covers layouts without that
     * icon.
     */
    @Subscribe
    public void getMusicStartEvent(MusicStartEvent event) {
        if (mIvMusicClose != null && mIvMusicClose.getVisibility() == View.GONE) {
            mIvMusicClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the icon again; onDestroyView posts MusicStopEvent itself, so this also runs while the
     * view is torn down, just before unregistering.
     */
    @Subscribe
    public void stopMusicStartEvent(MusicStopEvent event) {
        if (mIvMusicClose != null && mIvMusicClose.getVisibility() == View.VISIBLE) {
            mIvMusicClose.setVisibility(View.GONE);
        }
    }

    /**
     * Advances to the next robot page. The robot-welcome thread posts this event after replaying
     * each batch, so pages keep loading for as long as the server keeps sending robots frames.
     */
    @Subscribe
    public void loadEvent(HeaderLoadMoreEvent event) {
        HNUtil.log(TAG, "在线人数列表头像加载更多");
        mPage++;
        isLoad = false;
        requestRobotEnter(mPage);
    }

    /**
     * Records the beauty state reported after a toggle; the next long press posts this value back
     * in an OpenGlEvent.
     */
    @Subscribe
    public void openEvent(OpenGlCallBackEvent event) {
        isOpenGl = event.isOpenGl();
    }

    /**
     * The event's position indexes allList, which is also the adapter's list, so the position must
     * come from the row adapter built over it.
     */
    @Subscribe
    public void onlineHeaderEvent(OnlineHeaderEvent event) {
        int position = event.getPosition();
        event.getV();
        String uid = allList.get(position).getId();
        requestAnchorOrAudiDetail(uid);
    }

    /**
     * A danmaku click opens the sender's card, read from the fuser of the clicked entry.
     */
    @Subscribe
    public void danMuHeaderEvent(DanmuClickEvent event) {
        event.getV();
        DanmuMessageInfo.DataBean dataBean  = event.getEntity();
        requestAnchorOrAudiDetail(dataBean.getFuser().getId());
    }

    /**
     * A click on a gift header opens the card of the gift's sender.
     */
    @Subscribe
    public void giftHeaderEvent(GiftHeaderClickEvent event) {
        GiftModel gift = event.getGift();
        requestAnchorOrAudiDetail(gift.getSendUserId());
    }

    /**
     * If the input bar is open (message container visible and bottom bar gone) the back press just
     * closes it and restores the game area; otherwise it asks whether to leave the room.
     */
    @Subscribe
    public void onBackPress(AnchorPressBackEvent event) {
        if (mMessageContainer.getVisibility() == View.VISIBLE && mBottomContainer.getVisibility() == View.GONE) { //说明点击发送消息按钮弹出了layout，再次按返回键，关闭此layout
            HNUtil.log(TAG, "按返回键，发送消息容器是显示的");
            mMessageContainer.setVisibility(View.GONE);
            showGame();
            mBottomContainer.setVisibility(View.VISIBLE);
        } else {
            HNUtil.log(TAG, "按返回键，发送消息容器是不显示的，弹出是否退出直播间提示");
            showNoProject();
        }
    }

    /**
     * Game area and rule button come back only for game rooms, but the reward button is made
     * visible in every room, whatever its reward type.
     */
    public void showGame(){
        if (startLiveInfo.getAnthor().getGameFlag() != HnWhicType.TYPE_NORMAL) {
            mBottomContent.setVisibility(View.VISIBLE);
            mIvRule.setVisibility(View.VISIBLE);
        }
        mTvGameGet.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showGame, used while the message input is open so the input bar is not covered.
     */
    public void hintGame(){
        if (startLiveInfo.getAnthor().getGameFlag() != HnWhicType.TYPE_NORMAL) {
            mBottomContent.setVisibility(View.GONE);
            mIvRule.setVisibility(View.GONE);
        }
        mTvGameGet.setVisibility(View.GONE);
    }

    /**
     * Claims a reward with no request parameters. A non-empty d counts as success: the count drops
     * by one, the dialog shows the remaining claims (shown as "0" at zero or below), and the
     * countdown restarts with the jewel time. With getNum at 1 the claim leaves 0, and the button
     * is hidden again right after startTime made it visible.
     */
    private void requestGift() {
        CommonUtil.request(act, "/app/1/rewardgame", null, TAG, new HNResponseHandler<HnGetGiftModel>(HnGetGiftModel.class) {
            @Override
            public void hnSuccess(String response) {
                //领取完奖品后的提示框
                if (!TextUtils.isEmpty(model.getD())) {
                    getNum--;
                    GameJewelDialog.newInstance(getActivity()).setMsg(getNum <= 0 ? "0" + "" : getNum + "", startLiveInfo.getMaxNum()+"", startLiveInfo.getJewelCount() + "").show();
                    startTime(startLiveInfo.getJewelTime());
                    if (getNum <= 0) {
                        mTvGameGet.setVisibility(View.GONE);
                    }
                    // Asks the game side to refresh its coin display after a successful claim.
                    EventBus.getDefault().post(new GameOtherEvent("CoinRefresh"));
                }
            }
            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }
    /**
     * Any VCoinEvent reloads the anchor's total dots from the server.
     */
    @Subscribe
    public void refreshVcoin(VCoinEvent event) {
        requestVCoin();
    }
    /**
     * Reads the anchor's total dot count and puts it into the coin label; errors are ignored, so
     * the label keeps its old value.
     */
    private void requestVCoin() {
        RequestParam param = RequestParam.builder(act);
        param.put("user_id", startLiveInfo.getAnthor().getId());
        CommonUtil.request(act, "/app/1/getTotalDot", param, TAG, new HNResponseHandler<VCoinModel>(VCoinModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (mVCoin != null) {
                    mVCoin.setText(model.getD().getTotal_dot());
                }
            }
            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    /**
     * Cancels any running countdown before starting the next, so only one timer drives the button.
     * The time is in seconds: 90 becomes 90000 ms, ticking every 1000 ms, and the button stays
     * disabled until onFinish.
     */
    public void startTime(int time) {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTvGameGet.setVisibility(View.VISIBLE);
        mTimeCount = new TimeCount(time * 1000, 1000);
        mTvGameGet.setBackgroundResource(R.mipmap.game_get);
        mTvGameGet.setEnabled(false);
        mTimeCount.start();
    }

    /**
     * The unread amount arrives as a string; a non-numeric value makes Integer.parseInt throw
     * before the count changes. The badge update is posted to the handler as REDUCE_PRI_MSG with
     * the new count.
     */
    @Subscribe
    public void anchorReducePri(ClearUnreadEvent event) {
        String unread = event.getUnread();
        mUnreadmsg -= Integer.parseInt(unread);
        reducePrimsg = handler.obtainMessage();
        reducePrimsg.what = REDUCE_PRI_MSG;
        reducePrimsg.obj = mUnreadmsg;
        handler.sendMessage(reducePrimsg);
    }
    //接收消息未读通知
    @Subscribe
    public void receivePrivateEvent(ReceivedPrivateEvent event) {
        // Each new private letter raises the count by one and posts ADD_PRI_MSG with the new total
        // for the badge.
        HNUtil.log(TAG, "主播直播间收到新的私信");
        mUnreadmsg++;
        addPrimsg = handler.obtainMessage();
        addPrimsg.what = ADD_PRI_MSG;
        addPrimsg.obj = mUnreadmsg;
        handler.sendMessage(addPrimsg);
    }

    /**
     * The first experience request is sent after 300 s and then every 300 s, until a false answer
     * or recycleData cancels the timer.
     */
    private void startXp() {
        getXpTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(GETXP);
            }
        };
        getXpTimer = new Timer(true);
        getXpTimer.schedule(getXpTask, 300 * 1000, 300 * 1000);
    }

    /**
     * Asks a remote switch whether fake chat is on. Element 1 of the response holds isOpen and fre
     * in seconds, element 0 the chat lines. When on, a worker thread waits fre seconds, then posts
     * one line every fre seconds and loops over the list until isDestroy is set: with fre 5 and
     * three lines, lines appear at 5, 10 and 15 s and repeat from 20 s.
     */
    private void isShowRobotChat() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", "sample_user");
        String     jsonStr     = HNUtil.gson.toJson(map);
        RequestParams param       = new RequestParams();
        String     encryptParam = HNUtil.encryptJson(getActivity(), jsonStr);
        param.put("data", encryptParam);
        CommonUtil.requestPost(getActivity(), "https://cms.example/gameCMS/index.php/index/index_user/getAdRobotAndroid", param, "模拟用户发言", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                try {
                    JSONObject jsonObject = response.getJSONObject(1);
                    int        isOpen     = Integer.parseInt(jsonObject.getString("isOpen"));
                    if (isOpen == 1) {
                        JSONArray       chatJsonArr = response.getJSONArray(0);
                        Type            type        = new TypeToken<List<RobotChat>>() {}.getType();
                        final List<RobotChat> list  = HNUtil.gson.fromJson(chatJsonArr.toString(), type);
                        mIsRobotChat = true;
                        mRobotChatFre = Integer.parseInt(jsonObject.getString("fre"));
                        if (list != null) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mIsRobotChat) {
                                        try {
                                            Thread.sleep(mRobotChatFre * 1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        while (!isDestroy) {
                                            for (int i = 0; i < list.size() && !isDestroy; i++) {
                                                final RobotChat robotChat = list.get(i);
                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Each robot line is wrapped as a sendpubmsg bean,
                                                        // so it shows in the chat list exactly like a line
                                                        // from the socket.
                                                        ReceivedSockedBean joinInfo  = new ReceivedSockedBean();
                                                        ReceivedSockedBean.DataBean dataBean  = new ReceivedSockedBean.DataBean();
                                                        SocketFuserBean    fuserBean = new SocketFuserBean();
                                                        fuserBean.setId(robotChat.getId());
                                                        fuserBean.setRichlvl(robotChat.getRichlvl());
                                                        fuserBean.setNick(robotChat.getNick());
                                                        dataBean.setMsg(robotChat.getSayInfo());
                                                        dataBean.setFuser(fuserBean);
                                                        joinInfo.setData(dataBean);
                                                        joinInfo.setType(MESSAGE_PUBLIC);
                                                        msgTemplate(joinInfo);
                                                    }
                                                });

                                                try {
                                                    Thread.sleep(mRobotChatFre * 1000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }).start();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures only pass on to the base handler, so the room simply runs without fake
            // chat.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }


    /**
     * Asks the second switch whether robot joins are on. When isOpen is 1, public rooms request
     * the current robot page and private rooms just the online list; fre is stored afterwards and
     * is read by the robots frame handler as its delay.
     */
    private void isShowRobotWelcome() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", "sample_user");
        String     jsonStr = HNUtil.gson.toJson(map);
        RequestParams param   = new RequestParams();
        String     encryptParam = HNUtil.encryptJson(getActivity(), jsonStr);
        param.put("data", encryptParam);
        CommonUtil.requestPost(getActivity(), "https://cms.example/gameCMS/index.php/index/index_user/getComeRobot", param, "模拟用户进入", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                try {
                    JSONObject jsonObject = response.getJSONObject(1);
                    int        isOpen     = Integer.parseInt(jsonObject.getString("isOpen"));
                    if (isOpen == 1) {
                        mIsRobotWelcome = true;
                        if (!mIsPrivateLive) {
                            requestRobotEnter(mPage);
                        } else {
                            requestOnlines(mUid);
                        }
                        mRobotWelcomeFre = Integer.parseInt(jsonObject.getString("fre"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure only a log line is written, so robot welcomes stay off for this
            // connection.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                Log.e("模拟用户进入", throwable.getMessage());
            }
        });
    }

    /**
     * True while no error has been handled since the last connect; onError schedules a restart
     * only while it is true, and onConnected tests it to tell a reconnect from the first connect
     * before setting it back.
     */
    boolean isFristSocket = true;

    /**
     * Starts the socket on its own thread because connect() blocks until the handshake ends.
     */
    public void startWebSocket() {
        if (!TextUtils.isEmpty(roomSocket)) {
            thread = new HnSocketThread();
            thread.start();
        }
    }

    /**
     * Runs on HnSocketThread. The first call creates the socket with a 5000 ms timeout and
     * attaches the listener; later calls use ws.recreate(), since a WebSocket instance connects
     * only once. A WebSocketException queues RESTART for another try in 3 s; an IOException from
     * creating the socket is only logged.
     */
    private void startSocket() {
        try {
            if (!TextUtils.isEmpty(roomSocket)) {
                if (ws == null) {
                    WebSocketFactory factory = new WebSocketFactory();
                    ws = factory.createSocket(roomSocket, 5000);
                    ws.addListener(new WebSocketAdapter() {
                        // Only the first error after a connect schedules a restart; isFristSocket
                        // stays false until the next successful connect.
                        @Override
                        public void onError(WebSocket websocket, WebSocketException cause) throws Exception {
                            super.onError(websocket, cause);
                            if (act != null) {
                                HNUtil.log(TAG, "socket连接：error+0");
                                if (isFristSocket) {
                                    HNUtil.log(TAG, "socket连接：error+1");
                                    restartSocket();
                                    isFristSocket = false;
                                }
                            }
                        }

                        // Every failed connect schedules another attempt in 3 s, so retries
                        // continue until a connect succeeds or recycleData clears ws.
                        @Override
                        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
                            HNUtil.log(TAG, "socket连接：错误重新");
                            restartSocket();
                        }

                        // mIsFirstSocketConnected only turns true inside the robot-welcome thread,
                        // so each connect before that runs isShowRobotWelcome again. A reconnect
                        // asked for by the robot path loads the next robot page, and a reconnect
                        // after an error tells the game fragment to request its state again.
                        @Override
                        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
                            if (!mIsFirstSocketConnected) {
                                act.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isShowRobotWelcome();
                                    }
                                });
                            } else if (mIsRestartSocketForRobot) {
                                mIsRestartSocketForRobot = false;
                                EventBus.getDefault().post(new HeaderLoadMoreEvent());
                            }
                            if (!isFristSocket){
                                if (dialog != null) {
                                    HNUtil.log(TAG, "socket连接：重新请求游戏");
                                    //重新连接游戏，重新请求
                                    EventBus.getDefault().post(new ReconnectionEvent());
                                }
                            }
                            isFristSocket = true;
                        }

                        // Binary frames carry game data and text frames carry room events; both
                        // callbacks run on the socket's own thread.
                        @Override
                        public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
                            onProtocal(binary);
                        }

                        @Override
                        public void onTextMessage(WebSocket websocket, String text) throws Exception {
                            onStringAvailable(text);
                        }
                    });
                    ws.connect();
                } else {
                    HNUtil.log(TAG, "socket连接：重启");
                    ws = ws.recreate();
                    ws.connect();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (WebSocketException e) {
            e.printStackTrace();
            handler.sendEmptyMessageDelayed(RESTART, 3000);

        }
    }

    /**
     * Queues a reconnect in 3 s rather than reconnecting on the socket's callback thread.
     */
    private void restartSocket() {
        handler.sendEmptyMessageDelayed(RESTART, 3000);
    }

    public static final int WEB_SOCKET_CLOSE      = 18;
    public static final int WEB_SOCKET_CONNECTING = 19;
    private int              webSocketState = WEB_SOCKET_CONNECTING;
    HnSocketThread             thread;
    WebSocket        ws;

    /**
     * Each instance runs startSocket once; handleMsg starts a new one for every RESTART.
     */
    class HnSocketThread extends Thread {
        @Override
        public void run() {
            startSocket();
        }
    }

    /**
     * Parses a binary frame as a protobuf Message and posts it to the game side as a GameDataEvent
     * on the UI thread; bytes that do not parse are logged and dropped.
     */
    public void onProtocal(byte[] date) {
        try {
            final Pokerbuf.Message message = Pokerbuf.Message.parseFrom(date);
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new GameDataEvent(message));
                }
            });
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a text frame by its "type" field; a frame without one throws JSONException and is
     * dropped. Each branch parses the frame with Gson into its bean and either posts a Message to
     * the handler or changes views through runOnUiThread, because this runs on the socket thread.
     */
    public void onStringAvailable(String mess) {
        HNUtil.log(TAG, "主播直播间WebSocket接收信息：" + mess);
        Gson gson = new Gson();
        if (mess != null) {
            try {
                JSONObject jsonObject = new JSONObject(mess);
                String     type       = jsonObject.getString("type");
                if (type.equals(MESSAGE_JOIN)) {
                        // Join notices skip the handler and go to the chat list directly on the UI
                        // thread.
                        final ReceivedSockedBean joinInfo = gson.fromJson(mess, ReceivedSockedBean.class);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgTemplate(joinInfo);
                            }
                        });
                } else if (type.equals(LEVEL)) {
                    LevelBean bean = gson.fromJson(mess, LevelBean.class);
                    Message   msg  = handler.obtainMessage();
                    msg.what = LEVEL_HAND;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                } else if (type.equals(SEND_GIFT_Ex)) {
                    HNUtil.log(TAG, "收到礼物推送！");
                    ReceivedSockedBean info = gson.fromJson(mess, ReceivedSockedBean.class);
                    mGiftMsg = handler.obtainMessage();
                    mGiftMsg.what = SENDGIFT_Ex;
                    mGiftMsg.obj = info;
                    handler.sendMessage(mGiftMsg);
                } else if (type.equals(MESSAGE_PUBLIC)) {
                    mMessageData = gson.fromJson(mess, ReceivedSockedBean.class);
                    messageNotify = handler.obtainMessage();
                    messageNotify.what = PUBLIC_MESSAGE;
                    messageNotify.obj = mMessageData;
                    handler.sendMessage(messageNotify);
                } else if (type.equals(MESSAGE_DANMU)) {
                    mDanmuData = gson.fromJson(mess, DanmuMessageInfo.class);
                    DanmuMessageInfo.DataBean dataBean = mDanmuData.getData();
                    danmuMessage = handler.obtainMessage();
                    danmuMessage.what = DANMU;
                    danmuMessage.obj = dataBean;
                    handler.sendMessage(danmuMessage);
                } else if (type.equals(MESSAGE_SENDGUARD)) {
                    ReceivedSockedBean sendGuardSocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    sendGuardMessage = handler.obtainMessage();
                    sendGuardMessage.what = SEND_GUARD;
                    sendGuardMessage.obj = sendGuardSocket;
                    handler.sendMessage(sendGuardMessage);
                } else if (type.equals(SEND_LUCKYMONEY)) {
                    ReceivedSockedBean sendLuckyMoneySocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    sendLuckyMoneyMessage = handler.obtainMessage();
                    sendLuckyMoneyMessage.what = LUCKYMONEY;
                    sendLuckyMoneyMessage.obj = sendLuckyMoneySocket;
                    handler.sendMessage(sendLuckyMoneyMessage);
                } else if (type.equals(SEND_PRAISE)) {
                    ReceivedSockedBean sendPraiseSocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    sendPraiseMessage = handler.obtainMessage();
                    sendPraiseMessage.what = SENDPRAISE;
                    sendPraiseMessage.obj = sendPraiseSocket;
                    handler.sendMessage(sendPraiseMessage);
                } else if (type.equals(SEND_PRAISE_1)) {
                    sendPraiseMessage_1 = handler.obtainMessage();
                    sendPraiseMessage_1.what = SENDPRAISE_1;
                    handler.sendMessage(sendPraiseMessage_1);
                } else if (type.equals(ADD_ADMIN)) {
                    ReceivedSockedBean addadmin = gson.fromJson(mess, ReceivedSockedBean.class);
                    mAddAdminMsg = handler.obtainMessage();
                    mAddAdminMsg.what = ADDADMIN;
                    mAddAdminMsg.obj = addadmin;
                    handler.sendMessage(mAddAdminMsg);
                } else if (type.equals(MESSAGE_GAG)) {
                    ReceivedSockedBean gag = gson.fromJson(mess, ReceivedSockedBean.class);
                    mGagMsg = handler.obtainMessage();
                    mGagMsg.what = GAG;
                    mGagMsg.obj = gag;
                    handler.sendMessage(mGagMsg);
                } else if (type.equals(MESSAGE_KLICKOUT)) {
                    ReceivedSockedBean klcik = gson.fromJson(mess, ReceivedSockedBean.class);
                    mKlickOutMsg = handler.obtainMessage();
                    mKlickOutMsg.what = KLICKOUT;
                    mKlickOutMsg.obj = klcik;
                    handler.sendMessage(mKlickOutMsg);
                } else if (type.equals(SEND_GIFT)) {
                    ReceivedSockedBean info = gson.fromJson(mess, ReceivedSockedBean.class);
                    mGiftMsg = handler.obtainMessage();
                    mGiftMsg.what = SENDGIFT;
                    mGiftMsg.obj = info;
                    handler.sendMessage(mGiftMsg);
                } else if (type.equals(ROOM_ONLINES)) {
                    // Replaces the real viewers in allList while keeping robots after them. With
                    // onlineList [A, B], robotList [R1] and a frame holding C, allList goes from
                    // [A, B, R1] to [R1], then onlineList becomes [C] and allList ends as [C, R1].
                    // The count label shows "0" plus the unit when the count is below 1.
                    RoomOnlinesSocket roomOnlinesSocket = gson.fromJson(mess, RoomOnlinesSocket.class);
                    mCount = roomOnlinesSocket.getData().getCount();
                    final List<RoomOnlinesSocket.DataBean.OnlinesBean> onlines = roomOnlinesSocket.getData().getOnlines();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (onlineList != null && onlineList.size() > 0) {
                                    HNUtil.log(TAG, "已经存在用户长度：" + onlineList.size());
                                    allList.removeAll(onlineList);
                                    onlineList.clear();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (onlines != null && onlines.size() > 0) {
                                HNUtil.log(TAG, "添加在线人数");
                                for (int i = 0; i < onlines.size(); i++) {
                                    RoomOnlinesSocket.DataBean.OnlinesBean onlinesBean = onlines.get(i);
                                    String                                 avatar      = onlinesBean.getAvatar();
                                    int                                    uid         = onlinesBean.getUid();
                                    String                                 guardlvl    = onlinesBean.getGuardlvl();
                                    onlineList.add(new OnlineBean(uid + "", avatar, guardlvl));
                                }
                                allList.removeAll(robotList);
                                allList.addAll(0, onlineList);
                                allList.addAll(onlineList.size(), robotList);
                                if (mOnlineRecyclerView != null) {
                                    // A new horizontal layout manager is attached for each frame;
                                    // mManager keeps the latest one for the robots branch.
                                    mManager = new LinearLayoutManager(mActivity);
                                    mOnlineRecyclerView.setLayoutManager(mManager);
                                    mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                }

                                if (mOnlineRecyclerAdapter == null && mOnlineRecyclerView != null) {
                                    mOnlineRecyclerAdapter = new OnlineRecyclerAdapter(mActivity, allList);
                                    mOnlineRecyclerView.setAdapter(mOnlineRecyclerAdapter);
                                } else if (mOnlineRecyclerAdapter != null) {
                                    mOnlineRecyclerAdapter.notifyDataSetChanged();
                                }
                                if (mCount != null) {
                                    int count = Integer.parseInt(mCount);
                                    if (mOnlines != null) {
                                        if (count < 1) {
                                            mOnlines.setText("0" + HnUiUtils.getString(R.string.person));
                                        } else {
                                            mOnlines.setText(count + HnUiUtils.getString(R.string.person));
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else if (type.equals(ROBOTS)) {
                    // A robots frame does two things: a worker thread replays a join line for each
                    // robot when welcomes are on, and a UI runnable adds their avatars to the row.
                    RobotSocket           robotSocket = gson.fromJson(mess, RobotSocket.class);
                    final List<RobotSocket.DataBean.OnlinesBean> onlines     = robotSocket.getData().getOnlines();
                    if (onlines != null && onlines.size() > 0) {
                        // 处理是否显示机器人欢迎
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The first batch waits fre seconds before its first join line and
                                // marks the socket as connected. With fre 2 and three robots,
                                // lines appear at 2, 4 and 6 s, and the next page is requested at
                                // 8 s.
                                if (mIsRobotWelcome) {
                                    if (!mIsFirstSocketConnected) {
                                        try {
                                            Thread.sleep(mRobotWelcomeFre * 1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        mIsFirstSocketConnected = true;
                                    }
                                    for (int i = 0; i < onlines.size(); i++) {
                                        final RobotSocket.DataBean.OnlinesBean onlinesBean = onlines.get(i);
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ReceivedSockedBean joinInfo  = new ReceivedSockedBean();
                                                ReceivedSockedBean.DataBean dataBean  = new ReceivedSockedBean.DataBean();
                                                SocketFuserBean    fuserBean = new SocketFuserBean();
                                                fuserBean.setRichlvl(onlinesBean.getRichlvl());
                                                // Line breaks are stripped from robot nicks so each
                                                // join line stays on one row.
                                                fuserBean.setNick(onlinesBean.getNick().replace("\n", ""));
                                                dataBean.setFuser(fuserBean);
                                                joinInfo.setData(dataBean);
                                                joinInfo.setType(MESSAGE_JOIN);
                                                msgTemplate(joinInfo);
                                            }
                                        });
                                        try {
                                            Thread.sleep(mRobotWelcomeFre * 1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Back on mHandler's thread, the next page is requested either
                                    // at once or, if the socket is closed, through a reconnect
                                    // whose onConnected posts the same HeaderLoadMoreEvent.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (ws != null) {
                                                if (!ws.isOpen()) {
                                                    mIsRestartSocketForRobot = true;
                                                    handler.sendEmptyMessageDelayed(RESTART, 3000);
                                                } else {
                                                    EventBus.getDefault().post(new HeaderLoadMoreEvent());
                                                }
                                            } else {
                                                EventBus.getDefault().post(new HeaderLoadMoreEvent());
                                            }
                                        }
                                    });
                                }
                            }
                        }).start();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onlines != null && onlines.size() > 0) {
                                    HNUtil.log(TAG, "添加机器人");
                                    for (int i = 0; i < onlines.size(); i++) {
                                        RobotSocket.DataBean.OnlinesBean onlinesBean = onlines.get(i);
                                        String                           avatar      = onlinesBean.getAvatar();
                                        int                              uid         = onlinesBean.getUid();
                                        // Robots get guard level "0" and are kept in robotList for
                                        // the lifetime of the fragment.
                                        robotList.add(new OnlineBean(uid + "", avatar, "0"));
                                    }
                                    // With isLoad false only the newly added robots are appended:
                                    // if robotList held 5 and 4 came in, the sublist from index 5
                                    // to 9 is added after everything already in allList.
                                    if (isLoad) {
                                        if (allList != null && allList.size() > 0) {
                                            allList.clear();
                                        }
                                        if (allList != null) {
                                            allList.addAll(0, onlineList);
                                            allList.addAll(robotList);
                                        }

                                        if (mOnlineRecyclerView != null && mManager != null) {
                                            mOnlineRecyclerView.setLayoutManager(mManager);
                                            mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                        }
                                        if (mOnlineRecyclerAdapter == null) {
                                            mOnlineRecyclerAdapter = new OnlineRecyclerAdapter(mActivity, allList);
                                            mOnlineRecyclerView.setAdapter(mOnlineRecyclerAdapter);
                                        } else {
                                            mOnlineRecyclerAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        if (allList != null) {
                                            allList.addAll(robotList.subList(robotList.size() - onlines.size(), robotList.size()));
                                        }
                                    }
                                }
                            }
                        });
                    }
                } else if (type.equals(ANCHOR_FORBIDDEN_LIVE)) {
                    //主播被禁播，关闭直播间
                    Message anchorForbidden = handler.obtainMessage();
                    // A banned broadcast is handled in handleMsg, which leaves the room and
                    // returns to MainActivity.
                    anchorForbidden.what = FORBIDDEN_LIVE;
                    handler.sendMessage(anchorForbidden);
                } else if (type.equals(ADD_FOLLOW)) {
                    // Follow notices are posted to the handler and become a chat line.
                    ReceivedSockedBean followSocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    Message          followMessage = handler.obtainMessage();
                    followMessage.what = ADDFOLLOW;
                    followMessage.obj = followSocket;
                    handler.sendMessage(followMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Values of the frames' "type" field; onStringAvailable compares them with equals, so case and
     * spelling must match the server exactly.
     */
    private String MESSAGE_JOIN         = "join";
    private String MESSAGE_PUBLIC       = "sendpubmsg";
    private String ROBOTS               = "robots";
    private String SEND_GIFT            = "sendgift";
    private String MESSAGE_DANMU        = "sendlaba";
    private String MESSAGE_SENDGUARD    = "sendguard";
    private String SEND_LUCKYMONEY      = "sendluckmoney";
    private String SEND_PRAISE          = "attitude";
    private String SEND_PRAISE_1        = "attitude1";
    private String ADD_ADMIN            = "addadmin";
    private String MESSAGE_GAG          = "addmute";
    private String MESSAGE_KLICKOUT     = "addkick";
    private String ROOM_ONLINES         = "roomonlines";
    private String ANCHOR_FORBIDDEN_LIVE= "ceaseLive";
    private String ADD_FOLLOW           = "addfollow";
    private String SEND_GIFT_Ex         = "Exceptiona";
    private String LEVEL                = "anchorlvlup";

    /**
     * Handler message codes; handleMsg tests them in one if-else chain, so each must differ from
     * the others and from RESTART (99999) and GETXP.
     */
    private int LEVEL_HAND       = 50;
    private int PUBLIC_MESSAGE   = 1;
    private int BEAT             = 2;
    private int SENDGIFT         = 3;
    private int DANMU            = 4;
    private int SEND_GUARD       = 5;
    private int LUCKYMONEY       = 6;
    private int SENDPRAISE       = 7;
    private int ADDADMIN         = 8;
    private int GAG              = 9;
    private int KLICKOUT         = 10;
    private int ONLINENUMBER_REDUCE = 11;
    private int FORBIDDEN_LIVE   = 12;
    private int ADDFOLLOW        = 13;
    private int ADD_PRI_MSG      = 14;      //新增私信消息
    private int REDUCE_PRI_MSG   = 15;      //减少私信消息
    private int SENDPRAISE_1     = 16;
    private int SENDGIFT_Ex      = 90;
    private int CLEAR_PRI_MSG    = 17;      //清除私信消息


    /**
     * Code posted by the experience timer every 300 s.
     */
    private int GETXP = 66658;
    private BaseActivity              mActivity;
    private String                    mNick;
    private ImageView                 mIvMusic, mIvMusicClose;
    private String                    mChatUrl;
    /**
     * True only while a top-bar slide is running; both slide methods skip starting a new one while
     * it is set.
     */
    private boolean                   isOpen;
    private int                       screenHeight;
    /**
     * A third of the screen height, used as the minimum jump that counts as the keyboard in
     * onLayoutChange.
     */
    private int                       keyHeight;
    /**
     * Volatile because the robot chat thread reads it in its loops while the UI thread sets it in
     * recycleData.
     */
    private volatile boolean          isDestroy     = false;
    private DanmakuActionManager      danmakuActionManager;
    private RelativeLayout            mRoot;
    private int                       mRobotWelcomeFre;
    private boolean                   mIsPrivateLive;
    private AnchorRoomMessageAdapter mMessageAdapter;
    private FragmentManager           mFragmentManager;
    private TextView                  mHighLevel;
    private LinearLayout              mBottomContainer, mVCoinCon;
    private HnEditTextNoImg              mMessageInput;
    private Message                   sendPraiseMessage_1;
    private LinearLayoutManager       mManager;
    private StartLive.AnthorBean      mAnchorInfo;
    private View                              mRootView;
    private RelativeLayout                    mMessageContainer;
    private List<String>                      mLiveNotice;
    private String                            roomSocket;
    private TextView                          mOnlines, mVCoin;
    private TextView                                             mSend;
    private ListView                                             mMessageListView;
    private BeautifulSetPop                                      pop;
    private PeriscopeLayout                                      mReceiveStar;
    private ImageView                                            mCloseLive, mMessageIcon;
    private TextView                                             mUnreadTv;
    private LottieManager                                        manager;
    private ToggleButton                                         mMessageTalkTb;
    /**
     * Chooses how a robots frame updates allList: true rebuilds the list from onlineList and
     * robotList, false appends only the new robots.
     */
    private boolean                                              isLoad          = false;
    /**
     * Backs the chat adapter; msgTemplate keeps it at no more than 31 entries.
     */
    private ArrayList<ReceivedSockedBean>                        messageList     = new ArrayList<>();
    private ArrayList<OnlineBean>                                onlineList      = new ArrayList<>();
    private ArrayList<OnlineBean>                                robotList       = new ArrayList<>();
    /**
     * Backs the avatar row: real viewers first, then robots, and the positions in
     * OnlineHeaderEvent index into it.
     */
    private ArrayList<OnlineBean>                                allList          = new ArrayList<>();
    private boolean                                              isLuckyClick    = true;
    private boolean                                              isOpenGl        = true;
    /**
     * Robot page number, raised by each HeaderLoadMoreEvent and stepped back when the server
     * reports no more robots.
     */
    private int                                                  mPage           = 1;
    private SHARE_MEDIA                                          platform        = null;
    private UMShareAPI                                           mShareAPI       = null;
    private ShareAction                                          mShareAction;
    private FragmentManager                                      mInviteFragmentManager, mPrivateLetterFragmentManager;
    private PrivateLetterDialog                                  mprivateLetterDialog;
    private DanmuMessageInfo                                   mDanmuData;
    private InviteDialog                      mInviteDialog;
    private LeftGiftControlLayout mGiftLl;
    private RecyclerView                                  mOnlineRecyclerView;
    private OnlineRecyclerAdapter                         mOnlineRecyclerAdapter;
    private UserDetailDialog                                     mUserDetailDialog;
    private GuardSuccessDialog                                   mGuardSuccessDialog;
    /**
     * These flags are boxed Booleans that are only read through auto-unboxing, so none of them may
     * be set to null.
     */
    private Boolean                                              mIsRobotWelcome = false;
    private int                                                  mRobotChatFre;
    private boolean                                              mIsDanmu;
    /**
     * Turns true after the first robot batch has waited its welcome delay; until then every socket
     * connect repeats isShowRobotWelcome.
     */
    private Boolean                                              mIsFirstSocketConnected = false;
    /**
     * Set when the robot path restarts a closed socket, so the next onConnected knows to load the
     * next robot page.
     */
    private Boolean                                              mIsRestartSocketForRobot       = false;
    private Handler                                              mHandler;
    private TimeCount                                            mTimeCount;

    private PopupWindow                                                                       sharePopupWindow;
    private UserDetail mDetailInfo;
    private Boolean                                                           mIsRobotChat = false;
    /**
     * Dispatches every code posted to the handler. RESTART only starts a new socket thread while
     * ws is set, so after recycleData a queued reconnect does nothing. Most branches append to the
     * chat list through msgTemplate, and several also update the coin label, the gift column or
     * the heart view.
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == RESTART) {
            if (ws != null) {
                thread = new HnSocketThread();
                thread.start();
            }
        }else if(msg.what ==GETXP){
            requestGetXp();
        }else if(msg.what == PUBLIC_MESSAGE) {
            ReceivedSockedBean bean = (ReceivedSockedBean) msg.obj;
            msgTemplate(bean);
        } else if(msg.what == LEVEL_HAND){
            // Shows the level-up dialog with the new level from the frame; its confirm callback
            // does nothing more.
            LevelBean bean=(LevelBean)msg.obj;
            final CommDialog dialog =CommDialog.newInstance(getActivity());
            dialog.setTitle("恭喜你，用户等级升到"+bean.getData().getLvl()+"级");
            dialog.setClickListen(new CommDialog.OneSelDialog() {
                @Override
                public void sureClick() {
                }
            });
            dialog.show();

        }
        else if (msg.what == BEAT) {
            requestHeartBeat();
        }
        else if (msg.what == DANMU) {
            // Danmaku go to the lane manager, and the coin label takes the receiving user's dot
            // value from the frame.
            DanmuMessageInfo.DataBean dataBean = (DanmuMessageInfo.DataBean) msg.obj;
            danmakuActionManager.addDanmu(dataBean);
            String dot = dataBean.getTuser().getDot();
            if (mVCoin != null) {
                mVCoin.setText(dot);
            }
        }else if (msg.what == SENDGIFT_Ex){
            // This gift type is read from gname2 and always shown with count 1 and an empty gift
            // id. Ids are compared with Integer.parseInt, so "007" matches "7", and a non-numeric
            // id throws; a match posts the sender's coin as a UserCoinReduceEvent.
            ReceivedSockedBean info = (ReceivedSockedBean) msg.obj;
            HNUtil.log(TAG, "添加推送收到的礼物！");
            if (info != null) {
                SocketFuserBean fuser = info.getData().getFuser();
                ReceivedSockedBean.DataBean.GnameBean2 alike = info.getData().getGname2();
                String giftName = alike.getName();
                mGiftLl.loadGift(GiftModel.create("", giftName, 1, alike.getUrl(), fuser.getId(), fuser.getNick(), fuser.getAvatar(), fuser.getRichlvl()));
                msgTemplate(info);
                requestVCoin();
                mMessageAdapter.notifyDataSetChanged();
                String id = info.getData().getFuser().getId();
                String coin = info.getData().getFuser().getCoin();
                if (Integer.parseInt(mUid) == Integer.parseInt(id)){
                    EventBus.getDefault().post(new UserCoinReduceEvent(coin));
                }
            }
        } else if (msg.what == ONLINENUMBER_REDUCE) {
            ReceivedSockedBean receivedSockedBean = (ReceivedSockedBean) msg.obj;
            SocketFuserBean fuser = receivedSockedBean.getData().getFuser();
            msgTemplate(receivedSockedBean);
            String klickedId = fuser.getId();
            removeTemplate(klickedId);
        } else if (msg.what == SEND_GUARD) {
            // The coin label shows the float as text, so a dot of 1200 is shown as "1200.0".
            ReceivedSockedBean data = (ReceivedSockedBean) msg.obj;
            float vcoin = data.getData().getTuser().getDot();
            if (mVCoin != null) {
                mVCoin.setText(String.valueOf(vcoin));
            }
            if (data != null) {
                showGuardWindow(data);
            }
            msgTemplate(data);
        } else if (msg.what == LUCKYMONEY) {
            ReceivedSockedBean luckyMoney = (ReceivedSockedBean) msg.obj;
            msgTemplate(luckyMoney);
        }else if (msg.what ==SENDPRAISE) {
            // A praise frame adds a chat line and three hearts; an attitude1 frame adds only the
            // hearts.
            ReceivedSockedBean sendPraise = (ReceivedSockedBean) msg.obj;
            msgTemplate(sendPraise);
            if (mReceiveStar != null) {
                mReceiveStar.addHeart();
                mReceiveStar.addHeart();
                mReceiveStar.addHeart();
            }
        }else if(msg.what ==SENDPRAISE_1){
            if (mReceiveStar != null) {
                mReceiveStar.addHeart();
                mReceiveStar.addHeart();
                mReceiveStar.addHeart();
            }
        }else if(msg.what ==ADDADMIN){
            ReceivedSockedBean admin = (ReceivedSockedBean) msg.obj;
            msgTemplate(admin);
        }
        else if (msg.what == KLICKOUT) {
            // A kick frame names the kicked user in tuser; that id is removed from all three
            // avatar lists after the chat line is added.
            ReceivedSockedBean klick = (ReceivedSockedBean) msg.obj;
            String klickedId = klick.getData().getTuser().getId();
            msgTemplate(klick);
            removeTemplate(klickedId);
        } else if (msg.what == GAG) {
            ReceivedSockedBean gagSocket = (ReceivedSockedBean) msg.obj;
            msgTemplate(gagSocket);
        }else if (msg.what == SENDGIFT) {
            // A gift with an flv value plays as a Lottie animation instead of appearing in the
            // left gift column; either way it adds a chat line and updates the coin label from
            // tuser.
            ReceivedSockedBean info = (ReceivedSockedBean) msg.obj;
            if (info != null){
                SocketFuserBean fuser = info.getData().getFuser();
                String fuserNick = fuser.getNick();
                String fuserAvatar = fuser.getAvatar();
                String fuserid = fuser.getId();
                String fuserLv = fuser.getRichlvl();
                ReceivedSockedBean.DataBean.GnameBean gift = info.getData().getGift();
                String giftName = gift.getName();
                String gid = gift.getGid();
                String giftAvatar = gift.getIcon();
                String flv = gift.getFlv();
                int num = info.getData().getNum();
                if (!TextUtils.isEmpty(flv)){
                    manager.readSDJson(act,lottieAnimationView,flv);
                }else if (mGiftLl != null) {
                        mGiftLl.loadGift(GiftModel.create(gid, giftName, num, giftAvatar, fuserid, fuserNick, fuserAvatar, fuserLv));
                    }
                msgTemplate(info);
                float vcoin = info.getData().getTuser().getDot();
                if (mVCoin != null){
                    mVCoin.setText(String.valueOf(vcoin));
                }
              }
        }else if (msg.what == ADDFOLLOW) {
            ReceivedSockedBean followSocket = (ReceivedSockedBean) msg.obj;
            msgTemplate(followSocket);
        } else if (msg.what == FORBIDDEN_LIVE) {
            // Leaves the room: toast, start MainActivity, and finish the host activity.
            CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_anchor_for));
            Intent intent = new Intent(mActivity, MainActivity.class);
            mActivity.startActivity(intent);
            mActivity.finish();
        } else if (msg.what == ADD_PRI_MSG) {
            // The badge text uses the count carried by the message, while visibility is decided
            // from the current field.
            int unread = (int) msg.obj;
            if (mUnreadTv != null){
                if (mUnreadmsg <=0){
                    mUnreadTv.setVisibility(View.GONE);
                }else {
                    mUnreadTv.setVisibility(View.VISIBLE);
                    mUnreadTv.setText(unread+"");
                }

            }
        } else if (msg.what == REDUCE_PRI_MSG) {
            int unread = (int) msg.obj;
            if (mUnreadmsg <=0){
                mUnreadTv.setVisibility(View.GONE);
            }else {
                mUnreadTv.setVisibility(View.VISIBLE);
                mUnreadTv.setText(unread+"");
            }
        }else if (msg.what == CLEAR_PRI_MSG) {
            if (mUnreadTv != null && mUnreadTv.getVisibility() == View.VISIBLE) {
                mUnreadTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Message fields reused by each new frame; every send first obtains a fresh Message from the
     * handler, so a pending one is not changed.
     */
    private Message messageNotify, addPrimsg, reducePrimsg;
    private Message danmuMessage, mGiftMsg, sendGuardMessage,sendLuckyMoneyMessage,sendPraiseMessage;
    private Message mOnlineNumber;
    private Message mAddAdminMsg, mGagMsg, mKlickOutMsg;
    private Timer         beatTimer;
    private TimerTask     beatTask;
    private Timer         getXpTimer;
    private TimerTask     getXpTask;
    private Timer         timer;
    private TimerTask     task;
    private ReceivedSockedBean mMessageData;

    /**
     * The grab gate is reopened 500 ms after the event arrives, which keeps a burst of taps from
     * sending several grab requests.
     */
    @Subscribe
    public void luckyClick(final LuckyClickEvent event) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLuckyClick = event.isClick();
            }
        }, 500);
    }

    /**
     * A bottom edge that moves up by more than keyHeight is read as the keyboard opening: on a
     * 1920 px screen (threshold 640), a bottom going from 1920 to 1100 hides the top bar and lifts
     * the gift column by 60 dp. A move down by the same margin closes the input bar and restores
     * both. Zero bottoms are ignored, as on the first layout pass.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            animateToHide();
            if (mGiftLl != null) {
                setMargins(mGiftLl, 0, 0, 0, SystemUtils.dip2px(-60));
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            if (mMessageContainer.getVisibility() == View.VISIBLE) {
                mBottomContainer.setVisibility(View.VISIBLE);
                mMessageContainer.setVisibility(View.GONE);
                showGame();
            }
            animateToShow();
            if (mGiftLl != null) {
                setMargins(mGiftLl, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Drops every entry whose id equals the given id from allList, onlineList and robotList, then
     * refreshes the avatar row, creating its adapter if none exists yet.
     */
    private void removeTemplate(String klickedId) {
        if (allList != null && allList.size() > 0) {
            for (int i = 0; i < allList.size(); i++) {
                OnlineBean onlineBean = allList.get(i);
                String     id         = onlineBean.getId();
                if (id.equals(klickedId)) {
                    allList.remove(i);
                }
            }
        }
        if (onlineList != null && onlineList.size() > 0) {
            for (int i = 0; i < onlineList.size(); i++) {
                OnlineBean onlineBean = onlineList.get(i);
                String     id         = onlineBean.getId();
                if (id.equals(klickedId)) {
                    onlineList.remove(i);
                }
            }
        }
        if (robotList != null && robotList.size() > 0) {
            for (int i = 0; i < robotList.size(); i++) {
                OnlineBean onlineBean = robotList.get(i);
                String     id         = onlineBean.getId();
                if (id.equals(klickedId)) {
                    robotList.remove(i);
                }
            }
        }

        if (mOnlineRecyclerAdapter == null && mOnlineRecyclerView != null) {
            mOnlineRecyclerAdapter = new OnlineRecyclerAdapter(mActivity, allList);
            mOnlineRecyclerView.setAdapter(mOnlineRecyclerAdapter);
        } else if (mOnlineRecyclerAdapter != null) {
            mOnlineRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the chat short: once the list holds more than 30 entries the oldest is dropped before
     * the new one is added, so it grows to 31 and stays there. The adapter is notified after every
     * call.
     */
    private void msgTemplate(ReceivedSockedBean bean) {
        if (messageList != null) {
            if (messageList.size() > 30) {
                messageList.remove(0);
                messageList.add(bean);
            } else {
                messageList.add(bean);
            }
        }
        mMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Horizontal distance from v's laid-out place to mIvIsShow's, used as v's collapsed
     * translation.
     */
    private float offsetToIsShow(View v) {
        return mIvIsShow.getLeft() - v.getLeft();
    }

    /**
     * Only views whose layout params carry margins are changed; requestLayout makes the new
     * margins take effect. onLayoutChange uses it to lift the gift column by 60 dp while the
     * keyboard is open.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * 领取奖励按钮的倒计时，显示为 分 : 秒
     */
    class TimeCount extends CountDownTimer {
        /**
         * Both values are in milliseconds; startTime passes the wait times 1000 and a tick every
         * 1000 ms.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Splits the remaining time into minutes and seconds and pads each to two digits: 125000
         * ms becomes "02 : 05". Minutes are not wrapped at 60, so an hour shows as "60 : 00".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvGameGet != null) {
                long tempM = millisUntilFinished / 60000;
                long tempS = millisUntilFinished % 60000 / 1000;
                if (tempM < 10 && tempS < 10) {
                    mTvGameGet.setText("0" + tempM + " : 0" + tempS);
                } else if (tempM < 10 && tempS >= 10) {
                    mTvGameGet.setText("0" + tempM + " : " + tempS);
                } else if (tempM >= 10 && tempS < 10) {
                    mTvGameGet.setText(tempM + " : 0" + tempS);
                } else if (tempM >= 10 && tempS >= 10) {
                    mTvGameGet.setText(tempM + " : " + tempS);
                }
            }
        }

        /**
         * Clears the text and enables the button with its ready background, the same state
         * initData sets when no wait is left.
         */
        @Override
        public void onFinish() {
            if (mTvGameGet != null) {
                mTvGameGet.setText("");
                mTvGameGet.setEnabled(true);
                mTvGameGet.setBackgroundResource(R.mipmap.game_get_true);
            }
        }
    }

    private FrescoImageView mHeaderImg;

    private RelativeLayout mRoomTopContainer;

    /**
     * Every successful share shows the same toast and reports it to the server through
     * requestShareNet; errors and cancels only show a toast.
     */
    private UMShareListener               mUMShareListene  = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger.d("---友盟--->" + share_media);
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                HnToast.showToastShort("分享成功");
            } else {
                HnToast.showToastShort("分享成功");
            }
            requestShareNet();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            HnToast.showToastShort("分享失败");
            if (throwable != null) {
                Logger.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            HnToast.showToastShort("分享取消");
        }
    };
}
