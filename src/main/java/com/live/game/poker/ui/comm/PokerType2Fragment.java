/*
 * Runs one round of a two-hand, three-area poker guessing game on screen. Subclasses supply the
 * layout and artwork, and server events delivered through the superclass callbacks move the view
 * through ready, betting, reveal and reset. onGameReady, or onGameFristState when a viewer joins
 * mid-round, plays the pirate scale animations; setAfterAnim then shows the guess areas and
 * face-down hands and starts the betting countdown. Bet totals arrive through onGameState, and
 * results through onGameWin or openPokerCardBeforTimeUp, which call openCard to flip both hands,
 * mark the winning area, pay out and later return the board to waiting. The isFristState flag is
 * shared state: onGameReady sets it, and once set, onGameFristState ignores any later snapshot.
 */
package com.live.game.poker.ui.comm;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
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
import com.live.game.bean.HnPirateGameReadyBean;
import com.live.game.bean.Poker;
import com.live.game.http.HNUtil;
import com.live.game.poker.ui.PokerConfigFragment;
import com.live.game.poker.view.PokerType;
import com.live.game.poker.view.PokerView;
import com.live.game.utils.PokerUtils;

import java.util.List;

/**
 * Abstract: subclasses provide the layout, toast, card-back and guess-area resources and the
 * history dialog. Bet state such as mMyGuess, mUserSelCoin, allGuess and mGameConfig is inherited
 * from PokerConfigFragment.
 */
public abstract class PokerType2Fragment extends PokerConfigFragment {
    // Guess area indexes used by the server: left 1, middle 0, right 2; 3 resets the board
    private static final int waitWin1 = 1;
    private static final int waitWin2 = 0;
    private static final int waitWin3 = 2;
    private static final int waitNormal = 3;
    /**
     * Colours for unselected and selected chip labels. Field initializers run after the superclass
     * constructor returns, so act is read only once that constructor has run.
     */
    @ColorInt
    int colorRbNor = act.getResources().getColor(R.color.white_tran);
    @ColorInt
    int colorRbSel = act.getResources().getColor(R.color.white);
    /**
     * Set by either constructor; the shorter constructor defaults it to Poker_5_Guess_3.
     */
    protected PokerType pokerType;
    private ImageView mIvRecord;
    private TextView mTvRecharge;
    private LinearLayout mLLBottom;

    /**
     * Result overlays: only the left and right areas have win overlays, while all three areas have
     * fail overlays. setAfterWinBg toggles them.
     */
    private View mBgWin1, mBgWin3, mBgFail1, mBgFail2, mBgFail3;

    private LinearLayout mLLPokerLeft, mLLPokerRight;
    private PokerView mPokerLeft, mPokerRight;
    private ImageView mIvLeftName, mIvRightName;

    private ImageView mIvPirateLeft, mIvPirateRight;

    private TextView mTvWinTypeL, mTvWinTypeR;

    /**
     * Kept so the reset in openCard can cancel any running pirate animation before restoring the
     * images.
     */
    private AnimatorSet animLeft, animRight;
    private MediaPlayer mediaPlayer;

    public PokerType2Fragment(Activity act, String mUid, String mRid, String name, String avatar, String url, boolean locked) {
        super(act, mUid, mRid, name, avatar, url, locked);
        this.pokerType = PokerType.Poker_5_Guess_3;
    }

    public PokerType2Fragment(Activity act, String mUid, String mRid, String name, String avatar, String url, boolean locked, PokerType pokerType) {
        super(act, mUid, mRid, name, avatar, url, locked);
        this.pokerType = pokerType;
    }

    /**
     * Layout inflated by onCreateView. It must contain every id looked up there, because the bound
     * views are used without null checks.
     */
    @LayoutRes
    protected abstract int setLayoutRes();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayoutRes(), container, false);
        // Many of these targets are not declared in this class (rate labels, balance, chip
        // buttons, guess areas, timer, toast), so they are fields inherited from
        // PokerConfigFragment.
        mTvRate1 = view.findViewById(R.id.mTvRate1);
        mTvRate2 = view.findViewById(R.id.mTvRate2);
        mTvRate3 = view.findViewById(R.id.mTvRate3);
        mIvRecord = view.findViewById(R.id.mIvRecord);
        mTvRecharge = view.findViewById(R.id.mTvRecharge);
        mTvCurMoney = view.findViewById(R.id.mTvCurMoney);
        mRadGrouop = view.findViewById(R.id.mRadGrouop);
        mRadBtn1 = view.findViewById(R.id.mRadBtn1);
        mRadBtn2 = view.findViewById(R.id.mRadBtn2);
        mRadBtn3 = view.findViewById(R.id.mRadBtn3);
        mRadBtn4 = view.findViewById(R.id.mRadBtn4);
        mLLBottom = view.findViewById(R.id.mLLBottom);
        mTvToast = view.findViewById(R.id.mTvToast);

        mBgWin1 = view.findViewById(R.id.mBgWin1);
        mBgWin3 = view.findViewById(R.id.mBgWin3);
        mBgFail1 = view.findViewById(R.id.mBgFail1);
        mBgFail2 = view.findViewById(R.id.mBgFail2);
        mBgFail3 = view.findViewById(R.id.mBgFail3);

        mRlGuess1 = view.findViewById(R.id.mRlGuess1);
        mTvAllCoin1 = view.findViewById(R.id.mTvAllCoin1);
        mTvUserCoin1 = view.findViewById(R.id.mTvUserCoin1);
        mLLPokerLeft = view.findViewById(R.id.mLLPokerLeft);
        mPokerLeft = view.findViewById(R.id.mPokerLeft);
        mTvWinTypeL = view.findViewById(R.id.mTvWinTypeL);
        mIvPirateLeft = view.findViewById(R.id.mIvPirateLeft);
        mIvLeftName = view.findViewById(R.id.mIvLeftName);

        mRlGuess2 = view.findViewById(R.id.mRlGuess2);
        mTvAllCoin2 = view.findViewById(R.id.mTvAllCoin2);
        mTvUserCoin2 = view.findViewById(R.id.mTvUserCoin2);
        mTvTime = view.findViewById(R.id.mTvTime);

        mRlGuess3 = view.findViewById(R.id.mRlGuess3);
        mTvAllCoin3 = view.findViewById(R.id.mTvAllCoin3);
        mTvUserCoin3 = view.findViewById(R.id.mTvUserCoin3);
        mLLPokerRight = view.findViewById(R.id.mLLPokerRight);
        mPokerRight = view.findViewById(R.id.mPokerRight);
        mTvWinTypeR = view.findViewById(R.id.mTvWinTypeR);
        mIvPirateRight = view.findViewById(R.id.mIvPirateRight);
        mIvRightName = view.findViewById(R.id.mIvRightName);
        mTvToast.setBackground(getResources().getDrawable(setToastRes()));
        // initEvent dereferences the bound views, so it has to run after every findViewById above.
        initEvent();
        requestDiamond();
        return view;
    }

    /**
     * Each on-screen area sends its server index to commitData: area 1 sends 1, area 2 sends 0 and
     * area 3 sends 2.
     */
    private void initEvent() {
        mRlGuess1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData(waitWin1);
            }
        });
        mRlGuess2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData(waitWin2);
            }
        });
        mRlGuess3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData(waitWin3);
            }
        });
        mIvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHistoryDialog();
            }
        });
        // All four labels are greyed first, then only the checked one is highlighted and
        // mUserSelCoin is set to 10, 100, 1000 or 10000. Any other id leaves every label grey and
        // keeps the previous amount.
        mRadGrouop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mRadBtn1.setTextColor(colorRbNor);
                mRadBtn2.setTextColor(colorRbNor);
                mRadBtn3.setTextColor(colorRbNor);
                mRadBtn4.setTextColor(colorRbNor);
                if (checkedId == R.id.mRadBtn1) {
                    mUserSelCoin = 10;
                    mRadBtn1.setTextColor(colorRbSel);
                } else if (checkedId == R.id.mRadBtn2) {
                    mUserSelCoin = 100;
                    mRadBtn2.setTextColor(colorRbSel);
                } else if (checkedId == R.id.mRadBtn3) {
                    mUserSelCoin = 1000;
                    mRadBtn3.setTextColor(colorRbSel);
                } else if (checkedId == R.id.mRadBtn4) {
                    mUserSelCoin = 10000;
                    mRadBtn4.setTextColor(colorRbSel);
                }
            }
        });
        mTvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current balance, converted to a string, together with the avatar.
                iGame.openActivity(mCoin + "", mAvator);
            }
        });
    }

    /**
     * Starts a new round. It sets isFristState, stores the game id, waits half of start_countdown
     * and then plays both pirate animations for the other half. Only the right animation's end
     * callback continues, by calling setAfterAnim with the parsed bean. Example: with
     * start_countdown 10 it waits 5000 ms and animates for 5 s; with 9, integer division gives
     * 4000 ms and 4 s.
     */
    @Override
    protected void onGameReady(GameDataEvent event) {
        isFristState = true;
        String data = event.getMessage().getData();
        mIvLeftName.setVisibility(View.GONE);
        mIvRightName.setVisibility(View.GONE);
        mTvWinTypeR.setVisibility(View.GONE);
        mTvWinTypeL.setVisibility(View.GONE);
        HNUtil.log("游戏状态", "大动画延迟");
        final HnPirateGameReadyBean bean = new Gson().fromJson(data, HnPirateGameReadyBean.class);
        mCurGameId = bean.getGameid() + "";
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HNUtil.log("游戏状态", "大动画开始");
                animLeft = PokerUtils.startIamgeScale(mGameConfig.getStart_countdown() / 2, mIvPirateLeft, act,
                        animLeft, true, name, null);
                animRight = PokerUtils.startIamgeScale(mGameConfig.getStart_countdown() / 2, mIvPirateRight, act,
                        animRight, false, name, new PokerUtils.AnimationEnd() {
                            @Override
                            public void animEnd() {
                                setAfterAnim(bean);
                                HNUtil.log("游戏状态", "大动画结束");
                            }
                        });
            }
        }, (mGameConfig.getStart_countdown() / 2) * 1000);
        // The previous round's stakes are cleared here, right away, rather than in the delayed
        // task.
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

    /**
     * Parses the result payload and hands it to startTimeOpenCard, inherited from the superclass.
     */
    @Override
    protected void onGameWin(GameDataEvent event) {
        String data = event.getMessage().getData();
        HnGameTimeUp bean = new Gson().fromJson(data, HnGameTimeUp.class);
        startTimeOpenCard(bean);
    }

    /**
     * Reveals the result. It returns early if the timer view is unbound, the bean is null or more
     * than two hands arrived. Win-type texts are filled from hands 0 and 1 before openCard makes
     * them visible, and all three areas are disabled so no further bets can be committed.
     */
    @Override
    protected void openPokerCardBeforTimeUp(HnGameTimeUp bean) {
        if (mTvTime == null) return;
        if (bean == null) return;
        if (bean.getHandcard().size() > 2) return;
        mTvWinTypeL.setText(PokerUtils.getWinType(bean.getHandcard().get(0).getRes().getCard_type()));
        mTvWinTypeR.setText(PokerUtils.getWinType(bean.getHandcard().get(1).getRes().getCard_type()));
        openCard(bean.getHandcard(), bean.getBest_id());
        requestDiamond();
        mTvTime.setVisibility(View.GONE);
        mTvTime.setText("0");
        mRlGuess1.setEnabled(false);
        mRlGuess2.setEnabled(false);
        mRlGuess3.setEnabled(false);
    }

    /**
     * status lists per-area totals in server index order, so index 1 goes to area 1, index 0 to
     * area 2 and index 2 to area 3. For example, [300, 50, 20] displays 50, 300, 20.
     */
    @Override
    protected void onGameState(GameDataEvent event) {
        String data = event.getMessage().getData();
        HnGameCowCoin bean = new Gson().fromJson(data, HnGameCowCoin.class);
        List<Integer> beans = bean.getStatus();
        setGuessCoin(mTvAllCoin1, beans.get(1));
        setGuessCoin(mTvAllCoin2, beans.get(0));
        setGuessCoin(mTvAllCoin3, beans.get(2));
        allGuess = bean.getTotal_bet();
    }

    /**
     * Snapshot for a viewer who joins mid-round; it is ignored once onGameReady has run. It
     * restores the totals, the user's own stakes and the game id, then uses left_time to line up
     * the animation and countdown with the server. Exceptions from parsing or list access are
     * caught and printed.
     */
    @Override
    protected void onGameFristState(GameDataEvent event) {
        try {
            if (mTvToast == null) return;
            if (isFristState) return;
            String data = event.getMessage().getData();
            final HnGameStateBean bean = new Gson().fromJson(data, HnGameStateBean.class);
            // Empty lists leave the counters as they are; non-empty ones are remapped the same way
            // as in onGameState.
            if (bean.getGroup_status().size() != 0) {
                mTvAllCoin1.setText(bean.getGroup_status().get(1) + "");
                mTvAllCoin2.setText(bean.getGroup_status().get(0) + "");
                mTvAllCoin3.setText(bean.getGroup_status().get(2) + "");
            }
            if (bean.getMy_status().size() != 0) {
                mTvUserCoin1.setText(bean.getMy_status().get(1) + "");
                mTvUserCoin2.setText(bean.getMy_status().get(0) + "");
                mTvUserCoin3.setText(bean.getMy_status().get(2) + "");
            }
            allGuess = bean.getTotal_bet();
            mCurGameId = bean.getGameid() + "";
            // Example with start_countdown 10 and interval 20. With left_time 30 it waits 5 s,
            // animates 5 s and counts 20. With 23 it animates the remaining 3 s and counts 20.
            // With 12 it animates 1 s and counts 11. With 0 it only shows the waiting toast.
            final int stateTime = bean.getLeft_time();
            final int animTime = mGameConfig.getStart_countdown() / 2;
            final int totalTime = mGameConfig.getStart_countdown() + mGameConfig.getInterval();
            final int payTime = mGameConfig.getInterval();
            // With no time left, no animation or countdown starts; only the waiting toast is
            // shown.
            if (stateTime == 0) {
                showGameToast("即将开始，请稍后");
            } else if (stateTime > payTime) {
                // A full animation still fits: wait out the surplus, then play the whole
                // half-countdown animation.
                if (stateTime - payTime >= animTime) {
                    mIvLeftName.setVisibility(View.GONE);
                    mIvRightName.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startHalfStateAnim(animTime, payTime);
                        }
                    }, (stateTime - payTime - animTime) * 1000);
                } else {
                    mIvLeftName.setVisibility(View.GONE);
                    mIvRightName.setVisibility(View.GONE);
                    // Already inside the animation phase: play only the part that remains, then
                    // count down the full interval.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startHalfStateAnim(stateTime - payTime, payTime);
                        }
                    });
                }
            } else {
                // Already in betting: play a 1-second animation, then count down the remaining
                // time minus that second.
                mIvLeftName.setVisibility(View.GONE);
                mIvRightName.setVisibility(View.GONE);
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startHalfStateAnim(1, stateTime - 1);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays both pirate animations for animTime seconds. When the right one ends, setAfterAnim
     * shows the areas and placeholder hands and starts a timeCount-second countdown.
     */
    private void startHalfStateAnim(int animTime, final int timeCount) {
        animLeft = PokerUtils.startIamgeScale(animTime, mIvPirateLeft, act,
                animLeft, true, name, null);
        animRight = PokerUtils.startIamgeScale(animTime, mIvPirateRight, act,
                animRight, false, name, new PokerUtils.AnimationEnd() {
                    @Override
                    public void animEnd() {
                        setAfterAnim(timeCount);
                    }
                });
    }

    /**
     * Flips the left hand at once. After flop_time seconds it flips the right hand and marks the
     * win, loss check and payout. After idle seconds it resets the board. Both delays count from
     * this call, so idle has to exceed flop_time for the reset to follow the reveal.
     */
    private void openCard(final List<Poker> mData, final int bestId) {
        mPokerLeft = setCardNumber(mPokerLeft, mData.get(0).getCards());
        mTvWinTypeL.setVisibility(View.VISIBLE);
        PokerUtils.startWinType(mTvWinTypeL);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPokerLeft == null) return;
                if (mData.size() < 1) return;
                mPokerRight = setCardNumber(mPokerRight, mData.get(1).getCards());
                mTvWinTypeR.setVisibility(View.VISIBLE);
                PokerUtils.startWinType(mTvWinTypeR);
                // The first argument is true only when area 1 won, which chooses between its win
                // and fail overlays.
                setAfterWinBg(waitWin1 == bestId, bestId);
                isGameFail(bestId);
                // Payout is the user's stake on the winning area times that area's odds, cast to
                // int. For example, 100 staked at odds 1.95 gives 195; no stake gives 0.
                int coin = (int) (mMyGuess[bestId] * mGameConfig.getOdds().get(bestId));
                showRewardGift(coin, 0, "", "");
                requestDiamond();
            }
        }, mGameConfig.getFlop_time() * 1000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reset step: clears the result colouring, hides the areas, hands and win types,
                // stops and restores the pirate images, and shows the name images and waiting
                // toast.
                if (mPokerLeft == null || getView() == null) return;
                setAfterWinBg(false, waitNormal);
                mRlGuess1.setVisibility(View.GONE);
                mRlGuess2.setVisibility(View.GONE);
                mRlGuess3.setVisibility(View.GONE);
                mLLPokerLeft.setVisibility(View.GONE);
                mLLPokerRight.setVisibility(View.GONE);
                mTvWinTypeL.setVisibility(View.GONE);
                mTvWinTypeR.setVisibility(View.GONE);
                if (animLeft != null) animLeft.cancel();
                if (animRight != null) animRight.cancel();
                animLeft = PokerUtils.recoverAnim(mIvPirateLeft);
                animRight = PokerUtils.recoverAnim(mIvPirateRight);
                mIvLeftName.setVisibility(View.VISIBLE);
                mIvRightName.setVisibility(View.VISIBLE);
                showGameToast("即将开始，请稍后");
            }
        }, mGameConfig.getIdle() * 1000);
    }

    /**
     * Reads value and suit from the first five cards and opens the hand with true. The list needs
     * at least five entries.
     */
    private PokerView setCardNumber(PokerView mPoker, List<CardsBean> mCard) {
        return mPoker.setPokerNum(mCard.get(0).getValue(), mCard.get(1).getValue(), mCard.get(2).getValue(), mCard.get(3).getValue(), mCard.get(4).getValue())
                .setPokerType(mCard.get(0).getSuit(), mCard.get(1).getSuit(), mCard.get(2).getSuit(), mCard.get(3).getSuit(), mCard.get(4).getSuit())
                .openCard(true, PokerType.Poker_5_Guess_3, true);
    }

    /**
     * Follows the ready animation: shows the three areas, deals hands showing the bean's first
     * cards and counts down the full interval.
     */
    private void setAfterAnim(HnPirateGameReadyBean bean) {
        // A null mIvLeftName means the views were never bound, so nothing is touched.
        if (mIvLeftName == null) return;
        mRlGuess1.setVisibility(View.VISIBLE);
        mRlGuess2.setVisibility(View.VISIBLE);
        mRlGuess3.setVisibility(View.VISIBLE);
        setPokerCare(bean);
        startTime(mGameConfig.getInterval());
    }

    /**
     * Mid-round variant: placeholder hands and a countdown length supplied by the caller.
     */
    private void setAfterAnim(int time) {
        if (mIvLeftName == null) return;
        mRlGuess1.setVisibility(View.VISIBLE);
        mRlGuess2.setVisibility(View.VISIBLE);
        mRlGuess3.setVisibility(View.VISIBLE);
        setPokerCare();
        startTime(time);
    }

    /**
     * The left hand gets cards[0] and the right hand cards[1] in their first slot, with the other
     * four slots set to zero. Both are opened with false, unlike the true passed by setCardNumber
     * on reveal.
     */
    private void setPokerCare(HnPirateGameReadyBean bean) {
        mLLPokerLeft.setVisibility(View.VISIBLE);
        mLLPokerRight.setVisibility(View.VISIBLE);
        mPokerLeft.setVisibility(View.VISIBLE);
        mPokerRight.setVisibility(View.VISIBLE);
        mPokerLeft.setPokerPic(R.drawable.poker_nor).setPokerBackPic(setPokerRes())
                .setPokerNum(bean.getCards().get(0).getValue(), 0, 0, 0, 0).setPokerType(bean.getCards().get(0).getSuit(), 0, 0, 0, 0)
                .openCard(false, PokerType.Poker_5_Guess_3, true);
        mPokerRight.setPokerPic(R.drawable.poker_nor).setPokerBackPic(setPokerRes())
                .setPokerNum(bean.getCards().get(1).getValue(), 0, 0, 0, 0).setPokerType(bean.getCards().get(1).getSuit(), 0, 0, 0, 0)
                .openCard(false, PokerType.Poker_5_Guess_3, true);
    }

    /**
     * No dealt cards are available here, so both hands use the fixed first value 12 and suit 0.
     */
    private void setPokerCare() {
        mLLPokerLeft.setVisibility(View.VISIBLE);
        mLLPokerRight.setVisibility(View.VISIBLE);
        mPokerLeft.setVisibility(View.VISIBLE);
        mPokerRight.setVisibility(View.VISIBLE);
        mPokerLeft.setPokerPic(R.drawable.poker_nor).setPokerBackPic(setPokerRes())
                .setPokerNum(12, 0, 0, 0, 0).setPokerType(0, 0, 0, 0, 0)
                .openCard(false, PokerType.Poker_5_Guess_3, true);
        mPokerRight.setPokerPic(R.drawable.poker_nor).setPokerBackPic(setPokerRes())
                .setPokerNum(12, 0, 0, 0, 0).setPokerType(0, 0, 0, 0, 0)
                .openCard(false, PokerType.Poker_5_Guess_3, true);
    }

    /**
     * param flag :
     * 0:赢2  ；1：赢1   ；2:赢3   ;3:等待
     */
    public void setAfterWinBg(boolean IsLeft, int flag) {
        // setCompoundDrawables draws using the bounds set on each drawable, so each icon is given
        // its minimum size first.
        Drawable idW = act.getResources().getDrawable(R.drawable.poker_coin_s);
        idW.setBounds(0, 0, idW.getMinimumWidth(), idW.getMinimumHeight());
        Drawable idL = act.getResources().getDrawable(R.drawable.poker_coin_s_fail);
        idL.setBounds(0, 0, idL.getMinimumWidth(), idL.getMinimumHeight());
        // Subclass artwork: index 1 for a winning or neutral area, index 0 for a losing one.
        int guessShow = setGuessBg_Fail_Succ()[1];
        int guesshint = setGuessBg_Fail_Succ()[0];
        int showColor = act.getResources().getColor(R.color.white);
        int hintColor = act.getResources().getColor(R.color.guess_fail);
        // Reset branch: hides every overlay and restores the neutral background, white text and
        // win icon on all six counters.
        if (waitNormal == flag) {
            mBgWin1.setVisibility(View.GONE);
            mBgFail1.setVisibility(View.GONE);
            mBgFail2.setVisibility(View.GONE);
            mBgWin3.setVisibility(View.GONE);
            mBgFail3.setVisibility(View.GONE);
            mRlGuess1.setBackgroundResource(guessShow);
            mRlGuess2.setBackgroundResource(guessShow);
            mRlGuess3.setBackgroundResource(guessShow);
            mTvAllCoin1.setCompoundDrawables(idW, null, null, null);
            mTvAllCoin2.setCompoundDrawables(idW, null, null, null);
            mTvAllCoin3.setCompoundDrawables(idW, null, null, null);
            mTvUserCoin1.setCompoundDrawables(idW, null, null, null);
            mTvUserCoin2.setCompoundDrawables(idW, null, null, null);
            mTvUserCoin3.setCompoundDrawables(idW, null, null, null);
            mTvAllCoin1.setTextColor(showColor);
            mTvAllCoin2.setTextColor(showColor);
            mTvAllCoin3.setTextColor(showColor);
            mTvUserCoin1.setTextColor(showColor);
            mTvUserCoin2.setTextColor(showColor);
            mTvUserCoin3.setTextColor(showColor);
        } else {
            // Result branch. For flag 1, the left win overlay shows and areas 2 and 3 get fail
            // overlays, dimmed backgrounds, fail icons and grey text. For flag 2, the right area
            // is the winner instead. For flag 0, only the middle area escapes the fail styling.
            mBgWin1.setVisibility(IsLeft ? View.VISIBLE : View.INVISIBLE);
            mBgFail1.setVisibility(IsLeft ? View.INVISIBLE : View.VISIBLE);
            // The middle area has no win overlay and shows its fail background when it loses.
            mBgFail2.setVisibility(waitWin2 == flag ? View.INVISIBLE : View.VISIBLE);
            mBgWin3.setVisibility(waitWin3 == flag ? View.VISIBLE : View.INVISIBLE);
            mBgFail3.setVisibility(waitWin3 == flag ? View.INVISIBLE : View.VISIBLE);
            mRlGuess1.setBackgroundResource(waitWin1 == flag ? guessShow : guesshint);
            mRlGuess2.setBackgroundResource(waitWin2 == flag ? guessShow : guesshint);
            mRlGuess3.setBackgroundResource(waitWin3 == flag ? guessShow : guesshint);

            mLLBottom.setBackgroundColor(act.getResources().getColor(R.color.bg_win_wait));
            mTvAllCoin1.setCompoundDrawables(waitWin1 == flag ? idW : idL, null, null, null);
            mTvAllCoin2.setCompoundDrawables(waitWin2 == flag ? idW : idL, null, null, null);
            mTvAllCoin3.setCompoundDrawables(waitWin3 == flag ? idW : idL, null, null, null);
            mTvUserCoin1.setCompoundDrawables(waitWin1 == flag ? idW : idL, null, null, null);
            mTvUserCoin2.setCompoundDrawables(waitWin2 == flag ? idW : idL, null, null, null);
            mTvUserCoin3.setCompoundDrawables(waitWin3 == flag ? idW : idL, null, null, null);
            mTvAllCoin1.setTextColor(waitWin1 == flag ? showColor : hintColor);
            mTvAllCoin2.setTextColor(waitWin2 == flag ? showColor : hintColor);
            mTvAllCoin3.setTextColor(waitWin3 == flag ? showColor : hintColor);
            mTvUserCoin1.setTextColor(waitWin1 == flag ? showColor : hintColor);
            mTvUserCoin2.setTextColor(waitWin2 == flag ? showColor : hintColor);
            mTvUserCoin3.setTextColor(waitWin3 == flag ? showColor : hintColor);
        }
    }

    /**
     * Two background resources: index 0 for a losing area, index 1 for a winning or neutral one.
     */
    @DrawableRes
    protected abstract int[] setGuessBg_Fail_Succ();

    /**
     * Background drawable for the toast view, applied in onCreateView.
     */
    @DrawableRes
    protected abstract int setToastRes();

    /**
     * Card-back image given to both hands when they are dealt.
     */
    protected abstract int setPokerRes();

    /**
     * Called when the record icon is tapped.
     */
    protected abstract void setHistoryDialog();

}
