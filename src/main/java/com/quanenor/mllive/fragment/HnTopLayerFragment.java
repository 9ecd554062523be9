/*
 * Runs the audience overlay of a live room. It reads a RoomInfo from its arguments, fills the
 * header, chat list and buttons, and may embed a game fragment in the bottom area. It also keeps a
 * WebSocket open to the room's notify address. onStringAvailable sorts text frames by their JSON
 * "type" into Message objects queued on handler, so handleMsg applies them to the views, while
 * binary frames are posted as GameDataEvent. User actions go out as HTTP requests through
 * CommonUtil, and EventBus subscribers react to events from dialogs and list headers. recycleData
 * stops the experience timer, reward countdown, robot chat loop and socket together when the view
 * is destroyed.
 */
package com.quanenor.mllive.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.InvalidProtocolBufferException;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.HnShareQqActivity;
import com.quanenor.mllive.activity.second.FansContriAct;
import com.quanenor.mllive.activity.second.UserCenterAct;
import com.quanenor.mllive.adapter.AnchorRoomMessageAdapter;
import com.quanenor.mllive.adapter.OnlineRecyclerAdapter;
import com.quanenor.mllive.adapter.ReportAdapter;
import com.quanenor.mllive.adapter.holder.LuckyHolder;
import com.quanenor.mllive.adapter.holder.MessageHolder;
import com.quanenor.mllive.adapter.holder.SendGiftHolder;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.CareEvent;
import com.quanenor.mllive.bean.DanmuMessageInfo;
import com.quanenor.mllive.bean.HnMissionProgModel;
import com.quanenor.mllive.bean.LevelBean;
import com.quanenor.mllive.bean.OnlineBean;
import com.quanenor.mllive.bean.ReceivedSockedBean;
import com.quanenor.mllive.bean.RobotChat;
import com.quanenor.mllive.bean.RobotModel;
import com.quanenor.mllive.bean.RobotSocket;
import com.quanenor.mllive.bean.RoomInfo;
import com.quanenor.mllive.bean.RoomOnlinesSocket;
import com.quanenor.mllive.bean.SocketFuserBean;
import com.quanenor.mllive.bean.UserDetail;
import com.quanenor.mllive.bean.VCoinModel;
import com.quanenor.mllive.bean.model.GetXpModel;
import com.quanenor.mllive.bean.model.HnGetGiftModel;
import com.quanenor.mllive.bean.model.MessageModel;
import com.quanenor.mllive.bean.model.ReportModel;
import com.quanenor.mllive.bean.model.UserDetailModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.danmu.DanmakuActionManager;
import com.quanenor.mllive.danmu.DanmakuChannel;
import com.quanenor.mllive.eventbus.AudienceCloseEvent;
import com.quanenor.mllive.eventbus.AudiencePressBackEvent;
import com.quanenor.mllive.eventbus.AudienceReconnectEvent;
import com.quanenor.mllive.eventbus.ClearUnreadEvent;
import com.quanenor.mllive.eventbus.DanmuClickEvent;
import com.quanenor.mllive.eventbus.HeaderLoadMoreEvent;
import com.quanenor.mllive.eventbus.HnWhicType;
import com.quanenor.mllive.eventbus.MissionEvent;
import com.quanenor.mllive.eventbus.OnlineHeaderEvent;
import com.quanenor.mllive.eventbus.ReceivedPrivateEvent;
import com.quanenor.mllive.eventbus.UserCoinReduceEvent;
import com.quanenor.mllive.gift.GiftDialog;
import com.quanenor.mllive.gift.GiftHeaderClickEvent;
import com.quanenor.mllive.gift.GiftManage;
import com.quanenor.mllive.gift.GiftModel;
import com.quanenor.mllive.gift.LeftGiftControlLayout;
import com.quanenor.mllive.gift.LeftGiftsItemLayout;
import com.quanenor.mllive.hongbao.LuckyClickEvent;
import com.quanenor.mllive.hongbao.LuckyControl;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.live.StopLiveUserActivity;
import com.quanenor.mllive.privateLetter.PrivateChat;
import com.quanenor.mllive.privateLetter.PrivateLetterDetail;
import com.quanenor.mllive.privateLetter.PrivateLetterDetailModel;
import com.quanenor.mllive.privateLetter.PrivateLetterDialog;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.utils.SystemUtils;
import com.quanenor.mllive.widget.CommDialog;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.widget.GuardSuccessDialog;
import com.quanenor.mllive.widget.HnEditTextNoImg;
import com.quanenor.mllive.widget.MissionDialog;
import com.quanenor.mllive.widget.UserDetailDialog;
import com.quanenor.mllive.widget.lottle.LottieManager;
import com.quanenor.mllive.widget.periscope.PeriscopeLayout;
import com.live.game.bean.GameDataEvent;
import com.live.game.bean.GameOtherEvent;
import com.live.game.bean.VCoinEvent;
import com.live.game.cow.HitCowForAudienceFragment;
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
import com.umeng.socialize.utils.Log;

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
 * Implements OnLayoutChangeListener so onLayoutChange can watch the bottom bar's height and tell
 * when the soft keyboard opens or closes.
 */
public class HnTopLayerFragment extends BaseFragment implements View.OnLayoutChangeListener {

    /**
     * Message code that reconnects the socket in handleMsg. startSocket and the robot flow send it.
     */
    static final int RESTART = 99999;
    @Bind(R.id.containerVG)
    LinearLayout mContainerVG;
    @Bind(R.id.room_notifi_img)
    ImageView mRoomNotifiImg;
    @Bind(R.id.room_chat_img)
    ImageView mRoomChatImg;
    @Bind(R.id.room_share_img)
    ImageView mRoomShareImg;
    @Bind(R.id.room_praise_img)
    ImageView mRoomPraiseImg;
    @Bind(R.id.room_gift_img)
    ImageView mRoomGiftImg;
    @Bind(R.id.room_bottom_rela)
    RelativeLayout mRoomBottomRela;
    @Bind(R.id.gift1)
    LeftGiftsItemLayout mGift1;
    @Bind(R.id.gift2)
    LeftGiftsItemLayout mGift2;
    @Bind(R.id.giftLl)
    LeftGiftControlLayout mGiftLl;
    @Bind(R.id.lv_message)
    ListView mLvMessage;
    @Bind(R.id.message_talk_tb)
    ToggleButton mMessageTalkTb;
    @Bind(R.id.message_input_et)
    HnEditTextNoImg mMessageInput;
    @Bind(R.id.message_send_tv)
    TextView mMessageSendTv;
    @Bind(R.id.ll_music)
    LinearLayout mLlMusic;
    @Bind(R.id.audience_message_container)
    RelativeLayout mMessageContainer;
    @Bind(R.id.room_header_img)
    FrescoImageView mRoomHeaderImg;
    @Bind(R.id.room_star_name)
    TextView mRoomStarName;
    @Bind(R.id.roomid)
    TextView mRoomid;
    @Bind(R.id.high_level)
    TextView mHighLevel;
    @Bind(R.id.coin)
    TextView mVcoin;
    @Bind(R.id.room_star_focus)
    TextView mRoomStarFocus;
    @Bind(R.id.room_star_exit)
    ImageView mRoomStarExit;
    @Bind(R.id.room_star_info)
    RelativeLayout mRoomStarInfo;
    @Bind(R.id.room_star_online_recy)
    RecyclerView mRoomStarOnlineRecy;
    @Bind(R.id.room_star_liner)
    LinearLayout mRoomStarLiner;
    @Bind(R.id.room_star_rela)
    RelativeLayout mRoomStarRela;
    @Bind(R.id.room_star_online)
    TextView mRoomStarOnline;
    @Bind(R.id.room_top_container)
    RelativeLayout mRoomTopContainer;
    @Bind(R.id.danA)
    DanmakuChannel mDanA;
    @Bind(R.id.danB)
    DanmakuChannel mDanB;
    @Bind(R.id.periscope_star)
    PeriscopeLayout mPeriscopeStar;
    @Bind(R.id.tv_unread_pri)
    TextView mTvUnreadPri;
    @Bind(R.id.vcoin_con)
    LinearLayout mVcoinCon;
    @Bind(R.id.mBottomContent)
    LinearLayout mBottomContent;
    @Bind(R.id.bottom_con)
    RelativeLayout mBottomCon;
    @Bind(R.id.mIvGame)
    ImageView mIvGame;
    @Bind(R.id.mIvRule)
    ImageView mIvRule;
    @Bind(R.id.mTvBX)
    TextView mTvBX;
    @Bind(R.id.mIvHB)
    ImageView mIvHB;
    @Bind(R.id.mTvGameGet)
    TextView mTvGameGet;
    @Bind(R.id.mLottieView)
    LottieAnimationView mLottieView;
    /**
     * Touch points of the current swipe on the bottom bar. The first pair is taken on ACTION_DOWN
     * and the second on each ACTION_MOVE; ACTION_UP in setGestureListener compares them.
     */
    float mPosX, mPosY, mCurPosX, mCurPosY;
    private GuardSuccessDialog mGuardSuccessDialog;
    private RelativeLayout mLuckyMoney_shangCon;
    private PopupWindow mAnchorDetailPop;
    private PopupWindow mLuckyMoneyPop;
    private PopupWindow mLuckyMoneyDetailPop;
    private PopupWindow mguardPop;
    private ImageView mLuckyMoney_xia;
    private PopupWindow mLuckyMoneyFailedPop;
    private PopupWindow mLuckyMoneySuccessPop;
    private UserDetailDialog mUserDetailDialog;
    private FragmentManager mFragmentManager;
    private PrivateLetterDialog mprivateLetterDialog;
    /**
     * recycleData cancels and nulls each Timer/TimerTask pair together. startXp creates getXpTimer
     * and getXpTask, and requestGetXp also drops them once the server answers false.
     */
    private Timer timer;
    private TimerTask task;
    private Timer robotTimer;
    private TimerTask robotTask;
    private Timer getXpTimer;
    private TimerTask getXpTask;
    private List<String> mLiveNotice;
    private ShareAction mShareAction;
    private PrivateChat mPrivateChat;
    private TimeCount mTimeCount;
    private BaseActivity mActivity;
    private DanmakuActionManager danmakuActionManager;
    private LottieManager manager;
    private GiftDialog mGiftDialog;
    private String TAG = "HnTopLayerFragment";
    /**
     * Backing list of the chat ListView, shared by reference with mMessageAdapter. initData adds
     * the room notices first, then msgTemplate appends every chat line and drops the oldest once
     * more than 30 are held.
     */
    private ArrayList<ReceivedSockedBean> messageList = new ArrayList<ReceivedSockedBean>();
    private AnchorRoomMessageAdapter mMessageAdapter;
    private boolean luckyAni_isOpen;
    /**
     * Time in milliseconds of the last praise that isFastClick let through. Clicks rejected as too
     * fast leave it unchanged, so the one-second window is measured from the last accepted click.
     */
    private long lastClickTime = 0;
    /**
     * mRid and mUid both hold the anchor id. mOwnerid is the viewing user's id, which the handlers
     * compare with senders and targets to spot the user's own gifts, kicks, mutes and promotions.
     * mCoin is the balance handed to the gift and lucky-money dialogs.
     */
    private String mRid, mUid, mCoin, mOwnerid, mAvator, mIsSuperadmin, mCount;
    private RoomInfo roomInfo;
    private PopupWindow popupWindow;
    private PopupWindow reportpopupWindow;
    /**
     * ws is the live socket. startSocket and recycleData read and replace it inside
     * synchronized(this), so a connect that finishes after teardown can see that ws changed and
     * disconnect itself.
     */
    HnSocketThread thread;
    WebSocket ws;
    /**
     * keyHeight is a third of screenHeight. onLayoutChange treats a change of the bottom edge
     * larger than this as the keyboard appearing or going away.
     */
    private int screenHeight;
    private int keyHeight;
    private Message messageNotify;
    private ReceivedSockedBean mMessageData;
    private OnlineRecyclerAdapter mOnlineRecyclerAdapter;
    /**
     * onlineList holds the real viewers from the last roomonlines push. robotList gains one robot
     * per ROBOT message, and allList is the combined list the header RecyclerView adapter draws.
     * handleMsg and removeTemplate keep the three in step.
     */
    private ArrayList<OnlineBean> onlineList = new ArrayList<OnlineBean>();
    private ArrayList<OnlineBean> robotList = new ArrayList<OnlineBean>();
    private ArrayList<OnlineBean> allList = new ArrayList<OnlineBean>();
    private LinearLayoutManager mManager;
    private TranslateAnimation mShowAction;
    private TranslateAnimation mShowActionHint;
    private AnimatorSet animatorSetHide;
    private TextView mTvIsFollowed;
    private LinearLayout mFollowedContainer;
    private UserDetail mDetailInfo;
    /**
     * Set to true when a mute message names this viewer; no code in this class sets it back to
     * false.
     */
    private boolean isGag = false;
    private Message mGiftMsg;
    private boolean mIsFollowed;
    private Message mGagMsg;
    private Message mKlickOutMsg;
    private Message sendLuckyMoneyMessage;
    private Message sendPraiseMessage;
    private Message reducePrimsg;
    private Message sendPraiseMessage_1;
    private Message addPrimsg;
    private Message mOnlineNumber;
    private Message mWelcomeMessage;
    /**
     * Unread private-message count shown on the badge. It starts from RoomInfo;
     * receivePrivateEvent raises it by one and audienceReducePri lowers it by the count the event
     * carries.
     */
    private int mUnreadMsg;
    private Message danmuMessage;
    /**
     * True only while a top-bar slide animation is running. animateToShow and animateToHide will
     * not start another animation while it is set.
     */
    private boolean isOpen;
    /**
     * Next robot page to request. loadEvent increments it, and requestRobot steps it back by one
     * when the server reports no more robots, but only while it is above 2.
     */
    private int mPage = 1;
    /**
     * When true, the ROBOT branch rebuilds allList from scratch instead of appending, and
     * requestRobot skips requestOnlines. loadEvent sets it to false before each page request.
     */
    private boolean isLoad = false;
    /**
     * Plain Handler created in onCreate, so it posts to the main thread. The robot thread in
     * onStringAvailable uses it to check the socket state back on that thread.
     */
    private Handler mHandler;
    private boolean isRobot = false;
    private boolean mIsDanmu;
    private DanmuMessageInfo mDanmuData;
    private Message sendGuardMessage;
    private Fragment dialog = null;
    /**
     * Guards the lucky-money chat item. A click clears it so further taps are ignored, and
     * luckyClick sets it from its event after a 500 ms delay.
     */
    private boolean isLuckyClick = true;
    private boolean isAdmin = false;
    private Boolean mIsRobotWelcome = false;
    private Boolean mIsRobotChat = false;
    /**
     * Makes onConnected request robot welcomes only after the first successful connect. Later
     * connects instead check mIsRestartSocketForRobot, which the robot thread sets when it had to
     * reconnect, and then ask for the next robot page.
     */
    private Boolean mIsFirstSocketConnected = false;
    /**
     * Both values are in seconds. mRobotWelcomeFre is the gap between robot join lines, and
     * mRobotChatFre is the gap between robot chat lines.
     */
    private int mRobotWelcomeFre;
    private int mRobotChatFre;
    private Boolean mIsRestartSocketForRobot = false;
    private SHARE_MEDIA platform = null;
    private Message mAddAdminMsg;
    private UMShareAPI mShareAPI = null;
    /**
     * Each background touch in onFullStar flips this flag. Only the touches that turn it on add a
     * heart and may send a praise, so hearts come on every second touch.
     */
    public boolean isFullStart = false;
    /**
     * Share results from the share SDK. A completed share shows a toast and reports to the server
     * through requestShareNet; an error shows a toast and logs the throwable's message when one is
     * given.
     */
    private UMShareListener mUMShareListene = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.d("---友盟--->" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                HnToast.showToastShort("分享成功");
            } else {
                HnToast.showToastShort("分享成功");
            }
            requestShareNet();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            HnToast.showToastShort("分享失败");
            if (throwable != null) {
                Logger.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            HnToast.showToastShort("分享取消");
        }
    };
    /**
     * Reward claims left, copied from RoomInfo.getChaNum. requestGift counts it down after each
     * claim and hides the claim button once it reaches zero.
     */
    private int getNum = 0;
    // socket 消息类型
    private String MESSAGE_JOIN = "join";
    private String MESSAGE_PUBLIC = "sendpubmsg";
    private String MESSAGE_DANMU = "sendlaba";
    private String SEND_GIFT = "sendgift";
    private String MESSAGE_GAG = "addmute";
    private String MESSAGE_KLICKOUT = "addkick";
    private String MESSAGE_SENDGUARD = "sendguard";
    private String SEND_LUCKYMONEY = "sendluckmoney";
    private String SEND_PRAISE = "attitude";
    private String SEND_PRAISE_1 = "attitude1";
    private String ADD_ADMIN = "addadmin";
    private String ROOM_ONLINES = "roomonlines";
    private String ANCHOR_STOP_LIVE = "stopLive";
    private String ANCHOR_FORBIDDEN_LIVE = "ceaseLive";
    private String ADD_FOLLOW = "addfollow";
    private String ANCHOR_TEMP_LEAVE = "leaveanchor";
    private String ANCHOR_BACK_ROOM = "anchortoenter";
    private String ROBOTS = "robots";
    private String SEND_GIFT_Ex = "Exceptiona";
    private String LEVEL = "richlvlup";
    // handler 消息编号
    private int LEVEL_HAND = 50;
    private int PUBLIC_MESSAGE = 1;
    private int DANMU = 2;
    private int GETXP = 3;
    private int GAG = 4;
    private int KLICKOUT = 5;
    private int SEND_GUARD = 6;
    private int LUCKYMONEY = 7;
    private int SENDPRAISE = 8;
    private int SENDGIFT = 9;
    private int ADDADMIN = 10;
    private int ONLINENUMBER_REDUCE = 12;
    private int WELCOME = 15;
    private int ONLINE = 16;
    private int STOP_LIVE = 17;
    private int FORBIDDEN_LIVE = 18;
    private int ADDFOLLOW = 19;
    private int TEMPLEAVE = 20;
    private int BACK_TO_ROOM = 21;
    private int ADD_PRI_MSG = 22;
    private int REDUCE_PRI_MSG = 23;
    private int ROBOT = 24;
    private int SENDPRAISE_1 = 25;
    private int CLEAR_PRI_MSG = 26;
    private int SENDGIFT_Ex = 90;
    /**
     * Allows only one reconnect triggered by onError between successful connects. onError
     * schedules a restart only while this is true and then clears it, and onConnected sets it back
     * to true.
     */
    boolean isFristSocket = true;

    /**
     * The RoomInfo travels as a Serializable argument and is read back in onCreate. initView and
     * initData both dereference it, so the fragment must be built through this factory.
     */
    public static HnTopLayerFragment newInstance(RoomInfo roomInfo) {
        HnTopLayerFragment fragment = new HnTopLayerFragment();
        Bundle b = new Bundle();
        b.putSerializable("roomInfo", roomInfo);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus before any view exists, so @Subscribe methods can fire as soon as
        // events arrive. onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        mShareAPI = UMShareAPI.get(getContext());
        mShareAction = new ShareAction(getActivity());
        roomInfo = (RoomInfo) getArguments().getSerializable("roomInfo");
        // LottieManager that plays full-screen gift animations when a gift message names an flv
        // file.
        manager = LottieManager.getInstance("http://media.example/upload/");
        mHandler = new Handler();
    }

    public static final int WEB_SOCKET_CLOSE = 18;
    public static final int WEB_SOCKET_CONNECTING = 19;
    private int webSocketState = WEB_SOCKET_CONNECTING;


    @Override
    public View initView(LayoutInflater inflater) {
        View rootView;
        // The hit-cow game needs its own layout; every other room, with or without a game, uses
        // the default one.
        if (roomInfo.getGameFlag() == HnWhicType.TYPE_HIT_COW) {
            rootView = inflater.inflate(R.layout.layout_layer_fragment_with_cow, null);
        } else {
            rootView = inflater.inflate(R.layout.layout_layer_fragment, null);
        }
        return rootView;
    }

    /**
     * Requests one page of robots for the room. When the reply's d is 1 and no rebuild is pending,
     * it also refreshes the online list. When d is 0 the page counter steps back: for example
     * mPage 4 becomes 3, but mPage 2 stays 2.
     */
    private void requestRobot(int page) {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", mUid);
        param.put("page", "" + page);
        CommonUtil.request(getActivity(), "/app/1/getRobot", param, TAG, new HNResponseHandler<RobotModel>(this, RobotModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求机器人失败");
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "请求机器人成功");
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

    /**
     * Asks the server for the online list of room uid. Only success or failure is logged; the
     * response body is not read here.
     */
    private void requestOnlines(String uid) {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", uid);
        CommonUtil.request(getActivity(), "/app/1/getOnlines", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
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

    /**
     * Sends GETXP every 300000 ms (five minutes), first after five minutes, on a daemon Timer. The
     * task only queues a message, so requestGetXp runs from handleMsg rather than on the timer
     * thread.
     */
    private void startXp() {
        getXpTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(GETXP);
            }
        };
        getXpTimer = new Timer(true);
        getXpTimer.schedule(getXpTask, 300000L, 300000L);
    }

    private void setUI(View view) {
        // EditText views are skipped so typing does not trigger the touch handling. The listener
        // returns false, so the view still handles the touch normally after the heart and the
        // input-panel check.
        if (!(view instanceof EditText))
            view.setOnTouchListener(new View.OnTouchListener() {// 点击别处，关闭软键盘
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onFullStar();
                    if (mMessageContainer.getVisibility() == View.VISIBLE) {
                        showGame();
                    }
                    return false;
                }
            });
    }

    @Override
    protected void initData() {
        // Everything below depends on roomInfo. Without it the fragment shows its layout with no
        // data, no socket and no timers.
        if (roomInfo != null) {
            mActivity = (BaseActivity) getActivity();
            mLlMusic.setVisibility(View.GONE);
            mShareAPI = UMShareAPI.get(getActivity());
            String admin = roomInfo.getAdmin();
            // Only "1" and "0" change isAdmin. Any other value leaves it at its default of false,
            // and ADDADMIN messages can raise it later.
            if ("1".equalsIgnoreCase(admin)) {
                isAdmin = true;
            } else if ("0".equalsIgnoreCase(admin)) {
                isAdmin = false;
            }
            String chatUrl = roomInfo.getNotify();
            // roomSocket must be set here, before startWebSocket runs below, because
            // startWebSocket does nothing while it is null.
            roomSocket = chatUrl;
            mRid = roomInfo.getAnchor().getId();
            mUid = mRid;
            mCoin = roomInfo.getCoin();
            mOwnerid = roomInfo.getOwnerid();
            mUnreadMsg = roomInfo.getUnread_msg();
            mLiveNotice = roomInfo.getLive_notice();
            // Room notices become chat rows of type "notice" ahead of any socket message, so they
            // appear at the top of the list.
            if (messageList != null) {
                if (mLiveNotice != null && mLiveNotice.size() > 0) {
                    for (int i = 0; i < mLiveNotice.size(); i++) {
                        String notice = mLiveNotice.get(i);
                        ReceivedSockedBean bean = new ReceivedSockedBean();
                        bean.setNotice(notice);
                        bean.setType("notice");
                        messageList.add(bean);
                    }
                }
            }
            // The adapter is created only once and keeps a reference to messageList, so later rows
            // only need notifyDataSetChanged.
            if ((mMessageAdapter == null)) {
                mMessageAdapter = new AnchorRoomMessageAdapter(mActivity, messageList);
                CommonUtil.log(TAG, "第一次在初始化中，创建Adapter");
            }
            mLvMessage.setAdapter(mMessageAdapter);
            //给listView添加渐隐效果
            mLvMessage.setVerticalFadingEdgeEnabled(true);
            mLvMessage.setFadingEdgeLength(100);
            mRoomStarName.setText(roomInfo.getAnchor().getNick());
            if (HNUtil.isNotEmpty(mUid)) {
                mRoomid.setText(mUid);
            }
            //没有未读私信时隐藏角标
            if (mUnreadMsg == 0) {
                mTvUnreadPri.setVisibility(View.GONE);
            } else {
                mTvUnreadPri.setVisibility(View.VISIBLE);
                mTvUnreadPri.setText(mUnreadMsg + "");
            }
            mVcoin.setText(roomInfo.getAnchor().getDot());
            mAvator = roomInfo.getAnchor().getAvator();
            Uri uri = Uri.parse("http://media.example/upload/" + mAvator);
            mRoomHeaderImg.setImageURI(uri);
            mIsFollowed = roomInfo.isFollowed();
            // Already-followed rooms hide the follow button entirely. Otherwise it shows the
            // follow label, and requestFollow hides it on success.
            if (!mIsFollowed) {
                mRoomStarFocus.setText("关注");
                mRoomStarFocus.setBackgroundResource(R.drawable.tv_cursor_violet_focus_shape);
            } else {
                mRoomStarFocus.setVisibility(View.GONE);
            }
            // Background touches on the bottom bar add hearts and close the input panel. For game
            // rooms, setGestureListener below replaces this listener, because a view keeps only
            // one OnTouchListener.
            setUI(mRoomBottomRela);
            mRoomBottomRela.addOnLayoutChangeListener(this);
            screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
            keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
            // Starts the socket on its own thread. The connection completes later, and its first
            // onConnected triggers the robot welcome request.
            startWebSocket();
            // Robot chat lines run only in rooms whose liveprivate is "0".
            if ("0".equals(roomInfo.getAnchor().getLiveprivate())) {
                isShowRobotChat();
            }
            startXp();
            GiftManage.init(getActivity());
            // One DanmakuActionManager feeds both bullet-comment channels, and each channel gets a
            // reference back to it.
            danmakuActionManager = new DanmakuActionManager();
            mDanA.setDanAction(danmakuActionManager);
            mDanB.setDanAction(danmakuActionManager);
            danmakuActionManager.addChannel(mDanA);
            danmakuActionManager.addChannel(mDanB);
            //游戏
            int gameflag = roomInfo.getGameFlag();
            // Every game type enables swipe gestures and shows the game and rule icons. Each then
            // builds its own game fragment from the owner id, anchor id, game URL, avatar and
            // private flag; the hit-cow game receives the avatar and anchor id through arguments
            // instead.
            if (gameflag != HnWhicType.TYPE_NORMAL) {
                setGestureListener();
                mIvGame.setVisibility(View.VISIBLE);
                mIvRule.setVisibility(View.VISIBLE);
                mBottomContent.setVisibility(View.VISIBLE);
                boolean isPrivate = "1".equals(roomInfo.getAnchor().getLiveprivate()) ? true : false;
                if (gameflag == HnWhicType.TYPE_ZHUANPAN) {//转盘
                    dialog = new HnRotateFragment(act, roomInfo.getOwnerid(), roomInfo.getAnchor().getId(), roomInfo.getGameurl(), roomInfo.getAvatar(), isPrivate);
                } else if (gameflag == HnWhicType.TYPE_COW) {//牛牛
                    dialog = new HnPokerCowFragment(act, roomInfo.getOwnerid(), roomInfo.getAnchor().getId(), roomInfo.getGameurl(), roomInfo.getAvatar(), isPrivate);
                } else if (gameflag == HnWhicType.TYPE_COW2) {
                    dialog = new HnPokerCow2Fragment(act, roomInfo.getOwnerid(), roomInfo.getAnchor().getId(), roomInfo.getGameurl(), roomInfo.getAvatar(), isPrivate);
                } else if (gameflag == HnWhicType.TYPE_PIRATE) {//海盗
                    dialog = new HnPokerPirateFragment(act, roomInfo.getOwnerid(), roomInfo.getAnchor().getId(), roomInfo.getGameurl(), roomInfo.getAvatar(), isPrivate);
                } else if (gameflag == HnWhicType.TYPE_BJL) {//百家乐
                    dialog = new HnPokerBJLFragment(act, roomInfo.getOwnerid(), roomInfo.getAnchor().getId(), roomInfo.getGameurl(), roomInfo.getAvatar(), isPrivate);
                } else if (gameflag == HnWhicType.TYPE_FG) {
                    dialog = new HnPokerFgFragment(act, roomInfo.getOwnerid(), roomInfo.getAnchor().getId(), roomInfo.getGameurl(), roomInfo.getAvatar(), isPrivate);
                } else if (gameflag == HnWhicType.TYPE_HIT_COW) {//打牛
                    Bundle bundle = new Bundle();
                    bundle.putString("avatar",roomInfo.getAvatar());
                    bundle.putString("anchorId",roomInfo.getAnchor().getId());
                    dialog = new HitCowForAudienceFragment();
                    dialog.setArguments(bundle);
                }
                // The game fragment is placed into mBottomContent. commitAllowingStateLoss lets
                // the transaction go through even after the activity state has been saved.
                FragmentManager manager = getFragmentManager();
                manager.beginTransaction().add(R.id.mBottomContent, dialog).commitAllowingStateLoss();
            } else {
                mBottomContent.setVisibility(View.GONE);
            }
            // A reward time of 0 means the reward can be claimed now. Any other value disables the
            // claim button and counts down that many seconds through startTime. A reward type of 0
            // hides the button altogether.
            if (roomInfo.getRewarTime() == 0) {
                mTvGameGet.setText("");
                mTvGameGet.setBackgroundResource(R.mipmap.game_get_true);
                mTvGameGet.setEnabled(true);
            } else {
                mTvGameGet.setBackgroundResource(R.mipmap.game_get);
                mTvGameGet.setEnabled(false);
                startTime(roomInfo.getRewarTime());
            }
            if (roomInfo.getRewarType() == 0) {
                mTvGameGet.setVisibility(View.GONE);
            }
            getNum = roomInfo.getChaNum();
            requestMissionProgress();
        }
    }

    /**
     * Restarts the reward countdown for the given number of seconds. A running TimeCount is
     * cancelled first so only one timer writes to mTvGameGet, and the button stays disabled until
     * onFinish. For time 90, the timer runs 90000 ms and ticks every second.
     */
    public void startTime(int time) {
        if (null != mTimeCount) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (1 == roomInfo.getRewarType()) {
            mTvGameGet.setVisibility(View.VISIBLE);
        }
        mTimeCount = new TimeCount(time * 1000, 1000);
        mTvGameGet.setBackgroundResource(R.mipmap.game_get);
        mTvGameGet.setEnabled(false);
        mTimeCount.start();
    }

    @Override
    protected void initEvent() {
        // With the toggle on, the next message is sent as a paid bullet comment, so the hint shows
        // the room's laba price per message.
        mMessageTalkTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMessageInput.setHint("开启喊话," + roomInfo.getLaba_price() + "蜜梨/条");
                } else {
                    mMessageInput.setHint("输入聊天内容");
                }
            }
        });
        mLvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's view tag tells the row type. A normal chat row opens the detail card
                // of its sender, gift rows ignore the tap, and lucky-money rows start a grab
                // check.
                if (view.getTag() instanceof MessageHolder) {
                    MessageHolder holder = (MessageHolder) view.getTag();
                    ReceivedSockedBean data = holder.getData();
                    if (data != null) {
                        String audienceId = data.getData().getFuser().getId();
                        requestAnchorOrAudiDetail(audienceId);
                    }
                } else if (view.getTag() instanceof SendGiftHolder) {
                    // 礼物消息点击不做处理
                } else if (view.getTag() instanceof LuckyHolder) {
                    // isLuckyClick blocks repeated taps until a LuckyClickEvent sets it again.
                    // LuckyControl receives the message data, the anchor id and the viewer id.
                    if (isLuckyClick) {
                        isLuckyClick = false;
                        LuckyHolder holder = (LuckyHolder) view.getTag();
                        ReceivedSockedBean data = holder.getData();
                        if (data != null) {
                            LuckyControl control = new LuckyControl(mActivity, data, mUid, mOwnerid);
                            control.requestIsRob();
                        }
                    }
                }
            }
        });
    }

    private void showNoProject() {

        // The left button only closes the dialog. The right button finishes the hosting activity,
        // which leaves the room.
        CommDialog.newInstance(act)
                .setLeftText("再看一会").setRightText("不看了").setTitle("不再继续看一会儿吗？")
                .setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        getActivity().finish();
                    }
                }).showDialog();
    }

    @OnClick({R.id.mIvHB, R.id.mIvRule, R.id.mTvGameGet, R.id.message_send_tv, R.id.room_header_img, R.id.room_star_focus, R.id.room_star_exit, R.id.vcoin_con,
            R.id.room_notifi_img, R.id.room_chat_img, R.id.room_share_img, R.id.room_praise_img, R.id.room_gift_img, R.id.mIvGame, R.id.mTvBX})
    public void onClick(View view) {
        // Single handler for every clickable view bound through @OnClick; it dispatches on the
        // view id.
        switch (view.getId()) {
            case R.id.mIvHB:
                GiftDialog.showLuckyMoneyWindow(mRoomBottomRela, mCoin, mUid, mActivity);
                break;
            case R.id.mIvRule: {
                EventBus.getDefault().post(new GameOtherEvent("HelpRule"));
                break;
            }
            case R.id.mTvGameGet:
                requestGift();
                break;
            case R.id.message_send_tv:
                messageSend();
                break;
            case R.id.room_header_img:
                requestAnchorOrAudiDetail(mUid);
                break;
            case R.id.room_star_focus:
                if (!mIsFollowed) {
                    requestFollow(roomInfo.getAnchor().getId());
                }
                break;
            case R.id.room_star_exit:
                showNoProject();
                break;
            case R.id.vcoin_con:
                startActivity(new Intent(act, FansContriAct.class).putExtra("rid", mUid));
                break;
            case R.id.room_notifi_img:
                showMessageSendLayout();
                break;
            case R.id.room_chat_img:
                mTvUnreadPri.setVisibility(View.GONE);
                ToPrivateLetterContainer(mOwnerid);
                break;
            case R.id.room_share_img:
                initPopShare(view);
                break;
            case R.id.room_praise_img:
                onStar();
                break;
            case R.id.room_gift_img:
                // Each tap builds a new gift dialog from the current ids, the balance and the room
                // avatar, and shows it on the activity's fragment manager.
                mGiftDialog = GiftDialog.newInstance(mRid, mCoin, mUid, mOwnerid, roomInfo.getAvatar(), "gift");
                mFragmentManager = getActivity().getSupportFragmentManager();
                mGiftDialog.show(mFragmentManager, "gift");

                break;
            case R.id.mIvGame:
                // mShowAction and mShowActionHint are created together in setGestureListener, so
                // checking one covers both; in normal rooms both are null and nothing animates.
                // Sliding the panel out ends with GONE through mShowActionHint's listener.
                if (mBottomContent.getVisibility() == View.GONE) {
                    if (null != mShowAction)
                        mBottomContent.startAnimation(mShowAction);
                    mBottomContent.setVisibility(View.VISIBLE);
                } else {
                    if (null != mShowAction)
                        mBottomContent.startAnimation(mShowActionHint);
                }
                break;
            //每日任务
            case R.id.mTvBX:
                // The daily-mission dialog. getMissionUpDate refreshes the mission counter on
                // mTvBX separately.
                MissionDialog dialog = new MissionDialog(getActivity());
                dialog.show();
                break;
        }
    }

    /**
     * Opens the private-letter list for the given user id on the activity's fragment manager.
     */
    private void ToPrivateLetterContainer(String ownerid) {
        mprivateLetterDialog = PrivateLetterDialog.newInstance(ownerid);
        mFragmentManager = getActivity().getSupportFragmentManager();
        mprivateLetterDialog.show(mFragmentManager, "privateletter");
    }

    /**
     * The guard level, the number from the message (passed as a string) and the sender's nick go
     * into the success dialog, which is tagged "audience".
     */
    private void showGuardWindow(ReceivedSockedBean data) {
        int lvl = data.getData().getLvl();
        String expi = data.getData().getNum() + "";
        String userNick = data.getData().getFuser().getNick();

        mGuardSuccessDialog = GuardSuccessDialog.newInstance(lvl, expi, userNick, "audience");
        mFragmentManager = mActivity.getSupportFragmentManager();
        mGuardSuccessDialog.show(mFragmentManager, "guard");
    }

    /**
     * Loads the room card of user id within the current room. The dialog is shown only while mTvBX
     * is still bound, so a reply that arrives after onDestroyView opens nothing. isAdmin is passed
     * along so the card reflects any ADDADMIN received so far.
     */
    private void requestAnchorOrAudiDetail(String id) {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", mUid);
        param.put("uid", id);
        CommonUtil.request(getActivity(), "/app/1/getRoomUserInfo", param, TAG, new HNResponseHandler<UserDetailModel>(this, UserDetailModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求详情数据失败..." + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "详情返回数据：" + response);
                if (mTvBX != null) {
                    mDetailInfo = model.getD();
                    mUserDetailDialog = UserDetailDialog.newInstance(mDetailInfo, mOwnerid, mUid, mCoin, roomInfo.getAvatar(), "audience", isAdmin);
                    mFragmentManager = mActivity.getSupportFragmentManager();
                    if (mFragmentManager != null) {
                        mUserDetailDialog.show(mFragmentManager, "detail");
                    }
                }
            }
        });
    }

    private void requestGagAndKlick(String userId, String anchorId, final String flag) {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", anchorId);
        param.put("uid", userId);
        String URL;
        // Any flag other than "gag" sends a kick request. Both outcomes show a toast and then
        // dismiss mAnchorDetailPop.
        if (flag.equals("gag")) {
            URL = "/app/1/addMute";
        } else {
            URL = "/app/1/addKick";
        }
        CommonUtil.request(getActivity(), URL, param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                if (flag.equals("gag")) {
                    CommonUtil.ToastShow(msg);
                } else {
                    CommonUtil.ToastShow(msg);
                }
                mAnchorDetailPop.dismiss();
            }

            @Override
            public void hnSuccess(String response) {
                if (flag.equals("gag")) {
                    CommonUtil.ToastShow("禁言成功！");
                } else {
                    CommonUtil.ToastShow("踢出房间成功！");
                }
                mAnchorDetailPop.dismiss();
            }
        });
    }


    /**
     * Loads the first page of 20 messages of one private dialog, then opens the chat dialog with
     * the nick, the viewer id and the other side's id.
     */
    private void requestPrivateDetail(String nick, String id, String dialog_id) {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("dialog_id", dialog_id);
        param.put("page", "1");
        param.put("pagesize", "20");
        CommonUtil.request(getActivity(), "/app/1/getPrimsgDetail", param, TAG, new HNResponseHandler<PrivateLetterDetailModel>(this, PrivateLetterDetailModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求私信详情" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "请求私信详情返回数据：" + response);
                PrivateLetterDetail data = model.getD();
                mPrivateChat = PrivateChat.newInstance(nick, data, mOwnerid, id, dialog_id);
                FragmentManager manager = getActivity().getSupportFragmentManager();
                mPrivateChat.show(manager, "privatechat");
            }
        });
    }


    /**
     * Closes the detail popup first, then reopens the gift dialog in "guard" mode.
     */
    private void ToGuardContainer() {
        mAnchorDetailPop.dismiss();
        mGiftDialog = GiftDialog.newInstance(mRid, mCoin, mUid, mOwnerid, roomInfo.getAvatar(), "guard");
        mFragmentManager = getActivity().getSupportFragmentManager();
        mGiftDialog.show(mFragmentManager, "gift");
    }

    /**
     * Opens the user centre for the shown user. FLAG_ACTIVITY_NEW_TASK is set on the intent, and
     * the viewer id is passed as ownerId.
     */
    private void ToHomepage(UserDetail detailInfo) {
        Intent intent = new Intent(getActivity(), UserCenterAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.Intent.ANCHOR_ID, detailInfo.getId());
        intent.putExtra("ownerId", mOwnerid);
        getActivity().startActivity(intent);
        mAnchorDetailPop.dismiss();
    }

    /**
     * Shows or hides the follow button as the event asks, for example after a follow is made from
     * another screen.
     */
    @Subscribe
    public void careEvent(CareEvent event) {
        mRoomStarFocus.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a popup centred over the bottom bar and dims the activity window to alpha 0.5 while it
     * is open. The dismiss listener restores alpha 1.0, so every window shown through here must be
     * dismissed to undo the dimming.
     */
    public void windowCommonParam(PopupWindow window) {
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation(mRoomBottomRela, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });
    }

    @Subscribe
    public void refreshVcoin(VCoinEvent event) {
        requestVCoin();
    }

    /**
     * Reloads the anchor's total income figure into mVcoin. The view may already be unbound when
     * the reply arrives, hence the null check.
     */
    private void requestVCoin() {
        RequestParam param = RequestParam.builder(act);
        param.put("user_id", roomInfo.getAnchor().getId());
        CommonUtil.request(act, "/app/1/getTotalDot", param, TAG, new HNResponseHandler<VCoinModel>(VCoinModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (null != mVcoin)
                    mVcoin.setText(model.getD().getTotal_dot());
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    /**
     * Follows user id. On success the header button hides, the cached detail card is marked
     * followed, and the card's follow label turns grey. Failures are only logged.
     */
    private void requestFollow(String id) {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("uid", id);
        CommonUtil.request(getActivity(), "/app/1/addFollow", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "关注失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                if (mRoomStarFocus.getVisibility() == View.VISIBLE) {
                    mRoomStarFocus.setVisibility(View.GONE);
                }
                if (mDetailInfo != null) {
                    mDetailInfo.setIsfollow(true);
                }
                if (mTvIsFollowed != null) {
                    mTvIsFollowed.setText("已关注");
                    mTvIsFollowed.setTextColor(Color.parseColor("#B3B3B3"));
                }
                CommonUtil.ToastShow("关注成功");
            }
        });

    }

    /**
     * Fetches the list of report reasons. The detail popup closes before the reason list opens, so
     * the two are never shown together.
     */
    private void requestGetReport(final View v, final UserDetail detailInfo) {
        RequestParam param = RequestParam.builder(getActivity());
        CommonUtil.request(getActivity(), "/app/1/getReport", param, TAG, new HNResponseHandler<ReportModel>(this, ReportModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获取举报内容接口失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "获取举报内容接口成功:  " + response);
                List<String> reportList = ((ReportModel) model).getD();
                mAnchorDetailPop.dismiss();
                showReportWindow(v, reportList, detailInfo);
            }
        });
    }

    /**
     * Sends the chosen reason for the user. The server's message text is shown as the toast on
     * success.
     */
    private void requestCommitReport(String content, UserDetail detailInfo) {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("uid", detailInfo.getId());
        param.put("word", content);
        CommonUtil.request(getActivity(), "/app/1/reportUser", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "举报失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                CommonUtil.ToastShow(model.getM());
            }
        });

    }

    /**
     * Called from background touches. Because the flag flips on every call, only every second
     * touch adds a heart, and praise requests are also throttled by isFastClick.
     */
    private void onFullStar() {
        isFullStart = !isFullStart;
        if (isFullStart) {
            mPeriscopeStar.addHeart();
            if (!isFastClick()) {
                requestPraise();
            }
        }
    }

    /**
     * The praise button always shows a heart, but at most one praise request goes out per second.
     */
    private void onStar() {
        mPeriscopeStar.addHeart();
        if (!isFastClick()) {
            requestPraise();
        }
    }

    private void requestPraise() {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", mUid);
        CommonUtil.request(getActivity(), "/app/1/attitude", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "点赞失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "点赞成功:  " + response);
            }
        });
    }

    /**
     * Returns true when the last accepted click was less than 1000 ms ago. Only accepted clicks
     * move lastClickTime, so taps at 0, 400 and 1200 ms give false, true and false. A difference
     * of exactly 0 counts as a new click.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long time = currentTime - lastClickTime;
        boolean is = false;
        if (0 < time && time < 1000) {
            is = true;
        } else {
            lastClickTime = currentTime;
        }
        return is;
    }

    /**
     * Claims experience for watching. Once the server answers false, the five-minute timer and its
     * task are cancelled and nulled, so no further GETXP messages are produced.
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
     * Empty or whitespace-only input shows a toast and sends nothing. Otherwise the toggle state
     * picks a bullet comment or a public chat message. The input is cleared and the toggle reset
     * right away, before the request finishes.
     */
    private void messageSend() {
        String messageContent = mMessageInput.getText().toString().trim();
        HNUtil.log(TAG, "isgag:" + isGag);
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

    /**
     * Sends a paid bullet comment for the anchor's room. It appears only when the server pushes it
     * back as a sendlaba frame, and server errors are shown as toasts.
     */
    private void requestDanMuMsg(String messageContent) {
        HNUtil.log(TAG, "mUid为：" + roomInfo.getAnchor().getId());
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", roomInfo.getAnchor().getId());
        param.put("word", messageContent);
        CommonUtil.request(getActivity(), "/app/1/sendLaba", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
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
     * Sends a public chat message. As with bullet comments, the line shows up in the list only
     * when the socket echoes it as sendpubmsg.
     */
    private void requestPublicMsg(String messageContent) {
        HNUtil.log(TAG, "mUid为：" + roomInfo.getAnchor().getId());
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", roomInfo.getAnchor().getId());
        param.put("msg", messageContent);
        CommonUtil.request(getActivity(), "/app/1/sendPubmsg", param, TAG, new HNResponseHandler<MessageModel>(this, MessageModel.class) {
            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "公共消息提交到服务器成功");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }
        });
    }

    /**
     * Returns from typing mode: it shows the bottom bar (and the game panel in game rooms), hides
     * the input panel and keyboard, and slides the top bar back in. The claim button reappears
     * only for reward type 1.
     */
    public void showGame() {
        if (roomInfo.getGameFlag() != HnWhicType.TYPE_NORMAL) {
            mBottomContent.setVisibility(View.VISIBLE);
        }
        mBottomCon.setVisibility(View.VISIBLE);
        mMessageContainer.setVisibility(View.GONE);
        if (1 == roomInfo.getRewarType()) {
            mTvGameGet.setVisibility(View.VISIBLE);
        }
        mTvBX.setVisibility(View.VISIBLE);
        hideSoftKeyBoard();
        animateToShow();
    }

    /**
     * Enters typing mode: it hides the bottom bar, mission counter and game panel, shows the input
     * panel, focuses the input field and opens the keyboard.
     */
    public void hintGame() {
        if (roomInfo.getGameFlag() != HnWhicType.TYPE_NORMAL) {
            mBottomContent.setVisibility(View.GONE);
        }
        mBottomCon.setVisibility(View.GONE);
        if (1 == roomInfo.getRewarType()) {
            mTvGameGet.setVisibility(View.VISIBLE);
        }
        mTvBX.setVisibility(View.GONE);
        mMessageContainer.setVisibility(View.VISIBLE);
        mMessageInput.setFocusable(true);
        mMessageInput.setFocusableInTouchMode(true);
        mMessageInput.requestFocus();
        openSoftKeyBoard();
    }

    /**
     * Claims the timed game reward. A non-empty reply counts down getNum and shows the jewel
     * dialog with the remaining claims (never below 0), then restarts the countdown with the jewel
     * interval. When a game fragment exists, the button hides at zero and the game is told to
     * refresh coins.
     */
    private void requestGift() {
        CommonUtil.request(act, "/app/1/rewardgame", null, TAG, new HNResponseHandler<HnGetGiftModel>(HnGetGiftModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (!TextUtils.isEmpty(model.getD())) {
                    getNum--;
                    GameJewelDialog.newInstance(getActivity()).setMsg(((getNum <= 0) ? 0 : getNum) + "", roomInfo.getMaxNum() + "", roomInfo.getJewelCount() + "").show();
                    startTime(roomInfo.getJewelTime());
                    if (null != dialog) {
                        if (getNum <= 0)
                            mTvGameGet.setVisibility(View.GONE);
                        EventBus.getDefault().post(new GameOtherEvent("CoinRefresh"));
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    private void setGestureListener() {
        // mShowAction slides the panel up from one full height below its place, and
        // mShowActionHint slides it down by its own height. Each takes 500 ms.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowActionHint = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        mShowActionHint.setDuration(500);
        mShowAction.setDuration(500);
        mShowActionHint.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBottomContent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Replaces the setUI listener in game rooms. The down point is stored and the input panel
        // closes; on release, the vertical distance decides between hiding, showing or a tap.
        mRoomBottomRela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        hintMsg();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A move of more than 50 px decides the swipe direction. For example, down
                        // at y 400 and up at 470 gives +70, a downward swipe that hides the panel;
                        // 400 to 320 gives -80, which shows it; anything within 50 px counts as a
                        // tap.
                        if ((mCurPosY - mPosY) > 0
                                && (Math.abs(mCurPosY - mPosY) > 50)) {
                            if (mBottomContent.getVisibility() == View.VISIBLE)
                                mBottomContent.startAnimation(mShowActionHint);
                        } else if ((mCurPosY - mPosY) < 0
                                && (Math.abs(mCurPosY - mPosY) > 50)) {
                            if (mBottomContent.getVisibility() == View.GONE) {
                                mBottomContent.startAnimation(mShowAction);
                                mBottomContent.setVisibility(View.VISIBLE);
                                mTvBX.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mMessageContainer.getVisibility() == View.VISIBLE) {
                                showGame();
                            }
                        }
                        break;
                }
                // Returning true consumes every event, so the bottom bar's own touch handling does
                // not run in game rooms.
                return true;
            }
        });
    }

    /**
     * Closes the input panel and keyboard and restores the bottom bar. Unlike showGame, it leaves
     * the game panel and the top bar as they are.
     */
    public void hintMsg() {
        mTvBX.setVisibility(View.VISIBLE);
        mBottomCon.setVisibility(View.VISIBLE);
        mMessageContainer.setVisibility(View.GONE);
        mMessageInput.setFocusable(true);
        mMessageInput.setFocusableInTouchMode(true);
        mMessageInput.requestFocus();
        hideSoftKeyBoard();
    }

    private void showMessageSendLayout() {
        hintGame();
    }

    /**
     * Toggles the soft keyboard when the input method is active and the focused view has a window
     * token. hintGame calls it right after focusing the input, so the toggle opens the keyboard.
     */
    private void openSoftKeyBoard() {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Hides the keyboard from the window of the currently focused view. It does nothing when the
     * input method manager reports it is inactive.
     */
    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    private void animateToShow() {
        // Slides the top bar from its own height plus 20 dp above the screen back to 0. The
        // listener keeps isOpen true only while this runs.
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(mRoomTopContainer, "translationY", -(mRoomTopContainer.getHeight() + HNUtil.dip2px(getActivity(), 20)), 0f);
        topAnim.setDuration(300);
        topAnim.addListener(new AnimatorListenerAdapter() {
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
            topAnim.start();
        }
    }

    private void animateToHide() {
        // Mirror of animateToShow. It moves the top bar up by its height plus 20 dp so the
        // keyboard and input panel have room.
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(mRoomTopContainer, "translationY", 0f, -(mRoomTopContainer.getHeight() + HNUtil.dip2px(getActivity(), 20)));
        topAnim.setDuration(300);
        topAnim.addListener(new AnimatorListenerAdapter() {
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
            topAnim.start();
        }
    }

    /**
     * Shows the report reasons as a bottom popup. Picking a row sends that reason for the user and
     * closes the popup; cancel only closes it.
     */
    private void showReportWindow(View view, List<String> reportList, final UserDetail detailInfo) {
        View pop = View.inflate(getContext(), R.layout.pop_report, null);
        reportpopupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        reportpopupWindow.setOutsideTouchable(true);
        reportpopupWindow.setBackgroundDrawable(new BitmapDrawable());

        ListView reportListView = (ListView) pop.findViewById(R.id.report_listview);
        TextView reportCancel = (TextView) pop.findViewById(R.id.report_cancel);
        reportListView.setAdapter(new ReportAdapter(reportList, getActivity()));
        reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag is a ReportViewHolder set by ReportAdapter, and its content is the
                // reason text sent to the server.
                ReportAdapter.ReportViewHolder holder = (ReportAdapter.ReportViewHolder) view.getTag();
                String content = holder.getContent();
                HNUtil.log(TAG, "举报内容点击为：" + content);
                requestCommitReport(content, detailInfo);
                reportpopupWindow.dismiss();
            }
        });
        reportCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportpopupWindow.dismiss();
            }
        });
        reportpopupWindow.setAnimationStyle(R.style.pop_list);
        reportpopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the share sheet at the bottom of the screen. Three entries fill the shared ShareAction
     * with text, room link, title and anchor avatar, then share to their SHARE_MEDIA platform with
     * mUMShareListene as the callback. The fourth entry opens HnShareQqActivity instead.
     */
    private void initPopShare(View view) {
        View pop = View.inflate(getContext(), R.layout.pop_live_share, null);
        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_list);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        TextView back = (TextView) pop.findViewById(R.id.pop_live_share_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissPop();
            }
        });
        LinearLayout friendsLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_friends);
        friendsLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_WEIXIN_CIRCLE);
                mShareAction.withTargetUrl("http://media.example/h5/share/" + mUid);
                mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);
                mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), "http://media.example/upload/" + mAvator));
                mShareAction.setPlatform(platform).setCallback(mUMShareListene).share();
                onDismissPop();
            }
        });

        LinearLayout weChatLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_weixin);
        weChatLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform = SHARE_MEDIA.WEIXIN;
                mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_WECHAT);
                mShareAction.withTargetUrl("http://media.example/h5/share/" + mUid);
                mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);
                mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), "http://media.example/upload/" + mAvator));
                mShareAction.setPlatform(platform).setCallback(mUMShareListene).share();
                onDismissPop();
            }
        });

        LinearLayout sinaLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_sina);
        sinaLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform = SHARE_MEDIA.SINA;
                mShareAction.withText(Constants.DESCRIBE_TEXT.SHARE_SINA);
                mShareAction.withTargetUrl("http://media.example/h5/share/" + mUid);
                mShareAction.withTitle(Constants.DESCRIBE_TEXT.SHARE_TEXT);
                mShareAction.withMedia(new UMImage(HnUiUtils.getContext(), "http://media.example/upload/" + mAvator));
                mShareAction.setPlatform(platform).setCallback(mUMShareListene).share();
                onDismissPop();
            }
        });

        LinearLayout qqLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_qq);
        qqLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry does not go through ShareAction; it passes the room id and the avatar
                // address to HnShareQqActivity.
                Intent intent = new Intent(getActivity(), HnShareQqActivity.class);
                intent.putExtra(Constants.Intent.ROOM_ID, mUid);
                intent.putExtra("avatar", "http://media.example/upload/" + mAvator);
                startActivity(intent);
                onDismissPop();
            }
        });
    }

    /**
     * Dismisses and forgets the share popup, so each share tap builds a fresh one.
     */
    private void onDismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, which needs them to deliver the share
        // callbacks in mUMShareListene.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    /**
     * Tells the server a share of this room completed. Both outcomes are ignored.
     */
    private void requestShareNet() {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", mUid);
        CommonUtil.request(getActivity(), "/app/1/sharesuc", param, TAG, new HNResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {

            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HNUtil.log(TAG, "用户退出直播间，上层界面清除数据");
        // The leave request goes out before recycleData clears the socket and timers.
        // AudienceCloseEvent is posted before unregistering, and unbinding comes last, so handlers
        // running after this see null views.
        requestLeaveRoom(roomInfo.getOwnerid(), mUid);
        recycleData();
        EventBus.getDefault().post(new AudienceCloseEvent());
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Called with the viewer id first and the anchor id second, which become uid and rid. On
     * success it refreshes the online list of the room.
     */
    private void requestLeaveRoom(String userId, String anchorId) {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", anchorId);
        param.put("uid", userId);
        CommonUtil.request(getActivity(), "/app/1/leaveRoom", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "退出房间失败：" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "退出房间成功！");
                requestOnlines(mUid);
            }
        });
    }

    /**
     * Each event asks for the next robot page and clears isLoad. Both the robot thread and
     * onConnected post this event after a batch of robots has been welcomed.
     */
    @Subscribe
    public void loadEvent(HeaderLoadMoreEvent event) {
        HNUtil.log(TAG, "在线人数列表头像加载更多");
        mPage++;
        isLoad = false;
        requestRobot(mPage);
    }

    @Subscribe
    public void onlineHeaderEvent(OnlineHeaderEvent event) {
        // position indexes allList, the list the header adapter draws, so the two must not drift
        // apart.
        int position = event.getPosition();
        View v = event.getV();
        String uid = allList.get(position).getId();
        requestAnchorOrAudiDetail(uid);
    }

    /**
     * Tapping a bullet comment opens the sender's room card.
     */
    @Subscribe
    public void danMuHeaderEvent(DanmuClickEvent event) {
        View v = event.getV();
        DanmuMessageInfo.DataBean dataBean = event.getEntity();
        requestAnchorOrAudiDetail(dataBean.getFuser().getId());
    }

    /**
     * Tapping a gift banner opens the card of the gift's sender.
     */
    @Subscribe
    public void giftHeaderEvent(GiftHeaderClickEvent event) {
        GiftModel gift = event.getGift();
        requestAnchorOrAudiDetail(gift.getSendUserId());
    }

    @Subscribe
    public void onBackPress(AudiencePressBackEvent event) {
        // Back first closes the input panel when it is open and the bottom bar is hidden. In any
        // other state it asks whether to leave the room.
        if (mMessageContainer.getVisibility() == View.VISIBLE && mBottomCon.getVisibility() == View.GONE) {
            HNUtil.log(TAG, "按返回键，发送消息容器是显示的");
            showGame();
            return;
        } else {
            HNUtil.log(TAG, "按返回键，发送消息容器是不显示的，弹出是否退出直播间提示");
            showNoProject();
        }
    }

    @Subscribe
    public void audienceReducePri(ClearUnreadEvent event) {
        // The event carries the unread count of the dialog just opened as a string, which must
        // parse as an int. For example, mUnreadMsg 5 with "2" becomes 3, and the badge is updated
        // through REDUCE_PRI_MSG.
        String unread = event.getUnread();//获取私信列表点击用户未读消息数
        mUnreadMsg -= Integer.parseInt(unread);
        reducePrimsg = handler.obtainMessage();
        reducePrimsg.what = REDUCE_PRI_MSG;
        reducePrimsg.obj = mUnreadMsg;
        handler.sendMessage(reducePrimsg);
    }

    @Subscribe
    public void receivePrivateEvent(ReceivedPrivateEvent event) {
        HNUtil.log(TAG, "用户直播间收到新的私信");
        // The count is raised here on the event's thread, and the badge is redrawn through
        // ADD_PRI_MSG carrying the new value.
        mUnreadMsg++;
        addPrimsg = handler.obtainMessage();
        addPrimsg.what = ADD_PRI_MSG;
        addPrimsg.obj = mUnreadMsg;
        handler.sendMessage(addPrimsg);
    }

    /**
     * Stops everything that could keep working after the view is gone: the robot timer and chat
     * loop, the generic timer, the socket (under the same lock startSocket uses), the experience
     * timer, the gift queue and the reward countdown. roomSocket is nulled last so startWebSocket
     * cannot reconnect.
     */
    private void recycleData() {
        cleanRobotTask();
        mIsRobotChat = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        synchronized (this) {
            if (ws != null) {
                ws.disconnect();
                ws = null;
            }
        }
        if (thread != null) {
            thread = null;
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
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        roomSocket = null;
    }

    /**
     * Cancels and nulls the robot Timer and its task; it is safe to call when either is already
     * null.
     */
    private void cleanRobotTask() {
        if (robotTimer != null) {
            robotTimer.cancel();
            robotTimer = null;
        }
        if (robotTask != null) {
            robotTask.cancel();
            robotTask = null;
        }
    }

    @Subscribe
    public void luckyClick(final LuckyClickEvent event) {
        // The flag is set 500 ms after the event, which keeps double taps on a lucky-money row
        // from opening two grab flows.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLuckyClick = event.isClick();
            }
        }, 500);
    }

    /**
     * WebSocket.connect blocks, so each connect or reconnect runs startSocket on a new thread of
     * this type instead of the main thread.
     */
    class HnSocketThread extends Thread {
        public HnSocketThread() {
            super();
        }

        @Override
        public void run() {
            startSocket();
        }
    }

    /**
     * The response array holds the chat lines at index 0 and a settings object at index 1, with
     * "isOpen" and "fre" (seconds). Both are parsed with parseInt. When the switch is on, there are
     * lines and fre is positive, a worker
     * waits fre seconds and then posts the lines in order, fre seconds apart. Each line is shown
     * on the UI thread as a public chat message. For example, fre 5 with 3 lines shows them at
     * about 5, 10 and 15 s, then starts over.
     */
    private void isShowRobotChat() {
        // The request body is a small JSON map encrypted by HNUtil.encryptJson and sent under the
        // key "data"; the reply is a JSONArray handled by the onSuccess overload below.
        Map<String, String> map = new HashMap<>();
        map.put("userName", "demo_user");
        String jsonStr = HNUtil.gson.toJson(map);
        RequestParams param = new RequestParams();
        param.put("data", HNUtil.encryptJson(getActivity(), jsonStr));
        CommonUtil.requestPost(getActivity(), "https://cms.example/gameCMS/index.php/index/index_user/getAdRobotAndroid", param, "模拟用户发言", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                try {
                    JSONObject jsonObject = response.getJSONObject(1);
                    if (Integer.parseInt(jsonObject.getString("isOpen")) == 1) {//开关是开启
                        JSONArray chatJsonArr = response.getJSONArray(0);
                        Type type = new TypeToken<List<RobotChat>>() {
                        }.getType();
                        final List<RobotChat> list = HNUtil.gson.fromJson(chatJsonArr.toString(), type);
                        // recycleData clears this flag. The worker reads it before its first wait
                        // and then once per full pass over the list, so it stops after finishing
                        // the pass it is in.
                        mIsRobotChat = true;
                        mRobotChatFre = Integer.parseInt(jsonObject.getString("fre"));
                        if (list != null && !list.isEmpty() && mRobotChatFre > 0) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mIsRobotChat) {
                                        try {
                                            Thread.sleep(mRobotChatFre * 1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        while (mIsRobotChat) {
                                            for (int i = 0; i < list.size(); i++) {
                                                final RobotChat robotChat = list.get(i);
                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ReceivedSockedBean joinInfo = new ReceivedSockedBean();
                                                        ReceivedSockedBean.DataBean dataBean = new ReceivedSockedBean.DataBean();
                                                        SocketFuserBean socketFuserBean = new SocketFuserBean();
                                                        socketFuserBean.setId(robotChat.getId());
                                                        socketFuserBean.setRichlvl(robotChat.getRichlvl());
                                                        socketFuserBean.setNick(robotChat.getNick());
                                                        dataBean.setMsg(robotChat.getSayInfo());
                                                        dataBean.setFuser(socketFuserBean);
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

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    //显示机器人的进入页面
    private void isShowRobotWelcome() {
        // Same request shape as isShowRobotChat. Element 1 of the reply holds "isOpen" and "fre".
        // When the switch is on, rooms with liveprivate "0" load robot pages; other rooms only
        // reload the online list.
        Map<String, String> map = new HashMap<>();
        map.put("userName", "demo_user");
        String jsonStr = HNUtil.gson.toJson(map);
        RequestParams param = new RequestParams();
        param.put("data", HNUtil.encryptJson(getActivity(), jsonStr));
        CommonUtil.requestPost(getActivity(), "https://cms.example/gameCMS/index.php/index/index_user/getComeRobot", param, "模拟用户进入", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                android.util.Log.e("模拟用户进入", response.toString());
                try {
                    JSONObject jsonObject = response.getJSONObject(1);
                    if (Integer.parseInt(jsonObject.getString("isOpen")) == 1) {//开关是开启
                        mIsRobotWelcome = true;
                        if ("0".equals(roomInfo.getAnchor().getLiveprivate())) {
                            requestRobot(mPage);
                        } else {
                            requestOnlines(mUid);
                        }
                    }
                    // fre is stored whether or not the switch is on, and it paces the ROBOT
                    // messages in onStringAvailable.
                    mRobotWelcomeFre = Integer.parseInt(jsonObject.getString("fre"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                android.util.Log.e("模拟用户进入", throwable.getMessage());
            }
        });
    }

    /**
     * Does nothing once roomSocket is null, which covers both a room without a notify address and
     * the time after recycleData.
     */
    public void startWebSocket() {
        if (roomSocket != null) {
            thread = new HnSocketThread();
            thread.start();
        }
    }

    /**
     * Notify address copied from RoomInfo in initData and cleared in recycleData.
     */
    private String roomSocket = null;

    /**
     * The first call builds a socket with a 5000 ms connect timeout and attaches the listener.
     * Later calls, coming from RESTART, rebuild ws with recreate. After each blocking connect, the
     * lock is taken again: if ws no longer refers to the socket just connected, recycleData or
     * another restart replaced it, so this socket disconnects.
     */
    private void startSocket() {
        try {
            if (!TextUtils.isEmpty(roomSocket)) {
                if (ws == null) {
                    WebSocketFactory factory = new WebSocketFactory();
                    final WebSocket first = factory.createSocket(roomSocket, 5000);
                    ws = first;
                    first.addListener(new WebSocketAdapter() {
                        @Override
                        public void onError(WebSocket websocket, WebSocketException cause) throws Exception {
                            super.onError(websocket, cause);
                            // Restarts only when the host is present and no error-triggered
                            // restart is pending, so a burst of errors leads to at most one
                            // RESTART.
                            if (act != null && isFristSocket) {

                                restartSocket();

                                isFristSocket = false;
                            }
                        }

                        // Every failed connect schedules RESTART five seconds later, and handleMsg
                        // only acts on it while ws is still set.
                        @Override
                        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
                            android.util.Log.e("", "");
                            restartSocket();
                        }

                        // Resets the error gate. The first connection starts the robot welcome
                        // flow on the UI thread; a reconnect started by the robot thread clears
                        // its flag and asks for the next robot page.
                        @Override
                        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
                            if (!isFristSocket) {
                                if (dialog != null) {
                                }
                            }
                            isFristSocket = true;
                            if (!mIsFirstSocketConnected) {
                                act.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isShowRobotWelcome();

                                    }
                                });

                                mIsFirstSocketConnected = true;
                            } else {
                                if (mIsRestartSocketForRobot) {
                                    mIsRestartSocketForRobot = false;
                                    EventBus.getDefault().post(new HeaderLoadMoreEvent());
                                }
                            }
                        }

                        // Binary frames carry game data and go to onProtocal; text frames are room
                        // events for onStringAvailable.
                        @Override
                        public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
                            onProtocal(binary);
                        }

                        @Override
                        public void onTextMessage(WebSocket websocket, String text) throws Exception {
                            onStringAvailable(text);
                        }
                    });


                    first.connect();
                    synchronized (this) {
                        if (ws != first) {
                            first.disconnect();
                        }
                    }
                } else {
                    HNUtil.log(TAG, "socket连接：重启");
                    WebSocket next;
                    synchronized (this) {
                        if (ws == null) {
                            return;
                        }
                        // recreate returns a new WebSocket with the same settings and listeners,
                        // because a WebSocket object cannot be connected a second time. The swap
                        // happens under the lock so recycleData sees either the old or the new
                        // socket.
                        next = ws.recreate();
                        ws = next;
                    }
                    next.connect();
                    synchronized (this) {
                        if (ws != next) {
                            next.disconnect();
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A failure to create the socket is only logged and is not retried.
            e.printStackTrace();
        } catch (WebSocketException e) {
            e.printStackTrace();
            // Connect failures that throw are retried after five seconds through RESTART.
            handler.sendEmptyMessageDelayed(RESTART, 5000);
        }

    }

    private void restartSocket() {
        handler.sendEmptyMessageDelayed(RESTART, 5000);
    }

    /**
     * Refreshes the mission counter whenever a MissionEvent is posted.
     */
    @Subscribe
    public void getMissionUpDate(MissionEvent event) {
        requestMissionProgress();
    }


    /**
     * Fills mTvBX with the achieved and total mission counts from the mission_state string. The
     * text before "/" is coloured with main_color and the rest black; for "3/5", span1 covers
     * index 0 to 1 and span2 covers 1 to 3.
     */
    private void requestMissionProgress() {
        RequestParam param = RequestParam.builder(getActivity());
        CommonUtil.request(getActivity(), "/app/1/completionSchedule", param, "进度", new HNResponseHandler<HnMissionProgModel>(HnMissionProgModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (null != mTvBX && model.getD() != null) {
                    mTvBX.setText(String.format(getResources()
                            .getString(R.string.mission_state), model.getD().getAchieve_num(), model.getD().getTotal_num()));

                    String str = mTvBX.getText().toString();
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
                    ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.black));
                    builder.setSpan(span1, 0, str.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(span2, str.indexOf("/"), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvBX.setText(builder);
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * Parses a binary frame as Pokerbuf.Message and posts it as a GameDataEvent on the UI thread
     * for the game fragment. Frames that fail to parse are logged and dropped.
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
     * Runs on the socket thread. It reads "type" with org.json, parses the whole frame into the
     * matching bean with Gson and queues it on handler, so handleMsg changes views only from
     * there. Malformed JSON or a missing type is logged and skipped.
     */
    public void onStringAvailable(String mess) {
        HNUtil.log(TAG, "用户直播间yWebSocket接收信息：" + mess);
        Gson gson = new Gson();
        if (mess != null) {
            try {
                JSONObject jsonObject = new JSONObject(mess);
                String type = jsonObject.getString("type");
                if (type.equals(MESSAGE_JOIN)) {
                    HNUtil.log(TAG, "连接上聊天室");
                    ReceivedSockedBean joinInfo = gson.fromJson(mess, ReceivedSockedBean.class);
                    mWelcomeMessage = handler.obtainMessage();
                    mWelcomeMessage.what = WELCOME;
                    mWelcomeMessage.obj = joinInfo;
                    handler.sendMessage(mWelcomeMessage);
                } else if (type.equals(LEVEL)) {
                    LevelBean bean = gson.fromJson(mess, LevelBean.class);
                    Message message = handler.obtainMessage();
                    message.what = LEVEL_HAND;
                    message.obj = bean;
                    handler.sendMessage(message);
                } else if (type.equals(MESSAGE_PUBLIC)) {
                    mMessageData = gson.fromJson(mess, ReceivedSockedBean.class);
                    messageNotify = handler.obtainMessage();
                    messageNotify.what = PUBLIC_MESSAGE;
                    messageNotify.obj = mMessageData;
                    handler.sendMessage(messageNotify);
                } else if (type.equals(MESSAGE_DANMU)) {
                    mDanmuData = gson.fromJson(mess, DanmuMessageInfo.class);
                    DanmuMessageInfo.DataBean fuser = mDanmuData.getData();
                    danmuMessage = handler.obtainMessage();
                    danmuMessage.what = DANMU;
                    danmuMessage.obj = fuser;
                    handler.sendMessage(danmuMessage);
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
                } else if (type.equals(SEND_GIFT_Ex)) {
                    HNUtil.log(TAG, "收到礼物推送！");
                    ReceivedSockedBean giftInfo = gson.fromJson(mess, ReceivedSockedBean.class);
                    mGiftMsg = handler.obtainMessage();
                    mGiftMsg.what = SENDGIFT_Ex;
                    mGiftMsg.obj = giftInfo;
                    handler.sendMessage(mGiftMsg);
                } else if (type.equals(SEND_PRAISE)) {
                    ReceivedSockedBean sendPraiseSocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    sendPraiseMessage = handler.obtainMessage();
                    sendPraiseMessage.what = SENDPRAISE;
                    sendPraiseMessage.obj = sendPraiseSocket;
                    handler.sendMessage(sendPraiseMessage);
                } else if (type.equals(SEND_PRAISE_1)) {
                    // attitude1 frames carry no payload; the handler only adds hearts.
                    sendPraiseMessage_1 = handler.obtainMessage();
                    sendPraiseMessage_1.what = SENDPRAISE_1;
                    handler.sendMessage(sendPraiseMessage_1);
                } else if (type.equals(SEND_GIFT)) {
                    HNUtil.log(TAG, "收到礼物推送！");
                    ReceivedSockedBean giftInfo = gson.fromJson(mess, ReceivedSockedBean.class);
                    mGiftMsg = handler.obtainMessage();
                    mGiftMsg.what = SENDGIFT;
                    mGiftMsg.obj = giftInfo;
                    handler.sendMessage(mGiftMsg);
                } else if (type.equals(ADD_ADMIN)) {
                    ReceivedSockedBean admin = gson.fromJson(mess, ReceivedSockedBean.class);
                    mAddAdminMsg = handler.obtainMessage();
                    mAddAdminMsg.what = ADDADMIN;
                    mAddAdminMsg.obj = admin;
                    handler.sendMessage(mAddAdminMsg);
                } else if (type.equals(ROOM_ONLINES)) {
                    RoomOnlinesSocket roomOnlinesSocket = gson.fromJson(mess, RoomOnlinesSocket.class);
                    Message onlines = handler.obtainMessage();
                    onlines.what = ONLINE;
                    onlines.obj = roomOnlinesSocket;
                    handler.sendMessage(onlines);
                } else if (type.equals(ANCHOR_STOP_LIVE)) {
                    ReceivedSockedBean end = gson.fromJson(mess, ReceivedSockedBean.class);
                    Message stopMessage = handler.obtainMessage();
                    stopMessage.what = STOP_LIVE;
                    stopMessage.obj = end;
                    handler.sendMessage(stopMessage);
                } else if (type.equals(ANCHOR_FORBIDDEN_LIVE)) {
                    Message forbiddenMessage = handler.obtainMessage();
                    forbiddenMessage.what = FORBIDDEN_LIVE;
                    handler.sendMessage(forbiddenMessage);
                } else if (type.equals(ADD_FOLLOW)) {
                    ReceivedSockedBean followSocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    Message followMessage = handler.obtainMessage();
                    followMessage.what = ADDFOLLOW;
                    followMessage.obj = followSocket;
                    handler.sendMessage(followMessage);
                } else if (type.equals(ANCHOR_TEMP_LEAVE)) {
                    ReceivedSockedBean followSocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    Message tempLeaveMessage = handler.obtainMessage();
                    tempLeaveMessage.what = TEMPLEAVE;
                    tempLeaveMessage.obj = followSocket;
                    handler.sendMessage(tempLeaveMessage);
                } else if (type.equals(ANCHOR_BACK_ROOM)) {
                    ReceivedSockedBean followSocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    Message backToRoomMessage = handler.obtainMessage();
                    backToRoomMessage.what = BACK_TO_ROOM;
                    backToRoomMessage.obj = followSocket;
                    handler.sendMessage(backToRoomMessage);
                } else if (type.equals(ROBOTS)) {
                    // Robots are welcomed one at a time on a worker thread, one ROBOT message
                    // every mRobotWelcomeFre seconds. With three robots and fre 2, the messages go
                    // out at about 0, 2 and 4 s, and the socket check follows at about 6 s.
                    RobotSocket robotSocket = gson.fromJson(mess, RobotSocket.class);
                    final List<RobotSocket.DataBean.OnlinesBean> onlines = robotSocket.getData().getOnlines();
                    if (onlines != null && onlines.size() > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < onlines.size(); i++) {
                                    Message robotMessage = handler.obtainMessage();
                                    robotMessage.what = ROBOT;
                                    robotMessage.obj = onlines.get(i);
                                    handler.sendMessage(robotMessage);
                                    try {
                                        Thread.sleep(mRobotWelcomeFre * 1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // After the batch, the main thread asks for the next page. A
                                // closed socket is first restarted, with the flag telling
                                // onConnected to ask for the page; an open or missing socket asks
                                // right away.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ws != null) {
                                            if (!ws.isOpen()) {
                                                mIsRestartSocketForRobot = true;
                                                handler.sendEmptyMessageDelayed(RESTART, 5000);
                                            } else {
                                                EventBus.getDefault().post(new HeaderLoadMoreEvent());
                                            }
                                        } else {
                                            EventBus.getDefault().post(new HeaderLoadMoreEvent());
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies one queued socket event to the views. Every branch reads message.obj as the bean its
     * sender put there, so a sender and its branch must agree on the type.
     */
    @Override
    public void handleMsg(Message message) {
        // A reconnect runs only while ws is set, so RESTART messages still queued after
        // recycleData do nothing.
        if (message.what == RESTART) {
            if (ws != null) {
                thread = new HnSocketThread();
                thread.start();
            }
        } else if (message.what == PUBLIC_MESSAGE) {
            ReceivedSockedBean data = (ReceivedSockedBean) message.obj;
            msgTemplate(data);
        } else if (message.what == LEVEL_HAND) {
            LevelBean bean = (LevelBean) message.obj;
            // Only the viewer's own level-up opens the congratulation dialog.
            if (roomInfo.getOwnerid().equals(bean.getData().getFuser().getId())) {

                CommDialog dialog = CommDialog.newInstance(getActivity());
                dialog.setTitle("恭喜你，用户等级升到" + bean.getData().getLvl() + "级");
                dialog.setClickListen(new CommDialog.OneSelDialog() {
                    @Override
                    public void sureClick() {

                    }
                });
                dialog.show();
            }
        } else if (message.what == ONLINENUMBER_REDUCE) {
            // Shows the leave line, then drops that user from all three online lists.
            ReceivedSockedBean data = (ReceivedSockedBean) message.obj;
            String klickedId = data.getData().getFuser().getId();
            msgTemplate(data);
            removeTemplate(klickedId);
        } else if (message.what == SENDGIFT) {
            // A gift with an flv name plays as a Lottie animation; other gifts enter the side gift
            // queue. Either way the chat gets a line and the anchor's income shows the receiver's
            // dot value.
            ReceivedSockedBean giftInfo = (ReceivedSockedBean) message.obj;
            HNUtil.log(TAG, "添加推送收到的礼物！");
            if (giftInfo != null) {
                SocketFuserBean fuser = giftInfo.getData().getFuser();
                String fuserNick = fuser.getNick();
                String fuserAvatar = fuser.getAvatar();
                String fuserId = fuser.getId();
                String fuserLv = fuser.getRichlvl();
                ReceivedSockedBean.DataBean.GnameBean gift = giftInfo.getData().getGift();
                String giftName = gift.getName();
                String gid = gift.getGid();
                String giftAvatar = gift.getIcon();
                int num = giftInfo.getData().getNum();
                HNUtil.log(TAG, "礼物数量：" + num + "用户昵称：" + fuserNick + "   用户头像：" + fuserAvatar + "  用户id：" + fuserId + "  用户等级：" + fuserLv + "  礼物名称：" + giftName + "  礼物id:" + gid + "  礼物头像：" + giftAvatar);
                String flv = gift.getFlv();
                if (!TextUtils.isEmpty(flv)) {
                    manager.readSDJson(act, mLottieView, flv);
                } else {
                    if (null != mGiftLl) {
                        mGiftLl.loadGift(GiftModel.create(gid, giftName, num, giftAvatar, fuserId, fuserNick, fuserAvatar, fuserLv));
                    }
                }
                msgTemplate(giftInfo);
                float dot = giftInfo.getData().getTuser().getDot();
                if (mVcoin != null) {
                    mVcoin.setText(String.valueOf(dot));
                }
                String id = giftInfo.getData().getFuser().getId();
                String coin = giftInfo.getData().getFuser().getCoin();
                // Both ids are parsed as ints, so they must be numeric strings. When the viewer
                // sent the gift, UserCoinReduceEvent carries the viewer's new balance from the
                // message.
                int useIdInt = Integer.parseInt(mOwnerid);
                int sendGiftId = Integer.parseInt(id);
                if (useIdInt == sendGiftId) {
                    EventBus.getDefault().post(new UserCoinReduceEvent(coin));
                }
            }
        } else if (message.what == SENDGIFT_Ex) {
            // Game-reward gifts use gname2, always count 1 and have no gift id. The income figure
            // is reloaded from the server instead of being read from the message.
            ReceivedSockedBean giftInfo = (ReceivedSockedBean) message.obj;
            HNUtil.log(TAG, "添加推送收到的礼物！");
            if (giftInfo != null) {
                SocketFuserBean fuser = giftInfo.getData().getFuser();
                ReceivedSockedBean.DataBean.GnameBean2 game = giftInfo.getData().getGname2();
                String giftName = game.getName();
                mGiftLl.loadGift(GiftModel.create("", giftName, 1, game.getUrl(), fuser.getId(), fuser.getNick(), fuser.getAvatar(), fuser.getRichlvl()));
                msgTemplate(giftInfo);
                requestVCoin();
            }
        } else if (message.what == LUCKYMONEY) {
            ReceivedSockedBean luckyMoney = (ReceivedSockedBean) message.obj;
            msgTemplate(luckyMoney);

        } else if (message.what == KLICKOUT) {
            // The kicked user is the message's tuser. If it is the viewer, all work stops and the
            // activity closes; otherwise that user is removed from the online header.
            ReceivedSockedBean klick = (ReceivedSockedBean) message.obj;
            String klickedId = klick.getData().getTuser().getId();
            if (mActivity != null) {
                msgTemplate(klick);
                if (mOwnerid.equals(klickedId)) {
                    recycleData();
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                } else {
                    removeTemplate(klickedId);
                }
            }

        } else if (message.what == GAG) {
            // The muted user is read from fuser here, while kick and admin messages use tuser.
            // Both ids are compared as ints.
            ReceivedSockedBean gagSocket = (ReceivedSockedBean) message.obj;
            String isMute = gagSocket.getData().getFuser().getId();
            if (Integer.parseInt(isMute) == Integer.parseInt(mOwnerid)) {
                isGag = true;
            }
            msgTemplate(gagSocket);

        } else if (message.what == SEND_GUARD) {
            HNUtil.log(TAG, "到守护消息处理方法中");
            // The guard buyer is fuser. The viewer's own purchase opens the success dialog and
            // posts the new balance, the same way as for gifts.
            ReceivedSockedBean data = (ReceivedSockedBean) message.obj;
            if (data != null) {
                String watchId = data.getData().getFuser().getId();
                float dot = data.getData().getTuser().getDot();
                if (mVcoin != null) {
                    mVcoin.setText(String.valueOf(dot));
                }
                if (Integer.parseInt(watchId) == Integer.parseInt(mOwnerid)) {
                    showGuardWindow(data);
                }
                msgTemplate(data);
                String id = data.getData().getFuser().getId();
                String coin = data.getData().getFuser().getCoin();
                int useIdInt = Integer.parseInt(mOwnerid);
                int sendGiftId = Integer.parseInt(id);
                if (useIdInt == sendGiftId) {
                    EventBus.getDefault().post(new UserCoinReduceEvent(coin));
                }
            }
        } else if (message.what == SENDPRAISE) {
            // A praise from the socket adds three hearts and a chat line; SENDPRAISE_1 below adds
            // the hearts without a line.
            ReceivedSockedBean sendPraise = (ReceivedSockedBean) message.obj;
            if (mPeriscopeStar != null) {
                mPeriscopeStar.addHeart();
                mPeriscopeStar.addHeart();
                mPeriscopeStar.addHeart();
            }
            msgTemplate(sendPraise);
        } else if (message.what == ADDADMIN) {
            // Promotion of the viewer turns on isAdmin, which later room cards receive.
            ReceivedSockedBean addAdmin = (ReceivedSockedBean) message.obj;
            String id = addAdmin.getData().getTuser().getId();
            if (mOwnerid.equals(id)) {
                isAdmin = true;
            }
            msgTemplate(addAdmin);
        } else if (message.what == WELCOME) {
            ReceivedSockedBean joinInfo = (ReceivedSockedBean) message.obj;
            msgTemplate(joinInfo);
        } else if (message.what == ADDFOLLOW) {
            ReceivedSockedBean followSocket = (ReceivedSockedBean) message.obj;
            msgTemplate(followSocket);
        } else if (message.what == TEMPLEAVE) {
            ReceivedSockedBean followSocket = (ReceivedSockedBean) message.obj;
            msgTemplate(followSocket);
        } else if (message.what == BACK_TO_ROOM) {
            // The anchor's return is announced in the chat, and AudienceReconnectEvent lets the
            // player side reconnect.
            ReceivedSockedBean followSocket = (ReceivedSockedBean) message.obj;
            msgTemplate(followSocket);
            EventBus.getDefault().post(new AudienceReconnectEvent());
        } else if (message.what == DANMU) {
            // The bullet comment goes to whichever channel the manager picks, and the receiver's
            // dot string replaces the income figure.
            DanmuMessageInfo.DataBean data = (DanmuMessageInfo.DataBean) message.obj;
            danmakuActionManager.addDanmu(data);
            String dot = data.getTuser().getDot();
            if (mVcoin != null) {
                mVcoin.setText(dot);
            }
        } else if (message.what == GETXP) {
            requestGetXp();
        } else if (message.what == SENDPRAISE_1) {
            if (mPeriscopeStar != null) {
                mPeriscopeStar.addHeart();
                mPeriscopeStar.addHeart();
                mPeriscopeStar.addHeart();
            }
        } else if (message.what == ONLINE) {
            // Rebuilds allList from the pushed snapshot. The previous users and the robots are
            // removed with removeAll, which relies on OnlineBean.equals; the new users are
            // inserted at the front, then the robots after them.
            RoomOnlinesSocket onlinesSocket = (RoomOnlinesSocket) message.obj;
            List<RoomOnlinesSocket.DataBean.OnlinesBean> onlines = onlinesSocket.getData().getOnlines();
            // mCount is the server's viewer count as a string, shown below as "<n>" plus the
            // person label, with values under 1 shown as 0.
            mCount = onlinesSocket.getData().getCount();
            HNUtil.log(TAG, "返回用户长度：" + onlines.size());
            //清除
            HNUtil.log(TAG, "走到清除用户方法前");
            try {
                if (onlineList != null && onlineList.size() > 0) {
                    HNUtil.log(TAG, "已经存在用户长度：" + onlineList.size());
                    allList.removeAll(onlineList);
                    onlineList.clear();
                }
                if (robotList != null) {
                    allList.removeAll(robotList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (onlines != null && onlines.size() > 0) {
                for (int i = 0; i < onlines.size(); i++) {
                    RoomOnlinesSocket.DataBean.OnlinesBean onlinesBean = onlines.get(i);
                    //头像
                    String avatar = onlinesBean.getAvatar();
                    int uid = onlinesBean.getUid();
                    String guardlvl = onlinesBean.getGuardlvl();
                    onlineList.add(new OnlineBean("" + uid, avatar, guardlvl));
                }
            }
            HNUtil.log(TAG, "清除之后用户长度：" + onlineList.size());
            // Inserting at index onlineList.size() puts the robots right after the real users and
            // before anything else still in allList.
            allList.addAll(0, onlineList);
            allList.addAll(onlineList.size(), robotList);
            HNUtil.log(TAG, "添加之后用户与机器人长度：" + allList.size());
            if (mRoomStarOnlineRecy != null) {
                // A new horizontal layout manager is set on every push; the adapter is created
                // once and only notified afterwards.
                mManager = new LinearLayoutManager(mActivity);
                mRoomStarOnlineRecy.setLayoutManager(mManager);
                mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            }
            if (mOnlineRecyclerAdapter == null && mRoomStarOnlineRecy != null) {
                mOnlineRecyclerAdapter = new OnlineRecyclerAdapter(mActivity, allList);
                mRoomStarOnlineRecy.setAdapter(mOnlineRecyclerAdapter);
            } else if (mOnlineRecyclerAdapter != null) {
                mOnlineRecyclerAdapter.notifyDataSetChanged();
            }
            if (mCount != null) {
                int userNumber = Integer.parseInt(mCount);
                if (mRoomStarOnline != null) {
                    if (userNumber < 1) {
                        mRoomStarOnline.setText("0" + HnUiUtils.getString(R.string.person));
                    } else {
                        mRoomStarOnline.setText(userNumber + HnUiUtils.getString(R.string.person));
                    }
                }
            }
        } else if (message.what == ROBOT) {
            RobotSocket.DataBean.OnlinesBean onlinesBean = (RobotSocket.DataBean.OnlinesBean) message.obj;
            String avatar = onlinesBean.getAvatar();
            int uid = onlinesBean.getUid();
            // Each robot gets guard level "0" and a join line using its nick with newlines
            // removed.
            robotList.add(new OnlineBean("" + uid, avatar, "0"));

            ReceivedSockedBean joinInfo = new ReceivedSockedBean();
            ReceivedSockedBean.DataBean dataBean = new ReceivedSockedBean.DataBean();
            SocketFuserBean socketFuserBean = new SocketFuserBean();
            socketFuserBean.setRichlvl(onlinesBean.getRichlvl());
            socketFuserBean.setNick(onlinesBean.getNick().replace("\n", ""));
            dataBean.setFuser(socketFuserBean);
            joinInfo.setData(dataBean);
            joinInfo.setType(MESSAGE_JOIN);
            msgTemplate(joinInfo);
            HNUtil.log(TAG, "添加之后机器人长度：" + robotList.size());
            // When isLoad is true, allList is rebuilt as real users followed by all robots.
            // Otherwise only the newest robot is appended, and the header redraws on the next
            // adapter notify.
            if (isLoad) {
                if (allList != null && allList.size() > 0) {
                    allList.clear();
                }
                //添加
                if (allList != null) {
                    allList.addAll(0, onlineList);
                    allList.addAll(robotList);
                }
                if (mRoomStarOnlineRecy != null && mManager != null) {
                    mRoomStarOnlineRecy.setLayoutManager(mManager);
                    mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                }
                if (mOnlineRecyclerAdapter == null) {
                    HNUtil.log(TAG, "新建总长度：" + allList.size());

                    mOnlineRecyclerAdapter = new OnlineRecyclerAdapter(mActivity, allList);
                    mRoomStarOnlineRecy.setAdapter(mOnlineRecyclerAdapter);
                } else {
                    HNUtil.log(TAG, "notifyDataSetChanged总长度：" + allList.size());

                    mOnlineRecyclerAdapter.notifyDataSetChanged();
                }
            } else {
                if (allList != null) {
                    allList.add(robotList.get(robotList.size() - 1));
                }
            }
        } else if (message.what == STOP_LIVE) {
            // Opens the end-of-live screen with the online count from the message. Any failure
            // reading the message still finishes the activity.
            ReceivedSockedBean obj = null;
            try {
                obj = (ReceivedSockedBean) message.obj;
                startActivity(new Intent(act, StopLiveUserActivity.class).putExtra("num", obj.getData().getOnlines()));
                act.finish();
            } catch (Exception e) {
                act.finish();
            }
        } else if (message.what == FORBIDDEN_LIVE) {
            // A banned broadcast shows a notice and closes the activity three seconds later.
            alert(HnUiUtils.getString(R.string.live_prohibit_anchor));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActivity.finish();
                }
            }, 3000L);
        } else if (message.what == ADD_PRI_MSG) {
            // The badge is hidden when the count is 0 or less and otherwise shows the value sent
            // with the message. Both private-message branches use the value from when the message
            // was sent.
            int unread = (int) message.obj;
            if (mTvUnreadPri != null) {
                if (mUnreadMsg <= 0) {
                    mTvUnreadPri.setVisibility(View.GONE);
                } else {
                    mTvUnreadPri.setVisibility(View.VISIBLE);
                    mTvUnreadPri.setText(unread + "");
                }
            }
        } else if (message.what == REDUCE_PRI_MSG) {
            int unread = (int) message.obj;
            if (mUnreadMsg <= 0) {
                mTvUnreadPri.setVisibility(View.GONE);
            } else {
                mTvUnreadPri.setVisibility(View.VISIBLE);
                mTvUnreadPri.setText(unread + "");
            }
        } else if (message.what == CLEAR_PRI_MSG) {
            // Hides the unread badge only if it is still bound and visible.
            if (mTvUnreadPri != null && mTvUnreadPri.getVisibility() == View.VISIBLE) {
                mTvUnreadPri.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Compares the bottom bar's old and new bottom edges, and ignores layouts where either is 0.
     * With a 1920 px screen keyHeight is 640: a drop from 1800 to 1000 (800) hides the top bar and
     * sets the gift column's bottom margin to -60 dp, and the reverse change shows them again.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            animateToHide();
            if (null != mGiftLl) {
                setMargins(mGiftLl, 0, 0, 0, SystemUtils.dip2px(-60));
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            if (mMessageContainer.getVisibility() == View.VISIBLE) {
                showGame();
            }
            animateToShow();
            if (null != mGiftLl) {
                setMargins(mGiftLl, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Only views with MarginLayoutParams are changed; others are left as they are. requestLayout
     * applies the new margins.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Walks each list from the end so removing an index does not skip the next element, and
     * removes every entry whose id matches, including duplicates. The adapter is then created or
     * notified.
     */
    private void removeTemplate(String klickedId) {
        if (allList != null && allList.size() > 0) {
            for (int i = allList.size() - 1; i >= 0; i--) {
                OnlineBean onlineBean = allList.get(i);
                String id = onlineBean.getId();
                if (id.equals(klickedId)) {
                    allList.remove(i);
                }
            }
        }
        if (onlineList != null && onlineList.size() > 0) {
            for (int i = onlineList.size() - 1; i >= 0; i--) {
                OnlineBean onlineBean = onlineList.get(i);
                String id = onlineBean.getId();
                if (id.equals(klickedId)) {
                    onlineList.remove(i);
                }
            }
        }
        if (robotList != null && robotList.size() > 0) {
            for (int i = robotList.size() - 1; i >= 0; i--) {
                OnlineBean onlineBean = robotList.get(i);
                String id = onlineBean.getId();
                if (id.equals(klickedId)) {
                    robotList.remove(i);
                }
            }
        }
        if (mOnlineRecyclerAdapter == null && mRoomStarOnlineRecy != null) {
            mOnlineRecyclerAdapter = new OnlineRecyclerAdapter(mActivity, allList);
            mRoomStarOnlineRecy.setAdapter(mOnlineRecyclerAdapter);
        } else if (mOnlineRecyclerAdapter != null) {
            mOnlineRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps at most 31 rows: up to 30 rows a line is just appended, and beyond that the oldest is
     * removed before appending. For example, a 31-row list stays at 31. The list then scrolls to
     * its end.
     */
    private void msgTemplate(ReceivedSockedBean bean) {
        if (messageList != null && mLvMessage != null) {
            if (messageList != null) {
                if (messageList.size() > 30) {
                    messageList.remove(0);
                    messageList.add(bean);
                } else {
                    messageList.add(bean);
                }
            }
            mMessageAdapter.notifyDataSetChanged();
            mLvMessage.smoothScrollToPosition(messageList.size());
        }
    }

    /**
     * Reward countdown shown on the claim button. onFinish makes the reward claimable again.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Formats the remaining time as minutes and seconds with a leading zero below 10. For
         * example, 125400 ms gives 2 min and 5 s, shown as "02 : 05", and 725000 ms gives "12 :
         * 05".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (null != mTvGameGet) {
                long tempM = millisUntilFinished / 1000 / 60;
                long tempS = millisUntilFinished % 60000 / 1000;
                if (0 <= tempM && tempM < 10 && 0 <= tempS && tempS < 10)
                    mTvGameGet.setText("0" + tempM + " : 0" + tempS);
                else if (0 <= tempM && tempM < 10 && tempS >= 10)
                    mTvGameGet.setText("0" + tempM + " : " + tempS);
                else if (tempM >= 10 && 0 <= tempS && tempS < 10)
                    mTvGameGet.setText(tempM + " : 0" + tempS);
                else if (tempM >= 10 && tempS >= 10) {
                    mTvGameGet.setText(tempM + " : " + tempS);
                }
            }
        }

        /**
         * When the countdown ends, the label is cleared and the button is enabled again with the
         * claimable background.
         */
        @Override
        public void onFinish() {
            if (null != mTvGameGet) {
                mTvGameGet.setText("");
                mTvGameGet.setEnabled(true);
                mTvGameGet.setBackgroundResource(R.mipmap.game_get_true);
            }
        }
    }
}
