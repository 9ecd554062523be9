/*
 * Runs a wheel-of-fruit betting round inside a live room. It loads the game configuration and
 * locates the game server; when uid equals rid (the room owner) it also stops and restarts the
 * server-side game, and any user can place bets on five items through signed HTTP requests. Round
 * progress arrives as EventBus GameDataEvent messages whose type selects ready, draw, snapshot,
 * bet-total, refund and exit handling. The state these paths share is the own-stake array mCommit,
 * the per-item totals tempTop1..5, the balance mCoin and the round id mVersion. The config bean
 * mDBean must be loaded before bets, draws or tile redraws can use item names and odds, and the
 * wheel's stop callback settles the local balance and shows win or loss feedback.
 */
package com.live.game.rotate.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.live.game.R;
import com.live.game.bean.DiamondModel;
import com.live.game.bean.GameBackBean;
import com.live.game.bean.GameDataEvent;
import com.live.game.bean.GameGiftMode;
import com.live.game.bean.GameModel;
import com.live.game.bean.GameOtherEvent;
import com.live.game.bean.GameSetModel;
import com.live.game.bean.ReconnectionEvent;
import com.live.game.bean.VCoinEvent;
import com.live.game.dialog.GameAnchorWinDialog;
import com.live.game.dialog.GameHelpDialog;
import com.live.game.dialog.GameWinDialog;
import com.live.game.dialog.HistoryRotateDialog;
import com.live.game.dialog.WinListDialog;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.CommonUtil;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.HNUtil;
import com.live.game.http.HnGameHandler;
import com.live.game.http.RequestParam;
import com.live.game.poker.ui.PokerConfigFragment;
import com.live.game.rotate.view.LuckPanLayout;
import com.live.game.rotate.view.RotatePan;
import com.live.game.utils.EncryptUtils;
import com.live.game.utils.PokerUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Holds the betting panel and the wheel, and receives the wheel's stop position through
 * endAnimation.
 */
public class HnRotateFragment extends BaseFragment implements RotatePan.AnimationEndListener {

    private LuckPanLayout mLuckBg;
    private RotatePan mRotate;
    private TextView mTvGameTop1, mTvGameTop2, mTvGameTop3, mTvGameTop4, mTvGameTop5;
    private TextView mTvGameBottom1, mTvGameBottom2, mTvGameBottom3, mTvGameBottom4, mTvGameBottom5;
    private RelativeLayout mRlGame1, mRlGame2, mRlGame3, mRlGame4, mRlGame5;
    private RadioGroup mRadGrouop;
    private RadioButton mRadBtn1, mRadBtn2, mRadBtn3, mRadBtn4;
    private TextView mTvTime, mTvCurMoney, mTvToast, mTvRecharge;
    private ImageView mIvStart, mIvHelp, mIvRecord;
    /**
     * Protocol and game name come from the config response and are sent, and signed, in the start
     * request.
     */
    private String mProtocol = "";
    private String mGameName;
    /**
     * Nothing in this class clears this flag, so every successful config load goes on to ask the
     * hall for the game server address.
     */
    private boolean isGet = true;
    /**
     * Item names compared with the config's gameArr names; whichLottery and setGameBg index into
     * this array, so its order is independent of the config order.
     */
    public static final String[] typeName = new String[]{"葡萄", "西瓜", "梨", "萝卜", "草莓"};
    /**
     * Stake added per tile tap; the radio group sets it to 10, 100, 1000 or 10000, and the default
     * matches the first chip.
     */
    private int mUseSel = 10;
    /**
     * Last balance of at least 10 seen by setSelMoney, used to notice when the balance falls below
     * a chip tier.
     */
    private int mBeforeMoney = 0;
    /**
     * Message code posted to the inherited handler for viewers once the game server is known.
     */
    private int STATETASK = 1;
    private String BaseGameUrl;
    /**
     * Local balance in whole units, changed at once by bets, wins, refunds and tips, then
     * overwritten whenever requestDiamond returns.
     */
    private int mCoin = 0;
    private TimeCount mTimeCount;
    /**
     * Own stake per item for the current round, indexed like the config's gameArr (0..4); zeroed
     * by each ready event.
     */
    private int[] mCommit = new int[]{0, 0, 0, 0, 0};
    /**
     * Data of the last ready event, passed to the history and win-list dialogs.
     */
    private String mCurGameId;
    private static final int[] rotateRes = new int[]{R.mipmap.rotate_1, R.mipmap.rotate_2, R.mipmap.rotate_3, R.mipmap.rotate_4, R.mipmap.rotate_5};
    /**
     * One player shared by all sounds; each sound releases the previous instance before creating
     * its own.
     */
    private MediaPlayer mediaPlayer;
    private Activity act;
    private String mRid;
    private String mUserAvatar;
    private String mUid;

    /**
     * Hall base address; when it is empty requestGet only shows a failure toast and the server is
     * never located.
     */
    private String mGameUrl = "";
    /**
     * Last draw or ready type (1 or 0) seen, passed to the win-list dialog.
     */
    private int mType = 0;
    /**
     * Tip gifts offered after a win; the win dialog needs at least three of them.
     */
    private List<GameGiftMode.DBean> mGiftBean;
    /**
     * When true, the owner's flows skip adding robots to the room.
     */
    private boolean isPrivate = false;

    /**
     * Fires the gift-list and balance requests as soon as the fragment is constructed, before any
     * view exists, so both results may already be stored when the panel appears.
     */
    public HnRotateFragment(Activity act, String uid, String rid, String url, String image, boolean isPrivate) {
        this.act = act;
        this.mRid = rid;
        this.mUid = uid;
        this.mGameUrl = url;
        this.mUserAvatar = image;
        this.isPrivate = isPrivate;
        requestGift();
        requestDiamond();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = View.inflate(getActivity(), R.layout.dialog_game, null);
        initLayout(view);
        // Cleared here because the config retry loop and requestStop's error path stop
        // rescheduling while it is true, so a rebuilt view can retry again.
        mViewDestroyed = false;
        request();      //配置回来时要用到视图，视图建好后再取
        // Registration pairs with the unregister in onDestroyView; round events sent before this
        // point are not received.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Binds every widget used by the round handlers; the tile layouts and top/bottom labels come
     * in five matching sets, one per item index.
     */
    private void initLayout(View view) {
        mLuckBg = (LuckPanLayout) view.findViewById(R.id.mLuckBg);
        mRotate = (RotatePan) view.findViewById(R.id.mRotate);
        mIvStart = (ImageView) view.findViewById(R.id.mIvStart);

        mTvGameTop1 = (TextView) view.findViewById(R.id.mTvGameTop1);
        mTvGameTop2 = (TextView) view.findViewById(R.id.mTvGameTop2);
        mTvGameTop3 = (TextView) view.findViewById(R.id.mTvGameTop3);
        mTvGameTop4 = (TextView) view.findViewById(R.id.mTvGameTop4);
        mTvGameTop5 = (TextView) view.findViewById(R.id.mTvGameTop5);

        mTvGameBottom1 = (TextView) view.findViewById(R.id.mTvGameBottom1);
        mTvGameBottom2 = (TextView) view.findViewById(R.id.mTvGameBottom2);
        mTvGameBottom3 = (TextView) view.findViewById(R.id.mTvGameBottom3);
        mTvGameBottom4 = (TextView) view.findViewById(R.id.mTvGameBottom4);
        mTvGameBottom5 = (TextView) view.findViewById(R.id.mTvGameBottom5);


        mRlGame1 = (RelativeLayout) view.findViewById(R.id.mRlGame1);
        mRlGame2 = (RelativeLayout) view.findViewById(R.id.mRlGame2);
        mRlGame3 = (RelativeLayout) view.findViewById(R.id.mRlGame3);
        mRlGame4 = (RelativeLayout) view.findViewById(R.id.mRlGame4);
        mRlGame5 = (RelativeLayout) view.findViewById(R.id.mRlGame5);

        mRadGrouop = (RadioGroup) view.findViewById(R.id.mRadGrouop);
        mRadBtn1 = (RadioButton) view.findViewById(R.id.mRadBtn1);
        mRadBtn2 = (RadioButton) view.findViewById(R.id.mRadBtn2);
        mRadBtn3 = (RadioButton) view.findViewById(R.id.mRadBtn3);
        mRadBtn4 = (RadioButton) view.findViewById(R.id.mRadBtn4);

        mTvTime = (TextView) view.findViewById(R.id.mTvTime);
        mTvCurMoney = (TextView) view.findViewById(R.id.mTvCurMoney);
        mTvToast = (TextView) view.findViewById(R.id.mTvToast);
        mTvRecharge = (TextView) view.findViewById(R.id.mTvRecharge);

        mIvHelp = (ImageView) view.findViewById(R.id.mIvHelp);
        mIvRecord = (ImageView) view.findViewById(R.id.mIvRecord);

    }

    @Override
    protected void initData() {
        // Starts the pan lights, registers this fragment for the wheel's stop callback, hands the
        // wheel the 18-entry icon array and renders the balance.
        mLuckBg.setDelayTime(Integer.MAX_VALUE);
        mLuckBg.startLuckLight();
        mRotate.setAnimationEndListener(this);
        mRotate.setImages(images);
        setCoin();
        mTvRecharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Shows the chip at index 0..3 in white and the others in translucent white; called from the
     * radio listener.
     */
    public void setRbTextColor(int index) {
        int ColorSel = getResources().getColor(R.color.white);
        int ColorNor = getResources().getColor(R.color.white_tran);
        mRadBtn1.setTextColor(index == 0 ? ColorSel : ColorNor);
        mRadBtn2.setTextColor(index == 1 ? ColorSel : ColorNor);
        mRadBtn3.setTextColor(index == 2 ? ColorSel : ColorNor);
        mRadBtn4.setTextColor(index == 3 ? ColorSel : ColorNor);
    }

    @Override
    protected void initEvent() {
        // Checking mRadBtn1 from setSelMoney also passes through this listener, which resets the
        // stake to 10.
        mRadGrouop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.mRadBtn1) {
                    mUseSel = 10;
                    setRbTextColor(0);
                } else if (checkedId == R.id.mRadBtn2) {
                    mUseSel = 100;
                    setRbTextColor(1);
                } else if (checkedId == R.id.mRadBtn3) {
                    mUseSel = 1000;
                    setRbTextColor(2);
                } else if (checkedId == R.id.mRadBtn4) {
                    mUseSel = 10000;
                    setRbTextColor(3);
                }
            }
        });

        // Each tile bets mUseSel on its own index, which is a position in the config's gameArr,
        // not in typeName; throttleFirst lets through only the first tap in each one-second
        // window, so one tile commits at most once per second.
        RxView.clicks(mRlGame1)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        requestCommit(0, mUseSel);
                    }
                });
        RxView.clicks(mRlGame2)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        requestCommit(1, mUseSel);
                    }
                });
        RxView.clicks(mRlGame3)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        requestCommit(2, mUseSel);
                    }
                });
        RxView.clicks(mRlGame4)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        requestCommit(3, mUseSel);
                    }
                });
        RxView.clicks(mRlGame5)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        requestCommit(4, mUseSel);
                    }
                });
        RxView.clicks(mIvHelp)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Help text comes from the config, so a tap before the config loads does
                        // nothing.
                        if (mDBean != null) {
                            GameHelpDialog.newInstance(getActivity()).setMsg(mDBean.getRule(), "").show();
                        }
                    }
                });
        RxView.clicks(mTvRecharge)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The recharge action receives the current balance as a string together
                        // with the user's avatar.
                        PokerConfigFragment.iGame.openActivity(mCoin + "", mUserAvatar);
                    }
                });
        RxView.clicks(mIvRecord)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Any error opening the history dialog is only logged; mCurGameId is still
                        // null before the first ready event.
                        try {
                            HistoryRotateDialog.newInstance(getActivity(), mCurGameId).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Subscribe
    public void onGameData(GameDataEvent event) {
        // Every event updates the round id, so later bets, the win list and the ten-round balance
        // refresh all use the latest version.
        mVersion = event.getMessage().getVersion() + "";

        // Only ready and draw events change mType; the other types leave it as it was.
        if (event.getMessage().getType() == 1 || event.getMessage().getType() == 0) {
            mType = event.getMessage().getType();
        }
        HNUtil.log("游戏状态", "Event：版本号（V）=" + mVersion + "   类型：(T)=" + event.getMessage().getType() + "   数据：(D)=" + event.getMessage().getData());
        switch (event.getMessage().getType()) {
            case 0: //游戏准备
                onGameReady(event);
                break;
            case 1: //游戏开奖
                // VCoinEvent is posted before the wheel starts turning.
                EventBus.getDefault().post(new VCoinEvent());
                onGameWin(event);
                break;
            case 3://主播退出
                // The owner left, so the round's own stakes are added back to the local balance;
                // for example stakes {100,0,10,0,0} on a balance of 500 show 610.
                for (int i = 0; i < mCommit.length; i++) {
                    mCoin += mCommit[i];
                }
                setCoin();
                mTvToast.setVisibility(View.VISIBLE);
                mTvToast.setText("主播已退出，游戏结束");
                mTvTime.setVisibility(View.GONE);
                break;
            case 4://温馨提示
                PokerUtils.toast(act, event.getMessage().getData());
                break;
            case 5://返回游戏状态
                onGameFristState(event);
                break;
            case 6://下注通知状态
                onGameState(event);
                break;
            case 7://退回押注金额
                onGameBack(event);
                break;
        }
    }

    @Subscribe
    public void onGameData(ReconnectionEvent event) {
        // requestStart returns at once unless uid equals rid, so only the owner restarts the game;
        // in a public room the owner also asks for robots again.
        requestStart(1);
        if ((TextUtils.equals(mUid, mRid)) && !isPrivate) {
            requestRobot();
        }
    }

    @Subscribe
    public void onGameOther(GameOtherEvent event) {
        // Tags come from other components: a balance refresh, the rules dialog (only once the
        // config is loaded) and the win list.
        switch (event.getTag()) {
            case "CoinRefresh":         //更新钻石
                requestDiamond();
                break;
            case "HelpRule":
                if (mDBean != null) {
                    GameHelpDialog.newInstance(getActivity()).setMsg(mDBean.getRule(), "").show();
                }
                break;
            case "WinList":
                showWinList();
                break;
        }
    }

    public void showWinList() {
        // The owner passes the round version and a null user; a viewer passes a null version and
        // their own uid.
        String isUser;
        if (TextUtils.equals(mUid, mRid)) {
            isUser = null;
        } else {
            isUser = mUid;
        }
        String s = (TextUtils.equals(mUid, mRid)) ? mVersion : null;
        WinListDialog.newInstance(act, mCurGameId, s, mType, isUser).show();
    }

    private void onGameReady(GameDataEvent event) {
        // Tiles are redrawn with odds first, then the countdown starts from the configured
        // interval, and the event data becomes the round id used by the history and win-list
        // dialogs.
        setGameReady();
        startTime();
        mCurGameId = event.getMessage().getData();
        mTvToast.setVisibility(View.GONE);
        mRlGame1.setEnabled(true);
        mRlGame2.setEnabled(true);
        mRlGame3.setEnabled(true);
        mRlGame4.setEnabled(true);
        mRlGame5.setEnabled(true);

        // Totals restart at zero because the snapshot handler keeps the larger of the received and
        // current values and must not carry numbers over from the last round.
        tempTop1 = 0;
        tempTop2 = 0;
        tempTop3 = 0;
        tempTop4 = 0;
        tempTop5 = 0;
        for (int i = 0; i < mCommit.length; i++) {
            mCommit[i] = 0;
        }
        mTvToast.setVisibility(View.VISIBLE);
        mTvToast.setText("开始竞猜");


        // Any failure while setting up the start sound is only logged, so sound never blocks round
        // setup.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.beginguesssound);
            if (mediaPlayer != null) {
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

        // After 3000 ms the toast is hidden, whatever text it shows at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvToast != null) {
                    mTvToast.setVisibility(View.GONE);
                }
            }
        }, 3000);
    }

    private void onGameWin(GameDataEvent event) {
        // The event data is the wheel's stop position; the spin ends in endAnimation(position),
        // where the round is settled, and non-numeric data only shows an error toast.
        try {
            mRotate.startRotate(Integer.parseInt(event.getMessage().getData()));
            mTvToast.setText("开始揭晓");
            mTvToast.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            PokerUtils.toast(act, "开奖出错");
        }
        try {
            // Example: version "30" gives 30 % 10 == 0 and refreshes the balance, while "31" does
            // not; a non-numeric version is only logged.
            if (Integer.valueOf(mVersion) % 10 == 0) {//每开奖10轮刷新一次余额
                requestDiamond();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * //返回游戏状态
     *
     * @param event
     */
    private void onGameFristState(GameDataEvent event) {

        // Applies a full state snapshot with keys my_status (five own stakes), total_bet,
        // group_status (five totals) and left_time (seconds). Each total keeps the larger of the
        // received and current values, so a stale snapshot cannot lower counts already shown:
        // tempTop2 = 300 with group_status[1] = 200 stays 300. Nothing is applied before the
        // config loads, and any parse error shows a toast.
        try {
            if (mTvToast == null) {
                return;
            }
            mTvToast.setVisibility(View.VISIBLE);
            String json = event.getMessage().getData();
            JSONObject object = new JSONObject(json);
            if (mDBean != null) {
                JSONArray myArray = object.getJSONArray("my_status");
                // An empty my_status leaves the own stakes as they were.
                if (myArray.length() != 0) {
                    mCommit[0] = myArray.getInt(0);
                    mCommit[1] = myArray.getInt(1);
                    mCommit[2] = myArray.getInt(2);
                    mCommit[3] = myArray.getInt(3);
                    mCommit[4] = myArray.getInt(4);
                }
                allGuess = object.getInt("total_bet");

                JSONArray array = object.getJSONArray("group_status");
                tempTop1 = array.getInt(0) > tempTop1 ? array.getInt(0) : tempTop1;
                tempTop2 = array.getInt(1) > tempTop2 ? array.getInt(1) : tempTop2;
                tempTop3 = array.getInt(2) > tempTop3 ? array.getInt(2) : tempTop3;
                tempTop4 = array.getInt(3) > tempTop4 ? array.getInt(3) : tempTop4;
                tempTop5 = array.getInt(4) > tempTop5 ? array.getInt(4) : tempTop5;
                // Items whose total is zero are skipped, so they keep the ready appearance with
                // their odds.
                if (tempTop1 != 0) {
                    setGameBg(mDBean.getGameArr().get(0).getName(), mRlGame1, false, mTvGameBottom1, mCommit[0] + "", mTvGameTop1, tempTop1 + "");
                }
                if (tempTop2 != 0) {
                    setGameBg(mDBean.getGameArr().get(1).getName(), mRlGame2, false, mTvGameBottom2, mCommit[1] + "", mTvGameTop2, tempTop2 + "");
                }
                if (tempTop3 != 0) {
                    setGameBg(mDBean.getGameArr().get(2).getName(), mRlGame3, false, mTvGameBottom3, mCommit[2] + "", mTvGameTop3, tempTop3 + "");
                }
                if (tempTop4 != 0) {
                    setGameBg(mDBean.getGameArr().get(3).getName(), mRlGame4, false, mTvGameBottom4, mCommit[3] + "", mTvGameTop4, tempTop4 + "");
                }
                if (tempTop5 != 0) {
                    setGameBg(mDBean.getGameArr().get(4).getName(), mRlGame5, false, mTvGameBottom5, mCommit[4] + "", mTvGameTop5, tempTop5 + "");
                }

                // Zero or negative time left means betting is closed and the tiles are disabled;
                // otherwise the countdown resumes from the remaining seconds.
                if (object.getInt("left_time") <= 0) {
                    mTvToast.setText("游戏进行中");
                    mTvToast.setVisibility(View.VISIBLE);
                    mRlGame1.setEnabled(false);
                    mRlGame2.setEnabled(false);
                    mRlGame3.setEnabled(false);
                    mRlGame4.setEnabled(false);
                    mRlGame5.setEnabled(false);
                } else {
                    startTime(object.getInt("left_time"));
                    mRlGame1.setEnabled(true);
                    mRlGame2.setEnabled(true);
                    mRlGame3.setEnabled(true);
                    mRlGame4.setEnabled(true);
                    mRlGame5.setEnabled(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PokerUtils.toast(act, "更新失败");
        }
    }

    /**
     * //押注通知状态
     *
     * @param event
     */
    private void onGameState(GameDataEvent event) {
        // Bet-total notice: totals from "status" replace the current ones directly, with no max
        // merge, and tiles with nonzero totals are redrawn using the player's own stakes from
        // mCommit.
        try {
            String json = event.getMessage().getData();
            JSONObject object = new JSONObject(json);
            if (mDBean != null) {
                JSONArray array = object.getJSONArray("status");
                allGuess = object.getInt("total_bet");
                tempTop1 = array.getInt(0);
                tempTop2 = array.getInt(1);
                tempTop3 = array.getInt(2);
                tempTop4 = array.getInt(3);
                tempTop5 = array.getInt(4);
                HNUtil.log("下注IM", "自己" + mCommit[1] + "  总" + tempTop2);
                if (tempTop1 != 0) {
                    setGameBg(mDBean.getGameArr().get(0).getName(), mRlGame1, false, mTvGameBottom1, mCommit[0] + "", mTvGameTop1, tempTop1 + "");
                }
                if (tempTop2 != 0) {
                    setGameBg(mDBean.getGameArr().get(1).getName(), mRlGame2, false, mTvGameBottom2, mCommit[1] + "", mTvGameTop2, tempTop2 + "");
                }
                if (tempTop3 != 0) {
                    setGameBg(mDBean.getGameArr().get(2).getName(), mRlGame3, false, mTvGameBottom3, mCommit[2] + "", mTvGameTop3, tempTop3 + "");
                }
                if (tempTop4 != 0) {
                    setGameBg(mDBean.getGameArr().get(3).getName(), mRlGame4, false, mTvGameBottom4, mCommit[3] + "", mTvGameTop4, tempTop4 + "");
                }
                if (tempTop5 != 0) {
                    setGameBg(mDBean.getGameArr().get(4).getName(), mRlGame5, false, mTvGameBottom5, mCommit[4] + "", mTvGameTop5, tempTop5 + "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PokerUtils.toast(act, "更新失败");
        }
    }

    /**
     * Eighteen wheel icons handed to RotatePan.setImages; whichLottery maps wheel positions 0..17,
     * so any change to the length or order here must be matched there.
     */
    private int[] images = new int[]{R.mipmap.rotate_5, R.mipmap.rotate_2, R.mipmap.rotate_1,
            R.mipmap.rotate_3, R.mipmap.rotate_4,
            R.mipmap.rotate_5, R.mipmap.rotate_2, R.mipmap.rotate_1,
            R.mipmap.rotate_4, R.mipmap.rotate_5, R.mipmap.rotate_2,
            R.mipmap.rotate_1, R.mipmap.rotate_3,
            R.mipmap.rotate_4, R.mipmap.rotate_5,
            R.mipmap.rotate_2, R.mipmap.rotate_1, R.mipmap.rotate_4
    };

    @Override
    public void endAnimation(int position) {
        // Settling needs the view still bound. Three outcomes follow: a position that resolves to
        // no item gives a toast; no stake on the winning item gives a loss message and sound if
        // anything was staked elsewhere, and silence otherwise; a stake on the winner pays out.
        if (mIvStart != null) {
            mIvStart.setEnabled(true);
            mTvToast.setVisibility(View.GONE);
            int whichType = whichLottery(position);

            if (whichType == -1) {
                PokerUtils.toast(act, "开奖无结果");
                return;
            }

            // Example: stakes {0,100,0,0,0} with winner 0 show the loss message; all-zero stakes
            // return without any message.
            if (mCommit[whichType] <= 0) {
                for (int i = 0; i < mCommit.length; i++) {
                    if (mCommit[i] > 0) {
                        mTvToast.setText("竞猜失败，下次加油哦");
                        mTvToast.setVisibility(View.VISIBLE);
                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.guessnosound);
                            if (mediaPlayer != null) {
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
                        return;
                    }
                }
                return;
            } else {
                // Payout is stake times odds, truncated to int, and the whole amount is added
                // because the stake was already taken at bet time; for example a stake of 100 at
                // odds 5 adds 500.
                double d = mCommit[whichType];
                int winMoney = (int) (d * mDBean.getGameArr().get(whichType).getOdds());
                HNUtil.log("中奖情况", "版本：" + mVersion + "  位置：" + whichType + " 下注情况：" + mCommit[whichType]
                        + " 倍率：" + mDBean.getGameArr().get(whichType).getOdds());

                // The local balance changes at once, and the server balance requested next then
                // replaces it.
                mCoin += winMoney;
                setCoin();
                requestDiamond();
                // If the gift list has not loaded yet it is fetched and no dialog shows for this
                // win; a list of fewer than three also shows none.
                if (mGiftBean == null) {
                    requestGift();
                } else if (mGiftBean.size() >= 3) {
                    // Viewers get a dialog offering the first three gifts as a tip to the owner,
                    // with the cost taken in requestSendGift; the owner gets a plain win dialog.
                    if (!TextUtils.equals(mUid, mRid)) {
                        GameWinDialog.newInstance(getActivity())
                                .setOnDialogClickListener(new GameWinDialog.DialogOnClick() {
                                    @Override
                                    public void onClickListener(String type, int money) {
                                        requestSendGift(type, mRid, money);
                                    }
                                })
                                .setGiftNum(winMoney + "", mGiftBean.get(0), mGiftBean.get(1), mGiftBean.get(2))
                                .show();
                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.guesssuccesssound);
                            if (mediaPlayer != null) {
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
                    } else {
                        GameAnchorWinDialog.newInstance(getActivity()).setGiftNum(winMoney + "").show();
                    }
                }
            }
        }
    }

    /**
     * Maps in two steps: wheel position to item name through typeName, then name to its index in
     * the config's gameArr, which is the index used by mCommit and the tiles. Example: position 9
     * gives typeName[3], and if the config lists that name second the result is 1. It returns -1
     * when the name is not in the config, and it needs mDBean loaded.
     */
    private int whichLottery(int position) {
        String which = "";
        switch (position) {
            case 3:
            case 7:
            case 12:
            case 16:
                which = typeName[0];
                break;
            case 0:
            case 4:
            case 9:
            case 13:
                which = typeName[3];
                break;
            case 1:
            case 5:
            case 10:
            case 14:
                which = typeName[4];
                break;
            case 2:
            case 6:
            case 11:
            case 15:
                which = typeName[1];
                break;
            case 8:
            case 17:
                which = typeName[2];
                break;
        }

        for (int i = 0; i < mDBean.getGameArr().size(); i++) {
            if (which.equals(mDBean.getGameArr().get(i).getName())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Loads the config for game 1. Protocol and name are stored before requestGet runs, because
     * the later signed start request uses them; a success with no data, or with the views unbound,
     * is ignored.
     */
    private void request() {

        final RequestParam param = RequestParam.builder(act);
        param.put("gid", "1");
        CommonUtil.request(act, "/app/1/getgameconfig", param, "游戏", new HNResponseHandler<GameSetModel>(null, GameSetModel.class) {
            @Override
            public void hnSuccess(String response) {
                mConfigRetry = 1;
                if (model.getD() != null && mTvGameBottom1 != null) {
                    mProtocol = model.getD().getProtocol();
                    mGameName = model.getD().getGameName();
                    if (isGet) {
                        requestGet(mRid, 1);
                    }

                    mDBean = model.getD();
                    setGameReady();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Backoff trace: a first failure waits 1 s, then 2 s, 4 s and 8 s; when
                // mConfigRetry reaches 16 it stops, so there are at most four retries, and a
                // success resets it to 1. No retry runs after the view is destroyed.
                if (mConfigRetry != 16) {
                    final int delay = mConfigRetry * 1000;
                    mConfigRetry *= 2;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mViewDestroyed) {
                                request();
                            }
                        }
                    }, delay);
                }
            }
        });
    }

    /**
     * Asks the hall for this room's game server. retryDelaySec doubles 1, 2, 4, 8 on each failure,
     * bad response or exception, and no retry is scheduled once it is 16; retries always use mRid.
     */
    private void requestGet(final String uid, final int retryDelaySec) {
        if (TextUtils.isEmpty(mGameUrl)) {
            PokerUtils.toast(act, "游戏开启失败");
        } else {
            final RequestParam param = RequestParam.builder(act);
            param.put("rid", uid);
            CommonUtil.request(act, mGameUrl + "/hall", param, "游戏", new HnGameHandler<GameModel>(null, GameModel.class) {
                @Override
                public void hnSuccess(String response) {
                    try {
                        if (mTvToast != null) {
                            if (model.getCode() == 200 && !TextUtils.isEmpty(model.getData())) {
                                // Success needs code 200 and a non-empty data field holding the
                                // server host.
                                BaseGameUrl = "http://" + model.getData();
                                // isStart is set so that requestStop's success triggers exactly
                                // one start for the owner.
                                isStart = true;
                                // Owner: robots (unless private), then stop, whose success starts
                                // the game. Viewer: the toast is hidden, isStart is cleared and
                                // STATETASK is posted.
                                if (TextUtils.equals(mRid, mUid)) {
                                    if (!isPrivate) {
                                        requestRobot();
                                    }
                                    requestStop();
                                } else {
                                    mTvToast.setVisibility(View.GONE);
                                    isStart = false;
                                }
                                if (!mUid.equals(mRid)) {

                                    handler.sendEmptyMessage(STATETASK);
                                }
                            } else {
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

    //停止
    private void requestStop() {
        // Only the owner stops the game. The signature is the lowercase MD5 hex of
        // "rid=…timestamp=…" plus a fixed suffix, with keys in alphabetical order and the
        // timestamp in seconds. A success starts the game once if a start is pending; an error
        // reloads the config and the whole chain unless the view is gone.
        if (TextUtils.equals(mRid, mUid)) {
            final RequestParam param = RequestParam.builder(act);
            param.put("rid", mRid);
            String time = System.currentTimeMillis() / 1000 + "";
            param.put("timestamp", time);
            String sign = ("rid=" + mRid + "timestamp=" + time + "YOUR_SIGN_SALT");
            EncryptUtils.encryptMD5ToString(sign);
            param.put("sign", EncryptUtils.encryptMD5ToString(sign).toLowerCase());
            CommonUtil.request(act, BaseGameUrl + "/stop", param, "游戏", new HnGameHandler<GameModel>(null, GameModel.class) {
                @Override
                public void hnSuccess(String response) {
                    if (isStart) {
                        isStart = false;
                        requestStart(1);
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    if (!mViewDestroyed) {
                        request();
                    }
                }
            });
        }
    }

    private void requestStart(final int count) {
        // Owner only; fields name, protocol, rid and timestamp are signed in alphabetical order.
        // Code 200 shows success and 401 queries the status. Other codes retry after count seconds
        // (1, 2, 4, 8); at 16 it gives up and finishes the host activity.
        if (TextUtils.equals(mRid, mUid)) {
            final RequestParam param = RequestParam.builder(act);
            param.put("rid", mRid);
            param.put("name", mGameName);
            param.put("protocol", mProtocol);
            String time = System.currentTimeMillis() / 1000 + "";
            param.put("timestamp", time);
            String sign = "name=" + mGameName + "protocol=" + mProtocol + "rid=" + mRid + "timestamp=" + time + "YOUR_SIGN_SALT";
            EncryptUtils.encryptMD5ToString(sign);
            param.put("sign", EncryptUtils.encryptMD5ToString(sign).toLowerCase());
            CommonUtil.request(act, BaseGameUrl + "/start", param, "游戏", new HnGameHandler<GameModel>(null, GameModel.class) {
                @Override
                public void hnSuccess(String response) {
                    if (model.getCode() == 200) {
                        PokerUtils.toast(act, "游戏启动成功");
                    } else if (model.getCode() == 401) {
                        //游戏状态
                        requestState();
                    } else {
                        if (count == 16) {
                            PokerUtils.toast(act, "网络错误，游戏无法启动");
                            getActivity().finish();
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
                    // A transport error clears isStart and reloads the config; requestGet sets
                    // isStart again on success, so the stop-then-start sequence runs again.
                    PokerUtils.toast(act, "游戏启动失败，正在重试，请稍后！");
                    isStart = false;
                    request();
                }
            });
        }
    }

    //游戏机器人
    public void requestRobot() {
        // Asks the platform to add robots for game 1 to this room; the result is only logged.
        // Called for the owner in non-private rooms.
        RequestParam param = RequestParam.builder(act);
        param.put("gid", "1");
        param.put("rid", mRid);
        CommonUtil.request(act, "https://api.example/app/1/joinRobotWithGame", param, "游戏机器人", new HnGameHandler<GameModel>(null, GameModel.class) {
            @Override
            public void hnSuccess(String response) {
                //机器人开启
                Log.d("---", "机器人suess");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                //机器人失败
                Log.d("---", "机器人fail");
            }
        });
    }

    public void requestState() {
        // Skipped when either id is empty; otherwise it requests the server status for this user
        // and room.
        if (TextUtils.isEmpty(mRid) || TextUtils.isEmpty(mUid)) {
            return;
        }
        final RequestParam param = RequestParam.builder(act);
        param.put("rid", mRid);
        param.put("uid", mUid);
        Log.e("游戏状态", "state " + "请求:" + BaseGameUrl + "/status" + " 参数：" + param.toString());
        CommonUtil.request(act, BaseGameUrl + "/status", param, "游戏", new HnGameHandler<GameModel>(null, GameModel.class) {
            @Override
            public void hnSuccess(String response) {
                Log.d("", "");
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    //退回用户已押注的值
    protected void onGameBack(GameDataEvent event) {
        // Refund event: the JSON's commit field is "index_amount", with the index taken from the
        // first character only and the amount from the third character on. Example: "2_1000"
        // refunds 1000 on item 2 through setGuessBg's subtract path.
        String str = event.getMessage().getData();
        GameBackBean backBean = HNUtil.gson.fromJson(str, GameBackBean.class);

        int index = Integer.valueOf(backBean.getCommit().substring(0, 1));
        int guessMoney = Integer.valueOf(backBean.getCommit().substring(2));
        setGuessBg(index, guessMoney, false);
        PokerUtils.toast(act, "当局已到下注额度上限");
    }

    /**
     * 下注
     */
    private void requestCommit(final int type, final int money) {
        // A null or empty version means no round has been seen yet. The balance check uses the
        // local value, e.g. 90 against a stake of 100 is refused, and nothing is deducted until
        // the server answers 200.
        if (TextUtils.isEmpty(mVersion)) {
            return;
        }
        if (mCoin < money) {
            PokerUtils.toast(act, "余额不足");
            return;
        }
        final RequestParam param = RequestParam.builder(act);
        param.put("rid", mRid);
        param.put("uid", mUid);
        // Same "index_amount" format the refund handler parses, e.g. "3_100".
        final String data = type + "_" + money;
        param.put("data", data);
        param.put("version", mVersion);
        String time = System.currentTimeMillis() / 1000 + "";
        param.put("timestamp", time);

        if (TextUtils.isEmpty(mVersion)) {
            PokerUtils.toast(act, "请等待下一轮...");
            return;
        }
        // Keys are concatenated in alphabetical order (data, rid, timestamp, uid, version) plus
        // the fixed suffix, then MD5-hashed and lowercased.
        String sign = "data=" + data + "rid=" + mRid + "timestamp=" + time + "uid=" + mUid + "version=" + mVersion + "YOUR_SIGN_SALT";
        EncryptUtils.encryptMD5ToString(sign);
        param.put("sign", EncryptUtils.encryptMD5ToString(sign).toLowerCase());


        // Cleared before sending so that a refund for this bet arriving before the acknowledgement
        // can mark it (see setGuessBg).
        isSet = false;
        CommonUtil.request(act, BaseGameUrl + "/commit", param, "游戏", new HnGameHandler<GameModel>(null, GameModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getCode() == 200) {
                    setGuessBg(type, money, true);
                } else {
                    // Any other code is treated as the round being closed; nothing is deducted.
                    PokerUtils.toast(act, "开奖中...");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    /**
     * Hand-off flag between the refund path and the commit-acknowledgement path of setGuessBg.
     */
    boolean isSet = false;
    int u = 0;

    /**
     * 按押注增减更新某一项的押注金额与余额
     *
     * @param type
     * @param money
     */
    public synchronized void setGuessBg(final int type, final int money, boolean isAdd) {
        // Synchronized; called with isAdd true from commit success and with isAdd false from
        // refunds. Trace: stake 0 on item 1, a bet of 100 sent, then refund "1_100" arrives first:
        // 0 − 100 < 0 sets isSet, and the later acknowledgement only clears it, so stake and
        // balance stay unchanged. In the normal order the acknowledgement adds 100 and deducts it,
        // and the refund returns it.
        if (isAdd) {
            if (isSet) {
                isSet = false;
            } else {
                mCommit[type] = mCommit[type] + money;
                mCoin -= money;
            }
        } else {
            if (mCommit[type] - money >= 0) {
                mCommit[type] = mCommit[type] - money;
                mCoin += money;
            } else {
                isSet = true;
            }
        }

        // Redraws only the affected tile with the current total; needs the config loaded.
        setCoin();
        requestDiamond();
        switch (type) {
            case 0:
                setGameBg(mDBean.getGameArr().get(0).getName(), mRlGame1, false, mTvGameBottom1, mCommit[0] + "", mTvGameTop1, tempTop1 + "");
                break;
            case 1:
                setGameBg(mDBean.getGameArr().get(1).getName(), mRlGame2, false, mTvGameBottom2, mCommit[1] + "", mTvGameTop2, tempTop2 + "");
                break;
            case 2:
                setGameBg(mDBean.getGameArr().get(2).getName(), mRlGame3, false, mTvGameBottom3, mCommit[2] + "", mTvGameTop3, tempTop3 + "");
                break;
            case 3:
                setGameBg(mDBean.getGameArr().get(3).getName(), mRlGame4, false, mTvGameBottom4, mCommit[3] + "", mTvGameTop4, tempTop4 + "");

                break;
            case 4:
                setGameBg(mDBean.getGameArr().get(4).getName(), mRlGame5, false, mTvGameBottom5, mCommit[4] + "", mTvGameTop5, tempTop5 + "");
                break;
        }
    }

    /**
     * Stores the tip gift list; failures are ignored, and endAnimation asks again while the list
     * is still null.
     */
    private void requestGift() {
        CommonUtil.request(act, "/app/1/getExceptional", null, "游戏", new HNResponseHandler<GameGiftMode>(null, GameGiftMode.class) {
            @Override
            public void hnSuccess(String response) {
                mGiftBean = ((GameGiftMode) model).getD();
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    private void requestSendGift(String gkey, String rid, final int money) {
        // Needs a gift key and a room; on success the win dialog's amount is deducted locally,
        // then the server balance replaces it.
        if (!TextUtils.isEmpty(gkey) && !TextUtils.isEmpty(rid)) {
            RequestParam param = RequestParam.builder(act);
            param.put("gkey", gkey);
            param.put("rid", rid);
            CommonUtil.request(act, "/app/1/sendExceptional", param, "游戏", new HNResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    mCoin = mCoin - money;
                    setCoin();
                    requestDiamond();
                }

                @Override
                public void hnErr(int errCode, String msg) {

                }
            });
        }
    }


    /**
     * Replaces mCoin with the server value truncated to int, so every local adjustment lasts only
     * until this returns.
     */
    public void requestDiamond() {
        CommonUtil.request(act,
                "/app/1/getMycoin",
                null,
                "游戏",
                new HNResponseHandler<DiamondModel>(null, DiamondModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        mCoin = (int) model.getD();
                        setCoin();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                    }
                });
    }

    /**
     * 押注开始前显示各项倍率
     */
    private void setGameReady() {
        // Shows each tile as "X" plus its odds, with an empty top label and the plain background;
        // it needs five gameArr entries.
        if (mDBean != null) {
            setGameBg(mDBean.getGameArr().get(0).getName(), mRlGame1, true, mTvGameBottom1, mDBean.getGameArr().get(0).getOdds() + "", mTvGameTop1, "");
            setGameBg(mDBean.getGameArr().get(1).getName(), mRlGame2, true, mTvGameBottom2, mDBean.getGameArr().get(1).getOdds() + "", mTvGameTop2, "");
            setGameBg(mDBean.getGameArr().get(2).getName(), mRlGame3, true, mTvGameBottom3, mDBean.getGameArr().get(2).getOdds() + "", mTvGameTop3, "");
            setGameBg(mDBean.getGameArr().get(3).getName(), mRlGame4, true, mTvGameBottom4, mDBean.getGameArr().get(3).getOdds() + "", mTvGameTop4, "");
            setGameBg(mDBean.getGameArr().get(4).getName(), mRlGame5, true, mTvGameBottom5, mDBean.getGameArr().get(4).getOdds() + "", mTvGameTop5, "");
        }
    }

    /**
     * Latest total stake from all players per item, indexed like gameArr; zero means nobody has
     * bet on it.
     */
    private int tempTop1, tempTop2, tempTop3, tempTop4, tempTop5;

    //Top：      当前竞猜总量: 0
    //Bottom:  0（自己下注量）   或   倍率
    private void setGameBg(String name, RelativeLayout bg, boolean ready, TextView bottom, String bStr, TextView top, String tStr) {
        // Tiles with an empty name or no layout are ignored. Outside ready mode the own stake is
        // shown when it is nonzero and the total is empty or at least the stake: total "300" with
        // stake "100" shows "  100", while total "50" with stake "100" leaves the old text.
        if (!TextUtils.isEmpty(name) && bg != null) {
            if (ready) {
                bottom.setText("X" + bStr);
            } else {
                if (!"0".equals(bStr)) {
                    if (!TextUtils.isEmpty(tStr) && !TextUtils.isEmpty(bStr)) {
                        try {
                            if (Integer.valueOf(tStr) >= Integer.valueOf(bStr)) {
                                bottom.setText("  " + bStr);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (TextUtils.isEmpty(tStr)) {
                        bottom.setText("  " + bStr);
                    }
                }
            }
            // The top label shows the total unless it is "0"; in ready mode tStr is "", which
            // clears it.
            if (!"0".equals(tStr)) {
                top.setText(tStr);
                top.setTextColor(getResources().getColor(R.color.rotate_color_3));
            }
            // The background is chosen by matching the name against typeName, and the highlighted
            // variant is used only outside ready mode with a nonzero total; a name that matches
            // none keeps its background.
            if (typeName[4].equals(name)) {//草莓
                if (ready || "0".equals(tStr)) {
                    bg.setBackgroundResource(R.mipmap.guess_5);
                } else {
                    bg.setBackgroundResource(R.mipmap.guess_5_sel);
                }
            } else if (typeName[1].equals(name)) {//西瓜
                if (ready || "0".equals(tStr)) {
                    bg.setBackgroundResource(R.mipmap.guess_2);
                } else {
                    bg.setBackgroundResource(R.mipmap.guess_2_sel);
                }
            } else if (typeName[2].equals(name)) {//梨
                if (ready || "0".equals(tStr)) {
                    bg.setBackgroundResource(R.mipmap.guess_3);
                } else {
                    bg.setBackgroundResource(R.mipmap.guess_3_sel);
                }
            } else if (typeName[3].equals(name)) {//萝卜
                if (ready || "0".equals(tStr)) {
                    bg.setBackgroundResource(R.mipmap.guess_4);
                } else {
                    bg.setBackgroundResource(R.mipmap.guess_4_sel);
                }
            } else if (typeName[0].equals(name)) {//葡萄
                if (ready || "0".equals(tStr)) {
                    bg.setBackgroundResource(R.mipmap.guess_1);
                } else {
                    bg.setBackgroundResource(R.mipmap.guess_1_sel);
                }
            }
        }
    }

    /**
     * setSelMoney refreshes the chips, then the formatted text replaces its raw number. At 10000
     * or more the value is shown in thousands with one decimal plus "万", truncating: 123456 → 123
     * → "12.3万", 19999 → 19 → "1.9万".
     */
    protected void setCoin() {
        setSelMoney(mCoin);
        int tempCoin = mCoin;
        if (mCoin >= 10000) {
            tempCoin = tempCoin / 1000;
            String coinStr = tempCoin + "";
            mTvCurMoney.setText(coinStr.substring(0, coinStr.length() - 1) + "." + coinStr.substring(coinStr.length() - 1, coinStr.length()) + "万");
        } else {
            mTvCurMoney.setText(tempCoin + "");
        }
    }

    /**
     * Enables only the chips the balance covers: below 10 none, below 100 only 10, below 1000 up
     * to 100, below 10000 up to 1000, else all four.
     */
    private void setSelMoney(int money) {
        if (mTvCurMoney != null) {
            mTvCurMoney.setText(money + "");
            if (money < 10) {
                mRadBtn1.setEnabled(false);
                mRadBtn2.setEnabled(false);
                mRadBtn3.setEnabled(false);
                mRadBtn4.setEnabled(false);
            } else {
                if (money < 100) {
                    // Falling below a tier from above it resets the choice to the first chip: a
                    // previous 5000 and a new 80 checks mRadBtn1, so the stake becomes 10. The
                    // comparison is strict.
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
                    mRadBtn4.setEnabled(true);
                    mRadBtn3.setEnabled(true);
                    mRadBtn2.setEnabled(true);
                    mRadBtn1.setEnabled(true);
                }
                // Updated only for balances of 10 or more, so a drop below 10 keeps the last
                // higher value.
                mBeforeMoney = money;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The flag stops the retry loops; the owner's stop request is sent, events are
        // unregistered, and the countdown is cancelled so its finish cannot touch the views.
        super.onDestroyView();
        mViewDestroyed = true;
        requestStop();
        EventBus.getDefault().unregister(this);
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    private void startTime() {
        // Cancels any running timer so only one counts down, then counts the configured interval
        // in seconds; with no config the label is shown but no timer starts.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTvTime.setVisibility(View.VISIBLE);
        if (mDBean != null) {
            mTimeCount = new TimeCount(mDBean.getInterval() * 1000, 1000);
            mTimeCount.start();
        }
    }

    private void startTime(int time) {
        // Same as above, but counts the seconds left taken from a state snapshot.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTvTime.setVisibility(View.VISIBLE);
        if (mDBean != null) {
            mTimeCount = new TimeCount(time * 1000, 1000);
            mTimeCount.start();
        }
    }

    /**
     * Total stake of all players this round, taken from total_bet in the state events.
     */
    public int allGuess = 0;//当前总下注数

    /**
     * Counts down in one-second ticks from the given milliseconds.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvTime != null) {
                // Whole seconds by integer division: 29999 ms shows 29.
                mTvTime.setText(millisUntilFinished / 1000 + "");
            }
        }

        @Override
        public void onFinish() {
            // Closes betting locally: the tiles stay disabled until the next ready event enables
            // them.
            if (mTvTime != null) {
                mTvTime.setVisibility(View.GONE);
                mTvToast.setText("开始揭晓，请稍后");
                mTvToast.setVisibility(View.VISIBLE);
                mRlGame1.setEnabled(false);
                mRlGame2.setEnabled(false);
                mRlGame3.setEnabled(false);
                mRlGame4.setEnabled(false);
                mRlGame5.setEnabled(false);
            }

        }
    }


    /**
     * Game config with item names, odds, rules and round interval; null until request() succeeds.
     */
    private GameSetModel.DBean mDBean;
    /**
     * Round id from the latest event, as a string; while it is null, bets are refused.
     */
    private String mVersion;
    /**
     * Set when the owner's start is pending after the server is located; requestStop's success
     * clears it and starts the game.
     */
    private boolean isStart;
    /**
     * True after onDestroyView; checked before each config retry.
     */
    private boolean mViewDestroyed;
    /**
     * Current config retry delay in seconds, doubled on each failure and reset to 1 on success.
     */
    private int mConfigRetry = 1;
    private static final String TAG = "游戏";

}
