package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.live.game.R;
import com.live.game.bean.GameDataEvent;
import com.live.game.dialog.GameAnchorWinDialog;
import com.live.game.bean.GameOtherEvent;
import com.live.game.bean.HnGameTimeUp;
import com.live.game.poker.ui.HnPokerBJLFragment;
import com.live.game.poker.ui.HnPokerCow2Fragment;
import com.live.game.poker.ui.HnPokerCowFragment;
import com.live.game.poker.ui.HnPokerFgFragment;
import com.live.game.poker.ui.HnPokerPirateFragment;
import com.live.game.poker.ui.PokerConfigFragment;
import com.live.game.rotate.ui.HnRotateFragment;
import com.quanenor.mllive.activity.RechargeOrMyAccountActivity;
import com.quanenor.mllive.listener.HnAudienceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubs.server.State;
import stubs.server.StubServer;

/** Jobs G (the games inside a live room), from a real login against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GJobsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("stub.gameSecond", "200");
        server = new StubServer();
        server.start();
    }

    @After
    public void leaveRooms() throws Exception {
        for (String rid : new String[]{"10001", "10002", "10003", "10004"}) {
            GGames.call("/stop?rid=" + rid);
        }
        GGames.leave(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The viewer bets 10 on every area of the game in room rid; returns the balance before and the first frame. */
    private static int[] round(Fragment panel, String rid, int[] areas) throws Exception {
        State.User me = server.state().user("10010");
        int from = GGames.FRAMES.size();
        GGames.call("/start?rid=" + rid);
        GGames.await(0, from);
        if (panel instanceof HnPokerBJLFragment) {
            assertFalse("闲 closed before betting opens", panel.getView().findViewById(R.id.mRlGuess4).isEnabled());
        }
        int before = me.coin;
        for (int id : areas) {
            panel.getView().findViewById(id).performClick();
            GGames.fast(1100);
        }
        GGames.await(1, from);
        return new int[]{before, from};
    }

    private static int best(int from) throws Exception {
        GameDataEvent result = GGames.await(1, from);
        return new Gson().fromJson(result.getMessage().getData(), HnGameTimeUp.class).getBest_id();
    }

    /** After the cards open: the win dialog shows the panel's payout and the stand-in paid the same. */
    private static void paid(int before, int stakes, int pay) throws Exception {
        com.quanenor.mllive.AppStart.idle(1000);
        Dialog d = winDialog();
        assertEquals(String.valueOf(pay), ((TextView) d.findViewById(R.id.mTvWinNum)).getText().toString().replaceAll("\\D", ""));
        assertEquals("balance: stakes out, payout in", before - stakes + pay, server.state().user("10010").coin);
    }

    /** The win dialog, once shown: it may wait for the gift list's reply. */
    private static Dialog winDialog() throws InterruptedException {
        Dialog d = null;
        for (int i = 0; i < 100 && d == null; i++) {
            com.quanenor.mllive.AppStart.idle(100);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                d = shown.findViewById(R.id.mTvWinNum) != null && shown.isShowing() ? shown : d;
            }
        }
        assertNotNull("the win dialog", d);
        return d;
    }

    private static FragmentActivity room(String rid, int gameFlag) throws Exception {
        server.state().user(rid).live.gameFlag = gameFlag;
        return GGames.enter(GGames.login("13900000001"), rid);
    }

    @Test
    public void g1_wheel_betOnEveryFruit_wheelTurnsToResult_winPaid() throws Exception {
        FragmentActivity room = room("10002", 1);
        HnRotateFragment panel = GGames.panel(room, HnRotateFragment.class);
        int[] r = round(panel, "10002", new int[]{R.id.mRlGame1, R.id.mRlGame2, R.id.mRlGame3, R.id.mRlGame4, R.id.mRlGame5});
        int pos = Integer.parseInt(GGames.await(1, r[1]).getMessage().getData());
        int area = new int[]{3, 4, 1, 0, 3, 4, 1, 0, 2, 3, 4, 1, 0, 3, 4, 1, 0, 2}[pos];
        GGames.fast(10000);
        paid(r[0], 50, (int) (10 * new double[]{5, 2, 10, 20, 3}[area]));
    }

    @Test
    public void g2_g4_cowboy_cardsOpen_winnerMarked_paid_thenTipHistoryWinnersRulesRecharge() throws Exception {
        FragmentActivity room = room("10003", 6);
        HnPokerCowFragment panel = GGames.panel(room, HnPokerCowFragment.class);
        int[] r = round(panel, "10003", new int[]{R.id.mRlGuess1, R.id.mRlGuess2, R.id.mRlGuess3});
        int best = best(r[1]);
        GGames.fast(19500);
        View v = panel.getView();
        assertEquals(View.VISIBLE, v.findViewById(new int[]{R.id.mWinBg1, R.id.mWinBg2, R.id.mWinBg3}[best]).getVisibility());
        GGames.fast(1000);
        int pay = (int) (10 * new double[]{2, 10, 2}[best]);
        paid(r[0], 30, pay);
        // tip the anchor from the win: the first gift (1 coin) goes to the anchor
        State.User me = server.state().user("10010");
        int coins = me.coin, dots = server.state().user("10003").dot;
        Dialog win = winDialog();
        win.findViewById(R.id.rl_sel_1).performClick();
        win.findViewById(R.id.mTvExcep).performClick();
        GGames.fast(500);
        com.quanenor.mllive.AppStart.idle(1500);
        assertEquals(coins - 1, me.coin);
        assertEquals(dots + 1, server.state().user("10003").dot);
        // history, winners, rules
        v.findViewById(R.id.mIvRecord).performClick();
        com.quanenor.mllive.AppStart.idle(1500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        EventBus.getDefault().post(new GameOtherEvent("WinList"));
        com.quanenor.mllive.AppStart.idle(1500);
        ListView winners = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mList);
        assertEquals(1, winners.getAdapter().getCount());
        EventBus.getDefault().post(new GameOtherEvent("HelpRule"));
        assertEquals("押注牛仔、平局或公牛", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mTvGameRute)).getText().toString());
        // recharge from the panel: MainActivity's hook opens the recharge screen
        v.findViewById(R.id.mTvRecharge).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !RechargeOrMyAccountActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("recharge opened", next);
    }

    @Test
    public void g2_baccarat_playerAreaClosedUntilBetting_drawMarksNeitherHand_paid() throws Exception {
        FragmentActivity room = room("10001", 5);
        HnPokerBJLFragment panel = GGames.panel(room, HnPokerBJLFragment.class);
        int[] r = round(panel, "10001", new int[]{R.id.mRlGuess1, R.id.mRlGuess2, R.id.mRlGuess3, R.id.mRlGuess4});
        int best = best(r[1]);
        GGames.fast(20000);
        assertFalse("闲 closed while the cards show", panel.getView().findViewById(R.id.mRlGuess4).isEnabled());
        paid(r[0], 40, (int) (10 * new double[]{1.95, 2, 9, 12}[best]));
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
        FragmentActivity room = room("10001", gid);
        Fragment panel = GGames.panel(room, cls);
        int[] r = round(panel, "10001", new int[]{R.id.mRlGuess1, R.id.mRlGuess2, R.id.mRlGuess3});
        int best = best(r[1]);
        GGames.fast(21000);
        paid(r[0], 10 * n, (int) (10 * odds[best]));
    }

    @Test
    public void g3_anchorPanel_stopsStaleGame_startsOne_robotsJoin_stopsWhenItEnds() throws Exception {
        Activity main = GGames.login("13800000003");
        String stale = GGames.call("/start?rid=10003");
        HnPokerCowFragment panel = new HnPokerCowFragment(main, "10003", "10003", "http://live.example/game", "a.png", false);
        GGames.PANELS.add(panel);
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        com.quanenor.mllive.AppStart.idle(3000);
        String running = GGames.call("/status?rid=10003&uid=10003");
        assertTrue(running, running.contains("\"code\":200"));
        assertFalse("a new session, not the stale one", running.contains(stale.replaceAll(".*\"data\":\"(\\d+)\".*", "$1")));
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().remove(panel).commitNow();
        com.quanenor.mllive.AppStart.idle(2000);
        assertTrue(GGames.call("/status?rid=10003&uid=10003").contains("\"code\":404"));
    }

    @Test
    public void g3_g4_anchorLiveWithAGame_seesATipFromWinnings_endingTheLiveStopsTheGame() throws Exception {
        Activity anchor = FLive.goLive(FLive.login("13800000004"), "", false, "mLLCow");
        com.quanenor.mllive.AppStart.idle(2000);
        assertTrue(GGames.call("/status?rid=10004&uid=10004").contains("\"code\":200"));
        // the anchor plays a round of its own game: a win shows the anchor's win dialog
        HnPokerCowFragment panel = GGames.panel((FragmentActivity) anchor, HnPokerCowFragment.class);
        int best = best(round(panel, "10004", new int[]{R.id.mRlGuess1, R.id.mRlGuess2, R.id.mRlGuess3})[1]);
        GGames.fast(21000);
        Dialog won = winDialog();
        assertTrue(won instanceof GameAnchorWinDialog);
        assertEquals("恭喜赢了" + (int) (10 * new double[]{2, 10, 2}[best]) + "个蜜梨", ((TextView) won.findViewById(R.id.mTvWinNum)).getText().toString());
        // a viewer tips from a win, as GameWinDialog does: the anchor's room shows the tip
        State.User fan = server.state().user("10010");
        String token = server.state().login(fan, "g3-viewer").token;
        FLive.call(token, "/app/1/sendExceptional", "gkey=" + server.state().seedArray("gifts").get(0).getAsJsonObject().get("id").getAsString() + "&rid=10004");
        com.quanenor.mllive.AppStart.idle(1500);
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        anchor.findViewById(com.quanenor.mllive.R.id.message_listview).findViewsWithText(rows, fan.nick + " 打赏了主播", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
        // ending the live stops the room's game
        FLive.tap(anchor, "close_live");
        FLive.tapDialog("anchor_exit_ensure");
        assertTrue(anchor.isFinishing());
        assertTrue(GGames.call("/status?rid=10004&uid=10004").contains("\"code\":404"));
    }

    @Test
    public void rules_capRefund_rejoinRestoresStakes_anchorQuitRefunds() throws Exception {
        System.setProperty("stub.gameSecond", "3000");
        try {
            State.User me = server.state().user("10010");
            FragmentActivity room = room("10003", 6);
            HnPokerCowFragment panel = GGames.panel(room, HnPokerCowFragment.class);
            int from = GGames.FRAMES.size();
            GGames.call("/start?rid=10003");
            GGames.await(0, from);
            int before = me.coin;
            panel.getView().findViewById(R.id.mRadBtn3).performClick();
            for (int i = 0; i < 3; i++) {
                panel.getView().findViewById(R.id.mRlGuess1).performClick();
                com.quanenor.mllive.AppStart.idle(600);
            }
            GGames.await(7, from);
            com.quanenor.mllive.AppStart.idle(600);
            assertEquals("the third 1000 over the cap came back", before - 2000, me.coin);
            assertEquals(2000, guess(panel)[0]);
            room.finish();
            Activity main = GGames.login("13900000001");
            panel = GGames.panel(GGames.enter(main, "10003"), HnPokerCowFragment.class);
            assertEquals("stakes restored on rejoin", 2000, guess(panel)[0]);
            int quit = GGames.FRAMES.size();
            GGames.call("/stop?rid=10003");
            GGames.await(3, quit);
            assertEquals("anchor quit: stakes back", before, me.coin);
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
