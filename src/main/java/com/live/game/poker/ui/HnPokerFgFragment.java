/*
 * Runs the client side of a three-way betting round. The user stakes chips on one of three groups
 * (blue, red, yellow, indexed 0, 1, 2), and server events drive each phase. onGameReady, or
 * onGameFristState when joining a round already under way, starts the scale animation of the three
 * group images. The blue animation's end callback calls setAfterAnim, which shows the bet areas
 * and face-down hands and starts the betting countdown. openCard then reveals the three hands one
 * after another, marks the winner, shows the reward and, after the idle delay, resets the table.
 * mMyGuess, mCurGameId, allGuess, isFristState and the three AnimatorSet fields are shared between
 * these handlers and their delayed runnables.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.live.game.R;
import com.live.game.bean.CardsBean;
import com.live.game.bean.GameDataEvent;
import com.live.game.bean.HnGameCowCoin;
import com.live.game.bean.HnGameStateBean;
import com.live.game.bean.HnGameTimeUp;
import com.live.game.bean.Poker;
import com.live.game.dialog.HistoryFgDialog;
import com.live.game.http.HNUtil;
import com.live.game.poker.view.PokerType;
import com.live.game.poker.view.PokerView;
import com.live.game.utils.PokerUtils;

import java.util.List;

/**
 * 三雄争霸游戏
 */

public class HnPokerFgFragment extends PokerConfigFragment {

    private LinearLayout mLLBottom;
    private ImageView mIvCowBlue1, mIvCowRed2, mIvCowYellow3, mIvRecord;
    private TextView mTvCowName1, mTvCowName2, mTvCowName3, mTvRecharge;
    private TextView mTvWinType1, mTvWinType2, mTvWinType3;
    private LinearLayout mLLPokerBlue1, mLLPokerRed2, mLLPokerYellow3;
    private PokerView mPokerLeft, mPokerCenter, mPokerRight;
    /**
     * Win and fail overlays for groups 1 to 3; only setAfterWinBg changes their visibility.
     */
    private View mWinBg1, mWinBg2, mWinBg3;
    private View mFailBg1, mFailBg2, mFailBg3;
    /**
     * Field initializers run after the superclass constructor returns, so act must already be
     * assigned there or these lookups fail when the fragment is constructed.
     */
    @ColorInt
    int colorRbNor = act.getResources().getColor(R.color.white_tran);
    @ColorInt
    int colorRbSel = act.getResources().getColor(R.color.white);
    /**
     * 0 to 2 match the bestId group indices sent by the server, so setAfterWinBg can take a bestId
     * directly; 3 hides every overlay, and 4 has no case of its own, so it reaches the default
     * branch and shows all three fail overlays.
     */
    private static final int waitNormal = 3;
    private static final int waitBlueWin = 0;
    private static final int waitRedWin = 1;
    private static final int waitYellowWin = 2;
    private static final int waitAll = 4;
    /**
     * Assigned together in every place that sets them; onDestroyView relies on this when it checks
     * only animBlue before ending all three.
     */
    private AnimatorSet animBlue, animRed, animYellow;

    /**
     * The title handed to the superclass is fixed; the other arguments pass through unchanged.
     */
    public HnPokerFgFragment(Activity act, String uid, String rid, String gameUrl, String img, boolean isPrivate) {
        super(act, uid, rid, "三雄争霸", gameUrl, img, isPrivate);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Many of the fields bound here (rates, radio buttons, coin texts, guess areas, timer) are
        // declared in PokerConfigFragment and are used by its methods as well as this class.
        View view = inflater.inflate(R.layout.fragment_poker_fg, container, false);
        mTvRate1 = view.findViewById(R.id.mTvRate1);
        mTvRate2 = view.findViewById(R.id.mTvRate2);
        mTvRate3 = view.findViewById(R.id.mTvRate3);
        mIvRecord = view.findViewById(R.id.mIvRecord);
        mTvCurMoney = view.findViewById(R.id.mTvCurMoney);
        mTvRecharge = view.findViewById(R.id.mTvRecharge);
        mRadGrouop = view.findViewById(R.id.mRadGrouop);
        mRadBtn1 = view.findViewById(R.id.mRadBtn1);
        mRadBtn2 = view.findViewById(R.id.mRadBtn2);
        mRadBtn3 = view.findViewById(R.id.mRadBtn3);
        mRadBtn4 = view.findViewById(R.id.mRadBtn4);
        mTvToast = view.findViewById(R.id.mTvToast);
        mTvAllCoin1 = view.findViewById(R.id.mTvAllCoin1);
        mTvAllCoin2 = view.findViewById(R.id.mTvAllCoin2);
        mTvAllCoin3 = view.findViewById(R.id.mTvAllCoin3);
        mTvUserCoin1 = view.findViewById(R.id.mTvUserCoin1);
        mTvUserCoin2 = view.findViewById(R.id.mTvUserCoin2);
        mTvUserCoin3 = view.findViewById(R.id.mTvUserCoin3);
        mWinBg1 = view.findViewById(R.id.mWinBg1);
        mWinBg2 = view.findViewById(R.id.mWinBg2);
        mWinBg3 = view.findViewById(R.id.mWinBg3);
        mFailBg1 = view.findViewById(R.id.mFailBg1);
        mFailBg2 = view.findViewById(R.id.mFailBg2);
        mFailBg3 = view.findViewById(R.id.mFailBg3);
        mLLBottom = view.findViewById(R.id.mLLBottom);
        mIvCowBlue1 = view.findViewById(R.id.mIvCowBlue1);
        mTvCowName1 = view.findViewById(R.id.mTvCowName1);
        mLLPokerBlue1 = view.findViewById(R.id.mLLPokerBlue1);
        mTvWinType1 = view.findViewById(R.id.mTvWinType1);
        mRlGuess1 = view.findViewById(R.id.mRlGuess1);
        mPokerLeft = view.findViewById(R.id.mPokerLeft);
        mIvCowRed2 = view.findViewById(R.id.mIvCowRed2);
        mTvCowName2 = view.findViewById(R.id.mTvCowName2);
        mLLPokerRed2 = view.findViewById(R.id.mLLPokerRed2);
        mTvWinType2 = view.findViewById(R.id.mTvWinType2);
        mRlGuess2 = view.findViewById(R.id.mRlGuess2);
        mPokerCenter = view.findViewById(R.id.mPokerCenter);
        mIvCowYellow3 = view.findViewById(R.id.mIvCowYellow3);
        mTvCowName3 = view.findViewById(R.id.mTvCowName3);
        mLLPokerYellow3 = view.findViewById(R.id.mLLPokerYellow3);
        mTvWinType3 = view.findViewById(R.id.mTvWinType3);
        mRlGuess3 = view.findViewById(R.id.mRlGuess3);
        mPokerRight = view.findViewById(R.id.mPokerRight);
        mTvTime = view.findViewById(R.id.mTvTime);
        // Listeners are attached only after every findViewById above, because the handlers touch
        // the bound views.
        initEvent();
        // requestDiamond is called again at the end of each reveal in openCard.
        requestDiamond();
        return view;
    }


    private void initEvent() {
        // The index passed to commitData is the same group index used by mMyGuess, the odds list
        // and bestId.
        mRlGuess1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData(0);
            }
        });
        mRlGuess2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData(1);
            }
        });
        mRlGuess3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData(2);
            }
        });
        mIvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure while building or showing the history dialog is only printed, so the
                // click simply does nothing.
                try {
                    HistoryFgDialog
                            .newInstance(act, mCurGameId)
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRadGrouop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // All four buttons are reset first, so exactly one is highlighted; an unmatched id
                // leaves none highlighted and mUserSelCoin unchanged.
                mRadBtn1.setTextColor(colorRbNor);
                mRadBtn2.setTextColor(colorRbNor);
                mRadBtn3.setTextColor(colorRbNor);
                mRadBtn4.setTextColor(colorRbNor);
                if (id == R.id.mRadBtn1) {
                    // Chip amounts per button are 10, 100, 1000 and 10000.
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
        mTvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current coin count is passed as a string together with the avatar.
                iGame.openActivity(mCoin + "", mAvator);
            }
        });
    }

    @Override
    protected void onGameReady(GameDataEvent event) {
        // Setting this makes onGameFristState ignore later snapshots, because the round is now
        // being followed from its ready event.
        isFristState = true;
        mCurGameId = event.getMessage().getData();
        HNUtil.log("游戏过程", "大动画延迟");
        //大动画 延迟执行
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("", "");
                HNUtil.log("游戏过程", "大动画开始");
                // start_countdown is an int, so halving truncates: with a countdown of 5, the
                // animation lasts 2 and starts after 2000 ms.
                animRed = PokerUtils.startIamgeScale(mGameConfig.getStart_countdown() / 2, mIvCowRed2, act, animRed, 0, null);
                animYellow = PokerUtils.startIamgeScale(mGameConfig.getStart_countdown() / 2, mIvCowYellow3, act, animYellow, 0, null);

                // Only the blue animation gets an end callback, so setAfterAnim runs once per
                // round rather than once per group.
                animBlue = PokerUtils.startIamgeScale(mGameConfig.getStart_countdown() / 2, mIvCowBlue1, act, animBlue, 10, new PokerUtils.AnimationEnd() {
                    @Override
                    public void animEnd() {
                        setAfterAnim(mGameConfig.getInterval());
                        HNUtil.log("游戏过程", "大动画结束");
                    }
                });
            }
        }, 1000 * (mGameConfig.getStart_countdown() / 2));
        // Bets and totals are cleared at once, even though the animation that opens betting is
        // still delayed.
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

    @Override
    protected void onGameWin(GameDataEvent event) {
        // startTimeOpenCard receives the parsed hands and winner; the log below needs at least
        // three hands in the payload, or get(2) throws IndexOutOfBoundsException.
        String json = event.getMessage().getData();
        HnGameTimeUp bean = new Gson().fromJson(json, HnGameTimeUp.class);
        startTimeOpenCard(bean);
        HNUtil.log("游戏状态-开牌状态", " 牌1：" + PokerUtils.getWinType_FGF(bean.getHandcard().get(0).getRes().getCard_type()) +
                " 牌2：" + PokerUtils.getWinType_FGF(bean.getHandcard().get(1).getRes().getCard_type()) +
                " 牌3：" + PokerUtils.getWinType_FGF(bean.getHandcard().get(2).getRes().getCard_type()) +
                " 最大牌是(0,1,2) -->" + bean.getBest_id() + "  游戏回合：" + mCurGameId);

    }

    @Override
    protected void openPokerCardBeforTimeUp(HnGameTimeUp bean) {
        // mTvTime is null before onCreateView has bound the views, and there is nothing to show
        // without a bean.
        if (mTvTime == null || bean == null) {
            return;
        }
        mTvWinType1.setText(PokerUtils.getWinType_FGF(bean.getHandcard().get(0).getRes().getCard_type()));
        mTvWinType2.setText(PokerUtils.getWinType_FGF(bean.getHandcard().get(1).getRes().getCard_type()));
        mTvWinType3.setText(PokerUtils.getWinType_FGF(bean.getHandcard().get(2).getRes().getCard_type()));
        // The hand-type labels are filled before openCard, so each label already carries its text
        // when openCard animates it in.
        openCard(bean.getHandcard(), bean.getBest_id());
        mTvTime.setVisibility(View.GONE);
        mTvTime.setText("0");
        // The guess areas are disabled so no bet can be placed once the cards are being revealed.
        mRlGuess1.setEnabled(false);
        mRlGuess2.setEnabled(false);
        mRlGuess3.setEnabled(false);
    }

    @Override
    protected void onGameState(GameDataEvent event) {
        String json = event.getMessage().getData();
        HnGameCowCoin bean = new Gson().fromJson(json, HnGameCowCoin.class);
        // status holds the running total staked on each group, in group order 0, 1, 2.
        List<Integer> data = bean.getStatus();
        setGuessCoin(mTvAllCoin1, data.get(0));
        setGuessCoin(mTvAllCoin2, data.get(1));
        setGuessCoin(mTvAllCoin3, data.get(2));
        allGuess = bean.getTotal_bet();

    }

    @Override
    protected void onGameFristState(GameDataEvent event) {
        try {
            // Only applied while isFristState is false, which onGameReady sets to true; the whole
            // body sits in a try so that a malformed or short payload is printed instead of
            // thrown.
            if (mTvToast != null && !isFristState) {
                String json = event.getMessage().getData();
                HnGameStateBean bean = new Gson().fromJson(json, HnGameStateBean.class);
                // An empty list leaves the previous texts in place; a non-empty one must have at
                // least three entries.
                if (bean.getGroup_status().size() != 0) {
                    mTvAllCoin1.setText("" + String.valueOf(bean.getGroup_status().get(0)));
                    mTvAllCoin2.setText("" + String.valueOf(bean.getGroup_status().get(1)));
                    mTvAllCoin3.setText("" + String.valueOf(bean.getGroup_status().get(2)));
                }
                if (bean.getMy_status().size() != 0) {
                    mTvUserCoin1.setText("" + String.valueOf(bean.getMy_status().get(0)));
                    mTvUserCoin2.setText("" + String.valueOf(bean.getMy_status().get(1)));
                    mTvUserCoin3.setText("" + String.valueOf(bean.getMy_status().get(2)));
                }
                allGuess = bean.getTotal_bet();
                mCurGameId = bean.getGameid() + "";
                // Remaining time is placed on the same timeline as onGameReady: an animation of
                // animTime seconds, then payTime seconds of betting.
                final int stateTime = bean.getLeft_time();
                final int animTime = mGameConfig.getStart_countdown() / 2;
                final int i = mGameConfig.getStart_countdown() + mGameConfig.getInterval();
                final int payTime = mGameConfig.getInterval();
                HNUtil.log("游戏过程", "获取剩余时间：" + stateTime);
                // A remaining time of 0 means no part of this round can be joined, so only the
                // waiting toast is shown.
                if (stateTime == 0) {
                    showGameToast("即将开始，请稍后");
                } else if (stateTime > payTime) {
                    // Example with start_countdown 10 and interval 20 (animTime 5, payTime 20):
                    // stateTime 30 waits 5000 ms, animates for 5 s, then counts down 20.
                    if (stateTime - payTime >= animTime) {
                        //开启动画
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startHalfStateAnim(animTime, payTime);
                            }
                        }, 1000 * (stateTime - payTime - animTime));
                        HNUtil.log("游戏过程", "1.时间 延迟时间：" + animTime + "  动画时间：" + (stateTime - payTime - animTime));
                    } else {
                        // Example with the same config and stateTime 23: only 3 seconds of
                        // animation remain, so it runs at once for 3 s before the 20 s countdown.
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startHalfStateAnim(stateTime - payTime, payTime);
                            }
                        });
                        HNUtil.log("游戏过程", "2.时间 延迟时间：0  动画时间：" + (stateTime - payTime));
                    }

                } else {
                    // Betting is already under way: a one-second animation is played, and the
                    // countdown gets the rest. With stateTime 15, the countdown is 14.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startHalfStateAnim(1, stateTime - 1);
                        }
                    });
                    HNUtil.log("游戏过程", "3.时间 延迟时间：0  动画时间：0  剩余时间：" + (stateTime - 1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 状态到下注的动画
     */
    private void startHalfStateAnim(int animaTime, final int timeCount) {
        // Same trio as in onGameReady, but with the animation length and countdown computed by the
        // caller.
        animRed = PokerUtils.startIamgeScale(animaTime, mIvCowRed2, act, animRed, 0, null);
        animYellow = PokerUtils.startIamgeScale(animaTime, mIvCowYellow3, act, animYellow, 0, null);

        animBlue = PokerUtils.startIamgeScale(animaTime, mIvCowBlue1, act, animBlue, 10, new PokerUtils.AnimationEnd() {
            @Override
            public void animEnd() {
                // timeCount is captured as final so the callback can hand it to the betting
                // countdown once the animation ends.
                setAfterAnim(timeCount);
            }
        });

    }


    /**
     * All delays are measured from this call: hand 0 is shown now, hand 1 at half the flop time,
     * hand 2 and the result at the full flop time, and the reset after the idle time. The reset
     * therefore follows the reveal only when idle exceeds flop_time.
     */
    private void openCard(List<Poker> mData, int bestId) {
        mPokerLeft = setCardNumber(mPokerLeft, mData.get(0).getCards());
        // The hand-type label only appears if the hand row was shown, that is, if betting was
        // reached in this round.
        if (mLLPokerBlue1.getVisibility() == View.VISIBLE) {
            mTvWinType1.setVisibility(View.VISIBLE);
        }
        PokerUtils.startWinType(mTvWinType1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped once the view is gone or when the payload lacks a second hand.
                if (mPokerCenter == null || mData.size() < 2) {
                    return;
                }
                mPokerCenter = setCardNumber(mPokerCenter, mData.get(1).getCards());
                if (mLLPokerRed2.getVisibility() == View.VISIBLE) {
                    mTvWinType2.setVisibility(View.VISIBLE);
                }
                PokerUtils.startWinType(mTvWinType2);
            }
        }, 1000 * (mGameConfig.getFlop_time() / 2));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPokerCenter == null || mData.size() < 2) {
                    return;
                }
                //第三组牌的翻滚效果
                mPokerRight = setCardNumber(mPokerRight, mData.get(2).getCards());
                if (mLLPokerYellow3.getVisibility() == View.VISIBLE) {
                    mTvWinType3.setVisibility(View.VISIBLE);
                }
                PokerUtils.startWinType(mTvWinType3);
                //设置背景键
                setAfterWinBg(bestId);
                //此界面提示用户失败的奖励
                isGameFail(bestId);
                // The stake on the winner is multiplied by its odds and truncated to int: 100
                // staked at odds of 2.95 gives 295, and 10 at 1.95 gives 19 rather than 19.5.
                int winMoney = (int) (mMyGuess[bestId] * (double) (mGameConfig.getOdds().get(bestId)));
                showRewardGift(winMoney, 0, "", "");
                requestDiamond();
            }
        }, 1000 * (mGameConfig.getFlop_time()));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // animYellow stays null until an animation in this class has been started, so the
                // reset is skipped before that, and also once the view has been destroyed.
                if (animYellow == null || getView() == null) {
                    return;
                }
                //刷新
                setAfterWinBg(waitNormal);
                // Hides the bet areas, hands and labels so the table is back in its pre-round
                // layout.
                mRlGuess1.setVisibility(View.GONE);
                mRlGuess2.setVisibility(View.GONE);
                mRlGuess3.setVisibility(View.GONE);
                mLLPokerBlue1.setVisibility(View.GONE);
                mLLPokerRed2.setVisibility(View.GONE);
                mLLPokerYellow3.setVisibility(View.GONE);
                mTvWinType1.setVisibility(View.GONE);
                mTvWinType2.setVisibility(View.GONE);
                mTvWinType3.setVisibility(View.GONE);
                // The running animations are cancelled before the idle animations replace them, so
                // the fields always point at the sets that onDestroyView must end.
                if (animBlue != null) {
                    animBlue.cancel();
                }
                if (animRed != null) {
                    animRed.cancel();
                }
                if (animYellow != null) {
                    animYellow.cancel();
                }
                animBlue = PokerUtils.startIamgeScale(mIvCowBlue1);
                animRed = PokerUtils.startIamgeScale(mIvCowRed2);
                animYellow = PokerUtils.startIamgeScale(mIvCowYellow3);
                // The group names hidden by setAfterAnim are shown again for the waiting phase.
                mTvCowName1.setVisibility(View.VISIBLE);
                mTvCowName2.setVisibility(View.VISIBLE);
                mTvCowName3.setVisibility(View.VISIBLE);
                showGameToast("即将开始，请稍后");
            }
        }, 1000 * mGameConfig.getIdle());

    }

    /**
     * Uses the first three cards of the list for value and suit, so each hand needs at least three
     * entries; the returned PokerView is stored back by the caller.
     */
    private PokerView setCardNumber(PokerView mPoker, List<CardsBean> mCard) {
        return mPoker.setPokerNum(mCard.get(0).getValue(), mCard.get(1).getValue(), mCard.get(2).getValue())
                .setPokerType(mCard.get(0).getSuit(), mCard.get(1).getSuit(), mCard.get(2).getSuit())
                .openCard(true, PokerType.Poker_3_Guess_3);
    }

    private void setAfterAnim(int time) {
        // The animation callback can fire after the view has been torn down; in that case this
        // returns without touching views.
        if (mTvCowName1 == null) {
            return;
        }
        mTvCowName1.setVisibility(View.GONE);
        mRlGuess1.setVisibility(View.VISIBLE);
        mTvCowName2.setVisibility(View.GONE);
        mRlGuess2.setVisibility(View.VISIBLE);
        mTvCowName3.setVisibility(View.GONE);
        mRlGuess3.setVisibility(View.VISIBLE);
        // The hands are shown face down before the countdown starts, so they are visible during
        // betting but not revealed.
        setPokerCare();
        startTime(time);
    }

    private void setPokerCare() {
        mLLPokerBlue1.setVisibility(View.VISIBLE);
        mLLPokerRed2.setVisibility(View.VISIBLE);
        mLLPokerYellow3.setVisibility(View.VISIBLE);
        // Face-down placeholder hands with fixed values; the real values arrive only in openCard.
        mPokerLeft.setPokerPic(R.drawable.poker_nor).setPokerBackPic(R.drawable.poker_fg)
                .openCard(false, PokerType.Poker_3_Guess_3).setPokerNum(12, 12, 12).setPokerType(0, 0, 0);
        mPokerCenter.setPokerPic(R.drawable.poker_nor).setPokerBackPic(R.drawable.poker_fg)
                .openCard(false, PokerType.Poker_3_Guess_3).setPokerNum(12, 12, 12).setPokerType(0, 0, 0);
        mPokerRight.setPokerPic(R.drawable.poker_nor).setPokerBackPic(R.drawable.poker_fg)
                .openCard(false, PokerType.Poker_3_Guess_3).setPokerNum(12, 12, 12).setPokerType(0, 0, 0);
    }

    /**
     * Shows the win overlay on the winning group and fail overlays on the other two, clears all
     * for waitNormal, and marks all three as failed for any other value.
     */
    public void setAfterWinBg(int type) {
        switch (type) {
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
        // Stops the group animations when the view is destroyed, so they no longer drive the views
        // that belonged to it.
        super.onDestroyView();
        if (animBlue != null) {
            animBlue.end();
            animRed.end();
            animYellow.end();
        }
    }
}
