/*
 * Runs the client side of a three-lane card betting round: it binds the layout, takes bets on
 * lanes 0 to 2, animates three cow images, reveals five-card hands and marks each lane as won or
 * lost. Server messages arrive through the overridden on… hooks. onGameReady, or onGameFristState
 * when joining mid-round, starts the cow scale animation, and the blue lane's end callback calls
 * setAfterAnim to show face-down cards and start the betting countdown. onGameState refreshes lane
 * pools while betting runs. openCard then schedules the staggered flips, settlement and reset on
 * Handler delays read from mGameConfig. The same lane index 0, 1, 2 is shared by the bet areas,
 * pool texts, mMyGuess, the hand list and bestId.
 */
package com.live.game.poker.ui;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.live.game.R;
import com.live.game.bean.CardsBean;
import com.live.game.bean.GameDataEvent;
import com.live.game.bean.HnGameCowCoin;
import com.live.game.bean.HnGameStateBean;
import com.live.game.bean.HnGameTimeUp;
import com.live.game.bean.Poker;
import com.live.game.dialog.HistoryCowDialog;
import com.live.game.http.HNUtil;
import com.live.game.poker.view.PokerType;
import com.live.game.poker.view.PokerView;
import com.live.game.utils.PokerUtils;

import java.util.List;

/**
 * Builds on inherited state such as mGameConfig, mMyGuess, mCurGameId, allGuess and the betting
 * views, several of which it binds itself in onCreateView.
 */
public class HnPokerCowFragment extends PokerConfigFragment {

    private ImageView mIvRecord, mIvCowBlue1, mIvCowRed2, mIvCowYellow3;
    private TextView mTvRecharge, mTvCowName1, mTvCowName2, mTvCowName3, mTvWinType1, mTvWinType2, mTvWinType3;
    private PokerView mPokerLeft, mPokerCenter, mPokerRight;
    private LinearLayout mLLBottom, mLLPokerBlue1, mLLPokerRed2, mLLPokerYellow3;
    private View mWinBg1, mWinBg2, mWinBg3, mFailBg1, mFailBg2, mFailBg3;
    private int openCardTime = 1000;
    /**
     * Current scale animators for the three cow images; each is replaced whenever a new animation
     * starts, is cancelled in the round reset and is ended in onDestroyView.
     */
    private AnimatorSet animBlue, animRed, animYellow;
    /**
     * Codes for setAfterWinBg. The first three equal the lane indices, so a bestId of 0, 1 or 2
     * can be passed in directly; waitNormal hides every background, and waitAll falls into the
     * default branch, which marks all three lanes as lost.
     */
    private static final int waitBlueWin = 0, waitRedWin = 1, waitYellowWin = 2, waitNormal = 3, waitAll = 4;

    /**
     * Field initializers run after the superclass constructor returns, so act must already be set
     * by then or these colour lookups fail during construction.
     */
    @ColorInt
    int colorRbNor = act.getResources().getColor(R.color.white_tran);
    @ColorInt
    int colorRbSel = act.getResources().getColor(R.color.white);

    /**
     * Passes a fixed game title to the superclass together with the activity, ids, URL, image and
     * privacy flag.
     */
    public HnPokerCowFragment(Activity act, String uid, String rid, String gameUrl, String img,boolean isPrivate){
        super(act, uid, rid, "牛仔很忙",gameUrl,img,isPrivate);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds both this class's views and the inherited ones (rates, balance, chip group, pools,
        // timer, toast); later methods use them without null checks, so each id must exist in this
        // layout.
        View view = inflater.inflate(R.layout.fragment_poker_cow, container, false);
        mTvRate1 = (TextView) view.findViewById(R.id.mTvRate1);
        mTvRate2 = (TextView) view.findViewById(R.id.mTvRate2);
        mTvRate3 = (TextView) view.findViewById(R.id.mTvRate3);
        mIvRecord = (ImageView) view.findViewById(R.id.mIvRecord);
        mTvCurMoney = (TextView) view.findViewById(R.id.mTvCurMoney);
        mTvRecharge = (TextView) view.findViewById(R.id.mTvRecharge);
        mRadGrouop = (RadioGroup) view.findViewById(R.id.mRadGrouop);
        mRadBtn1 = (RadioButton) view.findViewById(R.id.mRadBtn1);
        mRadBtn2 = (RadioButton) view.findViewById(R.id.mRadBtn2);
        mRadBtn3 = (RadioButton) view.findViewById(R.id.mRadBtn3);
        mRadBtn4 = (RadioButton) view.findViewById(R.id.mRadBtn4);
        mTvToast = (TextView) view.findViewById(R.id.mTvToast);
        mTvAllCoin1 = (TextView) view.findViewById(R.id.mTvAllCoin1);
        mTvAllCoin2 = (TextView) view.findViewById(R.id.mTvAllCoin2);
        mTvAllCoin3 = (TextView) view.findViewById(R.id.mTvAllCoin3);
        mTvUserCoin1 = (TextView) view.findViewById(R.id.mTvUserCoin1);
        mTvUserCoin2 = (TextView) view.findViewById(R.id.mTvUserCoin2);
        mTvUserCoin3 = (TextView) view.findViewById(R.id.mTvUserCoin3);
        mWinBg1 = view.findViewById(R.id.mWinBg1);
        mWinBg2 = view.findViewById(R.id.mWinBg2);
        mWinBg3 = view.findViewById(R.id.mWinBg3);
        mFailBg1 = view.findViewById(R.id.mFailBg1);
        mFailBg2 = view.findViewById(R.id.mFailBg2);
        mFailBg3 = view.findViewById(R.id.mFailBg3);
        mLLBottom = (LinearLayout) view.findViewById(R.id.mLLBottom);
        mIvCowBlue1 = (ImageView) view.findViewById(R.id.mIvCowBlue1);
        mTvCowName1 = (TextView) view.findViewById(R.id.mTvCowName1);
        mLLPokerBlue1 = (LinearLayout) view.findViewById(R.id.mLLPokerBlue1);
        mTvWinType1 = (TextView) view.findViewById(R.id.mTvWinType1);
        mRlGuess1 = (RelativeLayout) view.findViewById(R.id.mRlGuess1);
        mPokerLeft = (PokerView) view.findViewById(R.id.mPokerLeft);
        mIvCowRed2 = (ImageView) view.findViewById(R.id.mIvCowRed2);
        mTvCowName2 = (TextView) view.findViewById(R.id.mTvCowName2);
        mLLPokerRed2 = (LinearLayout) view.findViewById(R.id.mLLPokerRed2);
        mTvWinType2 = (TextView) view.findViewById(R.id.mTvWinType2);
        mRlGuess2 = (RelativeLayout) view.findViewById(R.id.mRlGuess2);
        mPokerCenter = (PokerView) view.findViewById(R.id.mPokerCenter);
        mIvCowYellow3 = (ImageView) view.findViewById(R.id.mIvCowYellow3);
        mTvCowName3 = (TextView) view.findViewById(R.id.mTvCowName3);
        mLLPokerYellow3 = (LinearLayout) view.findViewById(R.id.mLLPokerYellow3);
        mTvWinType3 = (TextView) view.findViewById(R.id.mTvWinType3);
        mRlGuess3 = (RelativeLayout) view.findViewById(R.id.mRlGuess3);
        mPokerRight = (PokerView) view.findViewById(R.id.mPokerRight);
        mTvTime = (TextView) view.findViewById(R.id.mTvTime);
        mTvToast.setBackground(getResources().getDrawable(R.drawable.poker_toast_cow));

        // initEvent attaches listeners to the views bound above, so it must run after every
        // findViewById.
        initEvent();
        requestDiamond();
        return view;
    }

    private void initEvent() {
        // 下注
        mRlGuess1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blue, red and yellow areas submit lane indices 0, 1 and 2, matching the
                // order of mMyGuess and of the hands in the reveal.
                commitData(0);
            }
        });
        mRlGuess2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitData(1);
            }
        });
        mRlGuess3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitData(2);
            }
        });

        // 历史记录
        mIvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // mCurGameId comes from onGameReady or onGameFristState; any failure to build
                    // or show the dialog is only printed.
                    HistoryCowDialog.newInstance(act,mCurGameId).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Resets all four chip labels to the unselected colour, then highlights the checked one
        // and stores its value (10, 100, 1000 or 10000) in mUserSelCoin; an unknown id leaves
        // mUserSelCoin unchanged and no button highlighted.
        mRadGrouop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int id) {
                mRadBtn1.setTextColor(colorRbNor);
                mRadBtn2.setTextColor(colorRbNor);
                mRadBtn3.setTextColor(colorRbNor);
                mRadBtn4.setTextColor(colorRbNor);
                if (id == R.id.mRadBtn1) {
                    mUserSelCoin = 10;
                    mRadBtn1.setTextColor(colorRbSel);
                } else if (id == R.id.mRadBtn2) {
                    mUserSelCoin = 100;
                    mRadBtn2.setTextColor(colorRbSel);
                } else if (id == R.id.mRadBtn3) {
                    mUserSelCoin = 1000;
                    mRadBtn3.setTextColor(colorRbSel);
                } else if (id == R.id.mRadBtn4) {
                    mUserSelCoin = 10000;
                    mRadBtn4.setTextColor(colorRbSel);
                }
            }
        });

        // 充值
        mTvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current coin balance as a string along with the avatar.
                iGame.openActivity(mCoin+"", mAvator);
            }
        });
    }

    /*
     * 游戏初始动画
     * */
    @Override
    protected void onGameReady(GameDataEvent gameDataEvent) {
        // Setting this flag makes any later onGameFristState return early, so a round started here
        // is not animated a second time from mid-round state.
        isFristState = true;
        mCurGameId = gameDataEvent.getMessage().getData();
        HNUtil.log("游戏过程", "大动画延迟");

        // Waits half the start countdown before scaling; integer division means a countdown of 10
        // gives 5 × 1000 = 5000 ms, and 9 gives 4000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("","");
                HNUtil.log("游戏过程", "大动画开始");
                // All three cows scale for the same half countdown, so together with the delay the
                // animation fills roughly the whole start countdown.
                animRed = PokerUtils.startIamgeScale(mGameConfig.getStart_countdown()/2,mIvCowRed2, act, animRed, 0, null);
                animYellow = PokerUtils.startIamgeScale(mGameConfig.getStart_countdown()/2,mIvCowYellow3, act, animYellow, 0, null);
                // Only the blue animator carries an end callback, so it alone moves the round on
                // to betting with a full interval on the clock.
                animBlue = PokerUtils.startIamgeScale(mGameConfig.getStart_countdown()/2,mIvCowBlue1, act, animBlue, 10, new PokerUtils.AnimationEnd() {
                    @Override
                    public void animEnd() {
                        setAfterAnim(mGameConfig.getInterval());
                        HNUtil.log("游戏过程", "大动画结束");
                    }
                });

            }
        }, mGameConfig.getStart_countdown()/2 * 1000);
        // Bets and pool labels are cleared at once, before the delayed animation, so totals from
        // the previous round never show during the new one.
        mMyGuess[0] = 0;
        mMyGuess[1] = 0;
        mMyGuess[2] = 0;
        mTvAllCoin1.setText("0");
        mTvAllCoin2.setText("0");
        mTvAllCoin3.setText("0");
        mTvUserCoin1.setText("0");
        mTvUserCoin2.setText("0");
        mTvUserCoin3.setText("0");
    }

    /*
     * 开牌阶段
     * */
    @Override
    protected void onGameWin(GameDataEvent gameDataEvent) {

        String json = gameDataEvent.getMessage().getData();
        // The data string holds the three hands and the index of the best one.
        HnGameTimeUp bean = new Gson().fromJson(json, HnGameTimeUp.class);
        startTimeOpenCard(bean);
        HNUtil.log("游戏状态-开牌状态", " 牌1：" + PokerUtils.getWinType(bean.getHandcard().get(0).getRes().getCard_type()) + " 牌2：" + PokerUtils.getWinType(bean.getHandcard().get(1).getRes().getCard_type())
                + " 牌3：" + PokerUtils.getWinType(bean.getHandcard().get(2).getRes().getCard_type()) + " 最大牌是(0,1,2) -->" + bean.getBest_id() + "  游戏回合：" + mCurGameId);
    }

    @Override
    protected void openPokerCardBeforTimeUp(HnGameTimeUp bean) {
        // 状态回来之后就停止倒计时，提前翻牌
        if (mTvTime == null || bean == null || bean.getHandcard().size()<3) {
            return;
        }
        // Hand-type texts are set now but only become visible as openCard flips each hand.
        mTvWinType1.setText(PokerUtils.getWinType(bean.getHandcard().get(0).getRes().getCard_type()));
        mTvWinType2.setText(PokerUtils.getWinType(bean.getHandcard().get(1).getRes().getCard_type()));
        mTvWinType3.setText(PokerUtils.getWinType(bean.getHandcard().get(2).getRes().getCard_type()));

        openCard(bean.getHandcard(), bean.getBest_id());
        // Hides the timer and zeroes it so the countdown display stops as soon as cards open.
        mTvTime.setVisibility(View.GONE);
        mTvTime.setText("0");
        // Disabling the areas blocks further bets for the rest of the round; setAfterAnim only
        // makes them visible again, so re-enabling must happen elsewhere.
        mRlGuess1.setEnabled(false);
        mRlGuess2.setEnabled(false);
        mRlGuess3.setEnabled(false);
    }

    @Override
    protected void onGameState(GameDataEvent gameDataEvent) {
        String json = gameDataEvent.getMessage().getData();
        // status holds the three lane pools in lane order and must have at least three entries.
        HnGameCowCoin bean = new Gson().fromJson(json, HnGameCowCoin.class);
        List<Integer> data = bean.getStatus();
        setGuessCoin(mTvAllCoin1, data.get(0));
        setGuessCoin(mTvAllCoin2, data.get(1));
        setGuessCoin(mTvAllCoin3, data.get(2));
        // Keeps the overall bet total in sync with each pool update.
        allGuess = bean.getTotal_bet();
    }

    @Override
    protected void onGameFristState(GameDataEvent gameDataEvent) {
        try {
            // Skips the restore when the views are not bound or when onGameReady already started
            // this round.
            if (mTvToast == null || isFristState) {
                return;
            }
            String json = gameDataEvent.getMessage().getData();
            HnGameStateBean bean = new Gson().fromJson(json, HnGameStateBean.class);

            // Each list is read only when non-empty; a non-empty list shorter than three throws,
            // and the catch below swallows it.
            if (bean.getGroup_status().size() != 0) {
                mTvAllCoin1.setText("" +String.valueOf(bean.getGroup_status().get(0)));
                mTvAllCoin2.setText("" +String.valueOf(bean.getGroup_status().get(1)));
                mTvAllCoin3.setText("" +String.valueOf(bean.getGroup_status().get(2)));
            }
            if (bean.getMy_status().size() != 0) {
                mTvUserCoin1.setText("" +String.valueOf(bean.getMy_status().get(0)));
                mTvUserCoin2.setText("" +String.valueOf(bean.getMy_status().get(1)));
                mTvUserCoin3.setText("" +String.valueOf(bean.getMy_status().get(2)));
            }

            allGuess = bean.getTotal_bet();
            // Restoring the game id lets the history dialog open for a round joined midway.
            mCurGameId = bean.getGameid() + "";
            // 获取剩余时间，做判断
            final int stateTime = bean.getLeft_time();
            final int animTime = mGameConfig.getStart_countdown()/2;
            final int i = mGameConfig.getStart_countdown() + mGameConfig.getInterval();
            final int payTime = mGameConfig.getInterval();
            HNUtil.log("游戏过程", "获取剩余时间：" + stateTime);
            if (stateTime == 0) {
                showGameToast("即将开始，请稍后");
            } else if (stateTime > payTime) {
                // Example with start_countdown 10 and interval 20 (animTime 5, payTime 20):
                // left_time 30 waits 30 − 20 − 5 = 5 s, then animates 5 s before a 20 s betting
                // clock; left_time 23 animates only the remaining 3 s at once.
                if (stateTime - payTime >= animTime) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startHalfStateAnim(animTime,payTime);
                        }
                    }, (stateTime - payTime - animTime) * 1000);
                    HNUtil.log("游戏过程", "1.时间 延迟时间：" + animTime +"  动画时间：" + (stateTime - payTime - animTime));
                } else {
                    // 直接进行最终状态
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startHalfStateAnim(stateTime - payTime, payTime);
                        }
                    });
                    HNUtil.log("游戏过程", "2.时间 延迟时间：" + (0) + "  动画时间：" + (stateTime - payTime));

                }
            } else {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Betting is already underway here, e.g. left_time 15 plays a 1-second
                        // animation and then counts down the remaining 14 s.
                        startHalfStateAnim(1, stateTime - 1);

                    }
                });
                HNUtil.log("游戏过程", "3.时间 延迟时间：" + (0) + "  动画时间：" + (0) +"  剩余时间：" + (stateTime - 1));
            }

        } catch (Exception e) {
            // A malformed message or short list leaves the screen unrestored instead of crashing.
            e.printStackTrace();
        }
    }

    /*
     * 中途进入时按剩余时间播放动画
     * */
    private void startHalfStateAnim(int animTime, final int timeCount) {
        // Same three-cow animation as onGameReady, but with a caller-chosen duration and a
        // countdown of timeCount seconds once the blue animator ends.
        animRed = PokerUtils.startIamgeScale(animTime,mIvCowRed2, act, animRed, 0, null);
        animYellow = PokerUtils.startIamgeScale(animTime,mIvCowYellow3, act, animYellow, 0, null);
        animBlue = PokerUtils.startIamgeScale(animTime,mIvCowBlue1, act, animBlue, 10, new PokerUtils.AnimationEnd() {
            @Override
            public void animEnd() {
                setAfterAnim(timeCount);
            }
        });
    }

    /**
     * Reveals the hands on a timeline taken from mGameConfig: hand 0 at once, hand 1 after
     * flop_time/2 seconds, hand 2 with settlement after flop_time seconds, and the reset after
     * idle seconds. All delays count from this call, so idle must exceed flop_time for the reset
     * to follow the result.
     */
    private void openCard(final List<Poker> mData,final int bestId) {

        // setCardNumber returns the PokerView from its builder chain, which is stored back into
        // the field.
        mPokerLeft = setCardNumber(mPokerLeft, mData.get(0).getCards());

        // 第一张牌翻出动效
        if (mLLPokerBlue1.getVisibility() == View.VISIBLE) {
            mTvWinType1.setVisibility(View.VISIBLE);
        }
        PokerUtils.startWinType(mTvWinType1);
        // With flop_time 5, integer division gives 5 / 2 × 1000 = 2000 ms for the second hand.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPokerCenter==null || mData.size()<2) {
                    return;
                }
                mPokerCenter = setCardNumber(mPokerCenter, mData.get(1).getCards());
                if (mLLPokerRed2.getVisibility() == View.VISIBLE) {
                    mTvWinType2.setVisibility(View.VISIBLE);
                }
                PokerUtils.startWinType(mTvWinType2);

            }
        }, mGameConfig.getFlop_time() / 2 * 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPokerCenter==null || mData.size()<2) {
                    return;
                }
                // 第三张牌翻出动效
                mPokerRight = setCardNumber(mPokerRight, mData.get(2).getCards());
                if (mLLPokerYellow3.getVisibility() == View.VISIBLE) {
                    mTvWinType3.setVisibility(View.VISIBLE);
                }
                PokerUtils.startWinType(mTvWinType3);

                // 设置输赢背景
                setAfterWinBg(bestId);
                // Backgrounds are set from bestId first, then isGameFail, payout and balance
                // refresh follow once the last hand is shown.
                isGameFail(bestId);
                // Payout is the player's stake on the winning lane times that lane's odds, cast to
                // int; e.g. 100 staked on lane 1 with odds 2 pays 200, and no stake pays 0.
                int winMoney = (int) (mMyGuess[bestId] * mGameConfig.getOdds().get(bestId));
                showRewardGift(winMoney, 0, "", "");
                // Refreshes the balance after the payout is shown.
                requestDiamond();
            }
        }, mGameConfig.getFlop_time() * 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // animYellow is null only before any animation has started, in which case nothing
                // is reset. Nothing is reset either once the view has been destroyed.
                if (animYellow != null && getView() != null) {
                    setAfterWinBg(waitNormal);
                    mRlGuess1.setVisibility(View.GONE);
                    mRlGuess2.setVisibility(View.GONE);
                    mRlGuess3.setVisibility(View.GONE);
                    mLLPokerBlue1.setVisibility(View.GONE);
                    mLLPokerRed2.setVisibility(View.GONE);
                    mLLPokerYellow3.setVisibility(View.GONE);
                    mTvWinType1.setVisibility(View.GONE);
                    mTvWinType2.setVisibility(View.GONE);
                    mTvWinType3.setVisibility(View.GONE);
                    if (animBlue != null) {
                        animBlue.cancel();
                    }
                    if (animRed != null) {
                        animRed.cancel();
                    }
                    if (animYellow != null) {
                        animYellow.cancel();
                    }
                    // The one-argument startIamgeScale starts fresh animators, replacing the
                    // cancelled ones for the idle period before the next round.
                    animBlue = PokerUtils.startIamgeScale(mIvCowBlue1);
                    animRed = PokerUtils.startIamgeScale(mIvCowRed2);
                    animYellow = PokerUtils.startIamgeScale(mIvCowYellow3);
                    mTvCowName1.setVisibility(View.VISIBLE);
                    mTvCowName2.setVisibility(View.VISIBLE);
                    mTvCowName3.setVisibility(View.VISIBLE);
                    // Names return and the waiting toast appears, so the screen matches the
                    // pre-round state that onGameReady starts from.
                    showGameToast("即将开始，请稍后");
                }

            }
        }, mGameConfig.getIdle() * 1000);
    }

    /**
     * Needs at least five cards per hand; values and suits are read in the same order for
     * positions 0 to 4, and the hand is drawn face up.
     */
    private PokerView setCardNumber(PokerView mPoker, List<CardsBean> mCard) {
        return mPoker.setPokerNum(
                mCard.get(0).getValue(),
                mCard.get(1).getValue(),
                mCard.get(2).getValue(),
                mCard.get(3).getValue(),
                mCard.get(4).getValue())
                .setPokerType(
                        mCard.get(0).getSuit(),
                        mCard.get(1).getSuit(),
                        mCard.get(2).getSuit(),
                        mCard.get(3).getSuit(),
                        mCard.get(4).getSuit())
                .openCard(true, PokerType.Poker_5_Guess_3);
    }

    /**
     * Switches from the cow animation to betting: names are hidden, bet areas and face-down cards
     * shown, and the countdown started with time seconds. Nothing happens while mTvCowName1 is
     * null, i.e. before onCreateView has bound the views.
     */
    private void setAfterAnim(final int time) {
        if (mTvCowName1 != null) {
            mTvCowName1.setVisibility(View.GONE);
            mRlGuess1.setVisibility(View.VISIBLE);
            mTvCowName2.setVisibility(View.GONE);
            mRlGuess2.setVisibility(View.VISIBLE);
            mTvCowName3.setVisibility(View.GONE);
            mRlGuess3.setVisibility(View.VISIBLE);

            // Cards must be placed before the countdown starts, so the reveal always finds the
            // rows in place.
            setPokerCare();
            startTime(time);
        }

    }

    /**
     * Lays out three face-down placeholder hands with identical values and suits; openCard later
     * fills in the real values through setCardNumber.
     */
    private void setPokerCare() {
        mLLPokerBlue1.setVisibility(View.VISIBLE);
        mLLPokerRed2.setVisibility(View.VISIBLE);
        mLLPokerYellow3.setVisibility(View.VISIBLE);
        // openCard(false, …) keeps the backs showing, so the fixed values stay hidden.
        mPokerLeft.setPokerPic(R.drawable.poker_nor)
                .setPokerBackPic(R.drawable.poker_cow)
                .setPokerNum(12, 12, 12, 12, 12)
                .setPokerType(0, 0, 0, 0, 0)
                .openCard(false, PokerType.Poker_5_Guess_3);
        mPokerCenter.setPokerPic(R.drawable.poker_nor)
                .setPokerBackPic(R.drawable.poker_cow)
                .setPokerNum(12, 12, 12, 12, 12)
                .setPokerType(0, 0, 0, 0, 0)
                .openCard(false, PokerType.Poker_5_Guess_3);
        mPokerRight.setPokerPic(R.drawable.poker_nor)
                .setPokerBackPic(R.drawable.poker_cow)
                .setPokerNum(12, 12, 12, 12, 12)
                .setPokerType(0, 0, 0, 0, 0)
                .openCard(false, PokerType.Poker_5_Guess_3);
    }

    /**
     * Exactly one win background and the other two lanes' fail backgrounds are shown for codes 0
     * to 2; waitNormal clears all six, and any other value, including waitAll, shows all three
     * fail backgrounds.
     */
    public void setAfterWinBg(int type) {
        switch (type){
            case waitBlueWin:
                mWinBg1.setVisibility(View.VISIBLE);
                mWinBg2.setVisibility(View.GONE);
                mWinBg3.setVisibility(View.GONE);
                mFailBg1.setVisibility(View.GONE);
                mFailBg2.setVisibility(View.VISIBLE);
                mFailBg3.setVisibility(View.VISIBLE);
                break;
            case waitRedWin:
                mWinBg1.setVisibility(View.GONE);
                mWinBg2.setVisibility(View.VISIBLE);
                mWinBg3.setVisibility(View.GONE);
                mFailBg1.setVisibility(View.VISIBLE);
                mFailBg2.setVisibility(View.GONE);
                mFailBg3.setVisibility(View.VISIBLE);
                break;
            case waitYellowWin:

                mWinBg1.setVisibility(View.GONE);
                mWinBg2.setVisibility(View.GONE);
                mWinBg3.setVisibility(View.VISIBLE);
                mFailBg1.setVisibility(View.VISIBLE);
                mFailBg2.setVisibility(View.VISIBLE);
                mFailBg3.setVisibility(View.GONE);
                break;
            case waitNormal:
                // 全部隐藏
                mWinBg1.setVisibility(View.GONE);
                mWinBg2.setVisibility(View.GONE);
                mWinBg3.setVisibility(View.GONE);
                mFailBg1.setVisibility(View.GONE);
                mFailBg2.setVisibility(View.GONE);
                mFailBg3.setVisibility(View.GONE);
                break;
            default:
                mWinBg1.setVisibility(View.GONE);
                mWinBg2.setVisibility(View.GONE);
                mWinBg3.setVisibility(View.GONE);
                mFailBg1.setVisibility(View.VISIBLE);
                mFailBg2.setVisibility(View.VISIBLE);
                mFailBg3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the animators so their listeners and scaling do not run against destroyed views.
        // All three are assigned together in every shown path, so only blue is tested.
        if (animBlue != null) {
            animBlue.end();
            animRed.end();
            animYellow.end();
        }
    }
}
