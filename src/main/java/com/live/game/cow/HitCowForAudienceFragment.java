/*
 * Runs the audience side of a live-room game in which viewers hit an animated monster. It looks up
 * the anchor's current game over HTTP, then joins the game room over a WebSocket and turns the
 * server's timer, power, new-game and end-of-game events into Lottie animations and HUD changes.
 * Each press on the touch layer plays the selected weapon, sends a COST_POWER message and adds the
 * weapon's cost to counters that a 5-second runnable posts over HTTP, while a 12-second runnable
 * writes the latest room ranking into a marquee. initView must run before initData, and initData
 * before initEvent, because each uses views the earlier one assigns.
 */
package com.live.game.cow;

import android.animation.Animator;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.live.game.R;
import com.live.game.bean.Game;
import com.live.game.bean.GameRank;
import com.live.game.bean.User;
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

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观众打牛
 */

public class HitCowForAudienceFragment extends HitCowConfigFragment {

    /**
     * Root of the layout inflated in initView. The monster, weapon and skill animation views are
     * looked up inside it, while the HUD controls are looked up in the host activity.
     */
    private View mView;

    /**
     * Handler bound to the thread that constructs the fragment. Socket callbacks post view updates
     * through it, it receives the delayed RESTART reconnect message, and it runs both periodic
     * runnables.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 连接失败 3 秒后重连；已连上或界面已关闭时不再重连
            if (msg.what == RESTART && isAdded() && ws != null && !ws.isOpen()) {
                // startWebSocket only starts a thread. Because ws already exists at this point,
                // startSocket takes its recreate branch instead of building a new socket and
                // listener.
                startWebSocket();
            }
        }
    };
    /**
     * Cost-flushing runnable, which re-posts itself every 5 s. It is kept in a field so onDestroy
     * can remove it from the handler.
     */
    private Runnable mRunnable;
    /**
     * Ranking runnable, which re-posts itself every 12 s. It is kept in a field so onDestroy can
     * remove it from the handler.
     */
    private Runnable mRankRunnable;
    /**
     * Remaining game time in seconds from the last ROOM_TIMER event. It is written on the socket
     * thread and read later by the runnable posted to the handler.
     */
    private int mSecond;
    /**
     * Lottie views: four skill effects, five weapon swings that use the assets weapon0 to weapon4,
     * and five monster states (come, stand, hit, Nu and die). The five monster views share a
     * single full-screen LayoutParams object.
     */
    private LottieAnimationView mAnimationViewSkill1, mAnimationViewSkill2, mAnimationViewSkill3, mAnimationViewSkill4, mAnimationViewWeapon1, mAnimationViewWeapon2, mAnimationViewWeapon3, mAnimationViewWeapon4, mAnimationViewWeapon5, mAnimationViewCome, mAnimationViewStand, mAnimationViewHit, mAnimationViewNu, mAnimationViewDie;
    /**
     * Sound players created in initView and released in onDestroy. attack0N plays when the player
     * presses with weapon N, and skillN plays with the matching skill animation.
     */
    private MediaPlayer mAttack01, mAttack02, mAttack03, mAttack04, mAttack05, mSkill1, mSkill2, mSkill3, mSkill4;
    /**
     * Room id taken from checkGameInfo or from a later ADD_GAME_OK message. It is sent in every
     * COME_IN and COST_POWER message, posted with the cost and end requests, and used to filter
     * ranking entries to this room.
     */
    private String mRoomID;
    /**
     * Display size read in initView. Half of each dimension is subtracted from the touch point
     * when placing a weapon animation.
     */
    private int mScreenWidth, mScreenHeight;
    private ImageView mIvWeapon, mIvWeaponLeft, mIvWeaponRight;
    private MarqueeView mMarqueeView;
    private TextView mTvConsumeMili, mTvName, mTvTimer, mTvPower, mRoom;
    private ProgressBar mPowerProgress, mSkillProgress;
    private View mTouchView;
    private String mAnchorId, mAudienceId;
    private String mAvatar;
    /**
     * mPower is the monster's full power, kept as a string and passed through Integer.parseInt
     * wherever it feeds the bar or the threshold. mGameStatus is compared with "1" by the COME_IN
     * case and set to "0" by ADD_GAME_OK and END_GAME. mJsonObject holds the raw ranking JSON
     * array text from UPDATE_RANK_AND_POWER. mSocket starts as the configured socket address.
     */
    private String mPower, mSocket = HnUrl.GAME_SOCKET_URL, mMonsterName, mGameStatus,
            mEvent, mMonsterID, mJsonObject, mExp, mScore, mMili, mGamePrizeUrl;
    private User mUser;
    private Game mGame;
    /**
     * Power removed by the latest press, taken from Constants.ATK for the current weapon. It is
     * sent as both the power and the score of the COST_POWER message.
     */
    private int mConsumePower = 0;
    /**
     * The monster's current power as reported by the server. It is compared with mShowNuForPower
     * to choose between the stand animation and the Nu animation.
     */
    private int mCurPower;
    /**
     * Cost of presses since the last flush. MyRunnable sends the amount, resets it to zero, and
     * adds it back if the request fails. Weapon 1 never adds to it, and END_GAME resets it to
     * zero.
     */
    private int mTotalConsumeMili = 0;
    /**
     * Receives the same amounts as mTotalConsumeMili but is kept separately. MyRunnable flushes it
     * to a second endpoint, with its own put-back when that request fails.
     */
    private int mTotalConsumeMiliForLinux = 0;
    /**
     * CRI counters for weapons 2 to 5. Each press adds Constants.CRI for the current weapon, and a
     * counter reaching 100 is reset to 0 and plays one skill effect. The counters keep their
     * values across weapon switches, are shown on mSkillProgress, and END_GAME resets them.
     */
    private int mWeapon2CRI = 0;
    private int mWeapon3CRI = 0;
    private int mWeapon4CRI = 0;
    private int mWeapon5CRI = 0;
    /**
     * Threshold below which the monster switches to the Nu animation. It equals 0.3 times full
     * power, so power 1000 gives 300.0. The value 0.0 means no full power is known, which turns
     * off COST_POWER handling and the hit view.
     */
    private Double mShowNuForPower = 0.0;
    /**
     * Set when checkGameInfo reports gameExist. It decides whether onConnected sends the COME_IN
     * join message.
     */
    private Boolean mIsGameExist = false;
    /**
     * True when this audience member is among the first five ranking entries for the room at
     * END_GAME. Only then is a prize request sent.
     */
    private Boolean mIsCheckPrize = false;
    /**
     * Selected weapon, from 1 to 5. The arrow buttons keep it within that range, and END_GAME
     * resets it to 1.
     */
    private int mWeaponIndex = 1;
    /**
     * Created once in startSocket and replaced through recreate on later attempts. It is assigned
     * on the connection threads and read by the UI code when sending messages.
     */
    WebSocket ws;
    /**
     * The most recent connection thread. Each connection attempt starts a fresh one.
     */
    SocketThread thread;
    /**
     * Message what-code that the handler treats as a request to check the connection and
     * reconnect.
     */
    static final int RESTART = 99999;
    /**
     * Up to five ranking entries for the current room. RankRunnable and the END_GAME handler
     * rebuild it, and the die animation passes it to the ranking dialog.
     */
    private List<GameRank> mGameRanks;
    /**
     * This user's 1-based position in mGameRanks at END_GAME, used to index the prize arrays. It
     * is 0 when the user is not among the entries.
     */
    private int i;
    /**
     * Lets onError trigger a restart only on the first error. Nothing here sets it back to true.
     */
    boolean isFirstSocket = true;

    /**
     * 连接websocket
     */
    public void startWebSocket() {
        // With an empty socket address no thread is started and no reconnect is scheduled.
        if (!TextUtils.isEmpty(mSocket)) {
            // The connection runs on its own thread because connect() blocks, and callers include
            // the UI handler and the checkGameInfo callback.
            thread = new SocketThread();
            thread.start();
        }
    }

    /**
     * Thread whose only work is startSocket, so the blocking connect stays off the caller's
     * thread.
     */
    class SocketThread extends Thread {
        @Override
        public void run() {
            startSocket();
        }
    }

    /**
     * On the first call, creates the socket, attaches the listener for all game events, and
     * connects. On later calls, recreates the socket from the old one with the same settings and
     * connects again. A WebSocketException thrown by connect queues a RESTART check 3 s later, and
     * that check reconnects only if the socket is still closed and the fragment is still added. An
     * IOException from createSocket is only printed, so that path schedules no retry.
     */
    private void startSocket() {
        try {
            if (!TextUtils.isEmpty(mSocket)) {
                WebSocketFactory factory = new WebSocketFactory();
                if (null == ws) {
                    // The second argument is the connect timeout in milliseconds, so a handshake
                    // that takes longer than 5 s fails and goes down the retry path.
                    ws = factory.createSocket(mSocket, 5000);
                    ws.addListener(new WebSocketAdapter() {
                        @Override
                        public void onError(WebSocket websocket, WebSocketException cause)
                                throws Exception {
                            // 仅在第一次出错时重连
                            if (isFirstSocket) {
                                // restartSocket starts a new attempt immediately and also queues a
                                // RESTART check 3 s later. After the first error, further errors
                                // are only delivered and do not restart.
                                restartSocket();
                                isFirstSocket = false;
                            }
                        }

                        @Override
                        public void onConnectError(WebSocket websocket, WebSocketException exception)
                                throws Exception {
                            // Every failed connect restarts. The chain of attempts ends once a
                            // queued RESTART check finds the socket open or the fragment detached.
                            restartSocket();
                        }

                        @Override
                        public void onConnected(WebSocket websocket, Map<String, List<String>> headers)
                                throws Exception {
                            Log.e("游戏 Socket", "连接成功");
                            // mIsGameExist is tested first, so mRoomID is dereferenced only after
                            // checkGameInfo has filled it. Without a game, connecting sends
                            // nothing.
                            if (mIsGameExist && !mRoomID.equals("")) {
                                // Join message for the room. The same keys and values are sent
                                // again when the anchor opens a new game under a new room id.
                                Map<String, String> map = new HashMap<>();
                                map.put("uID", mAudienceId);
                                map.put("uName", PreferenceUtils.getString(Constants.LOG_INFO.USERNAME, ""));
                                map.put("type", "show");
                                map.put("event", "COME_IN");
                                map.put("roomID", mRoomID);
                                map.put("score", "0");
                                map.put("img", PreferenceUtils.getString(Constants.SP.USER_AVATAR, ""));
                                // Gson serialises the string map as a flat JSON object, so every
                                // value, including score, goes out as a string.
                                String jsonStr = HNUtil.gson.toJson(map);
                                ws.sendText(jsonStr);
                            }
                        }

                        @Override
                        public void onTextMessage(WebSocket websocket, String text) throws Exception {
                            // A parse failure leaves jsonObject null, and a missing event field
                            // leaves mEvent at the previous event name. Each case below that reads
                            // fields checks jsonObject first.
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(text);
                                mEvent = jsonObject.getString("event");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("观众端——onTextMessage", mEvent);
                            // Events are dispatched by name. Names not listed fall to default and
                            // are ignored.
                            switch (mEvent) {
                                case "ROOM_TIMER":
                                    // 接收前端游戏时间计时，单位：秒
                                    if (jsonObject != null && jsonObject.has("count") && !jsonObject.isNull("count")) {
                                        // The time is formatted as minutes'seconds, with the
                                        // seconds padded to two digits. For example, 125 gives
                                        // 2'05 and 70 gives 1'10.
                                        mSecond = jsonObject.getInt("count");
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mSecond % 60 >= 10) {
                                                    mTvTimer.setText(String.format("%s'%s", mSecond / 60, mSecond % 60));
                                                } else {
                                                    mTvTimer.setText(String.format("%s'0%s", mSecond / 60, mSecond % 60));
                                                }
                                            }
                                        });
                                    }
                                    break;
                                case "UPDATE_RANK_AND_POWER":
                                    //更新排行榜和牛的体力值
                                    if (jsonObject != null) {
                                        // The ranking is only stored here as text. RankRunnable
                                        // parses it on its next run, within 12 s, and the END_GAME
                                        // handler parses it again when building the final ranking.
                                        mJsonObject = jsonObject.getString("info");
                                    }
                                    break;
                                case "COME_IN":
                                    // 进房间 显示倒计时，体力值
                                    if ("1".equals(mGameStatus) && jsonObject != null) {
                                        if (jsonObject.has("curPower") && !jsonObject.isNull("curPower")) {
                                            // Shows the power as current/full, for example
                                            // 640/1000, and moves the bar to 640 out of the
                                            // maximum set earlier from full power.
                                            mCurPower = jsonObject.getInt("curPower");
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mTvPower.setText(String.format("%s/%s", String.valueOf(mCurPower), mPower));
                                                    mPowerProgress.setProgress(mCurPower);
                                                }
                                            });
                                        }
                                        // 只有是自己的uID时才更新
                                        if (jsonObject.has("uID") && !jsonObject.isNull("uID") && mAudienceId.equals(jsonObject.getString("uID"))) {
                                            // Only this user's own join replays the entry
                                            // animation. Its end listener then switches to
                                            // standing and reveals the weapon, controls and touch
                                            // layer.
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mAnimationViewDie.setVisibility(View.INVISIBLE);
                                                    mPowerProgress.setVisibility(View.VISIBLE);
                                                    mTvName.setVisibility(View.VISIBLE);
                                                    mTvPower.setVisibility(View.VISIBLE);
                                                    mTvTimer.setVisibility(View.VISIBLE);
                                                    mAnimationViewCome.setVisibility(View.VISIBLE);
                                                    mAnimationViewCome.playAnimation();
                                                }
                                            });
                                        }
                                    }
                                    break;
                                case "ADD_GAME_OK":
                                    // 主播新开游戏
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mIvWeapon.setImageResource(R.drawable.weapon1);
                                        }
                                    });
                                    //是本主播开的新局时，以新房间号重新进入
                                    if (jsonObject != null && jsonObject.has("uID") && jsonObject.getString("uID").equals(mAnchorId) && jsonObject.has("newRID")) {
                                        // Moving to the new room sets the status to "0", so the
                                        // COME_IN case skips its power and entry updates until the
                                        // status reads "1" again.
                                        mRoomID = jsonObject.getString("newRID");
                                        if (!mRoomID.equals("")) {
                                            mGameStatus = "0";
                                            Map<String, String> map = new HashMap<>();
                                            map.put("uID", mAudienceId);
                                            map.put("uName", PreferenceUtils.getString(Constants.LOG_INFO.USERNAME, ""));
                                            map.put("type", "show");
                                            map.put("event", "COME_IN");
                                            map.put("roomID", mRoomID);
                                            map.put("score", "0");
                                            map.put("img", PreferenceUtils.getString(Constants.SP.USER_AVATAR, ""));
                                            String jsonStr = HNUtil.gson.toJson(map);
                                            // ws is the socket that delivered this message, so it
                                            // is already open when the new join is sent.
                                            ws.sendText(jsonStr);
                                            final String roomText = "房间号：" + mRoomID;
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mRoom.setText(roomText);
                                                }
                                            });
                                        }
                                    }
                                    break;
                                case "SET_POWER":
                                    if (jsonObject != null) {
                                        // The name and ID are stored before the posted runnable
                                        // runs. The runnable reads the fields when it executes, so
                                        // it sees their latest values rather than a copy taken
                                        // here.
                                        if (jsonObject.has("mName") && !jsonObject.isNull("mName")) {
                                            mMonsterName = jsonObject.getString("mName");
                                        }
                                        if (jsonObject.has("mID") && !jsonObject.isNull("mID")) {
                                            mMonsterID = jsonObject.getString("mID");
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // IDs "1", "2" and "3" load the pig, cow and dog
                                                    // asset sets into all five monster views. Any other
                                                    // ID keeps the assets that are already loaded.
                                                    switch (mMonsterID) {
                                                        case "1":
                                                            //猪
                                                            mAnimationViewCome.setImageAssetsFolder("pig_come/");
                                                            mAnimationViewCome.setAnimation("pig_come.json", LottieAnimationView.CacheStrategy.Strong);
                                                            mAnimationViewStand.setImageAssetsFolder("pig_stand/");
                                                            mAnimationViewStand.setAnimation("pig_stand.json", LottieAnimationView.CacheStrategy.Strong);
                                                            mAnimationViewHit.setImageAssetsFolder("pig_hit/");
                                                            mAnimationViewHit.setAnimation("pig_hit.json", LottieAnimationView.CacheStrategy.Strong);
                                                            mAnimationViewNu.setImageAssetsFolder("pig_nu/");
                                                            mAnimationViewNu.setAnimation("pig_nu.json", LottieAnimationView.CacheStrategy.Strong);
                                                            mAnimationViewDie.setImageAssetsFolder("pig_die/");
                                                            mAnimationViewDie.setAnimation("pig_die.json", LottieAnimationView.CacheStrategy.Strong);
                                                            break;
                                                        case "2":
                                                            //牛
                                                            mAnimationViewCome.setImageAssetsFolder("cow_come/");
                                                            mAnimationViewCome.setAnimation("cow_come.json", LottieAnimationView.CacheStrategy.Strong);
                                                            mAnimationViewStand.setImageAssetsFolder("cow_stand/");
                                                            mAnimationViewStand.setAnimation("cow_stand.json", LottieAnimationView.CacheStrategy.Strong);
                                                            mAnimationViewHit.setImageAssetsFolder("cow_hit/");
                                                            mAnimationViewHit.setAnimation("cow_hit.json", LottieAnimationView.CacheStrategy.Strong);
                                                            mAnimationViewNu.setImageAssetsFolder("cow_nu/");
                                                            mAnimationViewNu.setAnimation("cow_nu.json", LottieAnimationView.CacheStrategy.Strong);
                                                            mAnimationViewDie.setImageAssetsFolder("cow_die/");
                                                            mAnimationViewDie.setAnimation("cow_die.json", LottieAnimationView.CacheStrategy.Strong);
                                                            break;
                                                        case "3":
                                                            //狗
                                                            mAnimationViewCome.setImageAssetsFolder("dog_come/");
                                                            mAnimationViewCome.setAnimation("dog_come.json", LottieAnimationView.CacheStrategy.Strong);
                                                            mAnimationViewStand.setImageAssetsFolder("dog_stand/");
                                                            mAnimationViewStand.setAnimation("dog_stand.json", LottieAnimationView.CacheStrategy.Strong);
                                                            mAnimationViewHit.setImageAssetsFolder("dog_hit/");
                                                            mAnimationViewHit.setAnimation("dog_hit.json", LottieAnimationView.CacheStrategy.Strong);
                                                            mAnimationViewNu.setImageAssetsFolder("dog_nu/");
                                                            mAnimationViewNu.setAnimation("dog_nu.json", LottieAnimationView.CacheStrategy.Strong);
                                                            mAnimationViewDie.setImageAssetsFolder("dog_die/");
                                                            mAnimationViewDie.setAnimation("dog_die.json", LottieAnimationView.CacheStrategy.Strong);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    // Shows the name and HUD and replays the entry
                                                    // animation, as the COME_IN case does for the user's
                                                    // own join.
                                                    mTvName.setText(mMonsterName);
                                                    mPowerProgress.setVisibility(View.VISIBLE);
                                                    mTvName.setVisibility(View.VISIBLE);
                                                    mTvPower.setVisibility(View.VISIBLE);
                                                    mTvTimer.setVisibility(View.VISIBLE);
                                                    mAnimationViewCome.setVisibility(View.VISIBLE);
                                                    mAnimationViewCome.playAnimation();
                                                }
                                            });
                                        }
                                        if (jsonObject.has("power") && !jsonObject.isNull("power")) {
                                            mPower = jsonObject.getString("power");
                                            // The threshold is recomputed from the new full power,
                                            // so 800 gives 240.0. The power value must be an
                                            // integer string because Integer.parseInt reads it
                                            // here and again on the handler thread.
                                            mShowNuForPower = Integer.parseInt(mPower) * 0.3;
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mTvPower.setText(String.format("体力：%s", mPower));
                                                    mTvPower.setText(String.format("%s/%s", String.valueOf(mPower), mPower));
                                                    // The bar's maximum and progress are both set to
                                                    // full power, so a newly set monster starts with a
                                                    // full bar.
                                                    mPowerProgress.setMax(Integer.parseInt(mPower));
                                                    mPowerProgress.setProgress(Integer.parseInt(mPower));
                                                }
                                            });
                                        }
                                    }
                                    break;
                                case "COST_POWER":
                                    //接收扣除体力后的当前体力值
                                    if (!mShowNuForPower.equals(0.0)) {
                                        if (jsonObject != null && jsonObject.has("power") && !jsonObject.isNull("power")) {
                                            // A message without power keeps the previous value,
                                            // but the bar and label are still redrawn with it.
                                            mCurPower = jsonObject.getInt("power");
                                        }
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mTvPower.setText(String.format("%s/%s", String.valueOf(mCurPower), mPower));
                                                mPowerProgress.setProgress(mCurPower);
                                            }
                                        });
                                        Log.e("游戏 onTextMessage", String.valueOf(mCurPower));
                                        // For example, full power 1000 gives a threshold of 300.0,
                                        // so a reported power of 299 hides the stand and hit views
                                        // and shows the looping Nu animation, resumed from its
                                        // current frame.
                                        if (mCurPower < mShowNuForPower) {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mAnimationViewStand.setVisibility(View.INVISIBLE);
                                                    mAnimationViewHit.setVisibility(View.INVISIBLE);
                                                    mAnimationViewNu.setVisibility(View.VISIBLE);
                                                    mAnimationViewNu.resumeAnimation();
                                                }
                                            });
                                        }
                                    }
                                    break;
                                case "END_GAME":
                                    //接收前端游戏结束标志
                                    mWeaponIndex = 1;
                                    mWeapon2CRI = mWeapon3CRI = mWeapon4CRI = mWeapon5CRI = 0;
                                    mTotalConsumeMili = 0;
                                    mTotalConsumeMiliForLinux = 0;
                                    mGameStatus = "0";
                                    mCurPower = 0;
                                    mShowNuForPower = 0.0;
                                    // The end request is built on the handler thread because it
                                    // calls getActivity() and its callbacks change views.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("rID", mRoomID);
                                            String jsonStr = HNUtil.gson.toJson(map);
                                            RequestParams param = new RequestParams();
                                            // The room id is wrapped in JSON, encrypted by HNUtil,
                                            // and posted under the key data.
                                            param.put("data", HNUtil.encryptJson(getActivity(), jsonStr));
                                            CommonUtil.requestPost(getActivity(), "https://cms.example/miGameCMS/index.php/index/index_game/setGameEnd", param, "设置游戏结束", new JsonHttpResponseHandler() {
                                                @Override
                                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                                    try {
                                                        if (response.getString("info").equals("gameEndOK")) {
                                                            Log.e("游戏 END_GAME", response.getString("info"));
                                                            Type type = new TypeToken<List<GameRank>>() {
                                                            }.getType();
                                                            // Parses the last ranking text stored by
                                                            // UPDATE_RANK_AND_POWER. If none has arrived,
                                                            // mJsonObject is null, Gson returns a null list, and
                                                            // mGameRanks stays empty, so no dialog appears
                                                            // later.
                                                            List<GameRank> list = HNUtil.gson.fromJson(mJsonObject, type);
                                                            // The reward fields are cleared first, so a player
                                                            // outside the top five sees empty rewards in the
                                                            // dialog.
                                                            i = 0;
                                                            mExp = mScore = mMili = "";
                                                            mIsCheckPrize = false;
                                                            mGameRanks = new ArrayList<>();
                                                            if (list != null) {
                                                                for (GameRank gameRank : list) {
                                                                    // Filtering keeps the server's order, so positions
                                                                    // are ranks within this room. For example, if this
                                                                    // user is the third entry for the room, i becomes 3
                                                                    // and the prize arrays are read at index 2.
                                                                    if (gameRank.getRoomID().equals(mRoomID)) {
                                                                        mGameRanks.add(gameRank);
                                                                        if (gameRank.getUID().equals(mAudienceId)) {
                                                                            mIsCheckPrize = true;
                                                                            i = mGameRanks.size();
                                                                        }
                                                                        // Stops after five matching entries, so a player in
                                                                        // sixth place or lower is never matched and gets no
                                                                        // prize request.
                                                                        if (mGameRanks.size() == 5) {
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // 判断自己是否前5名，是进行游戏奖励派发
                                                            if (mIsCheckPrize) {
                                                                // The prize endpoint is chosen by monster ID "1",
                                                                // "2" or "3". Any other ID leaves mGamePrizeUrl at
                                                                // its previous value.
                                                                switch (mMonsterID) {
                                                                    case "1":
                                                                        mGamePrizeUrl = "https://cms.example/h5/wxPro/Zhu/prize.php";
                                                                        break;
                                                                    case "2":
                                                                        mGamePrizeUrl = "https://cms.example/h5/wxPro/Niu/prize.php";
                                                                        break;
                                                                    case "3":
                                                                        mGamePrizeUrl = "https://cms.example/h5/wxPro/Gou/prize.php";
                                                                        break;
                                                                    default:
                                                                        break;
                                                                }
                                                                // 对该名用户派发游戏奖励
                                                                CommonUtil.request(getActivity(), mGamePrizeUrl, null, "发放排行榜前5名用户奖励", new JsonHttpResponseHandler() {
                                                                    @Override
                                                                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                                                        try {
                                                                            Log.e("观众端——expArr", response.getString("expArr"));
                                                                            JSONArray expArr = response.getJSONArray("expArr");
                                                                            // Each array is indexed by this user's rank, so
                                                                            // element 0 belongs to first place and element 4 to
                                                                            // fifth.
                                                                            mExp = expArr.get(i - 1).toString();
                                                                            JSONArray scoreArr = response.getJSONArray("scoreArr");
                                                                            mScore = scoreArr.get(i - 1).toString();
                                                                            JSONArray miliArr = response.getJSONArray("miliArr");
                                                                            mMili = miliArr.get(i - 1).toString();
                                                                            // 播放死亡动画
                                                                            mAnimationViewHit.setVisibility(View.INVISIBLE);
                                                                            mAnimationViewNu.setVisibility(View.INVISIBLE);
                                                                            mAnimationViewStand.setVisibility(View.INVISIBLE);
                                                                            mAnimationViewDie.setVisibility(View.VISIBLE);
                                                                            mAnimationViewDie.playAnimation();
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                                                        // 播放死亡动画
                                                                        mAnimationViewHit.setVisibility(View.INVISIBLE);
                                                                        mAnimationViewNu.setVisibility(View.INVISIBLE);
                                                                        mAnimationViewStand.setVisibility(View.INVISIBLE);
                                                                        mAnimationViewDie.setVisibility(View.VISIBLE);
                                                                        mAnimationViewDie.playAnimation();
                                                                    }
                                                                });
                                                            } else {
                                                                // 播放死亡动画
                                                                mAnimationViewHit.setVisibility(View.INVISIBLE);
                                                                mAnimationViewNu.setVisibility(View.INVISIBLE);
                                                                mAnimationViewStand.setVisibility(View.INVISIBLE);
                                                                mAnimationViewDie.setVisibility(View.VISIBLE);
                                                                mAnimationViewDie.playAnimation();
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                                    // When the end request fails, no ranking is rebuilt
                                                    // here, so the dialog shows whatever mGameRanks
                                                    // RankRunnable last built.
                                                    Log.e("游戏 END_GAME", throwable.getMessage());
                                                    //播放死亡动画
                                                    mAnimationViewHit.setVisibility(View.INVISIBLE);
                                                    mAnimationViewNu.setVisibility(View.INVISIBLE);
                                                    mAnimationViewStand.setVisibility(View.INVISIBLE);
                                                    mAnimationViewDie.setVisibility(View.VISIBLE);
                                                    mAnimationViewDie.playAnimation();
                                                }
                                            });
                                        }
                                    });
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // The listener is attached before connect, so onConnected can send the join.
                    // connect() blocks this thread until the handshake completes or throws.
                    ws.connect();
                } else {
                    Log.e("游戏 Socket", "重启");
                    //重新创建连接
                    ws = ws.recreate();
                    ws.connect();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (WebSocketException e) {
            e.printStackTrace();
            // Only a WebSocketException from connect schedules a retry. The handler's isAdded and
            // isOpen checks decide whether that retry actually runs.
            handler.sendEmptyMessageDelayed(RESTART, 3000);
        }
    }

    /**
     * Does nothing before the first socket exists. Otherwise it starts a recreate attempt at once
     * and queues a RESTART check in 3 s, which retries again if the socket is still closed.
     */
    private void restartSocket() {
        if (ws != null) {
            thread = new SocketThread();
            thread.start();
            handler.sendEmptyMessageDelayed(RESTART, 3000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁连接
        if (ws != null) {
            // Closes the socket so the listener receives no further game events for this fragment.
            ws.disconnect();
        }
        // Both runnables re-post themselves, so they must be removed here or they would keep
        // posting requests and marquee updates after the fragment is destroyed.
        handler.removeCallbacks(mRunnable);
        handler.removeCallbacks(mRankRunnable);
        // Each sound player is released once here, and none of them is started again afterwards.
        releasePlayer(mAttack01);
        releasePlayer(mAttack02);
        releasePlayer(mAttack03);
        releasePlayer(mAttack04);
        releasePlayer(mAttack05);
        releasePlayer(mSkill1);
        releasePlayer(mSkill2);
        releasePlayer(mSkill3);
        releasePlayer(mSkill4);
    }

    /**
     * The null check covers a player that MediaPlayer.create could not create, since create
     * returns null on failure.
     */
    private void releasePlayer(MediaPlayer player) {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The layout is inflated without a parent, and ButterKnife then binds this fragment's
        // annotated fields to it.
        mView = View.inflate(getActivity(), R.layout.fragment_hit_cow_for_audience, null);
        ButterKnife.bind(this, mView);
        // MediaPlayer.create returns prepared players, so a press can start a sound without a
        // separate prepare step.
        mSkill1 = MediaPlayer.create(getActivity(), R.raw.skill1);
        mSkill2 = MediaPlayer.create(getActivity(), R.raw.skill2);
        mSkill3 = MediaPlayer.create(getActivity(), R.raw.skill3);
        mSkill4 = MediaPlayer.create(getActivity(), R.raw.skill4);
        mAttack01 = MediaPlayer.create(getActivity(), R.raw.attack01);
        // Each attack sound pauses when it completes. sendHitPower calls start again on every
        // press with the matching weapon.
        mAttack01.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mAttack01.pause();
            }
        });
        mAttack02 = MediaPlayer.create(getActivity(), R.raw.attack02);
        mAttack02.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mAttack02.pause();
            }
        });
        mAttack03 = MediaPlayer.create(getActivity(), R.raw.attack03);
        mAttack03.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mAttack03.pause();
            }
        });
        mAttack04 = MediaPlayer.create(getActivity(), R.raw.attack04);
        mAttack04.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mAttack04.pause();
            }
        });
        mAttack05 = MediaPlayer.create(getActivity(), R.raw.attack05);
        mAttack05.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mAttack05.pause();
            }
        });

        // 粒子特效
        mAnimationViewSkill1 = (LottieAnimationView) mView.findViewById(R.id.lv_skill1);
        // Every Lottie view here uses hardware acceleration, merge paths and double speed. Each
        // skill effect starts its sound when the animation starts, and hides itself and pauses the
        // sound when it ends.
        mAnimationViewSkill1.useHardwareAcceleration(true);
        mAnimationViewSkill1.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewSkill1.setSpeed(2);
        mAnimationViewSkill1.setImageAssetsFolder("skill1/");
        mAnimationViewSkill1.setAnimation("skill1.json", LottieAnimationView.CacheStrategy.Strong);
        mAnimationViewSkill1.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSkill1.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once hidden, the effect stays invisible until sendHitPower shows it for the next
                // skill.
                mAnimationViewSkill1.setVisibility(View.INVISIBLE);
                mSkill1.pause();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimationViewSkill2 = (LottieAnimationView) mView.findViewById(R.id.lv_skill2);
        mAnimationViewSkill2.useHardwareAcceleration(true);
        mAnimationViewSkill2.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewSkill2.setSpeed(2);
        mAnimationViewSkill2.setImageAssetsFolder("skill2/");
        mAnimationViewSkill2.setAnimation("skill2.json", LottieAnimationView.CacheStrategy.Strong);
        mAnimationViewSkill2.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSkill2.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimationViewSkill2.setVisibility(View.INVISIBLE);
                mSkill2.pause();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimationViewSkill3 = (LottieAnimationView) mView.findViewById(R.id.lv_skill3);
        mAnimationViewSkill3.useHardwareAcceleration(true);
        mAnimationViewSkill3.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewSkill3.setSpeed(2);
        mAnimationViewSkill3.setImageAssetsFolder("skill3/");
        mAnimationViewSkill3.setAnimation("skill3.json", LottieAnimationView.CacheStrategy.Strong);
        mAnimationViewSkill3.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSkill3.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimationViewSkill3.setVisibility(View.INVISIBLE);
                mSkill3.pause();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimationViewSkill4 = (LottieAnimationView) mView.findViewById(R.id.lv_skill4);
        mAnimationViewSkill4.useHardwareAcceleration(true);
        mAnimationViewSkill4.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewSkill4.setSpeed(2);
        mAnimationViewSkill4.setImageAssetsFolder("skill4/");
        mAnimationViewSkill4.setAnimation("skill4.json", LottieAnimationView.CacheStrategy.Strong);
        mAnimationViewSkill4.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSkill4.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimationViewSkill4.setVisibility(View.INVISIBLE);
                mSkill4.pause();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The weapon views use the assets weapon0 to weapon4, one number below their own. Each
        // plays once per press, and sendHitPower shows it and starts it only when it is not
        // already running.
        mAnimationViewWeapon1 = (LottieAnimationView) mView.findViewById(R.id.lv_weapon1);
        mAnimationViewWeapon1.useHardwareAcceleration(true);
        mAnimationViewWeapon1.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewWeapon1.setSpeed(2);
        mAnimationViewWeapon1.setImageAssetsFolder("weapon0/");
        mAnimationViewWeapon1.setAnimation("weapon0.json", LottieAnimationView.CacheStrategy.Strong);
        mAnimationViewWeapon2 = (LottieAnimationView) mView.findViewById(R.id.lv_weapon2);
        mAnimationViewWeapon2.useHardwareAcceleration(true);
        mAnimationViewWeapon2.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewWeapon2.setSpeed(2);
        mAnimationViewWeapon2.setImageAssetsFolder("weapon1/");
        mAnimationViewWeapon2.setAnimation("weapon1.json", LottieAnimationView.CacheStrategy.Strong);
        mAnimationViewWeapon3 = (LottieAnimationView) mView.findViewById(R.id.lv_weapon3);
        mAnimationViewWeapon3.useHardwareAcceleration(true);
        mAnimationViewWeapon3.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewWeapon3.setSpeed(2);
        mAnimationViewWeapon3.setImageAssetsFolder("weapon2/");
        mAnimationViewWeapon3.setAnimation("weapon2.json", LottieAnimationView.CacheStrategy.Strong);
        mAnimationViewWeapon4 = (LottieAnimationView) mView.findViewById(R.id.lv_weapon4);
        mAnimationViewWeapon4.useHardwareAcceleration(true);
        mAnimationViewWeapon4.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewWeapon4.setSpeed(2);
        mAnimationViewWeapon4.setImageAssetsFolder("weapon3/");
        mAnimationViewWeapon4.setAnimation("weapon3.json", LottieAnimationView.CacheStrategy.Strong);
        mAnimationViewWeapon5 = (LottieAnimationView) mView.findViewById(R.id.lv_weapon5);
        mAnimationViewWeapon5.useHardwareAcceleration(true);
        mAnimationViewWeapon5.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewWeapon5.setSpeed(2);
        mAnimationViewWeapon5.setImageAssetsFolder("weapon4/");
        mAnimationViewWeapon5.setAnimation("weapon4.json", LottieAnimationView.CacheStrategy.Strong);
        // The display size is read once. It sizes the monster views below and supplies the offsets
        // used when placing weapon animations on touch.
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        mScreenWidth = display.getWidth();
        mScreenHeight = display.getHeight();
        mAnimationViewCome = (LottieAnimationView) mView.findViewById(R.id.lv_come);
        mAnimationViewCome.useHardwareAcceleration(true);
        mAnimationViewCome.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewCome.setSpeed(2);
        // This single LayoutParams object is set on the come, stand, hit, Nu and die views, so all
        // five fill the display and any later change to it affects them all.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mAnimationViewCome.getLayoutParams();
        params.width = display.getWidth();
        params.height = display.getHeight();
        mAnimationViewCome.setLayoutParams(params);
        // The monster views start hidden until a game's entry animation runs.
        mAnimationViewCome.setVisibility(View.INVISIBLE);
        mAnimationViewCome.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("onAnimationStart", "onAnimationStart");
                // Refreshes the power label as the entry starts, because a COME_IN message may
                // have updated mCurPower just before.
                mTvPower.setText(String.format("%s/%s", String.valueOf(mCurPower), mPower));
                mPowerProgress.setProgress(mCurPower);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("onAnimationEnd", "onAnimationEnd");
                // When the entry ends, the monster switches to the looping stand animation and the
                // weapon, right arrow, balance, recharge, marquee and touch layer appear, so hits
                // are possible only after the monster has entered.
                setCowStand();
                mIvWeapon.setVisibility(View.VISIBLE);
                mIvWeaponRight.setVisibility(View.VISIBLE);
                mTvCurMoney.setVisibility(View.VISIBLE);
                mTvRecharge.setVisibility(View.VISIBLE);
                mMarqueeView.setVisibility(View.VISIBLE);
                mTouchView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("onAnimationCancel", "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("onAnimationRepeat", "onAnimationRepeat");
            }
        });
        mAnimationViewStand = (LottieAnimationView) mView.findViewById(R.id.lv_stand);
        mAnimationViewStand.useHardwareAcceleration(true);
        mAnimationViewStand.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewStand.setSpeed(2);
        mAnimationViewStand.setLayoutParams(params);
        mAnimationViewStand.setImageAssetsFolder("cow_stand/");
        mAnimationViewStand.setAnimation("cow_stand.json", LottieAnimationView.CacheStrategy.Strong);
        mAnimationViewStand.loop(true);
        mAnimationViewStand.setVisibility(View.INVISIBLE);
        mAnimationViewStand.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("onAnimationStart", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("onAnimationEnd", "onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("onAnimationCancel", "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("onAnimationRepeat", "onAnimationRepeat");
                // Reversing the speed on each repeat makes the looping stand animation play
                // forward, then backward, and so on.
                mAnimationViewStand.reverseAnimationSpeed();
            }
        });
        mAnimationViewHit = (LottieAnimationView) mView.findViewById(R.id.lv_hit);
        mAnimationViewHit.useHardwareAcceleration(true);
        mAnimationViewHit.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewHit.setLayoutParams(params);
        mAnimationViewHit.setImageAssetsFolder("cow_hit/");
        mAnimationViewHit.setAnimation("cow_hit.json", LottieAnimationView.CacheStrategy.Strong);
        mAnimationViewHit.setSpeed(2);
        mAnimationViewHit.setVisibility(View.INVISIBLE);
        mAnimationViewHit.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // When a hit ends, power below the threshold shows Nu, and a known game otherwise
                // returns to standing. With a 0.0 threshold the hit view was never shown, so only
                // a log line is written.
                if (mCurPower < mShowNuForPower) {
                    mAnimationViewStand.setVisibility(View.INVISIBLE);
                    mAnimationViewHit.setVisibility(View.INVISIBLE);
                    mAnimationViewNu.setVisibility(View.VISIBLE);
                    mAnimationViewNu.resumeAnimation();
                } else if (!mShowNuForPower.equals(0.0)) {
                    setCowStand();
                } else {
                    Log.e("游戏 onTextMessage", String.valueOf(mShowNuForPower));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimationViewNu = (LottieAnimationView) mView.findViewById(R.id.lv_nu);
        mAnimationViewNu.useHardwareAcceleration(true);
        mAnimationViewNu.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewNu.setSpeed(2);
        mAnimationViewNu.setLayoutParams(params);
        mAnimationViewNu.setImageAssetsFolder("cow_nu/");
        mAnimationViewNu.setAnimation("cow_nu.json", LottieAnimationView.CacheStrategy.Strong);
        // Nu loops and is started with resumeAnimation elsewhere, so it continues from its current
        // frame rather than restarting.
        mAnimationViewNu.loop(true);
        mAnimationViewNu.setVisibility(View.INVISIBLE);
        mAnimationViewDie = (LottieAnimationView) mView.findViewById(R.id.lv_die);
        mAnimationViewDie.useHardwareAcceleration(true);
        mAnimationViewDie.enableMergePathsForKitKatAndAbove(true);
        mAnimationViewDie.setSpeed(2);
        mAnimationViewDie.setLayoutParams(params);
        mAnimationViewDie.setImageAssetsFolder("cow_die/");
        mAnimationViewDie.setAnimation("cow_die.json", LottieAnimationView.CacheStrategy.Strong);
        mAnimationViewDie.setVisibility(View.INVISIBLE);
        mAnimationViewDie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The timer reads 0'00 as soon as the die animation starts, whatever the last
                // ROOM_TIMER value was.
                mTvTimer.setText(String.format("%s'0%s", 0, 0));
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the die animation ends, every monster view and HUD control is hidden and
                // the marquee is cleared. The screen stays that way until an entry animation plays
                // again.
                mAnimationViewHit.setVisibility(View.INVISIBLE);
                mAnimationViewNu.setVisibility(View.INVISIBLE);
                mAnimationViewStand.setVisibility(View.INVISIBLE);
                mAnimationViewDie.setVisibility(View.INVISIBLE);

                mPowerProgress.setVisibility(View.INVISIBLE);
                mSkillProgress.setVisibility(View.INVISIBLE);
                mTvName.setVisibility(View.INVISIBLE);
                mTvPower.setVisibility(View.INVISIBLE);
                mTvTimer.setVisibility(View.INVISIBLE);
                mIvWeapon.setVisibility(View.INVISIBLE);
                mIvWeaponLeft.setVisibility(View.INVISIBLE);
                mIvWeaponRight.setVisibility(View.INVISIBLE);
                mTvConsumeMili.setVisibility(View.INVISIBLE);
                mTvCurMoney.setVisibility(View.INVISIBLE);
                mTvRecharge.setVisibility(View.INVISIBLE);
                mMarqueeView.setVisibility(View.INVISIBLE);
                mTouchView.setVisibility(View.INVISIBLE);
                mMarqueeView.setText("");

                //弹出排行榜
                if (mGameRanks != null && mGameRanks.size() > 0) {
                    GameRankListDialog.newInstance(getActivity(), mGameRanks, mExp, mScore, mMili).show();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return mView;
    }

    @Override
    protected void initData() {
        // The arguments supply the anchor id used for the game lookup and the avatar passed to
        // iGame.openActivity. Both default to an empty string, and both stay null when there are
        // no arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAvatar = bundle.getString("avatar", "");
            mAnchorId = bundle.getString("anchorId", "");
        }

        // The touch layer and the HUD views are looked up in the activity's layout, not the
        // fragment's.
        mTouchView = getActivity().findViewById(R.id.mTouchView);
        mTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //重新设置武器的位置、发送扣除体力、播放攻击动画
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        switch (mWeaponIndex) {
                            case 1:
                                // Places the current weapon animation relative to the touch point.
                                // On a display 1080 pixels wide, a touch at x 700 sets x to 700 -
                                // 540 = 160, and y is offset the same way by half the height.
                                mAnimationViewWeapon1.setX(event.getRawX() - (mScreenWidth / 2));
                                mAnimationViewWeapon1.setY(event.getRawY() - (mScreenHeight / 2));
                                break;
                            case 2:
                                mAnimationViewWeapon2.setX(event.getRawX() - (mScreenWidth / 2));
                                mAnimationViewWeapon2.setY(event.getRawY() - (mScreenHeight / 2));
                                break;
                            case 3:
                                mAnimationViewWeapon3.setX(event.getRawX() - (mScreenWidth / 2));
                                mAnimationViewWeapon3.setY(event.getRawY() - (mScreenHeight / 2));
                                break;
                            case 4:
                                mAnimationViewWeapon4.setX(event.getRawX() - (mScreenWidth / 2));
                                mAnimationViewWeapon4.setY(event.getRawY() - (mScreenHeight / 2));
                                break;
                            case 5:
                                mAnimationViewWeapon5.setX(event.getRawX() - (mScreenWidth / 2));
                                mAnimationViewWeapon5.setY(event.getRawY() - (mScreenHeight / 2));
                                break;
                            default:
                                break;
                        }
                        // Every press sends one cost message and plays one swing and one sound,
                        // even while earlier animations are still running.
                        sendHitPower();
                        mAnimationViewStand.setVisibility(View.INVISIBLE);
                        mAnimationViewNu.setVisibility(View.INVISIBLE);
                        // The hit view is shown only once a threshold is known. playAnimation is
                        // skipped while a hit is still playing, so rapid taps do not restart it,
                        // but each tap still sends a cost message.
                        if (!mShowNuForPower.equals(0.0)) {
                            mAnimationViewHit.setVisibility(View.VISIBLE);
                        }
                        if (!mAnimationViewHit.isAnimating()) {
                            mAnimationViewHit.playAnimation();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the press unconsumed, so later events of the same gesture
                // do not reach this listener and each new press arrives as its own ACTION_DOWN.
                return false;
            }
        });

        // The marquee starts scrolling with empty text, and RankRunnable fills it later.
        mMarqueeView = (MarqueeView) getActivity().findViewById(R.id.mMarqueeView);
        mMarqueeView.setTextColor(Color.WHITE);
        mMarqueeView.setText("");
        mMarqueeView.startScroll(0);
        mTvCurMoney = (TextView) getActivity().findViewById(R.id.mTvCurMoney);
        mTvRecharge = (TextView) getActivity().findViewById(R.id.mTvRecharge);
        mTvConsumeMili = (TextView) getActivity().findViewById(R.id.mTvConsumeMili);
        mIvWeapon = (ImageView) getActivity().findViewById(R.id.mIvWeapon);
        mIvWeaponLeft = (ImageView) getActivity().findViewById(R.id.mIvWeaponLeft);
        mIvWeaponRight = (ImageView) getActivity().findViewById(R.id.mIvWeaponRight);
        mPowerProgress = (ProgressBar) getActivity().findViewById(R.id.mPowerProgress);
        mSkillProgress = (ProgressBar) getActivity().findViewById(R.id.mSkillProgress);
        mTvName = (TextView) getActivity().findViewById(R.id.mTvName);
        mTvTimer = (TextView) getActivity().findViewById(R.id.mTvTimer);
        mRoom = (TextView) getActivity().findViewById(R.id.tv_room);
        mTvPower = (TextView) getActivity().findViewById(R.id.tv_power);
        // The audience id defaults to "0" when no user id is stored. It is compared with the uID
        // fields of COME_IN messages and ranking entries.
        mAudienceId = PreferenceUtils.getString(Constants.SP.USER_ID, "0");
        // initNewGame starts both runnables and the game lookup, which then opens the socket.
        initNewGame();
        requestDiamond();
    }

    @Override
    protected void initEvent() {
        // 打牛武器切换 -
        mIvWeaponLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one weapon down, never below 1. The button is disabled while the views
                // update and enabled again afterwards.
                if (mWeaponIndex != 1) {
                    mIvWeaponLeft.setClickable(false);
                    mIvWeaponLeft.setEnabled(false);
                    mWeaponIndex -= 1;
                    Log.e("游戏——mIvWeaponLeft", String.valueOf(mWeaponIndex));
                    mIvWeaponRight.setVisibility(View.VISIBLE);
                    // Weapon 1 adds nothing to the cost counters, so at weapon 1 the left arrow,
                    // cost label and skill bar are hidden.
                    if (mWeaponIndex == 1) {
                        mIvWeaponLeft.setVisibility(View.INVISIBLE);
                        mTvConsumeMili.setVisibility(View.INVISIBLE);
                        mSkillProgress.setVisibility(View.INVISIBLE);
                    } else {
                        mTvConsumeMili.setVisibility(View.VISIBLE);
                        mSkillProgress.setVisibility(View.VISIBLE);
                    }
                    // No case 5 is needed because a decrement leaves the index at 4 or lower. Each
                    // case shows the weapon's image, its cost, and its own CRI counter on the
                    // skill bar.
                    switch (mWeaponIndex) {
                        case 1:
                            mIvWeapon.setImageResource(R.drawable.weapon1);
                            break;
                        case 2:
                            mIvWeapon.setImageResource(R.drawable.weapon2);
                            mTvConsumeMili.setText(String.valueOf(Constants.ConsumeMili.Weapon2.getConsumeMili()));
                            mSkillProgress.setProgress(mWeapon2CRI);
                            break;
                        case 3:
                            mIvWeapon.setImageResource(R.drawable.weapon3);
                            mTvConsumeMili.setText(String.valueOf(Constants.ConsumeMili.Weapon3.getConsumeMili()));
                            mSkillProgress.setProgress(mWeapon3CRI);
                            break;
                        case 4:
                            mIvWeapon.setImageResource(R.drawable.weapon4);
                            mTvConsumeMili.setText(String.valueOf(Constants.ConsumeMili.Weapon4.getConsumeMili()));
                            mSkillProgress.setProgress(mWeapon4CRI);
                            break;
                        default:
                            break;
                    }
                    mIvWeaponLeft.setClickable(true);
                    mIvWeaponLeft.setEnabled(true);
                }
            }
        });
        // 打牛武器切换 +
        mIvWeaponRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one weapon up, never above 5. Any weapon above 1 shows the left arrow,
                // cost label and skill bar, and weapon 5 hides the right arrow.
                if (mWeaponIndex != 5) {
                    mIvWeaponRight.setClickable(false);
                    mIvWeaponRight.setEnabled(false);
                    mWeaponIndex += 1;
                    Log.e("游戏——mIvWeaponRight", String.valueOf(mWeaponIndex));
                    mIvWeaponLeft.setVisibility(View.VISIBLE);
                    mTvConsumeMili.setVisibility(View.VISIBLE);
                    mSkillProgress.setVisibility(View.VISIBLE);
                    if (mWeaponIndex == 5) {
                        mIvWeaponRight.setVisibility(View.INVISIBLE);
                    }
                    // Cases start at 2 because an increment never gives 1.
                    switch (mWeaponIndex) {
                        case 2:
                            mIvWeapon.setImageResource(R.drawable.weapon2);
                            mTvConsumeMili.setText(String.valueOf(Constants.ConsumeMili.Weapon2.getConsumeMili()));
                            mSkillProgress.setProgress(mWeapon2CRI);
                            break;
                        case 3:
                            mIvWeapon.setImageResource(R.drawable.weapon3);
                            mTvConsumeMili.setText(String.valueOf(Constants.ConsumeMili.Weapon3.getConsumeMili()));
                            mSkillProgress.setProgress(mWeapon3CRI);
                            break;
                        case 4:
                            mIvWeapon.setImageResource(R.drawable.weapon4);
                            mTvConsumeMili.setText(String.valueOf(Constants.ConsumeMili.Weapon4.getConsumeMili()));
                            mSkillProgress.setProgress(mWeapon4CRI);
                            break;
                        case 5:
                            mIvWeapon.setImageResource(R.drawable.weapon5);
                            mTvConsumeMili.setText(String.valueOf(Constants.ConsumeMili.Weapon5.getConsumeMili()));
                            mSkillProgress.setProgress(mWeapon5CRI);
                            break;
                        default:
                            break;
                    }
                    mIvWeaponRight.setClickable(true);
                    mIvWeaponRight.setEnabled(true);
                }
            }
        });
        /**
         * 唤醒充值页面
         */
        mTvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens iGame's activity with the coin value as a string and the avatar from the
                // arguments.
                iGame.openActivity(mCoin + "", mAvatar);
            }
        });
    }

    /**
     * Handles one press. It plays the current weapon's swing and sound, and for weapons 2 to 5 it
     * adds the weapon's cost to both cost counters and its CRI step to that weapon's counter. It
     * then fires at most one skill effect and sends a COST_POWER message carrying the weapon's
     * ATK. The monster's power is not changed locally; the bar moves only when a COST_POWER event
     * arrives through the socket listener.
     */
    private void sendHitPower() {
        switch (mWeaponIndex) {
            case 1:
                // A swing already playing is not restarted, but the cost is still counted and the
                // sound started again on every call.
                if (!mAnimationViewWeapon1.isAnimating()) {
                    mAnimationViewWeapon1.setVisibility(View.VISIBLE);
                    mAnimationViewWeapon1.playAnimation();
                }
                // Weapon 1 only sets the power to send. It adds nothing to the cost counters or to
                // any CRI counter.
                mConsumePower = Constants.ATK.Weapon1.getATK();
                mAttack01.start();
                break;
            case 2:
                if (!mAnimationViewWeapon2.isAnimating()) {
                    mAnimationViewWeapon2.setVisibility(View.VISIBLE);
                    mAnimationViewWeapon2.playAnimation();
                }
                mConsumePower = Constants.ATK.Weapon2.getATK();
                mTotalConsumeMili += Constants.ConsumeMili.Weapon2.getConsumeMili();
                mTotalConsumeMiliForLinux += Constants.ConsumeMili.Weapon2.getConsumeMili();
                mWeapon2CRI += Constants.CRI.Weapon2.getCRI();
                mSkillProgress.setProgress(mWeapon2CRI);
                mAttack02.start();
                break;
            case 3:
                if (!mAnimationViewWeapon3.isAnimating()) {
                    mAnimationViewWeapon3.setVisibility(View.VISIBLE);
                    mAnimationViewWeapon3.playAnimation();
                }
                mConsumePower = Constants.ATK.Weapon3.getATK();
                mTotalConsumeMili += Constants.ConsumeMili.Weapon3.getConsumeMili();
                mTotalConsumeMiliForLinux += Constants.ConsumeMili.Weapon3.getConsumeMili();
                mWeapon3CRI += Constants.CRI.Weapon3.getCRI();
                mSkillProgress.setProgress(mWeapon3CRI);
                mAttack03.start();
                break;
            case 4:
                if (!mAnimationViewWeapon4.isAnimating()) {
                    mAnimationViewWeapon4.setVisibility(View.VISIBLE);
                    mAnimationViewWeapon4.playAnimation();
                }
                mConsumePower = Constants.ATK.Weapon4.getATK();
                mTotalConsumeMili += Constants.ConsumeMili.Weapon4.getConsumeMili();
                mTotalConsumeMiliForLinux += Constants.ConsumeMili.Weapon4.getConsumeMili();
                mWeapon4CRI += Constants.CRI.Weapon4.getCRI();
                mSkillProgress.setProgress(mWeapon4CRI);
                mAttack04.start();
                break;
            case 5:
                if (!mAnimationViewWeapon5.isAnimating()) {
                    mAnimationViewWeapon5.setVisibility(View.VISIBLE);
                    mAnimationViewWeapon5.playAnimation();
                }
                mConsumePower = Constants.ATK.Weapon5.getATK();
                mTotalConsumeMili += Constants.ConsumeMili.Weapon5.getConsumeMili();
                mTotalConsumeMiliForLinux += Constants.ConsumeMili.Weapon5.getConsumeMili();
                mWeapon5CRI += Constants.CRI.Weapon5.getCRI();
                mSkillProgress.setProgress(mWeapon5CRI);
                mAttack05.start();
                break;
            default:
                break;
        }
        // The counters are checked in weapon order 2, 3, 4, 5 with else-if, so one press fires at
        // most one skill. For example, if a weapon's CRI step were 25, its fourth hit would reach
        // 100, reset the counter to 0 and play that weapon's skill. Weapon 2 pairs with skill 1,
        // and so on up to weapon 5 with skill 4.
        if (mWeapon2CRI >= 100) {
            mWeapon2CRI = 0;
            mSkillProgress.setProgress(mWeapon2CRI);
            if (!mAnimationViewSkill1.isAnimating()) {
                mAnimationViewSkill1.setVisibility(View.VISIBLE);
                mAnimationViewSkill1.playAnimation();
            }
        } else if (mWeapon3CRI >= 100) {
            mWeapon3CRI = 0;
            mSkillProgress.setProgress(mWeapon3CRI);
            if (!mAnimationViewSkill2.isAnimating()) {
                mAnimationViewSkill2.setVisibility(View.VISIBLE);
                mAnimationViewSkill2.playAnimation();
            }
        } else if (mWeapon4CRI >= 100) {
            mWeapon4CRI = 0;
            mSkillProgress.setProgress(mWeapon4CRI);
            if (!mAnimationViewSkill3.isAnimating()) {
                mAnimationViewSkill3.setVisibility(View.VISIBLE);
                mAnimationViewSkill3.playAnimation();
            }
        } else if (mWeapon5CRI >= 100) {
            mWeapon5CRI = 0;
            mSkillProgress.setProgress(mWeapon5CRI);
            if (!mAnimationViewSkill4.isAnimating()) {
                mAnimationViewSkill4.setVisibility(View.VISIBLE);
                mAnimationViewSkill4.playAnimation();
            }
        }
        //发送扣除体力
        Map<String, String> map = new HashMap<>();
        map.put("uID", mAudienceId);
        map.put("type", "show");
        map.put("event", "COST_POWER");
        map.put("power", String.valueOf(mConsumePower));
        map.put("roomID", mRoomID);
        map.put("score", String.valueOf(mConsumePower));
        String jsonStr = HNUtil.gson.toJson(map);
        // ws must exist by the first press. It is created once checkGameInfo has succeeded and
        // started the socket thread.
        ws.sendText(jsonStr);
    }

    /**
     * Hides the entry, hit and Nu views, leaving only the looping stand animation. Used after the
     * entry animation and after a hit that leaves power at or above the threshold.
     */
    private void setCowStand() {
        mAnimationViewCome.setVisibility(View.INVISIBLE);
        mAnimationViewHit.setVisibility(View.INVISIBLE);
        mAnimationViewNu.setVisibility(View.INVISIBLE);
        mAnimationViewStand.setVisibility(View.VISIBLE);
        mAnimationViewStand.playAnimation();
    }

    /**
     * 通过主播id检查是否存在游戏
     */
    private void initNewGame() {
        //每5秒提交一次消耗的蜜梨
        mRunnable = new MyRunnable();
        // Both runnables are posted before the lookup returns. MyRunnable sends nothing while its
        // counters are zero, and RankRunnable waits until ranking text exists.
        handler.post(mRunnable);
        //每12秒刷新一次排行榜
        mRankRunnable = new RankRunnable();
        handler.post(mRankRunnable);
        //检查主播创建的游戏，然后连接socket
        checkGameInfo(mAnchorId);
    }

    /**
     * 通过主播ID检测开启的游戏
     *
     * @param userID 主播ID
     */
    private void checkGameInfo(String userID) {
        // Posts the anchor id. On gameExist the callback loads the status, room, full power,
        // threshold and monster assets into the fields and views, then opens the socket; gameNone
        // only opens the socket.
        RequestParams param = new RequestParams();
        param.put("uID", userID);
        CommonUtil.requestPost(getActivity(), "https://cms.example/miGameCMS/index.php/index/Index_game/checkGameInfo", param, "获取主播创建的游戏", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // If Gson cannot map the response it throws JsonParseException, which is
                    // caught silently, so no socket is opened for that response.
                    mGame = HNUtil.gson.fromJson(response.toString(), Game.class);
                    Log.e("checkGameInfo Info", mGame.getInfo());
                    if (mGame.getInfo().equals("gameExist")) {
                        mIsGameExist = true;
                        Log.e("游戏 checkGameInfo", mGame.getInfo());
                        // 获取当前游戏状态、房间号、魔兽体力值
                        mGameStatus = mGame.getStatus();
                        mRoomID = mGame.getRID();
                        mPower = mGame.getMPower();
                        // mPower must be an integer string. For example, "1000" sets the threshold
                        // to 300.0 and the bar maximum to 1000.
                        mShowNuForPower = Integer.parseInt(mPower) * 0.3;
                        switch (mGame.getMID()) {
                            case "1":
                                //猪
                                mAnimationViewCome.setImageAssetsFolder("pig_come/");
                                mAnimationViewCome.setAnimation("pig_come.json", LottieAnimationView.CacheStrategy.Strong);
                                mAnimationViewStand.setImageAssetsFolder("pig_stand/");
                                mAnimationViewStand.setAnimation("pig_stand.json", LottieAnimationView.CacheStrategy.Strong);
                                mAnimationViewHit.setImageAssetsFolder("pig_hit/");
                                mAnimationViewHit.setAnimation("pig_hit.json", LottieAnimationView.CacheStrategy.Strong);
                                mAnimationViewNu.setImageAssetsFolder("pig_nu/");
                                mAnimationViewNu.setAnimation("pig_nu.json", LottieAnimationView.CacheStrategy.Strong);
                                mAnimationViewDie.setImageAssetsFolder("pig_die/");
                                mAnimationViewDie.setAnimation("pig_die.json", LottieAnimationView.CacheStrategy.Strong);
                                break;
                            case "2":
                                //牛
                                mAnimationViewCome.setImageAssetsFolder("cow_come/");
                                mAnimationViewCome.setAnimation("cow_come.json", LottieAnimationView.CacheStrategy.Strong);
                                mAnimationViewStand.setImageAssetsFolder("cow_stand/");
                                mAnimationViewStand.setAnimation("cow_stand.json", LottieAnimationView.CacheStrategy.Strong);
                                mAnimationViewHit.setImageAssetsFolder("cow_hit/");
                                mAnimationViewHit.setAnimation("cow_hit.json", LottieAnimationView.CacheStrategy.Strong);
                                mAnimationViewNu.setImageAssetsFolder("cow_nu/");
                                mAnimationViewNu.setAnimation("cow_nu.json", LottieAnimationView.CacheStrategy.Strong);
                                mAnimationViewDie.setImageAssetsFolder("cow_die/");
                                mAnimationViewDie.setAnimation("cow_die.json", LottieAnimationView.CacheStrategy.Strong);
                                break;
                            case "3":
                                //狗
                                mAnimationViewCome.setImageAssetsFolder("dog_come/");
                                mAnimationViewCome.setAnimation("dog_come.json", LottieAnimationView.CacheStrategy.Strong);
                                mAnimationViewStand.setImageAssetsFolder("dog_stand/");
                                mAnimationViewStand.setAnimation("dog_stand.json", LottieAnimationView.CacheStrategy.Strong);
                                mAnimationViewHit.setImageAssetsFolder("dog_hit/");
                                mAnimationViewHit.setAnimation("dog_hit.json", LottieAnimationView.CacheStrategy.Strong);
                                mAnimationViewNu.setImageAssetsFolder("dog_nu/");
                                mAnimationViewNu.setAnimation("dog_nu.json", LottieAnimationView.CacheStrategy.Strong);
                                mAnimationViewDie.setImageAssetsFolder("dog_die/");
                                mAnimationViewDie.setAnimation("dog_die.json", LottieAnimationView.CacheStrategy.Strong);
                                break;
                            default:
                                break;
                        }
                        mRoom.setText("房间号：" + mRoomID);
                        mMonsterID = mGame.getMID();
                        mTvName.setText(mGame.getMName());
                        mPowerProgress.setMax(Integer.parseInt(mPower));
                    } else if (mGame.getInfo().equals("gameNone")) {
                    }
                    // Reached for both gameExist and gameNone, so the socket opens either way.
                    // onConnected sends COME_IN only when a game exists.
                    startWebSocket();
                } catch (JsonParseException e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed lookup is retried at once with the same anchor id, and each failure
                // issues the next request.
                Log.e("checkGameInfo", throwable.getMessage());
                //重新调用获取主播创建游戏接口
                checkGameInfo(mAnchorId);
            }
        });
    }

    /**
     * Every 5 s, flushes each cost counter to its own finance endpoint. The pending amount is
     * moved into costCoin and the counter zeroed before the request, so presses made during the
     * request build up anew, and a failure adds costCoin back. For example, 30 is sent, 10 more
     * builds up, the request fails, and the counter becomes 40 for the next run.
     */
    class MyRunnable implements Runnable {

        @Override
        public void run() {
            Log.e("游戏 mTotalConsumeMili", String.valueOf(mTotalConsumeMili));
            if (mTotalConsumeMili > 0) {
                //如果有消耗将消耗一起提交，如果提交失败，再将数据加入进此变量
                final int costCoin = mTotalConsumeMili;
                mTotalConsumeMili = 0;
                Map<String, String> map = new HashMap<>();
                map.put("userID", mAudienceId);
                map.put("gameID", mRoomID);
                map.put("costCoin", String.valueOf(costCoin));
                // earnCoin is sent as an empty string, so costCoin is the only amount in this
                // request.
                map.put("earnCoin", "");
                String jsonStr = HNUtil.gson.toJson(map);
                RequestParams param = new RequestParams();
                param.put("data", HNUtil.encryptJson(getActivity(), jsonStr));
                CommonUtil.requestPost(getActivity(), "https://cms.example/miGameCMS/index.php/index/index_finance/add", param, "添加蜜梨变化记录", new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            // A response without info throws JSONException, which also puts the
                            // amount back. Any info value, including addFinanceOK, counts the
                            // amount as sent.
                            if (response.getString("info").equals("addFinanceOK")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mTotalConsumeMili += costCoin;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        Log.e("游戏 ADD_FINANCE_INFO", throwable.getMessage());
                        mTotalConsumeMili += costCoin;
                    }
                });
            }
            // The second counter is flushed the same way to its own endpoint, without earnCoin, so
            // the two counters retry independently.
            if (mTotalConsumeMiliForLinux > 0) {
                final int costCoin = mTotalConsumeMiliForLinux;
                mTotalConsumeMiliForLinux = 0;
                Map<String, String> map = new HashMap<>();
                map.put("userID", mAudienceId);
                map.put("gameID", mRoomID);
                map.put("costCoin", String.valueOf(costCoin));
                String jsonStr = HNUtil.gson.toJson(map);
                RequestParams param = new RequestParams();
                param.put("data", HNUtil.encryptJson(getActivity(), jsonStr));
                CommonUtil.requestPost(getActivity(), "https://cms.example/miGameCMS/index.php/index/index_finance/costLinux", param, "扣除旧服务器用户蜜梨数值", new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            // A response without coin_linux puts the amount back. Otherwise the
                            // value is only logged.
                            if (!response.getString("coin_linux").equals("")) {
                                Log.e("主播端——coin_linux", response.getString("coin_linux"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mTotalConsumeMiliForLinux += costCoin;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        Log.e("游戏 ADD_FINANCE_INFO", throwable.getMessage());
                        mTotalConsumeMiliForLinux += costCoin;
                    }
                });
            }
            //五秒调一次
            handler.postDelayed(this, 5000);
        }
    }

    /**
     * Every 12 s, parses the stored ranking text, keeps up to five entries for the current room in
     * server order, and writes them to the marquee. Nothing is built before the first
     * UPDATE_RANK_AND_POWER message, so early runs only reschedule themselves.
     */
    class RankRunnable implements Runnable {
        @Override
        public void run() {
            if (mJsonObject != null) {
                Type type = new TypeToken<List<GameRank>>() {
                }.getType();
                List<GameRank> list = HNUtil.gson.fromJson(mJsonObject, type);
                mGameRanks = new ArrayList<>();
                if (list != null) {
                    for (GameRank gameRank : list) {
                        if (gameRank.getRoomID().equals(mRoomID)) {
                            mGameRanks.add(gameRank);
                            if (mGameRanks.size() == 5) {
                                break;
                            }
                        }
                    }
                }
                if (mGameRanks != null) {
                    String str = "";
                    // Builds one line such as No1：A 30  No2：B 20 , with a 1-based number, the name
                    // and the score, followed by two spaces for each entry. When the room has no
                    // entries, the marquee is cleared.
                    for (int i = 1; i <= mGameRanks.size(); i++) {
                        str += "No" + i + "：" + mGameRanks.get(i - 1).getUName() + " " + mGameRanks.get(i - 1).getScore() + "  ";
                    }
                    mMarqueeView.setText(str);
                }
            }
            // Re-posts itself whether or not data was present, until onDestroy removes it.
            handler.postDelayed(this, 12000);
        }
    }
}
