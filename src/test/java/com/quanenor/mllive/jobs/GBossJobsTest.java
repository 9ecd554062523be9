/*
 * Plays one round of the boss game across two screens on the same device: an anchor goes live with
 * "mLLHitCow", then a viewer signs in and enters room 10002. Taps on the touch area lower the
 * boss's power, and both screens must show the same power and the same rank line. The StubServer's
 * State supplies the viewer's coin balance and the seeded monsters used to work out the expected
 * prize. Choreographer is paused, so the app clock moves only through the idles.
 */
package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.quanenor.mllive.jobs.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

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

/** Hit-the-boss: an anchor's rounds from the app's start; a viewer on the same device after a real login. */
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

    /** A finger on the game's touch area. */
    private static void touch(View v) throws Exception {
        long t = SystemClock.uptimeMillis();
        // A DOWN at (300, 600) followed by an UP 50 ms later makes one tap. The 600 ms idle then
        // lets the app send the hit and redraw the power.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 600, 0));
        AppStart.idle(600);
    }

    /** The rank line of a screen's marquee. */
    private static String rank(Activity a) {
        // Reads the marquee's private mText through ReflectionHelpers.
        return ReflectionHelpers.getField(a.findViewById(R.id.mMarqueeView), "mText");
    }

    @Test
    public void g5_viewerHitsAndBuysWeapons_powerAndRankMove_bossDies_rankAndPrize() throws Exception {
        // unpaused, each vsync moves the clock a frame on at once: the looping animations ran it away
        ShadowChoreographer.setPaused(true);
        // Every media source reports a 300 ms duration, so the game's sounds can be prepared and
        // finish.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Screens s = Screens.login("13800000002");
        Activity anchor = s.goLive("", false, "mLLHitCow");
        AppStart.idle(2000);
        String room = text(anchor, "tv_room");
        // Takes the total from a "left/total" text, so "500/500" gives 500.
        int power = Integer.parseInt(text(anchor, "tv_power").split("/")[1]);
        // the viewer logs in on the same device: the anchor's room goes to the background
        s.open(new Intent(anchor, HnLoginActivity.class));
        s.signIn("13900000001", "123456");
        // The start time for the final check that the app clock has stayed under 40 s.
        long start = SystemClock.uptimeMillis();
        FragmentActivity view = s.enter("10002");
        AppStart.idle(1500);
        assertEquals("the anchor's round", room, text(view, "tv_room"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.mTouchView).getVisibility());
        State.User me = server.state().user("10010");
        int coins = me.coin;
        touch(view.findViewById(R.id.mTouchView));
        // A bare tap takes 2 power, so with a total of 500 both screens show "498/500".
        assertEquals((power - 2) + "/" + power, text(view, "tv_power"));
        assertEquals((power - 2) + "/" + power, text(anchor, "tv_power"));
        AppStart.idle(12000);
        // After the rank refresh, the line is "No1：", a name, then the 2 points of damage so far.
        assertTrue(rank(view), rank(view).matches("No1：.* 2 +"));
        assertEquals("the same rank on both screens", rank(view), rank(anchor));
        for (int i = 0; i < 4; i++) {
            view.findViewById(R.id.mIvWeaponRight).performClick();
        }
        // Four taps on the right arrow bring the weapon to a cost of 100.
        assertEquals("100", text(view, "mTvConsumeMili"));
        touch(view.findViewById(R.id.mTouchView));
        // This weapon hit takes 130 more power, so 2 + 130 = 132 has been removed.
        assertEquals((power - 132) + "/" + power, text(anchor, "tv_power"));
        // Polls up to 60 × 100 ms until the balance changes, because the weapon cost is sent in
        // batches.
        for (int i = 0; i < 60 && me.coin == coins; i++) {
            AppStart.idle(100);
        }
        assertEquals("the weapon's coins, sent every 5 s", coins - 100, me.coin);
        // Taps until the remaining power reaches zero, 130 per tap. For example, 368 left takes 3
        // taps (368, 238, 108).
        for (int left = power - 132; left > 0; left -= 130) {
            touch(view.findViewById(R.id.mTouchView));
        }
        AppStart.idle(8000);
        assertTrue("the clock keeps pace", SystemClock.uptimeMillis() - start < 40000);
        Dialog rank = null;
        // Keeps the last shown GameRankListDialog, if there is one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            rank = d.getClass().getSimpleName().equals("GameRankListDialog") ? d : rank;
        }
        assertNotNull("the round's rank", rank);
        GameRank first = (GameRank) ((ListView) rank.findViewById(R.id.mList)).getAdapter().getItem(0);
        assertEquals("10010", first.getUID());
        rank.findViewById(R.id.mIvOk).performClick();
        AppStart.idle(500);
        int won = 0; // the app picks the boss at random: the No1's coins of the boss of that power
        // Takes the first mili prize of the seeded monster whose mPower equals this round's power.
        // If several match, the last one wins; if none match, won stays 0.
        for (com.google.gson.JsonElement b : server.state().seedArray("monsters")) {
            com.google.gson.JsonObject o = b.getAsJsonObject();
            won = o.get("mPower").getAsInt() == power ? o.getAsJsonObject("prize").getAsJsonArray("mili").get(0).getAsInt() : won;
        }
        String prize = text(Screens.dialog(), "mTvContent");
        assertTrue(prize, prize.contains("\n" + won + " "));
        // the next hits fall before the next 5 s batch, and END_GAME drops what is unsent
        assertEquals("one weapon hit paid, the No1's prize won", coins - 100 + won, me.coin);
    }
}
