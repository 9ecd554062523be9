package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;
import com.quanenor.mllive.fragment.HnTopLayerFragment;
import com.quanenor.mllive.listener.HnAudienceActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;
import stubs.server.StubServer;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** Jobs E (the audience live room): the viewer 10010 in anchor 10001's room, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EJobsTest {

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

    private static State.User user(String id) {
        return server.state().user(id);
    }

    private static void say(Activity room, String line, boolean danmu) throws Exception {
        ((CompoundButton) room.findViewById(R.id.message_talk_tb)).setChecked(danmu);
        ((TextView) room.findViewById(R.id.message_input_et)).setText(line);
        room.findViewById(R.id.message_send_tv).performClick();
        AppStart.idle(1500);
    }

    @Test
    public void e1_enterAndWatch_theOverlayShowsAnchorViewersAndNotices() throws Exception {
        HnAudienceActivity room = ERoom.enter("10001");
        String shown = ERoom.text(room.getWindow().getDecorView());
        AppStart.screenshot(room, new File(AppStart.SCREENS, "E1-room.png"));
        assertEquals("小美", ((TextView) room.findViewById(R.id.room_star_name)).getText().toString());
        assertTrue(ERoom.find(room.getWindow().getDecorView(), com.pili.pldroid.player.widget.PLVideoView.class).isPlaying());
        assertFalse(shown, shown.contains("正在进入直播间"));
        assertTrue(shown, shown.contains("欢迎来到直播间"));
        assertTrue(shown, shown.contains("我来了"));

        // a swipe to the right moves the overlay away (HnTopEmptyFragment), one to the left brings it back
        View decor = room.getWindow().getDecorView();
        ERoom.swipe(decor, 40, decor.getWidth() - 40);
        AppStart.idle(1000);
        AppStart.screenshot(room, new File(AppStart.SCREENS, "E1-overlay-away.png"));
        assertFalse(room.findViewById(R.id.room_star_name).getGlobalVisibleRect(new Rect()));
        ERoom.swipe(decor, decor.getWidth() - 40, 40);
        AppStart.idle(1000);
        assertTrue(room.findViewById(R.id.room_star_name).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void e2_chatAndPaidDanmu_comeBackOverTheRoomSocket_aMutedViewerIsRefused() throws Exception {
        HnAudienceActivity room = ERoom.enter("10001");
        int coins = user("10010").coin;
        say(room, "主播好", false);
        assertTrue(ERoom.text(room.findViewById(R.id.lv_message)).contains("主播好"));
        say(room, "飘起来", true);
        assertEquals(coins - 10, user("10010").coin);
        AppStart.screenshot(room, new File(AppStart.SCREENS, "E2-chat.png"));

        ERoom.as("13800000001", "/app/1/addMute?rid=10001&uid=10010");
        AppStart.idle(1000);
        say(room, "还能说吗", false);
        assertEquals("你已被禁言", ShadowToast.getTextOfLatestToast());
        assertFalse(ERoom.text(room.findViewById(R.id.lv_message)).contains("还能说吗"));
        user("10001").mutes.clear();
    }

    @Test
    public void e3_giftsWithComboAndAGuard_moveCoinsToTheAnchorAndShowInTheRoom() throws Exception {
        HnAudienceActivity room = ERoom.enter("10001");
        int coins = user("10010").coin;
        int dot = user("10001").dot;
        int logs = server.state().giftLogs.size();
        room.findViewById(R.id.room_gift_img).performClick();
        AppStart.idle(1500);
        View gifts = ERoom.dialog(room, "gift");
        android.widget.GridView grid = ERoom.find(gifts, android.widget.GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);   // 玫瑰, 1 coin
        gifts.findViewById(R.id.bt_send).performClick();
        AppStart.idle(300);
        gifts.findViewById(R.id.fl_count_down).performClick();
        AppStart.idle(300);
        gifts.findViewById(R.id.fl_count_down).performClick();
        AppStart.idle(1500);
        assertEquals(coins - 3, user("10010").coin);
        assertEquals(dot + 3, user("10001").dot);
        assertEquals(logs + 3, server.state().giftLogs.size());
        String strip = ERoom.text(room.findViewById(R.id.giftLl));
        assertTrue(strip, strip.contains("玫瑰"));
        assertTrue(ERoom.text(room.findViewById(R.id.vcoin_con)).contains(String.valueOf(dot + 3)));
        AppStart.screenshot(room, new File(AppStart.SCREENS, "E3-gift.png"));

        ((android.widget.RadioButton) gifts.findViewById(R.id.rb_guard)).setChecked(true);
        AppStart.idle(1500);
        android.widget.GridView guards = ERoom.find(gifts.findViewById(R.id.vp_guard), android.widget.GridView.class);
        guards.performItemClick(guards.getChildAt(0), 0, 0);   // a month
        gifts.findViewById(R.id.bt_send).performClick();
        AppStart.idle(1500);
        assertEquals(coins - 3 - 300, user("10010").coin);
    }

    @Test
    public void e4_luckyMoney_sentFromTheRoom_grabbedOnce_thenNoneLeft() throws Exception {
        HnAudienceActivity room = ERoom.enter("10001");
        int coins = user("10010").coin;
        room.findViewById(R.id.mIvHB).performClick();
        View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        ((TextView) pop.findViewById(R.id.luckymoney_money)).setText("100");
        ((TextView) pop.findViewById(R.id.luckymoney_number)).setText("2");
        pop.findViewById(R.id.luckymoney_ensure).performClick();
        AppStart.idle(2000);
        assertEquals(coins - 100, user("10010").coin);

        android.widget.ListView lines = room.findViewById(R.id.lv_message);
        assertTrue(ERoom.tapRow(lines, com.quanenor.mllive.adapter.holder.LuckyHolder.class));
        AppStart.idle(1500);
        assertTrue(ERoom.text(ERoom.dialog()).contains("恭喜发财"));
        ERoom.dialog().findViewById(R.id.lucky_open).performClick();
        AppStart.idle(1500);
        assertTrue(ERoom.text(ERoom.dialog()).contains("抢到 50 蜜梨"));
        assertEquals(coins - 50, user("10010").coin);
        ERoom.dialog().findViewById(R.id.lucky_close).performClick();
        AppStart.idle(800);

        ERoom.tapRow(lines, com.quanenor.mllive.adapter.holder.LuckyHolder.class);
        AppStart.idle(1500);
        assertTrue(ERoom.text(ERoom.dialog()).contains("你已经抢过"));
        ERoom.dialog().findViewById(R.id.lucky_close).performClick();
        AppStart.idle(800);
        ERoom.as("13800000002", "/app/1/robMoney?rid=10001&lmid=1");
        String third = ERoom.as("13800000003", "/app/1/isRob?rid=10001&lmid=1");
        assertTrue(third, third.contains("\"state\":\"2\""));
    }

    @Test
    public void e5_followAndTheUserCard_reportAndAsAManagerMuteAndKick() throws Exception {
        boolean followed = user("10010").follows.remove("10001");
        HnAudienceActivity room = ERoom.enter("10001");
        room.findViewById(R.id.room_star_focus).performClick();
        AppStart.idle(1500);
        assertTrue(user("10010").follows.contains("10001"));
        assertEquals(View.GONE, room.findViewById(R.id.room_star_focus).getVisibility());

        room.findViewById(R.id.room_header_img).performClick();
        AppStart.idle(1500);
        View card = ERoom.dialog(room, "detail");
        assertTrue(ERoom.text(card).contains("小美"));
        card.findViewById(R.id.tv_isfollowed).performClick();   // followed already: unfollows
        AppStart.idle(1500);
        assertFalse(user("10010").follows.contains("10001"));
        card.findViewById(R.id.room_report_tv).performClick();
        AppStart.idle(1500);
        View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        android.widget.ListView reasons = pop.findViewById(R.id.report_listview);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        AppStart.idle(1500);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // the anchor makes the viewer a manager; the viewer mutes and kicks another user from its card
        ERoom.as("13800000001", "/app/1/addAdmin?rid=10001&uid=10010");
        ERoom.as("13800000002", "/app/1/sendPubmsg?rid=10001&msg=hi");
        AppStart.idle(1500);
        assertTrue(ERoom.tapRow(room.findViewById(R.id.lv_message), com.quanenor.mllive.adapter.holder.MessageHolder.class));
        AppStart.idle(1500);
        ERoom.dialog(room, "detail").findViewById(R.id.gag).performClick();
        AppStart.idle(1500);
        assertTrue(user("10001").mutes.remove("10002"));
        ERoom.tapRow(room.findViewById(R.id.lv_message), com.quanenor.mllive.adapter.holder.MessageHolder.class);
        AppStart.idle(1500);
        ERoom.dialog(room, "detail").findViewById(R.id.klickout).performClick();
        AppStart.idle(1500);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("踢"));
        user("10001").admins.remove("10010");
        if (followed) {
            user("10010").follows.add("10001");
        }
    }

    @Test
    public void e9_leaveWithConfirm_kicked_anchorStops_banned_eachLeavesTheRoom() throws Exception {
        HnAudienceActivity room = ERoom.enter("10001");
        room.findViewById(R.id.room_star_exit).performClick();
        ERoom.tap(ERoom.dialog(), "再看一会");
        assertFalse(room.isFinishing());
        room.findViewById(R.id.room_star_exit).performClick();
        ERoom.tap(ERoom.dialog(), "不看了");
        leaves(room);

        room = ERoom.enter("10001");
        ERoom.as("13800000001", "/app/1/addKick?rid=10001&uid=10010");
        AppStart.idle(1500);
        leaves(room);

        room = ERoom.enter("10001");
        State.Live live = user("10001").live;
        ERoom.as("13800000001", "/app/1/stopLive");
        AppStart.idle(1500);
        user("10001").live = live;
        assertEquals(com.quanenor.mllive.live.StopLiveUserActivity.class.getName(), org.robolectric.Shadows.shadowOf(room)
                .getNextStartedActivity().getComponent().getClassName());
        leaves(room);

        room = ERoom.enter("10001");
        server.sockets().pushRoom("10001", java.util.Collections.singletonMap("type", "ceaseLive"));
        AppStart.idle(4000);
        leaves(room);
    }

    /** The room finished; taken down without a throw, it tells the backend the viewer left. */
    private static void leaves(HnAudienceActivity room) throws Exception {
        assertTrue(room.isFinishing());
        assertEquals("10001", user("10010").room);
        AppStart.close(room);
        assertEquals(null, user("10010").room);
    }

    @Test
    public void e6_shareTheRoom_theShareIsReported_qqGoesThroughItsOwnScreen() throws Exception {
        HnAudienceActivity room = ERoom.enter("10001");
        int shares = user("10010").shares;
        room.findViewById(R.id.room_share_img).performClick();
        View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.pop_live_share_sina).performClick();
        AppStart.idle(1500);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(shares + 1, user("10010").shares);

        room.findViewById(R.id.room_share_img).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.pop_live_share_qq).performClick();
        android.content.Intent qq = org.robolectric.Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(com.quanenor.mllive.activity.HnShareQqActivity.class.getName(), qq.getComponent().getClassName());
        AppStart.follow(qq, 1, "");
        assertEquals(shares + 2, user("10010").shares);
    }

    @Test
    public void e7_likesViewersJewelAndMissions() throws Exception {
        HnAudienceActivity room = ERoom.enter("10001");
        android.view.ViewGroup hearts = room.findViewById(R.id.periscope_star);
        final int[] added = {0};
        hearts.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                added[0]++;
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        room.findViewById(R.id.room_praise_img).performClick();
        AppStart.idle(1000);
        assertEquals(4, added[0]);   // one here, three from the room socket
        android.support.v7.widget.RecyclerView viewers = room.findViewById(R.id.room_star_online_recy);
        assertTrue(viewers.getAdapter().getItemCount() >= 1);

        int coins = user("10010").coin;
        room.findViewById(R.id.mTvGameGet).performClick();
        AppStart.idle(1500);
        assertEquals(coins + 100, user("10010").coin);
        assertTrue(ERoom.text(ERoom.dialog()).contains("100"));

        user("10010").shares++;   // shared the room once today: one mission done
        room.findViewById(R.id.mTvBX).performClick();
        AppStart.idle(1500);
        View missions = ERoom.dialog();
        assertTrue(ERoom.text(missions), ERoom.text(missions).contains("分享直播间"));
        ERoom.tap(missions, "领取");
        AppStart.idle(1500);
        assertEquals(1, user("10010").missionsTaken.size());   // the first mission done (seeded gifts count too)
        assertEquals(coins + 100 + (user("10010").missionsTaken.contains("m1") ? 20 : 10), user("10010").coin);
    }

    @Test
    public void e10_anInvitationOverTheNotifySocket_opensTheRoom() throws Exception {
        ERoom.login();
        android.content.Intent service;
        do {
            service = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().endsWith("InviteService"));
        org.robolectric.Robolectric.buildService(com.quanenor.mllive.service.InviteService.class, service).create().startCommand(0, 1);
        AppStart.idle(1500);
        // the device's top task is the home screen (the service checks it before opening the invitation)
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), com.quanenor.mllive.MainActivity.class);
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        ERoom.as("13800000002", "/app/1/invitation?uids=10010");
        android.content.Intent invited = null;
        for (int i = 0; invited == null && i < 20; i++) {
            AppStart.idle(200);
            invited = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        java.util.List<Activity> screens = AppStart.follow(invited, 2, "invited_enter");
        assertEquals("阿杰", ((TextView) screens.get(0).findViewById(R.id.invited_nick)).getText().toString());
        assertEquals("阿杰", ((TextView) screens.get(1).findViewById(R.id.room_star_name)).getText().toString());

        // another invitation while the user watches that room: the room stays in front
        top.topActivity = screens.get(1).getComponentName();
        ERoom.as("13800000002", "/app/1/invitation?uids=10010");
        AppStart.idle(3000);
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void e8_aLetterFromTheUserCard_showsTheConversationAndSends() throws Exception {
        HnAudienceActivity room = ERoom.enter("10001");
        room.findViewById(R.id.room_header_img).performClick();
        AppStart.idle(1500);
        ERoom.dialog(room, "detail").findViewById(R.id.private_letter).performClick();
        AppStart.idle(1500);
        View chat = ERoom.dialog(room, "privatechat");
        assertTrue(ERoom.text(chat), ERoom.text(chat).contains("一定准时到"));   // page 1 of the conversation
        ((TextView) chat.findViewById(R.id.private_chat_input)).setText("今晚见");
        chat.findViewById(R.id.private_chat_send).performClick();
        AppStart.idle(1500);
        assertTrue(ERoom.text(chat).contains("今晚见"));
        java.util.List<State.Letter> letters = server.state().letterDialog("10010", "10001").letters;
        assertEquals("今晚见", letters.get(letters.size() - 1).content);
    }

    @Test
    public void e5_theAnchorsCard_homepageAndGuard() throws Exception {
        HnAudienceActivity room = ERoom.enter("10001");
        room.findViewById(R.id.room_header_img).performClick();
        AppStart.idle(1500);
        ERoom.dialog(room, "detail").findViewById(R.id.room_homepage_tv).performClick();
        Activity home = AppStart.follow(shadowOf(room).getNextStartedActivity(), 1, "").get(0);
        assertEquals("小美", ((TextView) home.findViewById(R.id.mTvName)).getText().toString());

        int coins = user("10010").coin;
        room.findViewById(R.id.room_header_img).performClick();
        AppStart.idle(1500);
        ERoom.dialog(room, "detail").findViewById(R.id.guard).performClick();
        AppStart.idle(1500);
        View gifts = ERoom.dialog(room, "gift");   // opens on the guards
        android.widget.GridView guards = ERoom.find(gifts.findViewById(R.id.vp_guard), android.widget.GridView.class);
        guards.performItemClick(guards.getChildAt(0), 0, 0);
        gifts.findViewById(R.id.bt_send).performClick();
        AppStart.idle(1500);
        assertEquals(coins - 300, user("10010").coin);
        assertTrue(ERoom.text(room.findViewById(R.id.lv_message)).contains("成功守护了主播"));
    }

    @Test
    public void e7_watchTimeXp_fiveMinutesWatched_aLevelUpShowsItsLine() throws Exception {
        HnAudienceActivity room = ERoom.enter("10001");
        State.User me = user("10010");
        String lvl = me.richlvl;
        me.xp = 20;   // the next 10 XP make a level
        HnTopLayerFragment top = ERoom.fragment(room.getSupportFragmentManager(), HnTopLayerFragment.class);
        ERoom.due((Timer) ERoom.field(top, "getXpTimer"), (TimerTask) ERoom.field(top, "getXpTask"));
        AppStart.idle(1500);
        assertEquals(30, me.xp);
        String line = ERoom.text(ERoom.dialog());
        me.richlvl = lvl;
        assertTrue(line, line.contains("恭喜你，用户等级升到" + (Integer.parseInt(lvl) + 1) + "级"));
    }

    @Test
    public void e10_anInvitePastedOnTheClipboard_opensTheRoomOncePerPaste() throws Exception {
        ERoom.login();
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppStart.idle(1500);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the app opened on its start
        }
        ((ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).setText("你收到一个私密邀请!"
                + "复制整段信息,打开[蜜梨直播]直接参加 阿杰的私密直播#" + Base64.encodeToString("10002:今晚八点".getBytes("UTF-8"), 0));
        main.pause().stop().restart().start().resume();   // back to the app
        AppStart.idle(1500);
        List<Activity> screens = AppStart.follow(shadowOf(app).getNextStartedActivity(), 2, "invited_enter");
        assertEquals("直播标题：今晚八点", ((TextView) screens.get(0).findViewById(R.id.invited_title)).getText().toString());
        assertEquals("阿杰", ((TextView) screens.get(1).findViewById(R.id.room_star_name)).getText().toString());
        main.pause().stop().restart().start().resume();   // again, nothing new pasted
        AppStart.idle(1500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
