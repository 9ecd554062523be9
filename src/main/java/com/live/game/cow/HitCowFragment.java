/*
 * Drives the anchor's side of the monster-hitting game as a repeating loop. Once the socket first
 * connects, any game the anchor still has is ended, a random monster is fetched, a room is
 * created, and the round runs for up to 180 seconds; after a 10 second rest the loop starts again
 * from the monster fetch. Checking, fetching and creating retry after 3 seconds when a request
 * fails, and fetching and creating also retry on unusable replies. Timer ticks, power updates and
 * round changes run on the main handler, while the socket thread only stores the latest rank JSON
 * and posts power values. mPlaying marks a live round and is cleared by whichever of endGame or
 * onDestroy runs first.
 */
package com.live.game.cow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.live.game.R;
import com.live.game.bean.Game;
import com.live.game.bean.GameRank;
import com.live.game.bean.Monster;
import com.live.game.config.Constants;
import com.live.game.dialog.GameRankListDialog;
import com.live.game.http.CommonUtil;
import com.live.game.http.HNUtil;
import com.live.game.net.HnUrl;
import com.live.game.utils.PreferenceUtils;
import com.live.game.wight.MarqueeView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播打牛：主播端开局、计时、收局，观众端见 HitCowForAudienceFragment(同一布局、同一 socket)。
 * 参数(Bundle)：avatar 主播头像(充值页用)；主播 id 取自登录信息 Constants.SP.USER_ID。
 * <p>
 * 一局的过程：
 * 1. socket 连上后查主播已有的游戏(checkGameInfo)，还在进行的先收掉(setGameEnd)；
 * 2. 取全部魔兽(checkAll，返回 Monster 数组)随机选一只，新建游戏(Index_game/add，返回 Game，rID 为新房间号)；
 * 3. socket 发 ADD_GAME_OK(uID、newRID，观众以新房间号重新进入)、COME_IN(主播进入房间)、
 * SET_POWER(mID、mName、power)，再 setGameStart；
 * 4. 每秒发 ROOM_TIMER(count 为剩余秒数)；收到 COST_POWER(power 为当前体力)更新体力，
 * 体力为 0 或时间到即收局；UPDATE_RANK_AND_POWER 的 info 为排行榜；
 * 5. 收局：发 END_GAME、setGameEnd，播放死亡动画后弹出本局前 5 名，REST_TIME 秒后开下一局。
 */
public class HitCowFragment extends HitCowConfigFragment {

    private static final String TAG = "主播打牛";
    /**
     * 一局的时长(秒)
     */
    private static final int GAME_TIME = 180;
    /**
     * 收局后到下一局的间隔(秒)
     */
    private static final int REST_TIME = 10;

    private View mView;
    private LottieAnimationView mLvCome, mLvStand, mLvHit, mLvNu, mLvDie;
    private TextView mTvName, mTvTimer, mTvPower, mTvRoom;
    private ProgressBar mPowerProgress;
    private MarqueeView mMarqueeView;

    private String mAvatar;
    private String mAnchorId;
    /**
     * Starts empty, so message() sends an empty roomID and requestGameEnd does nothing until a
     * room exists; topRanks filters on it.
     */
    private String mRoomID = "";
    /**
     * Full power of the current monster, parsed from its mPower string, or 0 when that does not
     * parse; mCurPower counts down from it.
     */
    private int mPower;
    private int mCurPower;
    /**
     * Seconds left in the round: set to GAME_TIME at start and decremented by the timer runnable.
     */
    private int mSecond;
    /**
     * True from startGame until endGame or onDestroy. It gates the timer, power updates and the
     * come and hit end listeners, and it lets endGame run only once per round.
     */
    private boolean mPlaying;
    /**
     * Set first in onDestroy; the retry and start paths check it, so no new round work is
     * scheduled after destruction.
     */
    private boolean mDestroyed;
    /**
     * Only the first successful connect starts the game loop; later reconnects just re-send
     * COME_IN while a round is running.
     */
    private boolean mFirstConnect = true;
    /**
     * Latest raw rank list from UPDATE_RANK_AND_POWER. It is written on the socket thread, parsed
     * on demand by topRanks and reset to null at each start.
     */
    private String mRankJson;
    /**
     * Top ranks frozen by endGame for the dialog shown after the death animation.
     */
    private List<GameRank> mGameRanks = new ArrayList<>();

    private WebSocket ws;

    /**
     * Ticks once a second. A 180 second round sends ROOM_TIMER with counts 179 down to 0, and the
     * tick that reaches 0 ends the round instead of posting itself again.
     */
    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // A tick that runs after the round has stopped does nothing and stops the chain.
            if (!mPlaying) {
                return;
            }
            mSecond--;
            showTimer();
            Map<String, Object> map = message("ROOM_TIMER");
            map.put("count", mSecond);
            send(map);
            if (mSecond <= 0) {
                endGame();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Refreshes the marquee with this room's top five every 12 seconds for the fragment's whole
     * life, whether or not a round is playing. With no rank data yet the text is left as it is.
     * For ranks A with 30 and B with 12 the text is "No1：A 30  No2：B 12  ".
     */
    private final Runnable mRankRunnable = new Runnable() {
        @Override
        public void run() {
            List<GameRank> ranks = topRanks();
            if (ranks != null) {
                String str = "";
                for (int i = 1; i <= ranks.size(); i++) {
                    str += "No" + i + "：" + ranks.get(i - 1).getUName() + " " + ranks.get(i - 1).getScore() + "  ";
                }
                mMarqueeView.setText(str);
            }
            handler.postDelayed(this, 12000);
        }
    };

    /**
     * One shared instance, so retryNewGame and endGame can remove a pending start before posting
     * another and keep at most one queued.
     */
    private final Runnable mNewGameRunnable = new Runnable() {
        @Override
        public void run() {
            requestMonsters();
        }
    };

    @Override
    public View initView(LayoutInflater inflater) {
        // 与观众端相同的界面：魔兽动画、体力、计时、房间号、排行跑马灯、钻石
        mView = View.inflate(getActivity(), R.layout.fragment_hit_cow_for_audience, null);
        mLvCome = (LottieAnimationView) mView.findViewById(R.id.lv_come);
        mLvStand = (LottieAnimationView) mView.findViewById(R.id.lv_stand);
        mLvHit = (LottieAnimationView) mView.findViewById(R.id.lv_hit);
        mLvNu = (LottieAnimationView) mView.findViewById(R.id.lv_nu);
        mLvDie = (LottieAnimationView) mView.findViewById(R.id.lv_die);
        mTvName = (TextView) mView.findViewById(R.id.mTvName);
        mTvTimer = (TextView) mView.findViewById(R.id.mTvTimer);
        mTvPower = (TextView) mView.findViewById(R.id.tv_power);
        mTvRoom = (TextView) mView.findViewById(R.id.tv_room);
        mPowerProgress = (ProgressBar) mView.findViewById(R.id.mPowerProgress);
        mMarqueeView = (MarqueeView) mView.findViewById(R.id.mMarqueeView);
        mTvCurMoney = (TextView) mView.findViewById(R.id.mTvCurMoney);
        mTvRecharge = (TextView) mView.findViewById(R.id.mTvRecharge);

        // All five animations share these settings and start hidden; showOnly later makes one of
        // them visible.
        for (LottieAnimationView lv : new LottieAnimationView[]{mLvCome, mLvStand, mLvHit, mLvNu, mLvDie}) {
            lv.useHardwareAcceleration(true);
            lv.enableMergePathsForKitKatAndAbove(true);
            lv.setSpeed(2);
            lv.setVisibility(View.INVISIBLE);
        }
        // Only the idle and angry states loop; come, hit and die play once and hand over in their
        // end listeners.
        mLvStand.loop(true);
        mLvNu.loop(true);
        mLvCome.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mPlaying) {
                    // After the entry animation the monster idles, or shows the angry loop once
                    // power falls below 30 percent; with full power 1000 that means below 300.
                    showOnly(mCurPower < mPower * 0.3 ? mLvNu : mLvStand);
                }
            }
        });
        mLvHit.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mPlaying) {
                    // The same choice follows each hit while playing, so the monster returns to
                    // the state that matches its current power.
                    showOnly(mCurPower < mPower * 0.3 ? mLvNu : mLvStand);
                }
            }
        });
        mLvDie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the death animation ends, the round's display is hidden and the marquee
                // cleared, then the frozen top ranks are shown if there were any.
                mLvDie.setVisibility(View.INVISIBLE);
                mPowerProgress.setVisibility(View.INVISIBLE);
                mTvName.setVisibility(View.INVISIBLE);
                mTvPower.setVisibility(View.INVISIBLE);
                mTvTimer.setVisibility(View.INVISIBLE);
                mMarqueeView.setText("");
                // 本局排行榜(主播没有奖励，不带奖励数值)
                if (getActivity() != null && mGameRanks.size() > 0) {
                    GameRankListDialog.newInstance(getActivity(), mGameRanks, "", "", "").show();
                }
            }
        });
        return mView;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAvatar = bundle.getString("avatar", "");
        }
        // This id is sent as uID in every request and socket message the anchor makes.
        mAnchorId = PreferenceUtils.getString(Constants.SP.USER_ID, "0");
        mTvCurMoney.setVisibility(View.VISIBLE);
        mTvRecharge.setVisibility(View.VISIBLE);
        mMarqueeView.setTextColor(Color.WHITE);
        mMarqueeView.setText("");
        mMarqueeView.setVisibility(View.VISIBLE);
        mMarqueeView.startScroll(0);
        // Starts the marquee refresh loop, which runs apart from rounds.
        handler.post(mRankRunnable);
        requestDiamond();
        // The game loop itself begins only after the socket connects.
        startWebSocket();
    }

    @Override
    protected void initEvent() {
        // 唤醒充值页面
        mTvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iGame != null) {
                    iGame.openActivity(mCoin + "", mAvatar);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        // Ending a live round here informs viewers and the server; no follow-up runnable is
        // passed, so no new round is queued.
        if (mPlaying) {
            // 主播离开即收局，观众端随之结束
            mPlaying = false;
            send(message("END_GAME"));
            requestGameEnd(mRoomID, null);
        }
        if (ws != null) {
            ws.disconnect();
        }
        super.onDestroy();
    }

    /**
     * 连接打牛 socket(后台线程)，断开后 3 秒重连
     */
    private void startWebSocket() {
        // Connecting blocks, so it runs on a new thread. The first call creates the socket with a
        // 5 second timeout and a listener; later calls use recreate, because a library WebSocket
        // instance cannot be connected twice.
        new Thread() {
            @Override
            public void run() {
                try {
                    if (ws == null) {
                        ws = new WebSocketFactory().createSocket(HnUrl.GAME_SOCKET_URL, 5000);
                        ws.addListener(new SocketListener());
                    } else {
                        ws = ws.recreate();
                    }
                    ws.connect();
                } catch (Exception e) {
                    Log.e(TAG, "socket 连接失败：" + e.getMessage());
                    reconnect();
                }
            }
        }.start();
    }

    /**
     * Both a thrown connect failure and onDisconnected end up here; the destroyed flag is checked
     * again when the delay expires, because onDestroy may run in between.
     */
    private void reconnect() {
        if (!mDestroyed) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mDestroyed) {
                        startWebSocket();
                    }
                }
            }, 3000);
        }
    }

    private class SocketListener extends WebSocketAdapter {
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
            Log.e(TAG, "socket 连接成功");
            // Listener callbacks arrive on the socket's thread, so the decision that touches game
            // state is posted to the main handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mFirstConnect) {
                        mFirstConnect = false;
                        checkGameInfo();
                    } else if (mPlaying) {
                        sendComeIn();     // 重连后重新进入房间
                    }
                }
            });
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                                   WebSocketFrame clientCloseFrame, boolean closedByServer) {
            // Every disconnect, including the one from ws.disconnect in onDestroy, goes through
            // reconnect, which does nothing once destroyed.
            reconnect();
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) {
            // connect() 抛出的异常在 startWebSocket 里重连
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) {
            try {
                final JSONObject json = new JSONObject(text);
                String event = json.optString("event");
                if ("UPDATE_RANK_AND_POWER".equals(event)) {
                    // Stored on the socket thread without parsing; a missing info leaves it null,
                    // which topRanks treats as no data yet.
                    mRankJson = json.optString("info", null);
                } else if ("COST_POWER".equals(event) && json.has("power") && !json.isNull("power")) {
                    final int power = json.getInt("power");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onCostPower(power);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 主播已有游戏时先收掉，再开新局
     */
    private void checkGameInfo() {
        if (mDestroyed || getActivity() == null) {
            return;
        }
        RequestParams param = new RequestParams();
        param.put("uID", mAnchorId);
        CommonUtil.requestPost(getActivity(), HnUrl.CHECK_GAME_INFO, param, "获取主播创建的游戏", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (mDestroyed) {
                    return;
                }
                try {
                    Game game = HNUtil.gson.fromJson(response.toString(), Game.class);
                    // If the anchor still has a game, it is ended first, and the new round starts
                    // only after that end request completes, whether it succeeds or fails.
                    // Otherwise, including on an unparseable reply, monsters are fetched right
                    // away.
                    if (game != null && "gameExist".equals(game.getInfo()) && !TextUtils.isEmpty(game.getRID())) {
                        requestGameEnd(game.getRID(), mNewGameRunnable);
                        return;
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                requestMonsters();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                retryCheckGameInfo();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                retryCheckGameInfo();
            }
        });
    }

    /**
     * The delayed run relies on checkGameInfo's own destroyed and activity checks.
     */
    private void retryCheckGameInfo() {
        if (!mDestroyed) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkGameInfo();
                }
            }, 3000);
        }
    }

    /**
     * 取全部魔兽，随机选一只开局
     */
    private void requestMonsters() {
        if (mDestroyed || getActivity() == null) {
            return;
        }
        CommonUtil.requestPost(getActivity(), HnUrl.CHECK_ALL_MONSTER, new RequestParams(), "获取魔兽", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                List<Monster> monsters = null;
                try {
                    monsters = HNUtil.gson.fromJson(response.toString(), new TypeToken<List<Monster>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // An empty or unparseable list retries in 3 seconds instead of starting with no
                // monster.
                if (monsters == null || monsters.isEmpty()) {
                    retryNewGame();
                } else {
                    // Uniform pick: with three monsters, nextInt(3) gives index 0, 1 or 2.
                    requestAddGame(monsters.get(new Random().nextInt(monsters.size())));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                retryNewGame();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                retryNewGame();
            }
        });
    }

    /**
     * Removing first keeps a single pending start even when several failures retry close together.
     */
    private void retryNewGame() {
        if (!mDestroyed) {
            handler.removeCallbacks(mNewGameRunnable);
            handler.postDelayed(mNewGameRunnable, 3000);
        }
    }

    /**
     * 新建游戏，得到新房间号后开局
     */
    private void requestAddGame(final Monster monster) {
        if (mDestroyed || getActivity() == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uID", mAnchorId);
        map.put("mID", monster.getId());
        map.put("mName", monster.getMName());
        map.put("mPower", monster.getMPower());
        RequestParams param = new RequestParams();
        // The monster fields go as one encrypted JSON string in the data parameter, the same shape
        // used for the start and end requests.
        param.put("data", HNUtil.encryptJson(getActivity(), HNUtil.gson.toJson(map)));
        CommonUtil.requestPost(getActivity(), HnUrl.ADD_GAME_INFO, param, "新建游戏", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Game game = null;
                try {
                    game = HNUtil.gson.fromJson(response.toString(), Game.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // Without a room id there is nothing to start, so the whole new-game step retries
                // and picks a monster again.
                if (game == null || TextUtils.isEmpty(game.getRID())) {
                    retryNewGame();
                } else {
                    startGame(game.getRID(), monster);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                retryNewGame();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                retryNewGame();
            }
        });
    }

    /**
     * 开局：通知观众、设置魔兽与体力、开始计时
     */
    private void startGame(String roomID, Monster monster) {
        if (mDestroyed || mView == null) {
            return;
        }
        mRoomID = roomID;
        try {
            // A power that is not an integer gives 0; the progress max below is then raised to 1.
            mPower = Integer.parseInt(monster.getMPower());
        } catch (NumberFormatException e) {
            mPower = 0;
        }
        mCurPower = mPower;
        mSecond = GAME_TIME;
        // Clearing the rank data and the saved ranks keeps the previous room's standings out of
        // this round.
        mRankJson = null;
        mGameRanks = new ArrayList<>();
        // Set before the socket messages and the entry animation, because the come listener and
        // the timer check it.
        mPlaying = true;

        // Order matters for viewers: ADD_GAME_OK with newRID moves them to the new room, COME_IN
        // puts the anchor in it, and SET_POWER gives the monster and its full power. message()
        // already carries the new roomID because mRoomID was set above.
        Map<String, Object> addOk = message("ADD_GAME_OK");
        addOk.put("newRID", mRoomID);
        send(addOk);
        sendComeIn();
        Map<String, Object> setPower = message("SET_POWER");
        setPower.put("mID", monster.getId());
        setPower.put("mName", monster.getMName());
        setPower.put("power", mPower);
        send(setPower);

        Map<String, String> map = new HashMap<>();
        map.put("rID", mRoomID);
        RequestParams param = new RequestParams();
        param.put("data", HNUtil.encryptJson(getActivity(), HNUtil.gson.toJson(map)));
        // The start request's reply is not checked; the plain handler ignores it.
        CommonUtil.requestPost(getActivity(), HnUrl.SET_GAME_START, param, "设置游戏开始", new JsonHttpResponseHandler());

        setMonster(monster.getId());
        mTvRoom.setText("房间号：" + mRoomID);
        mTvName.setText(monster.getMName());
        mPowerProgress.setMax(Math.max(mPower, 1));
        showPower();
        showTimer();
        mPowerProgress.setVisibility(View.VISIBLE);
        mTvName.setVisibility(View.VISIBLE);
        mTvPower.setVisibility(View.VISIBLE);
        mTvTimer.setVisibility(View.VISIBLE);
        showOnly(mLvCome);
        mLvCome.playAnimation();
        // Removing any pending tick before posting keeps one timer chain per round.
        handler.removeCallbacks(mTimerRunnable);
        handler.postDelayed(mTimerRunnable, 1000);
    }

    /**
     * 观众攻击后的当前体力
     */
    private void onCostPower(int power) {
        if (!mPlaying || mView == null) {
            return;
        }
        // Power is clamped at 0, so a negative reply displays as 0, and reaching 0 ends the round
        // at once instead of waiting for the timer.
        mCurPower = Math.max(power, 0);
        showPower();
        if (mCurPower <= 0) {
            endGame();
        } else if (!mLvCome.isAnimating()) {
            showOnly(mLvHit);
            if (!mLvHit.isAnimating()) {
                mLvHit.playAnimation();
            }
        }
    }

    /**
     * 收局：通知观众、服务器，播放死亡动画，稍后开下一局
     */
    private void endGame() {
        if (!mPlaying) {
            return;
        }
        // Clearing the flag first makes a second call in the same round, from the timer or a power
        // update, return at once.
        mPlaying = false;
        handler.removeCallbacks(mTimerRunnable);
        send(message("END_GAME"));
        List<GameRank> ranks = topRanks();
        // The top five are frozen now, before the next start clears the rank data, for the death
        // animation's dialog; with no data the list is empty and no dialog appears.
        mGameRanks = ranks == null ? new ArrayList<GameRank>() : ranks;
        requestGameEnd(mRoomID, null);
        showOnly(mLvDie);
        mLvDie.playAnimation();
        handler.removeCallbacks(mNewGameRunnable);
        // The next round starts REST_TIME seconds later, here 10000 ms, whether or not the end
        // request has finished.
        handler.postDelayed(mNewGameRunnable, REST_TIME * 1000);
    }

    /**
     * 设置游戏结束
     *
     * @param then 成功后执行，可为 null
     */
    private void requestGameEnd(String roomID, final Runnable then) {
        // An empty room id means no round was created, so nothing is sent and then does not run
        // either.
        if (TextUtils.isEmpty(roomID) || getActivity() == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("rID", roomID);
        RequestParams param = new RequestParams();
        param.put("data", HNUtil.encryptJson(getActivity(), HNUtil.gson.toJson(map)));
        CommonUtil.requestPost(getActivity(), HnUrl.SET_GAME_END, param, "设置游戏结束", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e(TAG, "setGameEnd：" + response.optString("info"));
                // then runs on success and on both failure paths, so the next step goes ahead even
                // if the server rejects the end; it is skipped once destroyed.
                if (then != null && !mDestroyed) {
                    then.run();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (then != null && !mDestroyed) {
                    then.run();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (then != null && !mDestroyed) {
                    then.run();
                }
            }
        });
    }

    /**
     * 本房间排行榜前 5 名(来自 UPDATE_RANK_AND_POWER)，还没有排行榜时为 null
     */
    private List<GameRank> topRanks() {
        if (mRankJson == null) {
            return null;
        }
        List<GameRank> list;
        try {
            list = HNUtil.gson.fromJson(mRankJson, new TypeToken<List<GameRank>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
        List<GameRank> ranks = new ArrayList<>();
        if (list != null) {
            for (GameRank gameRank : list) {
                // Only entries of the current room count, in the order received; the first five
                // matches are kept.
                if (mRoomID.equals(gameRank.getRoomID())) {
                    ranks.add(gameRank);
                    if (ranks.size() == 5) {
                        break;
                    }
                }
            }
        }
        return ranks;
    }

    private void sendComeIn() {
        Map<String, Object> map = message("COME_IN");
        map.put("uName", PreferenceUtils.getString(Constants.LOG_INFO.USERNAME, ""));
        // The anchor joins with score "0" as a string, while counts and power are sent as numbers.
        map.put("score", "0");
        map.put("img", PreferenceUtils.getString(Constants.SP.USER_AVATAR, ""));
        send(map);
    }

    /**
     * 主播发出的 socket 消息的公共字段
     */
    private Map<String, Object> message(String event) {
        Map<String, Object> map = new HashMap<>();
        map.put("uID", mAnchorId);
        map.put("type", "show");
        map.put("event", event);
        map.put("roomID", mRoomID);
        return map;
    }

    /**
     * Messages are dropped while the socket is not open, for example during the 3 second reconnect
     * delay.
     */
    private void send(Map<String, Object> map) {
        if (ws != null && ws.isOpen()) {
            ws.sendText(HNUtil.gson.toJson(map));
        }
    }

    /**
     * Maps the monster id to an asset name: 1 is pig, 3 is dog and any other id is cow. For id 3
     * the hit state loads dog_hit.json with images from dog_hit/.
     */
    private void setMonster(String mID) {
        String name;
        if ("1".equals(mID)) {
            name = "pig";       //猪
        } else if ("3".equals(mID)) {
            name = "dog";       //狗
        } else {
            name = "cow";       //牛
        }
        setAnimation(mLvCome, name + "_come");
        setAnimation(mLvStand, name + "_stand");
        setAnimation(mLvHit, name + "_hit");
        setAnimation(mLvNu, name + "_nu");
        setAnimation(mLvDie, name + "_die");
    }

    private static void setAnimation(LottieAnimationView view, String name) {
        view.setImageAssetsFolder(name + "/");
        // Strong caching keeps parsed compositions in memory, so later rounds with the same
        // monster reuse them.
        view.setAnimation(name + ".json", LottieAnimationView.CacheStrategy.Strong);
    }

    /**
     * 只显示一个魔兽动画
     */
    private void showOnly(LottieAnimationView shown) {
        for (LottieAnimationView lv : new LottieAnimationView[]{mLvCome, mLvStand, mLvHit, mLvNu, mLvDie}) {
            if (lv != shown) {
                lv.setVisibility(View.INVISIBLE);
            }
        }
        shown.setVisibility(View.VISIBLE);
        // Looping states start when shown; the one-shot ones are started by their callers so they
        // can be replayed.
        if ((shown == mLvStand || shown == mLvNu) && !shown.isAnimating()) {
            shown.playAnimation();
        }
    }

    private void showPower() {
        // Shown as current over full, for example 250/1000, with the bar at the current value
        // against the max set at start.
        mTvPower.setText(String.format("%s/%s", mCurPower, mPower));
        mPowerProgress.setProgress(mCurPower);
    }

    /**
     * Formats minutes and seconds with a quote sign: 125 seconds gives 2'05, 70 gives 1'10, and
     * negative values show as 0'00.
     */
    private void showTimer() {
        int second = Math.max(mSecond, 0);
        if (second % 60 >= 10) {
            mTvTimer.setText(String.format("%s'%s", second / 60, second % 60));
        } else {
            mTvTimer.setText(String.format("%s'0%s", second / 60, second % 60));
        }
    }
}
