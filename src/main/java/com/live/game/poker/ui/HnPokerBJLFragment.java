/*
 * Drives the screen of a two-hand card guessing game: it binds four betting areas, a chip selector
 * and two PokerViews, then reacts to game events whose payload is JSON parsed with Gson.
 * onGameReady starts a round by clearing stakes and showing face-down cards, and onGameState
 * refreshes the pooled totals while bets are open. When openPokerCardBeforTimeUp receives a
 * result, openCard shows the left hand at once and the right hand and winner highlighting after
 * flop_time seconds, then resets the table after idle seconds. Betting areas 1, 2, 3 and 4 map to
 * result indices 0, 2, 3 and 1, and the code uses that mapping for bets, totals, status lists and
 * highlights. Every timed step is a Handler delay counted in seconds from mGameConfig.
 */
package com.live.game.poker.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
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
import com.live.game.dialog.HistoryBJLDialog;
import com.live.game.http.HNUtil;
import com.live.game.poker.view.PokerType;
import com.live.game.poker.view.PokerView;
import com.live.game.utils.PokerUtils;

import java.util.List;

public class HnPokerBJLFragment extends PokerConfigFragment {

    private TextView mTvRecharge;
    /**
     * Both views are reassigned by setCardNumber to whatever the chained PokerView calls return.
     */
    private PokerView mPokerLeft, mPokerRight;
    /**
     * mLLFail1, mLLFail2 and mLLBottom get the bg_win_wait colour during a result and go
     * transparent on reset.
     */
    private LinearLayout mLLPokerLeft, mLLPokerRight, mLLFail1, mLLFail2, mLLBottom;

    /**
     * Tapping it opens the history dialog for mCurGameId.
     */
    private ImageView mIvRecord;

    private TextView mTvWinTypeL, mTvWinTypeR;//赢的牌型

    private View mView1F, mView2F, mView1W, mView2W;//中间分割线、左右两边的边框

    /**
     * Resolved through act while the instance is being built, after the superclass constructor has
     * run, so act must already be set by then; used as unselected and selected chip text colours.
     */
    @ColorInt
    int colorRbNor = act.getResources().getColor(R.color.white_tran), colorRbSel = act.getResources().getColor(R.color.white);

    /**
     * Passes a fixed title string to the superclass along with the caller's ids, url, image and
     * privacy flag.
     */
    public HnPokerBJLFragment(Activity act, String uid, String rid, String url, String img, boolean isPrivate) {
        super(act, uid, rid, "欧洲百家乐", url, img, isPrivate);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view lookup below must finish before initEvent and setPokerCare, because both
        // dereference these fields straight away.
        View view = inflater.inflate(R.layout.fragment_poker_bjl, container, false);

        mTvRate1 = (TextView) view.findViewById(R.id.mTvRate1);
        mTvRate2 = (TextView) view.findViewById(R.id.mTvRate2);
        mTvRate3 = (TextView) view.findViewById(R.id.mTvRate3);
        mTvRate4 = (TextView) view.findViewById(R.id.mTvRate4);

        mLLFail1 = (LinearLayout) view.findViewById(R.id.mLLFail1);
        mLLFail2 = (LinearLayout) view.findViewById(R.id.mLLFail2);
        mView1F = view.findViewById(R.id.mView1F);
        mView2F = view.findViewById(R.id.mView2F);
        mView1W = view.findViewById(R.id.mView1W);
        mView2W = view.findViewById(R.id.mView2W);
        mIvRecord = (ImageView) view.findViewById(R.id.mIvRecord);
        mTvRecharge = (TextView) view.findViewById(R.id.mTvRecharge);
        mTvCurMoney = (TextView) view.findViewById(R.id.mTvCurMoney);
        mRadGrouop = (RadioGroup) view.findViewById(R.id.mRadGrouop);
        mRadBtn1 = (RadioButton) view.findViewById(R.id.mRadBtn1);
        mRadBtn2 = (RadioButton) view.findViewById(R.id.mRadBtn2);
        mRadBtn3 = (RadioButton) view.findViewById(R.id.mRadBtn3);
        mRadBtn4 = (RadioButton) view.findViewById(R.id.mRadBtn4);

        mLLBottom = (LinearLayout) view.findViewById(R.id.mLLBottom);

        mTvToast = (TextView) view.findViewById(R.id.mTvToast);
        mRlGuess1 = (RelativeLayout) view.findViewById(R.id.mRlGuess1);
        mTvAllCoin1 = (TextView) view.findViewById(R.id.mTvAllCoin1);
        mTvUserCoin1 = (TextView) view.findViewById(R.id.mTvUserCoin1);

        mRlGuess2 = (RelativeLayout) view.findViewById(R.id.mRlGuess2);
        mTvAllCoin2 = (TextView) view.findViewById(R.id.mTvAllCoin2);
        mTvUserCoin2 = (TextView) view.findViewById(R.id.mTvUserCoin2);
        mTvTime = (TextView) view.findViewById(R.id.mTvTime);

        mRlGuess3 = (RelativeLayout) view.findViewById(R.id.mRlGuess3);
        mTvAllCoin3 = (TextView) view.findViewById(R.id.mTvAllCoin3);
        mTvUserCoin3 = (TextView) view.findViewById(R.id.mTvUserCoin3);

        mRlGuess4 = (RelativeLayout) view.findViewById(R.id.mRlGuess4);
        mTvAllCoin4 = (TextView) view.findViewById(R.id.mTvAllCoin4);
        mTvUserCoin4 = (TextView) view.findViewById(R.id.mTvUserCoin4);

        mLLPokerLeft = (LinearLayout) view.findViewById(R.id.mLLPokerLeft);
        mPokerLeft = (PokerView) view.findViewById(R.id.mPokerLeft);
        mTvWinTypeL = (TextView) view.findViewById(R.id.mTvWinTypeL);

        mLLPokerRight = (LinearLayout) view.findViewById(R.id.mLLPokerRight);
        mPokerRight = (PokerView) view.findViewById(R.id.mPokerRight);
        mTvWinTypeR = (TextView) view.findViewById(R.id.mTvWinTypeR);

        // Wires listeners, fetches the balance through requestDiamond, and shows both hands face
        // down before the view is returned.
        initEvent();
        requestDiamond();
        setPokerCare();
        return view;
    }

    private void initEvent() {
        mRlGuess1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Area 1 bets on index 0; the indices are not in area order (see
                // waitWin1..waitWin4 at the bottom).
                commitData(0);
            }
        });
        mRlGuess2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData(2);
            }
        });
        mRlGuess3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData(3);
            }
        });
        mRlGuess4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Area 4 bets on index 1, matching waitWin4.
                commitData(1);
            }
        });
        mIvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog creation failures are only printed, so a bad tap cannot crash the
                // fragment.
                try {
                    HistoryBJLDialog.newInstance(getActivity(), mCurGameId).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRadGrouop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // All four chips are dimmed first so that only the newly checked one stays
                // highlighted.
                mRadBtn1.setTextColor(colorRbNor);
                mRadBtn2.setTextColor(colorRbNor);
                mRadBtn3.setTextColor(colorRbNor);
                mRadBtn4.setTextColor(colorRbNor);

                // Chip values grow by factors of ten, 10 to 10000. An id that matches none of the
                // buttons leaves mUserSelCoin as it was, with every chip dimmed.
                if (i == R.id.mRadBtn1) {
                    mUserSelCoin = 10;
                    mRadBtn1.setTextColor(colorRbSel);
                } else if (i == R.id.mRadBtn2) {
                    mUserSelCoin = 100;
                    mRadBtn2.setTextColor(colorRbSel);
                } else if (i == R.id.mRadBtn3) {
                    mUserSelCoin = 1000;
                    mRadBtn3.setTextColor(colorRbSel);
                } else if (i == R.id.mRadBtn4) {
                    mUserSelCoin = 10000;
                    mRadBtn4.setTextColor(colorRbSel);
                }
            }
        });
        mTvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current coin balance is passed on as a string together with the avatar.
                iGame.openActivity(mCoin + "", mAvator);
            }
        });
    }


    @Override
    protected void onGameReady(GameDataEvent event) {
        // Setting this flag makes onGameFristState ignore any later snapshot, because a live round
        // is already being tracked.
        isFristState = true;
        HNUtil.log("游戏状态", "大动画延迟");
        mCurGameId = event.getMessage().getData();
        // After start_countdown seconds the betting countdown starts with the full interval; with
        // start_countdown 5 it begins 5 s after this event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HNUtil.log("游戏状态", "大动画开始");
                setAfterAnim();
                HNUtil.log("游戏状态", "大动画结束");
            }
        }, mGameConfig.getStart_countdown() * 1000);

        // Stakes are cleared per index so the payout in openCard only counts bets from this round.
        mMyGuess[0] = 0;
        mMyGuess[1] = 0;
        mMyGuess[2] = 0;
        mMyGuess[3] = 0;


        mTvAllCoin1.setText("0");
        mTvAllCoin2.setText("0");
        mTvAllCoin3.setText("0");
        mTvAllCoin4.setText("0");
        mTvUserCoin1.setText("0");
        mTvUserCoin2.setText("0");
        mTvUserCoin3.setText("0");
        mTvUserCoin4.setText("0");


        setPokerCare();
        // All areas stay disabled at this point; nothing in this method enables them again.
        mRlGuess1.setEnabled(false);
        mRlGuess2.setEnabled(false);
        mRlGuess3.setEnabled(false);
        mRlGuess4.setEnabled(false);
    }

    @Override
    protected void onGameWin(GameDataEvent event) {
        String json = event.getMessage().getData();
        // The win payload is parsed into HnGameTimeUp and passed to the superclass timing routine.
        HnGameTimeUp bean = new Gson().fromJson(json, HnGameTimeUp.class);
        startTimeOpenCard(bean);
    }

    @Override
    protected void openPokerCardBeforTimeUp(HnGameTimeUp bean) {
        // A null mTvTime means the view was never inflated, so the reveal is skipped entirely.
        if (mTvTime != null && bean != null) {
            // Hand 0 is shown on the left and hand 1 on the right; the labels are set here but
            // only shown inside openCard.
            mTvWinTypeL.setText(PokerUtils.getWinType_BJL(bean.getHandcard().get(0).getRes().getCard_type()));
            mTvWinTypeR.setText(PokerUtils.getWinType_BJL(bean.getHandcard().get(1).getRes().getCard_type()));
            // The hand list is cast to List<Poker> without a check.
            openCard((List<Poker>) bean.getHandcard(), bean.getBest_id());
            requestDiamond();
            // The countdown label is hidden and zeroed, and betting closes while the cards are
            // shown.
            mTvTime.setVisibility(View.GONE);
            mTvTime.setText("0");
            mRlGuess1.setEnabled(false);
            mRlGuess2.setEnabled(false);
            mRlGuess3.setEnabled(false);
            mRlGuess4.setEnabled(false);
        }
    }

    @Override
    protected void onGameState(GameDataEvent event) {
        String json = event.getMessage().getData();
        HnGameCowCoin bean = new Gson().fromJson(json, HnGameCowCoin.class);
        // The status list uses the same index order as the betting areas, so area 2 reads index 2
        // and area 4 reads index 1.
        List<Integer> data = bean.getStatus();
        setGuessCoin(mTvAllCoin1, data.get(0));
        setGuessCoin(mTvAllCoin2, data.get(2));
        setGuessCoin(mTvAllCoin3, data.get(3));
        setGuessCoin(mTvAllCoin4, data.get(1));
        // Each state update also resets both hands to face down.
        allGuess = bean.getTotal_bet();
        setPokerCare();
    }

    @Override
    protected void onGameFristState(GameDataEvent event) {
        try {
            // Only a snapshot that arrives before any onGameReady is applied, which catches up a
            // viewer who joins mid-round.
            if (mTvToast != null && !isFristState) {
                mTvToast.setVisibility(View.VISIBLE);
                String json = event.getMessage().getData();
                HnGameStateBean bean = new Gson().fromJson(json, HnGameStateBean.class);
                // Each list is applied only when it is non-empty; a list with fewer than four
                // entries throws, and the outer catch swallows the exception.
                if (bean.getGroup_status().size() != 0) {
                    mTvAllCoin1.setText("" + String.valueOf(bean.getGroup_status().get(0)));
                    mTvAllCoin2.setText("" + String.valueOf(bean.getGroup_status().get(2)));
                    mTvAllCoin3.setText("" + String.valueOf(bean.getGroup_status().get(3)));
                    mTvAllCoin4.setText("" + String.valueOf(bean.getGroup_status().get(1)));
                }


                if (bean.getMy_status().size() != 0) {
                    mTvUserCoin1.setText("" + String.valueOf(bean.getMy_status().get(0)));
                    mTvUserCoin2.setText("" + String.valueOf(bean.getMy_status().get(2)));
                    mTvUserCoin3.setText("" + String.valueOf(bean.getMy_status().get(3)));
                    mTvUserCoin4.setText("" + String.valueOf(bean.getMy_status().get(1)));
                }

                allGuess = bean.getTotal_bet();
                mCurGameId = bean.getGameid() + "";
                final int stateTime = bean.getLeft_time();//剩余
                // Example with start_countdown 10 and interval 20: animTime is 5 and payTime is
                // 20.
                final int animTime = mGameConfig.getStart_countdown() / 2;
                final int timeCount = mGameConfig.getStart_countdown() + mGameConfig.getInterval();
                final int payTime = mGameConfig.getInterval();

                // Zero seconds left means the round is between games, so only the waiting toast
                // appears.
                if (stateTime == 0) {
                    showGameToast("即将开始，请稍后");
                } else if (stateTime > payTime) {
                    // With 30 s left, 30 - 20 = 10 is at least 5, so a 5 s delay, then a 5 s wait,
                    // then a 20 s countdown start together at 30 s.
                    if ((stateTime - payTime) >= animTime) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startHalfStateAnim(animTime, payTime);
                            }
                        }, (stateTime - payTime - animTime) * 1000);
                    } else {
                        // With 23 s left only 3 s of animation remain, so the code waits 3 s and
                        // then counts down 20.
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startHalfStateAnim(stateTime - payTime, payTime);
                            }
                        });
                    }
                } else {
                    // Betting is already running, so one second is spent waiting and the rest
                    // becomes the countdown; with 15 s left it counts down 14.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startHalfStateAnim(1, stateTime - 1);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits animTime seconds, then starts a countdown of timeCount seconds.
     */
    private void startHalfStateAnim(int animTime, final int timeCount) {
        // The delay is posted to a Handler created on the calling thread, so that thread needs a
        // Looper; the callers here post from the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setAfterAnim(timeCount);
            }
        }, animTime * 1000);
    }


    /**
     * Both delays below run from the moment this method is called, so unless idle is longer than
     * flop_time the reset runs before the right hand and winner appear.
     */
    private void openCard(final List<Poker> mData, final int bestId) {
        mPokerLeft = setCardNumber(mPokerLeft, mData.get(0).getCards());
        mTvWinTypeL.setVisibility(View.VISIBLE);
        PokerUtils.startWinType(mTvWinTypeL);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPokerLeft != null && mData.size() >= 1) {
                    mPokerRight = setCardNumber(mPokerRight, mData.get(1).getCards());
                    mTvWinTypeR.setVisibility(View.VISIBLE);
                    PokerUtils.startWinType(mTvWinTypeR);
                    // The left border shows only if the left card_type is strictly greater; a
                    // draw marks neither side.
                    setAfterWinBg(mData.get(0).getRes().getCard_type() > mData.get(1).getRes().getCard_type(), bestId);
                    // The payout is the stake on the winning index times its odds, cut to an int;
                    // a stake of 100 at odds 1.95 gives 195, and no stake gives 0.
                    isGameFail(bestId);
                    int winMoney = (int) (mMyGuess[bestId] * (double) mGameConfig.getOdds().get(bestId));
                    showRewardGift(winMoney, 0, "", "");

                    // The balance is fetched again so that the shown coins include any payout.
                    requestDiamond();
                }
            }
        }, mGameConfig.getFlop_time() * 1000);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reset runs only while the left PokerView is still set.
                if (mPokerLeft != null) {
                    mTvWinTypeL.setVisibility(View.GONE);
                    mTvWinTypeR.setVisibility(View.GONE);
                    mRlGuess1.setEnabled(false);
                    mRlGuess2.setEnabled(false);
                    mRlGuess3.setEnabled(false);
                    mRlGuess4.setEnabled(false);
                    // waitNormal (4) restores every area to its neutral look.
                    setAfterWinBg(false, 4);
                    showGameToast("即将开始，请稍后");
                }
            }
        }, mGameConfig.getIdle() * 1000);

    }


    private PokerView setCardNumber(final PokerView mPoker, final List<CardsBean> mCard) {
        // Two-card hands pass -1 as the third value and suit; with three or more cards only the
        // first three are used.
        PokerView pokerView = mPoker.setPokerNum(mCard.get(0).getValue(), mCard.get(1).getValue(), mCard.size() >= 3 ? mCard.get(2).getValue() : -1)
                .setPokerType(mCard.get(0).getSuit(), mCard.get(1).getSuit(), mCard.size() >= 3 ? mCard.get(2).getSuit() : -1)
                .openCard(true, PokerType.Poker_23_Guess_4);
        return pokerView;
    }

    private void setAfterAnim() {
        startTime(mGameConfig.getInterval());
    }

    private void setAfterAnim(int time) {
        startTime(time);
    }

    private void setPokerCare() {
        // Shows the back image with placeholder value 12 and suit 0, since openCard(false, ...)
        // keeps the face hidden until a result arrives.
        mPokerLeft
                .setPokerPic(R.drawable.poker_nor)
                .setPokerBackPic(R.drawable.poker_bjl)
                .setPokerNum(12, 0, 0)
                .setPokerType(0, 0, 0)
                .openCard(false, PokerType.Poker_23_Guess_4);


        mPokerRight
                .setPokerPic(R.drawable.poker_nor)
                .setPokerBackPic(R.drawable.poker_bjl)
                .setPokerNum(12, 0, 0)
                .setPokerType(0, 0, 0)
                .openCard(false, PokerType.Poker_23_Guess_4);


    }


    /**
     * type is the winning index (0 to 3) or waitNormal; isLeft only decides which side border and
     * divider appear.
     */
    public void setAfterWinBg(boolean isLeft, int type) {
        Drawable showCoin = act.getResources().getDrawable(R.drawable.poker_coin_s);
        // setCompoundDrawables draws with the drawable's own bounds, so these must be set first or
        // the icon does not show; one instance is shared by every TextView.
        showCoin.setBounds(0, 0, showCoin.getMinimumWidth(), showCoin.getMinimumHeight());
        Drawable hintCoin = act.getResources().getDrawable(R.drawable.poker_coin_s_fail);
        hintCoin.setBounds(0, 0, hintCoin.getMinimumWidth(), hintCoin.getMinimumHeight());

        int guessShow = R.drawable.bjl_guess;
        int guesshint = R.drawable.bjl_guess_fail;

        int showColor = act.getResources().getColor(R.color.white);
        int hintColor = act.getResources().getColor(R.color.guess_fail);

        // Neutral mode: all areas, coins and rates use the normal look, the backgrounds turn
        // transparent, and all borders and dividers are hidden.
        if (waitNormal == type) {
            mRlGuess1.setBackgroundResource(guessShow);
            mRlGuess2.setBackgroundResource(guessShow);
            mRlGuess3.setBackgroundResource(guessShow);
            mRlGuess4.setBackgroundResource(guessShow);

            mTvAllCoin1.setCompoundDrawables(showCoin, null, null, null);
            mTvAllCoin2.setCompoundDrawables(showCoin, null, null, null);
            mTvAllCoin3.setCompoundDrawables(showCoin, null, null, null);
            mTvAllCoin4.setCompoundDrawables(showCoin, null, null, null);

            mTvUserCoin1.setCompoundDrawables(showCoin, null, null, null);
            mTvUserCoin2.setCompoundDrawables(showCoin, null, null, null);
            mTvUserCoin3.setCompoundDrawables(showCoin, null, null, null);
            mTvUserCoin4.setCompoundDrawables(showCoin, null, null, null);


            mTvAllCoin1.setTextColor(showColor);
            mTvAllCoin2.setTextColor(showColor);
            mTvAllCoin3.setTextColor(showColor);
            mTvAllCoin4.setTextColor(showColor);

            mTvUserCoin1.setTextColor(showColor);
            mTvUserCoin2.setTextColor(showColor);
            mTvUserCoin3.setTextColor(showColor);
            mTvUserCoin4.setTextColor(showColor);

            mTvRate1.setTextColor(showColor);
            mTvRate2.setTextColor(showColor);
            mTvRate3.setTextColor(showColor);
            mTvRate4.setTextColor(showColor);

            mLLBottom.setBackgroundColor(Color.TRANSPARENT);
            mLLFail1.setBackgroundColor(Color.TRANSPARENT);
            mLLFail2.setBackgroundColor(Color.TRANSPARENT);


            mView1W.setVisibility(View.GONE);
            mView2W.setVisibility(View.GONE);
            mView1F.setVisibility(View.GONE);
            mView2F.setVisibility(View.GONE);
        } else {
            // The win border goes on the winning side and the fail divider on the other side; a
            // draw (waitWin2) shows neither.
            mView1W.setVisibility(isLeft ? View.VISIBLE : View.GONE);
            // With isLeft false and type 1, mView2W and mView1F appear; with type 2 (waitWin2) all
            // four stay hidden.
            mView2W.setVisibility(isLeft || type == waitWin2 ? View.GONE : View.VISIBLE);
            mView2F.setVisibility(isLeft ? View.VISIBLE : View.GONE);
            mView1F.setVisibility(isLeft || type == waitWin2 ? View.GONE : View.VISIBLE);


            // Only the area whose index equals type keeps the normal background; for type 1 that
            // is area 4 and the other three are dimmed.
            mRlGuess1.setBackgroundResource(type == waitWin1 ? guessShow : guesshint);
            mRlGuess2.setBackgroundResource(type == waitWin2 ? guessShow : guesshint);
            mRlGuess3.setBackgroundResource(type == waitWin3 ? guessShow : guesshint);
            mRlGuess4.setBackgroundResource(type == waitWin4 ? guessShow : guesshint);

            mLLBottom.setBackgroundColor(act.getResources().getColor(R.color.bg_win_wait));
            mLLFail1.setBackgroundColor(act.getResources().getColor(R.color.bg_win_wait));
            mLLFail2.setBackgroundColor(act.getResources().getColor(R.color.bg_win_wait));


            // The coin icons, text colours and rate colours below follow the same rule, so the
            // winning area stays fully lit.
            mTvAllCoin1.setCompoundDrawables(type == waitWin1 ? showCoin : hintCoin, null, null, null);
            mTvAllCoin2.setCompoundDrawables(type == waitWin2 ? showCoin : hintCoin, null, null, null);
            mTvAllCoin3.setCompoundDrawables(type == waitWin3 ? showCoin : hintCoin, null, null, null);
            mTvAllCoin4.setCompoundDrawables(type == waitWin4 ? showCoin : hintCoin, null, null, null);

            mTvUserCoin1.setCompoundDrawables(type == waitWin1 ? showCoin : hintCoin, null, null, null);
            mTvUserCoin2.setCompoundDrawables(type == waitWin2 ? showCoin : hintCoin, null, null, null);
            mTvUserCoin3.setCompoundDrawables(type == waitWin3 ? showCoin : hintCoin, null, null, null);
            mTvUserCoin4.setCompoundDrawables(type == waitWin4 ? showCoin : hintCoin, null, null, null);

            mTvAllCoin1.setTextColor(type == waitWin1 ? showColor : hintColor);
            mTvAllCoin2.setTextColor(type == waitWin2 ? showColor : hintColor);
            mTvAllCoin3.setTextColor(type == waitWin3 ? showColor : hintColor);
            mTvAllCoin4.setTextColor(type == waitWin4 ? showColor : hintColor);

            mTvUserCoin1.setTextColor(type == waitWin1 ? showColor : hintColor);
            mTvUserCoin2.setTextColor(type == waitWin2 ? showColor : hintColor);
            mTvUserCoin3.setTextColor(type == waitWin3 ? showColor : hintColor);
            mTvUserCoin4.setTextColor(type == waitWin4 ? showColor : hintColor);


            mTvRate1.setTextColor(type == waitWin1 ? showColor : hintColor);
            mTvRate2.setTextColor(type == waitWin2 ? showColor : hintColor);
            mTvRate3.setTextColor(type == waitWin3 ? showColor : hintColor);
            mTvRate4.setTextColor(type == waitWin4 ? showColor : hintColor);
        }
    }

    /**
     * Maps each betting area to its server index: area 1 to 0, area 4 to 1, area 2 to 2 and area 3
     * to 3, with 4 meaning no winner shown.
     */
    private static final int waitWin1 = 0, waitWin4 = 1, waitWin2 = 2, waitWin3 = 3, waitNormal = 4;

}
