package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.live.game.R;
import com.live.game.bean.GameDataEvent;
import com.live.game.dialog.GameAnchorWinDialog;
import com.live.game.bean.HnGameTimeUp;
import com.live.game.poker.ui.HnPokerBJLFragment;
import com.live.game.poker.ui.HnPokerCow2Fragment;
import com.live.game.poker.ui.HnPokerCowFragment;
import com.live.game.poker.ui.HnPokerFgFragment;
import com.live.game.poker.ui.HnPokerPirateFragment;
import com.live.game.poker.ui.PokerConfigFragment;
import com.live.game.rotate.ui.HnRotateFragment;
import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.activity.RechargeOrMyAccountActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.State;
import stubs.server.StubServer;

/** The games inside a live room, from a real login against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GJobsTest {

    private static StubServer server;

    /** Every game frame the room socket brought, kept by the test's own EventBus subscriber. */
    private static final List<GameDataEvent> FRAMES = new ArrayList<>();
    private static final FrameKeeper KEEPER = new FrameKeeper();
    /** The game panels of a test's rooms. */
    private static final List<Object> PANELS = new ArrayList<>();

    public static final class FrameKeeper {
        @Subscribe
        public void onFrame(GameDataEvent e) {
            FRAMES.add(e);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("stub.gameSecond", "200");
        server = new StubServer();
        server.start();
    }

    /**
     * Frames come only as the app's clock moves on: a round's end holds the cows with an animation
     * of Integer.MAX_VALUE ms, whose frames would otherwise keep a wait for the app from ending.
     */
    @Before
    public void framesWithTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Ends a test's rooms: their games stop, their panels stop listening, the stand-in closes their sockets. */
    @After
    public void leaveRooms() throws Exception {
        for (String rid : new String[]{"10001", "10002", "10003", "10004"}) {
            game("/stop?rid=" + rid);
        }
        for (Object p : PANELS) {
            if (EventBus.getDefault().isRegistered(p)) {
                EventBus.getDefault().unregister(p);
            }
        }
        PANELS.clear();
        Screens.closeSockets(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The anchor's side of the games' server, as its panel calls it, e.g. "/start?rid=10003". */
    private static String game(String path) throws Exception {
        return Screens.request(null, "/game" + path, null);
    }

    /** The game panel of type cls hosted in the room's screen; from now on the frames are kept. */
    private static <T> T panel(FragmentActivity room, Class<T> cls) {
        if (!EventBus.getDefault().isRegistered(KEEPER)) {
            EventBus.getDefault().register(KEEPER);
        }
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            List<Fragment> hosted = new ArrayList<>(f.getChildFragmentManager().getFragments());
            if (f.getFragmentManager() != null) {
                hosted.addAll(f.getFragmentManager().getFragments());
            }
            for (Fragment c : hosted) {
                if (cls.isInstance(c)) {
                    PANELS.add(c);
                    return cls.cast(c);
                }
            }
        }
        throw new AssertionError("no panel " + cls.getSimpleName());
    }

    /** Waits (wall clock) for a frame of the type; the app's clock moves a little meanwhile. */
    private static GameDataEvent await(int type, int from) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (int k = from; k < FRAMES.size(); k++) {
                if (FRAMES.get(k).getMessage().getType() == type) {
                    return FRAMES.get(k);
                }
            }
            AppStart.idle(100);
        }
        throw new AssertionError("no frame of type " + type);
    }

    /** Moves the app's clock on without waiting (the panel's countdowns). */
    private static void fast(long ms) {
        for (long t = 0; t < ms; t += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** The game in room rid starts and the player bets 10 on each area given; the frames' index of its round. */
    private static int round(Fragment panel, String rid, int[] areas) throws Exception {
        int from = FRAMES.size();
        game("/start?rid=" + rid);
        await(0, from);
        if (panel instanceof HnPokerBJLFragment) {
            assertFalse("闲 closed before betting opens", panel.getView().findViewById(R.id.mRlGuess4).isEnabled());
        }
        for (int id : areas) {
            panel.getView().findViewById(id).performClick();
            fast(1100);
        }
        await(1, from);
        return from;
    }

    private static int best(int from) throws Exception {
        GameDataEvent result = await(1, from);
        return new Gson().fromJson(result.getMessage().getData(), HnGameTimeUp.class).getBest_id();
    }

    /** After the cards open: the win dialog shows the panel's payout, and the balance is the stakes out and the payout in. */
    private static void paid(int before, int stakes, int pay) throws Exception {
        AppStart.idle(1000);
        Dialog d = winDialog();
        assertEquals(String.valueOf(pay), ((TextView) d.findViewById(R.id.mTvWinNum)).getText().toString().replaceAll("\\D", ""));
        assertEquals("balance: stakes out, payout in", before - stakes + pay, server.state().user("10010").coin);
    }

    /** The win dialog, once shown: it may wait for the gift list's reply, late on a loaded machine. */
    private static Dialog winDialog() throws InterruptedException {
        Dialog d = null;
        for (int i = 0; i < 300 && d == null; i++) {
            AppStart.idle(100);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                d = shown.findViewById(R.id.mTvWinNum) != null && shown.isShowing() ? shown : d;
            }
        }
        assertNotNull("the win dialog", d);
        return d;
    }

    /** The viewer logs in and enters room rid, whose live plays the game gameFlag. */
    private static Screens room(String rid, int gameFlag) throws Exception {
        server.state().user(rid).live.gameFlag = gameFlag;
        Screens s = Screens.login("13900000001");
        s.enter(rid);
        return s;
    }

    @Test
    public void g1_wheel_betOnEveryFruit_wheelTurnsToResult_winPaid() throws Exception {
        HnRotateFragment panel = panel((FragmentActivity) room("10002", 1).top(), HnRotateFragment.class);
        int before = server.state().user("10010").coin;
        int from = round(panel, "10002", new int[]{R.id.mRlGame1, R.id.mRlGame2, R.id.mRlGame3, R.id.mRlGame4, R.id.mRlGame5});
        int pos = Integer.parseInt(await(1, from).getMessage().getData());
        int area = new int[]{3, 4, 1, 0, 3, 4, 1, 0, 2, 3, 4, 1, 0, 3, 4, 1, 0, 2}[pos];
        fast(10000);
        paid(before, 50, (int) (10 * new double[]{5, 2, 10, 20, 3}[area]));
    }

    @Test
    public void g2_g4_cowboy_cardsOpen_winnerMarked_paid_thenTipHistoryRulesRecharge() throws Exception {
        FragmentActivity room = (FragmentActivity) room("10003", 6).top();
        HnPokerCowFragment panel = panel(room, HnPokerCowFragment.class);
        State.User me = server.state().user("10010");
        int before = me.coin;
        int best = best(round(panel, "10003", new int[]{R.id.mRlGuess1, R.id.mRlGuess2, R.id.mRlGuess3}));
        fast(19500);
        View v = panel.getView();
        assertEquals(View.VISIBLE, v.findViewById(new int[]{R.id.mWinBg1, R.id.mWinBg2, R.id.mWinBg3}[best]).getVisibility());
        fast(1000);
        paid(before, 30, (int) (10 * new double[]{2, 10, 2}[best]));
        // tip the anchor from the win: the first gift (1 coin) goes to the anchor
        int coins = me.coin, dots = server.state().user("10003").dot;
        Dialog win = winDialog();
        win.findViewById(R.id.rl_sel_1).performClick();
        win.findViewById(R.id.mTvExcep).performClick();
        fast(500);
        AppStart.idle(1500);
        assertEquals(coins - 1, me.coin);
        assertEquals(dots + 1, server.state().user("10003").dot);
        // history, then the rules from the room's rule button
        Screens.tap(v.findViewById(R.id.mIvRecord));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.tap(room, "mIvRule");
        assertEquals("押注牛仔、平局或公牛", Screens.text(Screens.dialog(), "mTvGameRute"));
        // recharge from the panel: MainActivity's hook opens the recharge screen
        v.findViewById(R.id.mTvRecharge).performClick();
        Intent next = Screens.started();
        while (next != null && !RechargeOrMyAccountActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = Screens.started();
        }
        assertNotNull("recharge opened", next);
    }

    @Test
    public void g2_baccarat_playerAreaClosedUntilBetting_drawMarksNeitherHand_paid() throws Exception {
        HnPokerBJLFragment panel = panel((FragmentActivity) room("10001", 5).top(), HnPokerBJLFragment.class);
        int before = server.state().user("10010").coin;
        int best = best(round(panel, "10001", new int[]{R.id.mRlGuess1, R.id.mRlGuess2, R.id.mRlGuess3, R.id.mRlGuess4}));
        fast(20000);
        assertFalse("闲 closed while the cards show", panel.getView().findViewById(R.id.mRlGuess4).isEnabled());
        paid(before, 40, (int) (10 * new double[]{1.95, 2, 9, 12}[best]));
        panel.setAfterWinBg(false, 2);
        assertEquals(View.GONE, panel.getView().findViewById(R.id.mView1W).getVisibility());
        assertEquals(View.GONE, panel.getView().findViewById(R.id.mView2W).getVisibility());
    }

    @Test
    public void g2_threeHeroes_paid() throws Exception {
        cardRound(4, HnPokerFgFragment.class, 3, 2.9, 2.9, 2.9);
    }

    @Test
    public void g2_pirateCaptain_paid() throws Exception {
        cardRound(3, HnPokerPirateFragment.class, 3, 2, 2, 2);
    }

    @Test
    public void g2_happyBulls_paid() throws Exception {
        cardRound(2, HnPokerCow2Fragment.class, 3, 2, 2, 2);
    }

    private void cardRound(int gid, Class<? extends Fragment> cls, int n, double... odds) throws Exception {
        Fragment panel = panel((FragmentActivity) room("10001", gid).top(), cls);
        int before = server.state().user("10010").coin;
        int best = best(round(panel, "10001", new int[]{R.id.mRlGuess1, R.id.mRlGuess2, R.id.mRlGuess3}));
        fast(21000);
        paid(before, 10 * n, (int) (10 * odds[best]));
    }

    @Test
    public void g3_g4_anchorLiveWithAGame_hostsIt_winsAndSeesTheWinners_aTipFromWinnings_endingTheLiveStopsTheGame() throws Exception {
        Activity anchor = Screens.login("13800000004").goLive("", false, "mLLCow");
        AppStart.idle(2000);
        assertTrue(game("/status?rid=10004&uid=10004").contains("\"code\":200"));
        // the anchor plays a round of its own game: a win shows the anchor's win dialog, then the round's winners
        HnPokerCowFragment panel = panel((FragmentActivity) anchor, HnPokerCowFragment.class);
        int best = best(round(panel, "10004", new int[]{R.id.mRlGuess1, R.id.mRlGuess2, R.id.mRlGuess3}));
        fast(21000);
        Dialog won = winDialog();
        assertTrue(won instanceof GameAnchorWinDialog);
        assertEquals("恭喜赢了" + (int) (10 * new double[]{2, 10, 2}[best]) + "个蜜梨", ((TextView) won.findViewById(R.id.mTvWinNum)).getText().toString());
        Screens.tap(anchor, "mIvWinList");
        ListView winners = Screens.view(Screens.dialog(), "mList");
        assertEquals(1, winners.getAdapter().getCount());
        // a viewer tips from a win, as GameWinDialog does: the anchor's room shows the tip
        State.User fan = server.state().user("10010");
        String token = server.state().login(fan, "g3-viewer").token;
        Screens.request(token, "/app/1/sendExceptional", "gkey=" + server.state().seedArray("gifts").get(0).getAsJsonObject().get("id").getAsString() + "&rid=10004");
        AppStart.idle(1500);
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        anchor.findViewById(com.quanenor.mllive.R.id.message_listview).findViewsWithText(rows, fan.nick + " 打赏了主播", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
        // ending the live stops the room's game
        Screens.tap(anchor, "close_live");
        Screens.tap(Screens.dialog(), "anchor_exit_ensure");
        assertTrue(anchor.isFinishing());
        assertTrue(game("/status?rid=10004&uid=10004").contains("\"code\":404"));
    }

    @Test
    public void rules_aBetOverTheCapIsTakenBack_rejoinRestoresStakes_anchorQuitIsShown() throws Exception {
        System.setProperty("stub.gameSecond", "3000");
        try {
            Screens s = room("10003", 6);
            HnPokerCowFragment panel = panel((FragmentActivity) s.top(), HnPokerCowFragment.class);
            int from = FRAMES.size();
            game("/start?rid=10003");
            await(0, from);
            panel.getView().findViewById(R.id.mRadBtn3).performClick();
            for (int i = 0; i < 3; i++) {
                panel.getView().findViewById(R.id.mRlGuess1).performClick();
                AppStart.idle(600);
            }
            await(7, from);
            AppStart.idle(600);
            assertEquals("the third 1000 taken back", 2000, guess(panel)[0]);
            Screens.tap(s.top(), "room_star_exit");
            Screens.tap(Screens.dialog(), "不看了");
            panel = panel((FragmentActivity) s.enter("10003"), HnPokerCowFragment.class);
            assertEquals("stakes restored on rejoin", 2000, guess(panel)[0]);
            int quit = FRAMES.size();
            game("/stop?rid=10003");
            await(3, quit);
            assertEquals("主播已退出，游戏结束", ((TextView) panel.getView().findViewById(R.id.mTvToast)).getText().toString());
        } finally {
            System.setProperty("stub.gameSecond", "200");
        }
    }

    private static int[] guess(PokerConfigFragment panel) throws Exception {
        Field f = PokerConfigFragment.class.getDeclaredField("mMyGuess");
        f.setAccessible(true);
        return (int[]) f.get(panel);
    }
}
