package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.live.game.R;
import com.live.game.bean.GameRank;
import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.activity.HnLoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.State;
import stubs.server.StubServer;

/** Job G5 (hit-the-boss): an anchor's rounds from the app's start; a viewer on the same device after a real login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GBossJobsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger on the game's touch area. */
    private static void tap(View v) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 600, 0));
        AppStart.idle(600);
    }

    /** The rank line of a screen's marquee. */
    private static String rank(Activity a) {
        return ReflectionHelpers.getField(a.findViewById(R.id.mMarqueeView), "mText");
    }

    @Test
    public void g5_viewerHitsAndBuysWeapons_powerAndRankMove_bossDies_rankAndPrize() throws Exception {
        // unpaused, each vsync moves the clock a frame on at once: the looping animations ran it away
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Activity anchor = FLive.goLive(FLive.login("13800000002"), "", false, "mLLHitCow");
        AppStart.idle(2000);
        String room = text(anchor, R.id.tv_room);
        int power = Integer.parseInt(text(anchor, R.id.tv_power).split("/")[1]);
        FLive.last.pause().stop();
        Activity main = AppStart.follow(new android.content.Intent(anchor, HnLoginActivity.class), 3,
                "mEdPhone=13900000001;mEdPass=123456;mTvLogin").get(1);
        long start = SystemClock.uptimeMillis();
        FragmentActivity view = GGames.enter(main, "10002");
        AppStart.idle(3000);
        assertEquals("the anchor's round", room, text(view, R.id.tv_room));
        assertEquals(View.VISIBLE, view.findViewById(R.id.mTouchView).getVisibility());
        State.User me = server.state().user("10010");
        int coins = me.coin;
        tap(view.findViewById(R.id.mTouchView));
        assertEquals((power - 2) + "/" + power, text(view, R.id.tv_power));
        assertEquals((power - 2) + "/" + power, text(anchor, R.id.tv_power));
        AppStart.idle(12000);
        assertTrue(rank(view), rank(view).matches("No1：.* 2 +"));
        assertEquals("the same rank on both screens", rank(view), rank(anchor));
        for (int i = 0; i < 4; i++) {
            view.findViewById(R.id.mIvWeaponRight).performClick();
        }
        assertEquals("100", text(view, R.id.mTvConsumeMili));
        tap(view.findViewById(R.id.mTouchView));
        assertEquals((power - 132) + "/" + power, text(anchor, R.id.tv_power));
        for (int i = 0; i < 60 && me.coin == coins; i++) {
            AppStart.idle(100);
        }
        assertEquals("the weapon's coins, sent every 5 s", coins - 100, me.coin);
        for (int left = power - 132; left > 0; left -= 130) {
            tap(view.findViewById(R.id.mTouchView));
        }
        AppStart.idle(8000);
        assertTrue("the clock keeps pace", SystemClock.uptimeMillis() - start < 40000);
        Dialog rank = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            rank = d.getClass().getSimpleName().equals("GameRankListDialog") ? d : rank;
        }
        assertNotNull("the round's rank", rank);
        GameRank first = (GameRank) ((ListView) rank.findViewById(R.id.mList)).getAdapter().getItem(0);
        assertEquals("10010", first.getUID());
        rank.findViewById(R.id.mIvOk).performClick();
        AppStart.idle(500);
        int won = 0; // the app picks the boss at random: the No1's coins of the boss of that power
        for (com.google.gson.JsonElement b : server.state().seedArray("monsters")) {
            com.google.gson.JsonObject o = b.getAsJsonObject();
            won = o.get("mPower").getAsInt() == power ? o.getAsJsonObject("prize").getAsJsonArray("mili").get(0).getAsInt() : won;
        }
        String prize = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mTvContent)).getText().toString();
        assertTrue(prize, prize.contains("\n" + won + " "));
        // the next hits fall before the next 5 s batch, and END_GAME drops what is unsent
        assertEquals("one weapon hit paid, the No1's prize won", coins - 100 + won, me.coin);
    }
}
