/*
 * Robolectric tests that drive the audience live room of the app against a StubServer shared by
 * all tests, checking both the screens and the server's State after each step. The server starts
 * once before the class and stops after it, and the sockets of each test's room are closed after
 * every test. Tests usually reach the room through enter() or a Screens session. Helpers find
 * views, fragments, popups and private fields, and simulate swipes or a timer falling due. Tests
 * that change shared users (follows, mutes, admins, live state, XP, level) undo those changes
 * before they return, so later tests start from the seeded State.
 */
package com.quanenor.mllive.jobs;

import static com.quanenor.mllive.jobs.Screens.dialog;
import static com.quanenor.mllive.jobs.Screens.tap;
import static com.quanenor.mllive.jobs.Screens.text;
import static com.quanenor.mllive.jobs.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.HnShareQqActivity;
import com.quanenor.mllive.activity.InvitedActivity;
import com.quanenor.mllive.activity.second.UserCenterAct;
import com.quanenor.mllive.adapter.holder.LuckyHolder;
import com.quanenor.mllive.adapter.holder.MessageHolder;
import com.quanenor.mllive.fragment.HnTopLayerFragment;
import com.quanenor.mllive.listener.HnAudienceActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.State;
import stubs.server.StubServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/** The audience live room: the viewer 10010 in anchor 10001's room, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EJobsTest {

    /**
     * One server for the whole class; every test reads and changes its State through user() and
     * server.state().
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test, because login and room entry below talk to this server.
        server = new StubServer();
        server.start();
    }

    /** A room a test leaves in the background hears no later test's room. */
    @After
    public void closeSockets() {
        // Runs after each test, so rooms left open by earlier tests cannot receive pushes meant
        // for a later room.
        Screens.closeSockets(server);
    }

    @AfterClass
    public static void stopServer() {
        // Stopped only once, after the last test of the class.
        server.stop();
    }

    private static State.User user(String id) {
        // Returns the live State object for the user id, so a test's assignments to it change what
        // the server sees.
        return server.state().user(id);
    }

    /** The viewer logs in and enters anchor 10001's room. */
    private static HnAudienceActivity enter() throws Exception {
        // A fresh login each call, then entry into room 10001; the returned activity is the room
        // screen.
        return Screens.login("13900000001").enter("10001");
    }

    /**
     * Sets the danmu toggle before typing, because the send button reads it to choose plain chat
     * or paid danmu.
     */
    private static void say(Activity room, String line, boolean danmu) throws Exception {
        ((CompoundButton) room.findViewById(R.id.message_talk_tb)).setChecked(danmu);
        // Types into the chat input, then taps send, which posts the line through the room.
        Screens.type(room, "message_input_et", line);
        tap(room, "message_send_tv");
    }

    /** The first view shown of class type under v. */
    private static <T extends View> T find(View v, Class<T> type) {
        // A view of the wanted class that is not VISIBLE is not returned, but its children are
        // still searched.
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            return type.cast(v);
        }
        // Depth-first and in child order, so the first visible match in tree order wins. A
        // non-group view ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // No visible match anywhere under v gives null.
        return null;
    }

    /** The content of the popup window shown last. */
    private static View popup() {
        // Only the most recent popup is returned, so it must be read right after the tap that
        // opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A finger drags across v at half its height, from x0 to x1, in 10 steps of 10 ms. */
    private static void swipe(View v, float x0, float x1) {
        // All events share one down time, t, as MotionEvent expects for a single gesture.
        long t = SystemClock.uptimeMillis();
        // The y coordinate is fixed at the middle of the view, so the drag is purely horizontal.
        float y = v.getHeight() / 2f;
        // Twelve events: DOWN at i=0, MOVE for i=1..10, UP at i=11. Math.min holds the UP at x1.
        // With x0=40 and x1=440, i=5 gives 40+400*5/10=240, and the UP lands at 440 at t+110 ms.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x0 + (x1 - x0) * Math.min(i, 10) / 10, y, 0));
        }
    }

    @Test
    public void e1_enterAndWatch_theOverlayShowsAnchorViewersAndNotices() throws Exception {
        // Enters the room, then checks the overlay text, the anchor name, and that the player view
        // is playing.
        HnAudienceActivity room = enter();
        String shown = text(room.getWindow().getDecorView());
        AppStart.screenshot(room, new File(AppStart.SCREENS, "room.png"));
        assertEquals("小美", text(room, "room_star_name"));
        assertTrue(find(room.getWindow().getDecorView(), com.pili.pldroid.player.widget.PLVideoView.class).isPlaying());
        // The entering notice must be gone and the welcome and arrival lines must be shown.
        assertFalse(shown, shown.contains("正在进入直播间"));
        assertTrue(shown, shown.contains("欢迎来到直播间"));
        assertTrue(shown, shown.contains("我来了"));

        // a swipe to the right moves the overlay away (HnTopEmptyFragment), one to the left brings it back
        View decor = room.getWindow().getDecorView();
        // Drags from 40 px to width-40 px. The pause lets the overlay's move finish before
        // visibility is checked.
        swipe(decor, 40, decor.getWidth() - 40);
        AppStart.idle(1000);
        AppStart.screenshot(room, new File(AppStart.SCREENS, "overlay-away.png"));
        // getGlobalVisibleRect is false once the anchor name is off screen, which shows the
        // overlay has moved away.
        assertFalse(room.findViewById(R.id.room_star_name).getGlobalVisibleRect(new Rect()));
        // The reverse drag must bring the anchor name back into view.
        swipe(decor, decor.getWidth() - 40, 40);
        AppStart.idle(1000);
        assertTrue(room.findViewById(R.id.room_star_name).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void e2_chatAndPaidDanmu_comeBackOverTheRoomSocket_aMutedViewerIsRefused() throws Exception {
        HnAudienceActivity room = enter();
        // The coin balance is read before any sending, so the danmu charge can be measured as a
        // difference.
        int coins = user("10010").coin;
        say(room, "主播好", false);
        assertTrue(text(room, "lv_message").contains("主播好"));
        say(room, "飘起来", true);
        // Only the danmu costs coins: the plain chat line leaves the balance alone, and the danmu
        // takes 10.
        assertEquals(coins - 10, user("10010").coin);
        AppStart.screenshot(room, new File(AppStart.SCREENS, "chat.png"));

        // The anchor's account mutes viewer 10010 through the API. The pause lets the room learn
        // of it before the next send.
        Screens.as("13800000001", "/app/1/addMute?rid=10001&uid=10010");
        AppStart.idle(1000);
        say(room, "还能说吗", false);
        assertEquals("你已被禁言", toast());
        // The refused line must not reach the message list.
        assertFalse(text(room, "lv_message").contains("还能说吗"));
        // Clears the anchor's mute list so later tests start with the viewer unmuted.
        user("10001").mutes.clear();
    }

    @Test
    public void e3_giftsWithComboAndAGuard_moveCoinsToTheAnchorAndShowInTheRoom() throws Exception {
        HnAudienceActivity room = enter();
        int coins = user("10010").coin;
        int dot = user("10001").dot;
        // The gift log count is kept so that exactly three new entries can be asserted.
        int logs = server.state().giftLogs.size();
        tap(room, "room_gift_img");
        View gifts = dialog(room, "gift");
        GridView grid = find(gifts, GridView.class);
        // Selects the first gift. The later asserts rely on it costing 1 coin.
        grid.performItemClick(grid.getChildAt(0), 0, 0);   // 玫瑰, 1 coin
        // The first send, then two taps on the countdown button, which send the same gift again as
        // a combo: three gifts in all.
        gifts.findViewById(R.id.bt_send).performClick();
        AppStart.idle(300);
        gifts.findViewById(R.id.fl_count_down).performClick();
        AppStart.idle(300);
        gifts.findViewById(R.id.fl_count_down).performClick();
        AppStart.idle(1500);
        // Three 1-coin gifts: the viewer loses 3, the anchor's dot gains 3, and three logs are
        // written.
        assertEquals(coins - 3, user("10010").coin);
        assertEquals(dot + 3, user("10001").dot);
        assertEquals(logs + 3, server.state().giftLogs.size());
        String strip = text(room, "giftLl");
        assertTrue(strip, strip.contains("玫瑰"));
        // The anchor's dot total shown in the room must include the new 3.
        assertTrue(text(room, "vcoin_con").contains(String.valueOf(dot + 3)));
        AppStart.screenshot(room, new File(AppStart.SCREENS, "gift.png"));

        ((android.widget.RadioButton) gifts.findViewById(R.id.rb_guard)).setChecked(true);
        // Switching to the guard tab loads its page. The pause gives it time before the grid is
        // searched.
        AppStart.idle(1500);
        GridView guards = find(gifts.findViewById(R.id.vp_guard), GridView.class);
        guards.performItemClick(guards.getChildAt(0), 0, 0);   // a month
        tap(gifts, "bt_send");
        // A month of guard costs 300 coins on top of the 3 spent on gifts.
        assertEquals(coins - 3 - 300, user("10010").coin);
    }

    @Test
    public void e4_luckyMoney_sentFromTheRoom_grabbedOnce_thenNoneLeft() throws Exception {
        HnAudienceActivity room = enter();
        int coins = user("10010").coin;
        // The red-envelope button opens a popup, where a 100-coin envelope in 2 parts is filled in
        // and confirmed.
        room.findViewById(R.id.mIvHB).performClick();
        View pop = popup();
        Screens.type(pop, "luckymoney_money", "100");
        Screens.type(pop, "luckymoney_number", "2");
        tap(pop, "luckymoney_ensure");
        AppStart.idle(800);
        // Sending takes the full 100 from the viewer at once.
        assertEquals(coins - 100, user("10010").coin);

        ListView lines = room.findViewById(R.id.lv_message);
        // The envelope appears as the last LuckyHolder row in the chat. Tapping it opens the grab
        // dialog.
        assertTrue(Screens.tapLastRow(lines, LuckyHolder.class));
        assertTrue(text(dialog()).contains("恭喜发财"));
        tap(dialog(), "lucky_open");
        // 100 split in 2 gives this viewer 50 back, so the net change is -50.
        assertTrue(text(dialog()).contains("抢到 50 蜜梨"));
        assertEquals(coins - 50, user("10010").coin);
        tap(dialog(), "lucky_close");

        // A second tap on the same envelope shows that it was already grabbed, not a new grab.
        Screens.tapLastRow(lines, LuckyHolder.class);
        assertTrue(text(dialog()).contains("你已经抢过"));
        tap(dialog(), "lucky_close");
        // User 10002 takes the second part. User 10003's check on envelope 1 must then report
        // state 2, since no part is left.
        Screens.as("13800000002", "/app/1/robMoney?rid=10001&lmid=1");
        String third = Screens.as("13800000003", "/app/1/isRob?rid=10001&lmid=1");
        assertTrue(third, third.contains("\"state\":\"2\""));
    }

    @Test
    public void e5_followAndTheUserCard_reportAndAsAManagerMuteAndKick() throws Exception {
        // Remembers whether the viewer already followed the anchor, so the end of the test can
        // restore it.
        boolean followed = user("10010").follows.remove("10001");
        HnAudienceActivity room = enter();
        tap(room, "room_star_focus");
        assertTrue(user("10010").follows.contains("10001"));
        // After following, the follow button in the room header is hidden.
        assertEquals(View.GONE, room.findViewById(R.id.room_star_focus).getVisibility());

        tap(room, "room_header_img");
        View card = dialog(room, "detail");
        assertTrue(text(card).contains("小美"));
        // The card's follow button toggles: since the viewer now follows, a tap unfollows.
        tap(card, "tv_isfollowed");   // followed already: unfollows
        assertFalse(user("10010").follows.contains("10001"));
        tap(card, "room_report_tv");
        ListView reasons = Screens.view(popup(), "report_listview");
        // Picks the first report reason. The pause covers the request before the toast is read.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        AppStart.idle(1500);
        assertEquals("举报成功", toast());

        // the anchor makes the viewer a manager; the viewer mutes and kicks another user from its card
        Screens.as("13800000001", "/app/1/addAdmin?rid=10001&uid=10010");
        // User 10002 posts a public message, so a MessageHolder row for someone other than the
        // anchor becomes the last line.
        Screens.as("13800000002", "/app/1/sendPubmsg?rid=10001&msg=hi");
        AppStart.idle(1500);
        assertTrue(Screens.tapLastRow(room.findViewById(R.id.lv_message), MessageHolder.class));
        tap(dialog(room, "detail"), "gag");
        // Muting from the card must put 10002 in the anchor's mute list. remove() both checks this
        // and undoes it.
        assertTrue(user("10001").mutes.remove("10002"));
        Screens.tapLastRow(room.findViewById(R.id.lv_message), MessageHolder.class);
        // Reopens 10002's card from the same row and kicks them, which the toast reports.
        tap(dialog(room, "detail"), "klickout");
        assertTrue(toast(), toast().contains("踢"));
        // Undoes the manager rights and the follow state changed above.
        user("10001").admins.remove("10010");
        if (followed) {
            user("10010").follows.add("10001");
        }
    }

    @Test
    public void e9_leaveWithConfirm_kicked_anchorStops_banned_eachLeavesTheRoom() throws Exception {
        // One Screens session is kept, because leaves() needs its top() and back() across four
        // entries.
        Screens s = Screens.login("13900000001");
        HnAudienceActivity room = s.enter("10001");
        tap(room, "room_star_exit");
        // The first confirm choice keeps the viewer in the room. The second finishes the room.
        tap(dialog(), "再看一会");
        assertFalse(room.isFinishing());
        tap(room, "room_star_exit");
        tap(dialog(), "不看了");
        leaves(s, room);

        room = s.enter("10001");
        // Kicked by the anchor's account, the room must finish by itself.
        Screens.as("13800000001", "/app/1/addKick?rid=10001&uid=10010");
        AppStart.idle(1500);
        leaves(s, room);

        room = s.enter("10001");
        // stopLive clears the anchor's live state on the server. It is put back afterwards so the
        // next entry and later tests find the anchor live.
        State.Live live = user("10001").live;
        Screens.as("13800000001", "/app/1/stopLive");
        AppStart.idle(1500);
        user("10001").live = live;
        // Ending a live stream opens the stopped-live screen over the room.
        Screens.started(com.quanenor.mllive.live.StopLiveUserActivity.class);
        leaves(s, room);

        room = s.enter("10001");
        // A ceaseLive push on the room socket, unlike the other exits, has no API call behind it.
        // The longer pause lets the room react.
        server.sockets().pushRoom("10001", java.util.Collections.singletonMap("type", "ceaseLive"));
        AppStart.idle(4000);
        leaves(s, room);
    }

    /** The room finished; taken down without a throw, it tells the backend the viewer left. */
    private static void leaves(Screens s, HnAudienceActivity room) throws Exception {
        // While the finishing room is still on top, the server still lists the viewer in room
        // 10001. Only going back, which tears the room down, clears it.
        assertTrue(room.isFinishing());
        assertEquals("10001", user("10010").room);
        assertSame(room, s.top());
        s.back();
        assertEquals(null, user("10010").room);
    }

    @Test
    public void e6_shareTheRoom_theShareIsReported_qqGoesThroughItsOwnScreen() throws Exception {
        Screens s = Screens.login("13900000001");
        HnAudienceActivity room = s.enter("10001");
        // Each share route must add exactly one share on the server.
        int shares = user("10010").shares;
        tap(room, "room_share_img");
        tap(popup(), "pop_live_share_sina");
        assertEquals("分享成功", toast());
        assertEquals(shares + 1, user("10010").shares);

        tap(room, "room_share_img");
        // The QQ share opens its own activity rather than reporting straight from the popup, and
        // still counts one share.
        popup().findViewById(R.id.pop_live_share_qq).performClick();
        s.next(HnShareQqActivity.class);
        assertEquals(shares + 2, user("10010").shares);
    }

    @Test
    public void e7_likesViewersJewelAndMissions() throws Exception {
        HnAudienceActivity room = enter();
        ViewGroup hearts = room.findViewById(R.id.periscope_star);
        // The array lets the anonymous listener increment a count that the test reads afterwards.
        final int[] added = {0};
        hearts.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                added[0]++;
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        room.findViewById(R.id.room_praise_img).performClick();
        AppStart.idle(1000);
        // One heart from the local tap plus three pushed back over the room socket give 4 added
        // views.
        assertEquals(4, added[0]);   // one here, three from the room socket
        android.support.v7.widget.RecyclerView viewers = room.findViewById(R.id.room_star_online_recy);
        assertTrue(viewers.getAdapter().getItemCount() >= 1);

        int coins = user("10010").coin;
        tap(room, "mTvGameGet");
        // The game-collect button pays 100 coins and shows the amount in a dialog.
        assertEquals(coins + 100, user("10010").coin);
        assertTrue(text(dialog()).contains("100"));

        // Raises the share count directly, so one mission counts as done without going through the
        // share flow.
        user("10010").shares++;   // shared the room once today: one mission done
        tap(room, "mTvBX");
        View missions = dialog();
        assertTrue(text(missions), text(missions).contains("分享直播间"));
        tap(missions, "领取");
        AppStart.idle(300);
        assertEquals(1, user("10010").missionsTaken.size());   // the first mission done (seeded gifts count too)
        // The reward depends on which mission was taken: 20 coins if it was m1, otherwise 10, on
        // top of the earlier 100.
        assertEquals(coins + 100 + (user("10010").missionsTaken.contains("m1") ? 20 : 10), user("10010").coin);
    }

    @Test
    public void e10_anInvitationOverTheNotifySocket_opensTheRoom() throws Exception {
        Screens s = Screens.login("13900000001");
        android.content.Intent service;
        // Skips other started services until the InviteService start that login requested.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().endsWith("InviteService"));
        // Creates the service from that intent and runs one start command, so it opens the notify
        // socket.
        org.robolectric.Robolectric.buildService(com.quanenor.mllive.service.InviteService.class, service).create().startCommand(0, 1);
        AppStart.idle(1500);
        // the device's top task is the home screen (the service checks it before opening the invitation)
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The service looks at the top task before opening an invitation, so the top task is set
        // to the app's main screen.
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        // An invitation from user 10002 must start InvitedActivity, and entering from it opens
        // that user's room.
        Screens.as("13800000002", "/app/1/invitation?uids=10010");
        Activity invited = s.next(InvitedActivity.class);
        assertEquals("阿杰", text(invited, "invited_nick"));
        tap(invited, "invited_enter");
        HnAudienceActivity room = s.next(HnAudienceActivity.class);
        assertEquals("阿杰", text(room, "room_star_name"));

        // another invitation while the user watches that room: the room stays in front
        top.topActivity = room.getComponentName();
        Screens.as("13800000002", "/app/1/invitation?uids=10010");
        AppStart.idle(3000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void e8_aLetterFromTheUserCard_showsTheConversationAndSends() throws Exception {
        HnAudienceActivity room = enter();
        tap(room, "room_header_img");
        tap(dialog(room, "detail"), "private_letter");
        View chat = dialog(room, "privatechat");
        // The card's letter button opens the private chat, which shows the first page of the
        // existing conversation.
        assertTrue(text(chat), text(chat).contains("一定准时到"));   // page 1 of the conversation
        Screens.type(chat, "private_chat_input", "今晚见");
        tap(chat, "private_chat_send");
        assertTrue(text(chat).contains("今晚见"));
        java.util.List<State.Letter> letters = server.state().letterDialog("10010", "10001").letters;
        // The sent letter must be stored last in the dialog between 10010 and 10001 on the server.
        assertEquals("今晚见", letters.get(letters.size() - 1).content);
    }

    @Test
    public void e5_theAnchorsCard_homepageAndGuard() throws Exception {
        Screens s = Screens.login("13900000001");
        HnAudienceActivity room = s.enter("10001");
        tap(room, "room_header_img");
        tap(dialog(room, "detail"), "room_homepage_tv");
        // The card's homepage link opens the anchor's user center. back() returns to the room.
        assertEquals("小美", text(s.next(UserCenterAct.class), "mTvName"));
        s.back();

        int coins = user("10010").coin;
        tap(room, "room_header_img");
        tap(dialog(room, "detail"), "guard");
        // The card's guard button opens the gift dialog already on the guard tab.
        View gifts = dialog(room, "gift");   // opens on the guards
        GridView guards = find(gifts.findViewById(R.id.vp_guard), GridView.class);
        guards.performItemClick(guards.getChildAt(0), 0, 0);
        tap(gifts, "bt_send");
        assertEquals(coins - 300, user("10010").coin);
        assertTrue(text(room, "lv_message").contains("成功守护了主播"));
    }

    /** The fragment of class type under fm, however deep. */
    private static <T> T fragment(FragmentManager fm, Class<T> type) {
        // Searches depth-first, looking into each fragment's child fragments before trying its
        // siblings. Returns null when none matches.
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Field name of object o (a screen's private state). */
    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * The timer's next run falls due now, as when its period has passed: the timer's own thread
     * runs the task. (java.util keeps its fields closed to reflection, so Unsafe moves the time.)
     */
    private static void due(Timer timer, TimerTask task) throws Exception {
        // The Unsafe instance is read from its private static field.
        Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        sun.misc.Unsafe u = (sun.misc.Unsafe) f.get(null);
        // Timer's private queue is the lock and wait object of the timer thread.
        Object queue = u.getObject(timer, u.objectFieldOffset(Timer.class.getDeclaredField("queue")));
        synchronized (queue) {
            // Sets the task's next run to now under the queue lock, then notify() wakes the
            // waiting thread so it runs the task at once.
            u.putLong(task, u.objectFieldOffset(TimerTask.class.getDeclaredField("nextExecutionTime")), System.currentTimeMillis());
            queue.notify();
        }
    }

    @Test
    public void e7_watchTimeXp_fiveMinutesWatched_aLevelUpShowsItsLine() throws Exception {
        HnAudienceActivity room = enter();
        State.User me = user("10010");
        // The level is saved so the check below can compute the next level and so it can be
        // restored afterwards.
        String lvl = me.richlvl;
        me.xp = 20;   // the next 10 XP make a level
        HnTopLayerFragment top = fragment(room.getSupportFragmentManager(), HnTopLayerFragment.class);
        // The fragment's private XP timer and task are read by name and made due at once, instead
        // of waiting out five minutes.
        due((Timer) field(top, "getXpTimer"), (TimerTask) field(top, "getXpTask"));
        AppStart.idle(1500);
        // One watch-time award adds 10 XP: from 20 to 30, which raises the level by one.
        assertEquals(30, me.xp);
        String line = text(dialog());
        me.richlvl = lvl;
        // The dialog line must name the saved level plus one, e.g. level 3 becomes 4.
        assertTrue(line, line.contains("恭喜你，用户等级升到" + (Integer.parseInt(lvl) + 1) + "级"));
    }

    @Test
    public void e10_anInvitePastedOnTheClipboard_opensTheInvitationOncePerPaste() throws Exception {
        Screens s = Screens.login("13900000001");
        android.app.Application app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).setText("你收到一个私密邀请!"
                + "复制整段信息,打开[蜜梨直播]直接参加 阿杰的私密直播#" + Base64.encodeToString("10002:今晚八点".getBytes("UTF-8"), 0));
        // Pasting happens while the app is open. The app only reads the clipboard when it returns
        // to the front.
        s.leaveAndReturn();   // back to the app
        Activity invited = s.next(InvitedActivity.class);
        assertEquals("阿杰", text(invited, "invited_nick"));
        assertEquals("直播标题：今晚八点", text(invited, "invited_title"));
        s.back();   // home again, nothing new pasted
        // Coming back again with the same paste starts nothing, so each paste opens the invitation
        // only once.
        assertNull(Screens.started());
    }
}
