/*
 * Runs the shared part of a live-room betting game: it loads the game configuration, finds the
 * game server, lets the anchor (uid equal to rid) stop and restart the game, and shows each
 * player's bets, balance and win or loss feedback. Setup is a chain started in the constructor:
 * request() loads configuration and odds, requestGet() resolves BaseGameUrl, and for the anchor
 * requestStop() and then requestStart() follow, with failures retried at doubling delays. Game
 * events arrive through EventBus and are sent by message type to abstract hooks that subclasses
 * implement. Network callbacks update mCoin and mMyGuess and post messages to IHandler, whose
 * handleMsg redraws the stake and balance views.
 */
package com.live.game.poker.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.game.R;
import com.live.game.bean.DiamondModel;
import com.live.game.bean.GameBackBean;
import com.live.game.bean.GameDataEvent;
import com.live.game.bean.GameGiftMode;
import com.live.game.bean.GameModel;
import com.live.game.bean.GameOtherEvent;
import com.live.game.bean.HelpModel;
import com.live.game.bean.HnGameConfigBean;
import com.live.game.bean.HnGameStateBean;
import com.live.game.bean.HnGameTimeUp;
import com.live.game.bean.ReconnectionEvent;
import com.live.game.bean.VCoinEvent;
import com.live.game.dialog.GameAnchorWinDialog;
import com.live.game.dialog.GameHelpDialog;
import com.live.game.dialog.GameWinDialog;
import com.live.game.dialog.WinListDialog;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.CommonUtil;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.HNUtil;
import com.live.game.http.HnGameHandler;
import com.live.game.http.RequestParam;
import com.live.game.utils.EncryptUtils;
import com.live.game.utils.IGameStartActivity;
import com.live.game.utils.PokerUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 游戏通用接口
 */
public abstract class PokerConfigFragment extends Fragment {

    /**
     * Host activity used for requests, toasts and dialogs; several callbacks check it for null
     * before touching the UI.
     */
    protected Activity act;
    /**
     * When this equals mRid the user is treated as the anchor throughout, which decides who may
     * stop, start and add robots to the game.
     */
    protected String mUid;
    /**
     * Room id, sent as rid with every game server call and used as the receiver of reward gifts.
     */
    protected String mRid;
    /**
     * Taken from the configuration response and sent, and signed, in requestStart.
     */
    protected String mProtocol = "";    //协议
    protected String mGameName;         //游戏名字
    protected String BaseGameUrl;       //路径
    protected String TAG = "游戏";      //tag名字
    /**
     * Decides the gid sent to the configuration and robot endpoints, the wording and order of the
     * odds labels, and how bet types map onto stake views in handleMsg; a name outside those
     * switches sends no gid.
     */
    protected String name;              //游戏名字
    /**
     * Base address of the hall endpoint; when empty, requestGet shows a failure toast and the
     * setup chain ends there.
     */
    protected String mGameUrl;

    protected TextView mTvCurMoney;    //当前拥有的钻石
    protected TextView mTvUserCoin1;   //1号区域下注的金额
    protected TextView mTvUserCoin2;
    protected TextView mTvUserCoin3;
    protected TextView mTvUserCoin4;
    protected TextView mTvTime;        //显示倒计时的时间
    protected TextView mTvToast;       //提示信息


    /**
     * Betting countdown, replaced on each startTime and cancelled in onDestroy.
     */
    protected TimeCount mTimeCount;
    /**
     * Reveal countdown, replaced on each startTimeOpenCard and cancelled in onDestroy.
     */
    protected TimeCountCard mTimeCountCard;
    /**
     * Local balance, changed on commit, rollback, anchor exit and gift sending, then overwritten
     * by the server value that requestDiamond fetches.
     */
    protected int mCoin;              //剩余钻石（钻石数）
    /**
     * Default stake of 10, which is also the balance below which setSelMoney disables every stake
     * button.
     */
    protected int mUserSelCoin = 10;  //玩家选择的压注的钻石数目
    /**
     * Indexed by the bet type sent in commit data, so a type must stay in 0..3; restored from the
     * server on the initial state, raised on commit and lowered on rollback.
     */
    protected int[] mMyGuess = {0, 0, 0, 0};//玩家已经下注的各个区域钻石数目

    /**
     * Message codes for handleMsg: HAND_AGAIN asks for the game status, HAND_COMMIT carries a bet
     * type in arg1 and that area's new stake in arg2.
     */
    protected static final int HAND_AGAIN = 1;
    protected static final int HAND_COMMIT = 2;
    protected boolean isFristState = false;
    /**
     * While true, setSelMoney takes the current balance as the previous one, so no drop into a
     * lower tier is detected.
     */
    protected boolean isFrist = true;
    /**
     * Set when the anchor's server address resolves and cleared when requestStop's success
     * triggers requestStart, so a second stop response does not start the game again; a start
     * error also clears it.
     */
    protected boolean isStart;
    /**
     * In private rooms the anchor never asks for robots.
     */
    boolean isPrivate = false;
    public int allGuess = 0;

    /**
     * Updated only by events of type 0 or 1 and passed to the win list dialog.
     */
    protected int mType;       //游戏类型
    /**
     * Version of the newest game event; requestCommit sends nothing while it is empty.
     */
    protected String mVersion;   //版本号
    /**
     * Filled by requestGift the first time a win needs it, then reused.
     */
    private List<GameGiftMode.DBean> mRewardGiftBean;   //奖励的礼物列表
    private MediaPlayer mediaPlayer;
    /**
     * Delay before the next configuration retry; it doubles through 1, 2, 4 and 8 seconds and
     * retrying stops once it reaches 16, so there are four retries, and a success resets it to 1.
     */
    private int mConfigRetry = 1;      //配置请求重试间隔（秒）
    /**
     * Set in onDestroy so configuration retries and the re-request after a failed stop do not run
     * after teardown.
     */
    private boolean mDestroyed;

    protected  String mCurGameId;
    /**
     * An IHandler holding the fragment weakly, so queued messages do not keep the fragment alive.
     */
    protected Handler handler;
    /**
     * Configuration from the last successful request(); startTimeOpenCard and the help rule dialog
     * read it, so they rely on that request having completed.
     */
    protected HnGameConfigBean.DBean mGameConfig;    //配置数据

    /**
     * 构造器
     *  @param act    当前的Activity
     * @param uid    当前的uid
     * @param rid    当前的rid
     * @param name
     * @param url    当前游戏的http连接地址
     * @param isPrivate
     */
    public PokerConfigFragment(Activity act, String uid, String rid, String name, String url, String img, boolean isPrivate) {
        this.act = act;
        this.mUid = uid;
        this.mRid = rid;
        this.name = name;
        // Created here because request() below may post configuration retries on it before any
        // view exists.
        handler = new IHandler(PokerConfigFragment.this);
        mGameUrl = url;
        mAvator = img;
        isFrist = true;
        this.isPrivate=isPrivate;
        // Events can arrive as soon as the object exists, before subclass views are bound;
        // unregistering happens in onDestroyView.
        EventBus.getDefault().register(this);
        request();     //获取php配置文件，完成后获取游戏业务器地址，再把数据通知客户端
    }

    /**
     * 显示上注列表
     */
    public void showWinList() {
        // The anchor opens the whole room's list with the current version; a viewer opens it
        // filtered to their own uid with no version.
        String isUser;
        if (TextUtils.equals(mUid, mRid)) {
            isUser = null;
        } else {
            isUser = mUid;
        }
        String s = TextUtils.equals(mUid, mRid)?mVersion:null;
        WinListDialog.newInstance(act, mCurGameId,s,mType,isUser).show();

    }

    protected String mAvator;
    /**
     * Static, so the last callback set through onGameStart is shared by every instance.
     */
    public static IGameStartActivity iGame;

    /**
     * 显示左上角提示信息，两秒之后自动消失
     *
     * @param msg
     */
    protected void showGameToast(String msg) {
        mTvToast.setVisibility(View.VISIBLE);
        mTvToast.setText(msg);
        // new Handler() binds to the calling thread's looper, so this has to run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The hide task runs two seconds later, possibly after the views are gone, hence
                // the null check.
                if (mTvToast != null) {
                    mTvToast.setVisibility(View.GONE);
                }
            }
        }, 2000);
    }

    /**
     * 显示打赏窗口
     * 当前会显示礼物页面
     */
    protected void showRewardGift(int winMoney, int yourCoin, String type, String rate) {
        // A zero win shows nothing. If the gift list is not loaded yet, requestGift fetches it and
        // calls back here with the same winMoney, so the dialog appears after the fetch.
        if (winMoney != 0) {
            if (null == mRewardGiftBean) {      //礼物列表为空，先去获取礼物列表
                requestGift(winMoney, 0, "", "");
            } else {
                if (!TextUtils.equals(mUid, mRid)) { //普通用户，赠送给主播礼物
                    // The win dialog offers the first three gifts, so with fewer than three a
                    // viewer sees no dialog and hears no sound.
                    if(mRewardGiftBean.size()>=3){
                        GameWinDialog.newInstance(getActivity())
                                .setOnDialogClickListener(new GameWinDialog.DialogOnClick() {
                                    @Override
                                    public void onClickListener(String type, int money) {
                                        // The chosen gift key and price go to requestSendGift,
                                        // which deducts the price from mCoin once the server
                                        // accepts.
                                        requestSendGift(type, mRid, money);
                                    }
                                })
                                .setGiftNum("" + winMoney, mRewardGiftBean.get(0), mRewardGiftBean.get(1), mRewardGiftBean.get(2))
                                .show();
                        //然后播放胜利音乐
                        try {
                            // The previous player is released first so only one sound plays at a
                            // time; isGameFail and startTime repeat the same steps with other
                            // sounds.
                            releaseMediaPlayer();
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.guesssuccesssound);
                            if(null!=mediaPlayer){
                                mediaPlayer.stop();
                            }
                            // Playback starts from the prepared callback; any exception in this
                            // block is caught, so a sound problem does not stop the method.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mediaPlayer.start();
                                }
                            });
                            mediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                } else { //主播、查看礼物
                    // The anchor only sees the won amount, with no gift choice.
                    GameAnchorWinDialog.newInstance(getActivity())
                            .setGiftNum("" + winMoney)
                            .show();
                }
            }
        }
    }

    /**
     * Gets the winning area index from the subclass. Example: stakes {0, 50, 0, 0} with winId 2
     * play the losing sound and show the failure toast; winId 1, or all stakes zero, do nothing.
     */
    protected void isGameFail(int winId) {
        boolean isPour = false;
        for (int i : mMyGuess) {  //判断自己已经下注了钻石
            if (i > 0) {
                isPour = true;
            }
        }
        if (0 == mMyGuess[winId] && isPour) {      //压注,但是没有压中
            try {
                releaseMediaPlayer();
                mediaPlayer = MediaPlayer.create(getActivity(), R.raw.guessnosound);
                if(null!=mediaPlayer){
                    mediaPlayer.stop();
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showGameToast("竞猜失败");
        }
    }

    /**
     * Stores the start callback statically; it has to be set before anything reads iGame.
     */
    public static void onGameStart(IGameStartActivity igame) {
        PokerConfigFragment.iGame = igame;
    }

    /**
     * Called before every new sound and again in onDestroy.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //揭晓倒计时
    protected void startTimeOpenCard(HnGameTimeUp bean) {
        HNUtil.log("游戏过程", "揭晓倒计时开始倒计时");
        // Cancels a running reveal timer so two countdowns never write mTvTime at once.
        if (mTimeCountCard != null) {
            mTimeCountCard.cancel();
            mTimeCountCard = null;
        }
        mTvTime.setVisibility(View.VISIBLE);
        mTvTime.setText(mGameConfig.getAnswer_countdown() + "");
        // The length is the configured answer countdown in seconds, e.g. 5 gives 5000 ms ticking
        // once a second; the bean is handed to openPokerCardBeforTimeUp when it ends.
        mTimeCountCard = new TimeCountCard(mGameConfig.getAnswer_countdown() * 1000, 1000, bean);
        mTimeCountCard.start();     //开始倒计时
        // Bet areas exist only once the subclass has bound its views; the fourth is optional
        // because some games have three areas.
        if (mRlGuess1 != null) {
            mRlGuess1.setEnabled(false);//设置按钮不可以点击
            mRlGuess2.setEnabled(false);
            mRlGuess3.setEnabled(false);
            if (null != mRlGuess4) {
                mRlGuess4.setEnabled(false);
            }
            showGameToast("即将揭晓");    //显示揭晓提示信息，2s之后消失
        }
    }

    //开始游戏倒计时
    protected void startTime(int time) {
        HNUtil.log("游戏过程", "开始倒计时");
        // Replaces any running betting timer; time is given in seconds.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTvTime.setVisibility(View.VISIBLE);
        mTimeCount = new TimeCount(time * 1000, 1000);
        mTimeCount.start();     //开始倒计时
        // The areas, the start toast and the start sound all depend on the subclass views being
        // bound.
        if (mRlGuess1 != null) {
            mRlGuess1.setEnabled(true);//设置按钮可以点击
            mRlGuess2.setEnabled(true);
            mRlGuess3.setEnabled(true);
            if (null != mRlGuess4) {
                mRlGuess4.setEnabled(true);
            }
            showGameToast("开始支持");    //显示开始提示信息，2s之后消失
            try {
                releaseMediaPlayer();
                mediaPlayer = MediaPlayer.create(getActivity(), R.raw.beginguesssound);
                if(null!=mediaPlayer){
                    mediaPlayer.stop();
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交服务器，玩家猜压的当前一局金额数
     *
     * @param type 本次竞猜的类型
     */
    protected void commitData(int type) {
        // Uses the stake returned by getCoin, which is 10 unless mUserSelCoin is changed or
        // getCoin is overridden.
        int money = getCoin(); //玩家压注的钻石数目
        requestCommit(type, money, mVersion);      //压注（提交）

    }

    //获取玩家选择的金额
    protected int getCoin() {
        // Subclasses can override this to change which stake commitData sends.
        return mUserSelCoin;
    }

    /**
     * 刷新UI呈现,钻石个数
     *
     * @param textView 显示钻石个数的文本
     */
    protected void setGuessCoin(TextView textView, int coins) {
        // Amounts from 10000 up are shown in units of ten thousand with one truncated decimal:
        // 12345 / 1000 = 12, split into "1" and "2", gives 1.2万.
        if (coins >= 10000) {
            String coin = "" + coins / 1000;
            textView.setText(coin.substring(0, coin.length() - 1) + "." + coin.substring(coin.length() - 1, coin.length()) + "万");
        } else {
            textView.setText("" + coins);
        }
    }

    //刷新UI当前剩余钻石数目
    protected void setCoin() {
        // setSelMoney first writes the raw balance into mTvCurMoney and enables the stake buttons
        // by tier; the lines below then overwrite that text with the formatted value.
        setSelMoney(mCoin);    //重置我选择的金额
        int temp = mCoin;
        //更新我剩余的钻石数目
        if (mCoin >= 10000) {
            // Same truncating format as setGuessCoin: 25890 becomes 25 and shows as 2.5万.
            temp = temp / 1000;
            String coin = "" + temp;
            mTvCurMoney.setText(coin.substring(0, coin.length() - 1) + "." + coin.substring(coin.length() - 1, coin.length()) + "万");
        } else {
            mTvCurMoney.setText("" + temp);
        }
    }

    /**
     * Filled by request() from the configured odds, in an order that depends on the game name.
     */
    protected TextView mTvRate1;        //各区域赔率
    protected TextView mTvRate2;
    protected TextView mTvRate3;
    protected TextView mTvRate4;

    /**
     * Total bets of all players per area; written by subclasses, not here.
     */
    protected TextView mTvAllCoin1;//显示所有人在当前区域下注的总金额
    protected TextView mTvAllCoin2;
    protected TextView mTvAllCoin3;
    protected TextView mTvAllCoin4;

    /**
     * Enabled during the betting countdown and disabled during the reveal countdown.
     */
    protected RelativeLayout mRlGuess1;//显示的投注区域
    protected RelativeLayout mRlGuess2;
    protected RelativeLayout mRlGuess3;
    protected RelativeLayout mRlGuess4;

    /**
     * Stake buttons, enabled in tiers by setSelMoney according to the balance.
     */
    protected RadioButton mRadBtn1;
    protected RadioButton mRadBtn2;
    protected RadioButton mRadBtn3;
    protected RadioButton mRadBtn4;
    protected RadioGroup mRadGrouop;

    /**
     * Balance seen at the last tier check, used by setSelMoney to spot a drop into a lower tier.
     */
    protected int mBeforeMoney;

    //根据当前钻石选择可以选择的下注金额
    private void setSelMoney(int money) {
        if (isFrist) {
            mBeforeMoney = mCoin;
        }
        if (mTvCurMoney != null) {
            mTvCurMoney.setText(money + "");
            // Below 10 every stake button is disabled and mBeforeMoney is left unchanged.
            if (money < 10) {
                mRadBtn1.setEnabled(false);
                mRadBtn2.setEnabled(false);
                mRadBtn3.setEnabled(false);
                mRadBtn4.setEnabled(false);
            } else {
                if (money < 100) {
                    // When the balance falls from above 100 into 10..99 the selection moves back
                    // to the first button, e.g. previous 500 and now 50 checks mRadBtn1; the same
                    // rule applies at 1000 and 10000 below.
                    if (mBeforeMoney > 100) {
                        mRadBtn1.setChecked(true);
                    }
                    mRadBtn4.setEnabled(false);
                    mRadBtn3.setEnabled(false);
                    mRadBtn2.setEnabled(false);
                    mRadBtn1.setEnabled(true);
                } else if (money < 1000) {
                    if (mBeforeMoney > 1000) {
                        mRadBtn1.setChecked(true);
                    }
                    mRadBtn4.setEnabled(false);
                    mRadBtn3.setEnabled(false);
                    mRadBtn2.setEnabled(true);
                    mRadBtn1.setEnabled(true);
                } else if (money < 10000) {
                    if (mBeforeMoney > 10000) {
                        mRadBtn1.setChecked(true);
                    }
                    mRadBtn4.setEnabled(false);
                    mRadBtn3.setEnabled(true);
                    mRadBtn2.setEnabled(true);
                    mRadBtn1.setEnabled(true);
                } else {
                    // From 10000 up all four stakes are allowed, and the selection is kept.
                    mRadBtn4.setEnabled(true);
                    mRadBtn3.setEnabled(true);
                    mRadBtn2.setEnabled(true);
                    mRadBtn1.setEnabled(true);
                }
                // Remembered for the drop check of the next call.
                mBeforeMoney = money;
            }
        }
    }

    /**
     * @param event 游戏事件
     */
    @Subscribe
    public void onGameData(GameDataEvent event) {
        // Every event updates the version, so a commit carries the version of the newest event
        // received.
        mVersion = event.getMessage().getVersion() + "";
        if (event.getMessage().getType() == 1 || event.getMessage().getType() == 0) {
            mType = event.getMessage().getType();
        }
        HNUtil.log("游戏状态", "Event：版本号（V）=" + mVersion + "   类型：(T)=" + event.getMessage().getType() + "   数据：(D)=" + event.getMessage().getData());
        switch (event.getMessage().getType()) {    //0=》准备,1=》游戏结束,3=》主播退出,4=》提示消息,5=》初始状态,6=》状态改变,7=》回退
            case 0:
                onGameReady(event);
                break;
            case 1:  //游戏结束，然后重新请求玩家的余额
                // Posted before the subclass handles the result so the host can reload the
                // balance.
                EventBus.getDefault().post(new VCoinEvent());
                onGameWin(event);
                break;
            case 3:
                // The anchor leaving refunds every stake held in mMyGuess to the local balance,
                // e.g. 100 plus stakes {20, 0, 30, 0} gives 150, which is then redrawn.
                for (int i = 0; i < mMyGuess.length; i++) {
                    mCoin += mMyGuess[i];
                }
                setCoin();
                mTvToast.setVisibility(View.VISIBLE);
                showGameToast("主播已退出，游戏结束");    //显示主播退出提示
                mTvTime.setVisibility(View.GONE);
                break;
            case 4:
                PokerUtils.toast(act, event.getMessage().getData());    //显示提示信息
                break;
            case 5:
                // The data is parsed as a state bean whose my_status lists this user's stakes per
                // area; values are copied only up to the shorter length, so a missing list keeps
                // the earlier stakes.
                List<Integer> mine = HNUtil.gson.fromJson(event.getMessage().getData(), HnGameStateBean.class).getMy_status();
                for (int i = 0; mine != null && i < mine.size() && i < mMyGuess.length; i++) {
                    mMyGuess[i] = mine.get(i);     //重新进入时恢复自己本局的下注
                }
                onGameFristState(event);
                break;
            case 6:
                onGameState(event);
                break;

            case 7:
                onGameBack(event);
                break;
        }
    }

    @Subscribe
    public void onGameData(ReconnectionEvent event) {  //重新连接
        // requestStart does nothing unless uid equals rid, so for viewers only the status they
        // already have stands.
        requestStart(1);    //第一次请求，失败后加倍重试间隔
        // The anchor of a public room also asks for robots again after reconnecting.
        if(TextUtils.equals(mUid, mRid)&&!isPrivate){
            requestRobot();
        }
    }

    @Subscribe
    public void onGameOther(GameOtherEvent event) {
        // Unknown tags are ignored; the help rule branch reads mGameConfig and relies on the
        // configuration having loaded.
        switch (event.getTag()) {
            case "CoinRefresh"://重新获取用户最新的钻石数目
                requestDiamond();
                break;
            case "HelpRule":
                GameHelpDialog.newInstance(getActivity())
                        .setMsg(mGameConfig.getRule(), "")
                        .show();
                break;

            case "WinList":
                showWinList();
                break;
        }
    }

    /**
     * Hooks for subclasses, called from onGameData on the thread that posts the event: type 0
     * ready, 1 finished, 6 state change, and 5 initial state after this user's stakes are
     * restored.
     */
    protected abstract void onGameReady(GameDataEvent event);

    protected abstract void onGameWin(GameDataEvent event);//游戏结束

    protected abstract void onGameState(GameDataEvent event);//游戏改变状态

    protected abstract void onGameFristState(GameDataEvent event);//游戏初始状态

    /**
     * Called by TimeCountCard when the reveal countdown ends, with the bean given to
     * startTimeOpenCard.
     */
    protected abstract void openPokerCardBeforTimeUp(HnGameTimeUp bean);//揭晓倒计时结束，开牌

    /**
     * 获取PHP配置接口
     */
    protected void request() {
        // The gid depends on the game name; a name outside the switch sends the request without a
        // gid.
        RequestParam param = RequestParam.builder(act);
        switch (name) {
            case "三雄争霸":
                param.put("gid", "4");
                break;
            case "欧洲百家乐":
                param.put("gid", "5");
                break;
            case "海盗船长":
                param.put("gid", "3");
                break;
            case "欢乐牛牛":
                param.put("gid", "2");
                break;
            case "牛仔很忙":
                param.put("gid", "6");
                break;
        }
        CommonUtil.request(act, "/app/1/getgameconfig", param, TAG + "php配置", new HNResponseHandler<HnGameConfigBean>(null, HnGameConfigBean.class) {
            @Override
            public void hnSuccess(String response) {
                // A missing payload or a missing activity ends the chain here without a retry.
                if (model.getD() != null && act != null) {
                    mConfigRetry = 1;
                    mProtocol = model.getD().getProtocol();     //游戏协议
                    mGameName = model.getD().getGameName();     //游戏名字
                    // Starts the server lookup with a one-second first retry delay.
                    requestGet(mRid, 1);
                    mGameConfig = model.getD();
                    // Each odds label needs its view bound and enough odds values. The order
                    // differs by game: one game puts odds[0], odds[2], odds[3] and odds[1] on
                    // labels 1 to 4; two others swap the first two labels to odds[1] and odds[0];
                    // one shows no odds; the rest use odds in order. handleMsg maps bet types to
                    // stake views the same way.
                    if (mTvRate1 != null && mGameConfig.getOdds().size() >= 1) {
                        if("欧洲百家乐".equals(name)){
                            // Dividing by 1d prints the odd as a decimal, so an odd of 2 appears
                            // as 2.0.
                            mTvRate1.setText("庄家x" + mGameConfig.getOdds().get(0) / 1d);
                        }else if("海盗船长".equals(name) || "欢乐牛牛".equals(name)){
                            mTvRate1.setText("x" + mGameConfig.getOdds().get(1) / 1d);
                        }else if ("三雄争霸".equals(name)) {
                            mTvRate1.setText("");
                        }else {
                            mTvRate1.setText("x" + mGameConfig.getOdds().get(0) / 1d);
                        }
                    }
                    if (mTvRate2 != null && mGameConfig.getOdds().size() >= 2) {
                        if("欧洲百家乐".equals(name)){
                            mTvRate2.setText("平局x" + mGameConfig.getOdds().get(2) / 1d);
                        }else if("海盗船长".equals(name) || "欢乐牛牛".equals(name)){
                            mTvRate2.setText("x" + mGameConfig.getOdds().get(0) / 1d);
                        }else if ("三雄争霸".equals(name)) {
                            mTvRate2.setText("");
                        }else {
                            mTvRate2.setText("x" + mGameConfig.getOdds().get(1) / 1d);
                        }
                    }
                    if (mTvRate3 != null && mGameConfig.getOdds().size() >= 3) {
                        if("欧洲百家乐".equals(name)){
                            mTvRate3.setText("对子x" + mGameConfig.getOdds().get(3) / 1d);
                        }else if("海盗船长".equals(name) || "欢乐牛牛".equals(name)){
                            mTvRate3.setText("x" + mGameConfig.getOdds().get(2) / 1d);
                        }else if ("三雄争霸".equals(name)) {
                            mTvRate3.setText("");
                        }else {
                            mTvRate3.setText("x" + mGameConfig.getOdds().get(2) / 1d);
                        }
                    }
                    if (mTvRate4 != null && mGameConfig.getOdds().size() >= 4) {
                        mTvRate4.setText("闲家x" + mGameConfig.getOdds().get(1) / 1d);
                    }

                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Delays run 1, 2, 4 and 8 seconds; after the fourth failure the field is 16 and
                // no retry is scheduled.
                if (!mDestroyed && mConfigRetry != 16) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            request();      //再次请求接口
                        }
                    }, mConfigRetry * 1000);
                    mConfigRetry = mConfigRetry * 2;
                }
            }
        });
    }

    /**
     * 获取服务器接口
     */
    protected   void requestGet(final String uid, final int retryDelaySec) {
        // An empty hall address ends the setup chain with a toast.
        if (TextUtils.isEmpty(mGameUrl)) {
            PokerUtils.toast(act, "游戏开启失败");
        } else {
            RequestParam param = RequestParam.builder(act);
            // The parameter is named rid though the argument is called uid; callers here pass
            // mRid.
            param.put("rid", uid);
            CommonUtil.request(act, mGameUrl + "/hall", param, TAG + "获取游戏地址", new HnGameHandler<GameModel>(null, GameModel.class) {
                @Override
                public void hnSuccess(String response) {
                    try {
                        if (act != null) {
                            if (model.getCode() == 200 && !TextUtils.isEmpty(model.getData())) {
                                // Every later game server call is built on this address.
                                BaseGameUrl = "http://" + model.getData();      //游戏业务器地址

                                // isStart allows exactly one start to follow the next successful
                                // stop.
                                isStart = true;
                                if (TextUtils.equals(mRid, mUid)) {
                                    if(!isPrivate){
                                        requestRobot();
                                    }

                                    // The anchor stops any running game first; the stop's success
                                    // starts a new one.
                                    requestStop();
                                } else {
                                    isStart = false;
                                }
                                // Viewers ask for the current status through the handler instead
                                // of starting anything.
                                if (!mUid.equals(mRid)) {

                                    handler.sendEmptyMessage(HAND_AGAIN);       //游戏请求状态信息
                                }
                            } else {
                                // A non-200 code or an empty address retries with doubling delay,
                                // 1, 2, 4 and 8 seconds; the call made with 16 gives up.
                                if (retryDelaySec != 16) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestGet(mRid, retryDelaySec * 2);
                                        }
                                    }, retryDelaySec * 1000);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An exception while handling the response gets the same backoff.
                        e.printStackTrace();
                        if (retryDelaySec != 16) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestGet(mRid, retryDelaySec * 2);
                                }
                            }, retryDelaySec * 1000);
                        }
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    // A network error gets the same backoff as a bad response.
                    if (retryDelaySec != 16) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestGet(mRid, retryDelaySec * 2);
                            }
                        }, retryDelaySec * 1000);
                    }
                }
            });
        }
    }


    /**
     * 结束游戏(主播)，成功后重新启动游戏
     */
    protected void requestStop() {
        // Only the anchor stops the game; for viewers, including the call from onDestroy, nothing
        // is sent.
        if (TextUtils.equals(mRid, mUid)) {
            RequestParam param = RequestParam.builder(act);
            param.put("rid", mRid);
            // Unix time in seconds, signed along with the room id.
            String timestamp = (System.currentTimeMillis() / 1000) + "";
            param.put("timestamp", timestamp);
            // The signature is the MD5 of the parameters written as key=value in alphabetical key
            // order plus the signing key, in lower case; the result of the first MD5 call is
            // discarded.
            String str = "rid=" + mRid + "timestamp=" + timestamp + "YOUR_SIGN_SECRET";
            EncryptUtils.encryptMD5ToString(str);
            param.put("sign", EncryptUtils.encryptMD5ToString(str).toLowerCase());
            CommonUtil.request(act, BaseGameUrl + "/stop", param, TAG + "结束游戏", new HnGameHandler<GameModel>(null, GameModel.class) {
                @Override
                public void hnSuccess(String response) {
                    if (isStart) {      //如果路径有效，请求启动游戏
                        // Cleared before starting so a repeated stop success cannot start twice.
                        isStart = false;
                        requestStart(1);
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    // A failed stop restarts the whole chain from the configuration request unless
                    // the fragment is destroyed.
                    if (!mDestroyed) {
                        request();
                    }
                }
            });
        }
    }

    /**
     * 主播启动游戏
     *
     * @param count
     */
    protected void requestStart(final int count) {
        // Needs BaseGameUrl, mGameName and mProtocol from the earlier steps of the chain.
        if (TextUtils.equals(mRid, mUid)) {
            RequestParam param = RequestParam.builder(act);
            param.put("rid", mRid);
            param.put("name", mGameName);
            param.put("protocol", mProtocol);
            String timestamp = (System.currentTimeMillis() / 1000) + "";
            param.put("timestamp", timestamp);
            // Same signing rule as requestStop: name, protocol, rid and timestamp in key order.
            String str = "name=" + mGameName + "protocol=" + mProtocol + "rid=" + mRid + "timestamp=" + timestamp + "YOUR_SIGN_SECRET";
            EncryptUtils.encryptMD5ToString(str);
            param.put("sign", EncryptUtils.encryptMD5ToString(str).toLowerCase());
            CommonUtil.request(act, BaseGameUrl + "/start", param, TAG + "开始游戏", new HnGameHandler<GameModel>(null, GameModel.class) {
                @Override
                public void hnSuccess(String response) {
                    if (act != null) {
                        // A 401 leads to the same status request as 200, only without the success
                        // toast.
                        if (model.getCode() == 200) {
                            PokerUtils.toast(act, "游戏启动成功");
                            requestState();
                        } else if (model.getCode() == 401) {
                            requestState();
                        } else if (count == 16) {
                            PokerUtils.toast(act, "网络错误，游戏无法启动");
                            // getActivity returns null once the fragment is detached, hence the
                            // check.
                            final Activity activity = getActivity();
                                if(activity!=null){
                                    activity.finish();
                                }

                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestStart(count * 2);
                                }
                            }, count * 1000);
                        }
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    // A network error clears isStart and reruns the whole chain from request(),
                    // not just this call.
                    PokerUtils.toast(act, "游戏启动失败，正在重试，请稍后！");
                    isStart = false;
                    request();
                }
            });
        }
    }

    /**
     * 获取服务器状态
     */
    public void requestState() {
        // Nothing is sent unless both ids are present; the response is not used here.
        if (TextUtils.isEmpty(mRid) || TextUtils.isEmpty(mUid)) {
        } else {
            RequestParam param = RequestParam.builder(act);
            param.put("rid", mRid);
            param.put("uid", mUid);
            CommonUtil.request(act, BaseGameUrl + "/status", param, TAG + "获取状态", new HnGameHandler<GameModel>(null, GameModel.class) {

                @Override
                public void hnSuccess(String response) {
                    Log.d("", "");
                }

                @Override
                public void hnErr(int errCode, String msg) {
                }
            });
        }
    }

    /**
     * Asks the platform API to add robots to this room's game; here it is called only for the
     * anchor of a public room, and its result is only logged.
     */
    public void requestRobot() {
        RequestParam param = RequestParam.builder(act);
        // Same gid mapping as request().
        switch (name) {
            case "欧洲百家乐":
                param.put("gid", "5");
                break;
            case "三雄争霸":
                param.put("gid", "4");
                break;
            case "牛仔很忙":
                param.put("gid", "6");
                break;
            case "欢乐牛牛":
                param.put("gid", "2");
                break;
            case "海盗船长":
                param.put("gid", "3");
                break;
        }
        param.put("rid", mRid);
        CommonUtil.request(act, "https://live.example/app/1/joinRobotWithGame", param, TAG+  "机器人", new HnGameHandler<GameModel>(null, GameModel.class) {
            @Override
            public void hnSuccess(String response) {
                Log.d("---","机器人suess:"+response);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Log.d("---","机器人fail");
            }
        });
    }

    //游戏回退接口
    protected void onGameBack(GameDataEvent event) {

        // The commit text is type_amount with a one-digit type: "1_100" gives type 1 and amount
        // 100, so 100 returns to mCoin, mMyGuess[1] drops by 100, and HAND_COMMIT carries the new
        // stake to the views.
        String str = event.getMessage().getData();
        GameBackBean commmit = HNUtil.gson.fromJson(str, GameBackBean.class);   //commit 格式：类型_钻石个数
        int type = Integer.valueOf(commmit.getCommit().substring(0, 1));    //本次状态类型
        //给自己加上余额
        int currentMyMon = mMyGuess[type] - Integer.valueOf(commmit.getCommit().substring(2));
        mCoin += Integer.valueOf(commmit.getCommit().substring(2));

        Message msg = Message.obtain();
        msg.what = HAND_COMMIT;
        msg.arg1 = type;
        msg.arg2 = currentMyMon;

        mMyGuess[type] = mMyGuess[type] - Integer.valueOf(commmit.getCommit().substring(2));
        handler.sendMessage(msg);
        PokerUtils.toast(act, "当局已到下注额度上限");
    }

    /**
     * 压注
     *
     * @param type  压住的类型
     * @param money 压住的钻石数目
     */
    protected static final int HAND_COIN = 3;

    /**
     * Sends one bet as data type_amount, signed from data, rid, timestamp, uid and version in key
     * order; an empty version sends nothing. Local state changes only on code 200: balance 500 and
     * a bet of 100 on type 2 with 50 already there leave mCoin 400 and mMyGuess[2] 150.
     */
    public void requestCommit(final int type, final int money, final String version) {
        if (TextUtils.isEmpty(version)) {
        } else {
            RequestParam param = RequestParam.builder(act);
            param.put("rid", mRid);
            param.put("uid", mUid);
            String data = type + "_" + money;
            param.put("data", data);
            param.put("version", version);
            String timestamp = (System.currentTimeMillis() / 1000) + "";
            param.put("timestamp", timestamp);
            String str = "data=" + data + "rid=" + mRid + "timestamp=" + timestamp + "uid=" + mUid + "version=" + version + "YOUR_SIGN_SECRET";
            EncryptUtils.encryptMD5ToString(str);
            param.put("sign", EncryptUtils.encryptMD5ToString(str).toLowerCase());
            CommonUtil.request(act, BaseGameUrl + "/commit", param, TAG, new HnGameHandler<GameModel>(null, GameModel.class) {
                @Override
                public void hnSuccess(String response) {
                    if (model.getCode() == 200) {
                        mCoin = mCoin - money;
                        Message msg = Message.obtain();
                        msg.what = HAND_COMMIT;
                        msg.arg1 = type;
                        // arg2 is the area's total after this bet, not the bet alone.
                        msg.arg2 = mMyGuess[type] + money;


                        mMyGuess[type] = mMyGuess[type] + money;
                        handler.sendMessage(msg);       //刷新UI显示总注数
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    if (act != null) {
                        PokerUtils.toast(act, "下注失败");
                    }
                }
            });
        }

    }

    //获取礼物列表
    private void requestGift(final int winMoney, final int yourCoin, final String type, final String rate) {

        // Sent without parameters; the result replaces the cache, and showRewardGift then runs
        // again with the same win amount.
        CommonUtil.request(act, "/app/1/getExceptional", null, TAG, new HNResponseHandler<GameGiftMode>(null, GameGiftMode.class) {
            @Override
            public void hnSuccess(String response) {
                mRewardGiftBean = model.getD();
                showRewardGift(winMoney, 0, "", "");
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    //赠送钻石给主播
    private void requestSendGift(String gkey, String rid, final int money) {
        // An empty gift key or room id sends nothing.
        if (TextUtils.isEmpty(gkey) || TextUtils.isEmpty(rid)) {
            return;
        }
        RequestParam param = RequestParam.builder(act);
        param.put("gkey", gkey);    //礼物唯一标示ID
        param.put("rid", rid);      //房间id

        CommonUtil.request(act, "/app/1/sendExceptional", param, TAG + " 发送礼物", new HNResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // money is the gift price from the dialog; it is deducted locally so the balance
                // updates at once, then replaced by the server value from requestDiamond.
                mCoin = mCoin - money;
                setCoin();      //重新刷新UI余额显示
                requestDiamond();       //重新获取玩家的最新的钻石余额
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }
    /**
     * 获取钻石
     */
    public void requestDiamond() {
        // On success the server balance replaces mCoin and HAND_COIN makes handleMsg call setCoin
        // on the handler's thread.
        CommonUtil.request(act, "/app/1/getMycoin", null, "获取钻石", new HNResponseHandler<DiamondModel>(null, DiamondModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (handler != null) {
                    // The value is cast to int, dropping any fraction.
                    mCoin = (int) model.getD();
                    handler.sendEmptyMessage(HAND_COIN);    //刷新UI钻石余额显示
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });

    }

    /**
     * 获取游戏规则
     *
     * @param type
     */
    public void requestRule(String type) {

        // type chooses which rules the server returns; the dialog shows both returned rule texts.
        RequestParam param = RequestParam.builder(act);
        param.put("type", type);
        CommonUtil.request(act, "/app/1/getGameRule", param, "帮助", new HNResponseHandler<HelpModel>(null, HelpModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (act != null && model.getD() != null) {
                    GameHelpDialog.newInstance(act)
                            .setMsg(model.getD().getRule1(), model.getD().getRule2())
                            .show();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (act != null) {
                    PokerUtils.toast(act, msg);
                }
            }
        });
    }

    /**
     * Static with a weak reference so pending messages do not hold the fragment; a message for a
     * collected fragment is dropped.
     */
    static class IHandler extends Handler {
        private WeakReference<PokerConfigFragment> fragment;

        IHandler(PokerConfigFragment fragment) {
            this.fragment = new WeakReference<PokerConfigFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != fragment && null != fragment.get()) {
                fragment.get().handleMsg(msg);
            }
        }
    }

    /**
     * 执行handler.sendMsg接口
     *
     * @param msg
     */
    public void handleMsg(Message msg) {
        switch (msg.what) {

            case HAND_AGAIN:
                requestState();     //获取游戏的状态信息
                break;
            case HAND_COMMIT:
                //更新我在各区域的下注金额
                int type = msg.arg1;
                // Maps bet types to stake views in the same order request() uses for odds labels:
                // for this game type 0 goes to view 1, 2 to view 2, 3 to view 3 and 1 to view 4.
                if (name.equals("欧洲百家乐")) {
                    if (type == 0) {
                        setGuessCoin(mTvUserCoin1, msg.arg2);
                    } else if (type == 2) {
                        setGuessCoin(mTvUserCoin2, msg.arg2);
                    } else if (type == 3) {
                        setGuessCoin(mTvUserCoin3, msg.arg2);
                    } else if (type == 1) {
                        setGuessCoin(mTvUserCoin4, msg.arg2);
                    }
                } else if (name.equals("牛仔很忙") || name.equals("三雄争霸")) {
                    // These two games use types 0..2 directly as views 1..3.
                    if (type == 0) {
                        setGuessCoin(mTvUserCoin1, msg.arg2);
                    }
                    if (type == 1) {
                        setGuessCoin(mTvUserCoin2, msg.arg2);
                    }
                    if (type == 2) {
                        setGuessCoin(mTvUserCoin3, msg.arg2);
                    }
                } else {
                    // The remaining games swap the first two: type 1 is view 1 and type 0 is view
                    // 2.
                    if (type == 1) {
                        setGuessCoin(mTvUserCoin1, msg.arg2);
                    }
                    if (type == 0) {
                        setGuessCoin(mTvUserCoin2, msg.arg2);
                    }
                    if (type == 2) {
                        setGuessCoin(mTvUserCoin3, msg.arg2);
                    }
                }
                // After each stake change the balance is reloaded from the server instead of
                // relying on mCoin alone.
                requestDiamond();
                break;
            case HAND_COIN:
                setCoin();      //刷新UI余额显示
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered together with the view, so later events no longer reach handlers that touch
        // views.
        EventBus.getDefault().unregister(this);     //解除EventBus监听
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Covers the configuration retries posted on this handler; the lookup and start
            // retries use their own Handler objects.
            handler.removeCallbacksAndMessages(null);       //移除所有的消息
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (mTimeCountCard != null) {
            mTimeCountCard.cancel();
            mTimeCountCard = null;
        }
        releaseMediaPlayer();
        // Set before requestStop so a failed stop does not restart the chain.
        mDestroyed = true;
        // Stops the game on the server when the anchor leaves; does nothing for viewers.
        requestStop();
        super.onDestroy();
    }

    //显示倒计时
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvTime != null) {
                mTvTime.setVisibility(View.VISIBLE);
                // Whole seconds left, truncated: 29500 ms shows 29.
                mTvTime.setText("" + millisUntilFinished / 1000);
            }
        }

        @Override
        public void onFinish() {
            if (mTvTime != null) {
                // The end only writes 0 and logs; closing the bet areas is left to later game
                // events.
                mTvTime.setText("0");
                HNUtil.log("游戏过程", "结束倒计时");
            }
        }

    }

    //显示揭晓倒计时
    class TimeCountCard extends CountDownTimer {
        /**
         * Event data kept until the reveal ends, then passed to the subclass.
         */
        HnGameTimeUp bean;

        public TimeCountCard(long millisInFuture, long countDownInterval, HnGameTimeUp bean) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            this.bean = bean;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvTime != null) {
                mTvTime.setVisibility(View.VISIBLE);
                mTvTime.setText("" + millisUntilFinished / 1000);
            }
        }

        @Override
        public void onFinish() {
            HNUtil.log("游戏过程", "揭晓倒计时结束倒计时");
            if (mTvTime != null) {
                mTvTime.setText("0");
                // The cards are revealed only while mTvTime is still set, which ties the reveal to
                // the view being bound.
                openPokerCardBeforTimeUp(bean);//显示牌
            }
        }

    }
}
