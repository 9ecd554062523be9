/*
 * Drives the app's private letters and a playback through the UI against one StubServer shared by
 * every test in the class. Each test logs in the viewer through Screens, often catches the notify
 * service the app started after login, acts on screens, and has other users act through
 * Screens.as. Each test then asserts on the views and on the server's State. State persists
 * between tests, so tests read counts before acting and reset read flags, follows, coins or
 * blacklists themselves. After each test, closeNotifySocket disconnects the socket that was
 * caught.
 */
package com.quanenor.mllive.jobs;

import static com.quanenor.mllive.jobs.Screens.tap;
import static com.quanenor.mllive.jobs.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.HnPrivateLetterActivity;
import com.quanenor.mllive.activity.HnShareQqActivity;
import com.quanenor.mllive.activity.MineActivity;
import com.quanenor.mllive.activity.second.HnMessageActivity;
import com.quanenor.mllive.activity.second.HnPrivateActivity;
import com.quanenor.mllive.activity.second.UserCenterAct;
import com.quanenor.mllive.adapter.holder.PrivateListHolder;
import com.quanenor.mllive.back.BackActivity;
import com.quanenor.mllive.bean.PrivateChatBean;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.service.InviteService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.State;
import stubs.server.StubServer;

/**
 * Against the backend stand-in: the viewer 10010's private letters with the anchors (text,
 * emoji, private gifts, older pages, letters arriving on the notify socket, the unread badges) and
 * a playback reached from an anchor's page (header, player, follow, share).
 */
@RunWith(RobolectricTestRunner.class)
public class HJobsTest {

    /**
     * One server for the whole class: its State (letters, coins, follows, shares) carries over
     * from test to test.
     */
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

    @Test
    public void h1_h2_aConversation_showsOnlyItsTwoPeople_sendsText_getsALetterLive_andKeepsItsHistoryOnResume() throws Exception {
        // Screens.login goes through splash, guide skip and login, leaving the home screen on top.
        Screens s = Screens.login("13900000001");
        // Must come after login, because it waits for the InviteService start that login triggers;
        // without it no letter arrives live.
        notifySocket();
        Activity list = s.open(new Intent(RuntimeEnvironment.getApplication(), HnPrivateActivity.class).putExtra("ownerid", "10010"));
        // The returned boolean is ignored: if no row matches, nothing opens and the next s.next
        // fails its assertion instead.
        Screens.tapLastRow(Screens.view(list, "mRecycler"), PrivateListHolder.class);   // the latest conversation first: 10002's
        HnPrivateLetterActivity chat = s.next(HnPrivateLetterActivity.class);
        ListView lines = Screens.view(chat, "private_chat_listview");
        String shown = text(lines);
        // The opened conversation's text must be present and another conversation's text absent,
        // with the joined text as the failure message.
        assertTrue(shown, shown.contains("一定准时到") && !shown.contains("来转盘房间"));
        int before = lines.getAdapter().getCount();

        Screens.type(chat, "private_chat_input", "好呀");
        tap(chat, "private_chat_send");
        // The two letters come from two other users at once; only the second belongs to the open
        // conversation.
        Screens.as("13800000002", "/app/1/sendPrimsg?rid=10002&uid=10010&msg=hi");   // another conversation's
        Screens.as("13800000001", "/app/1/sendPrimsg?rid=10001&uid=10010&msg=ok");
        AppStart.idle(1500);
        // text() ends each shown text with '|', so "hi|" matches only a line whose text ends in
        // hi.
        assertFalse(text(lines).contains("hi|"));
        assertTrue(text(lines).contains("ok|"));
        // Two lines are added: the typed 好呀 sent by tap and the live "ok"; the foreign "hi" adds
        // none.
        assertEquals(before + 2, lines.getAdapter().getCount());
        s.leaveAndReturn();
        // After pause, stop, restart and resume, the count stays before + 2: nothing is dropped or
        // loaded twice.
        assertEquals(before + 2, lines.getAdapter().getCount());
    }

    @Test
    public void h1_h2_theRoomsPrivateChat_showsOnlyItsTwoPeopleLive_theRoomShowsTheUnreadBadge() throws Exception {
        // Every dialog marked read on both sides, so the badge counts only the letter sent next:
        // exactly "1".
        for (State.LetterDialog d : server.state().letterDialogs()) {
            d.senderRead = "1";
            d.receiverRead = "1";
        }
        Screens.as("13800000004", "/app/1/sendPrimsg?rid=10004&uid=10010&msg=hey");
        // Enters anchor 10001's room through InvitedActivity, then waits 4.5 s for it to settle.
        HnAudienceActivity room = Screens.login("13900000001").enter("10001");
        assertEquals("1", text(room, "tv_unread_pri"));
        assertTrue(room.findViewById(R.id.tv_unread_pri).isShown());
        // Caught after entering the room; the service intent is still queued from login.
        notifySocket();
        tap(room, "room_header_img");
        // The header image opens the "detail" DialogFragment; its private_letter button opens the
        // "privatechat" one.
        tap(Screens.dialog(room, "detail"), "private_letter");
        ListView lines = Screens.view(Screens.dialog(room, "privatechat"), "private_chat_listview");
        int before = lines.getAdapter().getCount();
        Screens.as("13800000002", "/app/1/sendPrimsg?rid=10002&uid=10010&msg=hi");   // another conversation's
        // A gift from that other user must also stay out of this chat.
        Screens.as("13800000002", "/app/1/sendPrigift?uid=10010&gid=1&num=1");
        Screens.as("13800000001", "/app/1/sendPrimsg?rid=10001&uid=10010&msg=ok");
        AppStart.idle(1500);
        // Of three events only the "ok" letter adds a row, and it sits at index before.
        assertEquals(before + 1, lines.getAdapter().getCount());
        assertEquals("ok", ((PrivateChatBean) lines.getAdapter().getItem(before)).message);
    }

    private static ServiceController<InviteService> notify;

    /** The notify socket of the logged-in user: the InviteService that the app started after login. */
    private static void notifySocket() {
        Intent service;
        do {
            // Each call consumes one started service; non-InviteService intents are skipped.
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().endsWith("InviteService"));
        // Runs the service's onCreate and onStartCommand (flags 0, startId 1) as Android would for
        // the caught intent.
        notify = Robolectric.buildService(InviteService.class, service).create().startCommand(0, 1);
    }

    /** The app's process ends with the test: its socket closes (else the next test's app would get its letters twice). */
    @After
    public void closeNotifySocket() {
        if (notify != null) {
            // The service's private field "ws" is read by reflection so the socket can be
            // disconnected before the service is destroyed.
            com.neovisionaries.ws.client.WebSocket ws = ReflectionHelpers.getField(notify.get(), "ws");
            if (ws != null) {
                ws.disconnect();
            }
            notify.destroy();
            // Reset so that a later @After does not act on an already destroyed service.
            notify = null;
        }
    }

    /** The viewer logs in and goes my page -> messages -> private letters. */
    private static Screens letters() throws Exception {
        Screens s = Screens.login("13900000001");
        notifySocket();
        // Avatar, then MineActivity's message icon, then HnMessageActivity's private row; each
        // next asserts the class started.
        tap(s.top(), "fiv_user_avatar");
        tap(s.next(MineActivity.class), "iv_message");
        tap(s.next(HnMessageActivity.class), "mRlPrivateMsg");
        s.next(HnPrivateActivity.class);
        return s;
    }

    @Test
    public void h1_emojiAPrivateGiftAndOlderPages() throws Exception {
        State st = server.state();
        // Makes 10003's dialog the latest and pushes it past the first page of 20.
        for (int i = 0; i < 25; i++) {
            st.addLetter(st.user("10003"), st.user("10010"), "第" + i + "封");
        }
        Screens s = letters();
        Screens.tapRow(s.top(), "mRecycler", 0);   // the latest conversation: 10003's
        HnPrivateLetterActivity chat = s.next(HnPrivateLetterActivity.class);
        ListView lines = Screens.view(chat, "private_chat_listview");
        State.LetterDialog d = st.letterDialog("10003", "10010");
        int all = d.letters.size();   // 25 and what other tests wrote, at most 40
        // The first page shows 20 lines, whatever the total.
        assertEquals(20, lines.getAdapter().getCount());
        chat.onRefresh();   // the list's pull from the top
        AppStart.idle(1500);
        // One pull from the top loads the rest; with at most 40 letters, one more page of 20
        // covers them, so row 0 is the oldest letter.
        assertEquals(all, lines.getAdapter().getCount());
        assertEquals(d.letters.get(0).content, ((PrivateChatBean) lines.getAdapter().getItem(0)).message);
        chat.onRefresh();
        AppStart.idle(500);
        // A second pull finds nothing older: a toast, and the count stays unchanged.
        assertEquals("没有更多数据", Screens.toast());
        assertEquals(all, lines.getAdapter().getCount());

        tap(chat, "private_chat_emoj");
        // The first face tile appends "[angry]" to the input.
        Screens.tapRow(chat, "face_grid", 0);
        assertEquals("[angry]", text(chat, "private_chat_input"));
        tap(chat, "private_chat_send");
        // The letter reaches the server within the tap's wait, as the dialog's last letter.
        assertEquals("[angry]", d.letters.get(d.letters.size() - 1).content);
        assertEquals(all + 1, lines.getAdapter().getCount());

        int coin = st.user("10010").coin;
        int dot = st.user("10003").dot;
        tap(chat, "iv_gift");
        // Gift 1 costs 5, so the viewer's coin falls by 5 and the anchor's dot rises by 5; for
        // example, 100 coins become 95.
        Screens.tapRow(chat, "private_gift_grid", 1);   // 么么哒, 5 coins
        tap(chat, "private_gift_send");
        assertEquals(coin - 5, st.user("10010").coin);
        assertEquals(dot + 5, st.user("10003").dot);
        assertEquals("5", d.letters.get(d.letters.size() - 1).giftCoin);
        assertEquals(all + 2, lines.getAdapter().getCount());
        // The gift panel's coin label shows the new balance.
        assertTrue(text(chat, "private_gift_coin").contains(String.valueOf(coin - 5)));

        Screens.as("13800000003", "/app/1/sendPrigift?uid=10010&gid=1&num=1");   // a rose comes back, live
        AppStart.idle(1500);
        assertEquals(all + 3, lines.getAdapter().getCount());
        // Index all + 2 is the row after the sent emoji and gift: the incoming gift, typed
        // usergift.
        assertEquals("usergift", ((PrivateChatBean) lines.getAdapter().getItem(all + 2)).type);
    }

    @Test
    public void h1_emptyText_emojiDelete_noGiftChosen_tooFewCoins_andABlockedSender() throws Exception {
        State st = server.state();
        // Saved so it can be restored at the end; 3 coins is below the 5-coin gift.
        int coin = st.user("10010").coin;
        st.user("10010").coin = 3;
        // A fresh letter makes 10004's dialog the latest, so it is row 0 below.
        st.addLetter(st.user("10004"), st.user("10010"), "hello");
        int letters = st.letterDialog("10004", "10010").letters.size();
        Screens s = letters();
        Screens.tapRow(s.top(), "mRecycler", 0);
        HnPrivateLetterActivity chat = s.next(HnPrivateLetterActivity.class);
        State.LetterDialog d = st.letterDialog("10004", "10010");
        Screens.type(chat, "private_chat_input", "   ");
        // Whitespace only is refused with a toast, and no letter is stored.
        tap(chat, "private_chat_send");
        assertEquals("请输入私信内容", Screens.toast());
        assertEquals(letters, d.letters.size());

        Screens.type(chat, "private_chat_input", "hi");
        tap(chat, "private_chat_emoj");
        Screens.tapRow(chat, "face_grid", 0);
        assertEquals("hi[angry]", text(chat, "private_chat_input"));
        tap(chat, "face_delete");   // the whole [angry], then one letter
        assertEquals("hi", text(chat, "private_chat_input"));
        tap(chat, "face_delete");
        assertEquals("h", text(chat, "private_chat_input"));

        // Input cleared, then the gift panel is opened with no gift chosen.
        Screens.type(chat, "private_chat_input", "");
        tap(chat, "iv_gift");
        tap(chat, "private_gift_send");
        assertEquals("请先选择礼物", Screens.toast());
        Screens.tapRow(chat, "private_gift_grid", 1);   // 5 coins
        tap(chat, "private_gift_send");
        // With 3 coins the 5-coin gift is refused: balance and letters unchanged.
        assertEquals("余额不足，请先充值", Screens.toast());
        assertEquals(3, st.user("10010").coin);
        assertEquals(letters, d.letters.size());

        // 10004 blocking the viewer makes the server refuse the letter; the typed text stays in
        // the input.
        st.user("10004").blacklist.add("10010");
        Screens.type(chat, "private_chat_input", "还在吗");
        tap(chat, "private_chat_send");
        assertEquals("对方已将你拉黑", Screens.toast());
        assertEquals("还在吗", text(chat, "private_chat_input"));
        assertEquals(letters, d.letters.size());
        // Block and coins undone, since later tests share this State.
        st.user("10004").blacklist.remove("10010");
        st.user("10010").coin = coin;
    }

    /** The rows of the letter list that show their unread mark. */
    private static int unreadRows(Activity list) {
        ListView rows = Screens.view(list, "mRecycler");
        int n = 0;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row is built fresh by getView with no recycled view and read through its
            // PrivateListHolder tag, so rows outside the screen count too.
            PrivateListHolder h = (PrivateListHolder) rows.getAdapter().getView(i, null, rows).getTag();
            n += h.mUnread.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void h2_aLetterAndAGiftFromOthersRaiseTheBadges_readingClearsThem() throws Exception {
        // All read, and the system messages fetched once as the viewer, so the my-page dot starts
        // hidden.
        for (State.LetterDialog d : server.state().letterDialogs()) {
            d.senderRead = "1";
            d.receiverRead = "1";
        }
        Screens.as("13900000001", "/app/1/getSystemMsg");   // the viewer has read the system messages
        Screens s = Screens.login("13900000001");
        notifySocket();
        tap(s.top(), "fiv_user_avatar");
        assertFalse(Screens.view(s.next(MineActivity.class), "mIvMsg").isShown());
        Screens.as("13800000004", "/app/1/sendPrimsg?rid=10004&uid=10010&msg=hey");
        Screens.as("13800000003", "/app/1/sendPrigift?uid=10010&gid=1&num=1");
        // Back from MineActivity to home, then reopened so the page reloads its unread state.
        tap(s.back(), "fiv_user_avatar");
        MineActivity mine = s.next(MineActivity.class);
        assertTrue(Screens.view(mine, "mIvMsg").isShown());
        tap(mine, "iv_message");
        HnMessageActivity messages = s.next(HnMessageActivity.class);
        // One letter and one gift from two users: two unread conversations.
        assertEquals("2", text(messages, "mTvPrivateUnread"));
        tap(messages, "mRlPrivateMsg");
        Activity list = s.next(HnPrivateActivity.class);
        assertEquals(2, unreadRows(list));
        Screens.tapRow(list, "mRecycler", 0);
        s.next(HnPrivateLetterActivity.class);
        // The first back returns to the list (one unread row left), the second to the messages
        // screen showing "1".
        assertEquals(1, unreadRows(s.back()));
        assertEquals("1", text(s.back(), "mTvPrivateUnread"));
        tap(messages, "mRlPrivateMsg");
        list = s.next(HnPrivateActivity.class);
        // Reading the second conversation clears the last unread row.
        Screens.tapRow(list, "mRecycler", 1);
        s.next(HnPrivateLetterActivity.class);
        assertEquals(0, unreadRows(s.back()));
        // Back to messages: its badge is hidden; back again to my page: the dot is gone.
        assertFalse(Screens.view(s.back(), "mTvPrivateUnread").isShown());
        assertFalse(Screens.view(s.back(), "mIvMsg").isShown());
    }

    @Test
    public void h3_aPlaybackFromTheAnchorsPage_headerPlayerFollowAndShare() throws Exception {
        // Unfollowed first so the playback shows its follow button.
        server.state().user("10010").follows.remove("10002");
        Screens s = Screens.login("13900000001");
        tap(s.top(), "main_me_fram");
        tap(Screens.row(Screens.view(s.top(), "hot_recyclerview"), 2), "fouce_user_img");   // under the banner: 小美, 阿杰 (10002, not followed)
        UserCenterAct page = s.next(UserCenterAct.class);
        tap(page, "mBoxLive");
        // The first playback row of the anchor's live box opens BackActivity with the playback's
        // extras.
        tap(Screens.row(Screens.view(page, "mRecycler"), 0), "fouce_live_rela");
        BackActivity back = s.next(BackActivity.class);
        assertEquals("阿杰", text(back, "room_star_name"));
        assertEquals("10002", text(back, "roomid"));
        assertEquals("http://media.example/playback/10002_3.mp4", back.getIntent().getStringExtra("back_url"));
        assertTrue(Screens.<com.pili.pldroid.player.widget.PLVideoView>view(back, "VideoView").isPlaying());

        tap(back, "room_star_focus");
        assertTrue(server.state().user("10010").follows.contains("10002"));
        // Following updates the server and hides the button at once.
        assertFalse(Screens.view(back, "room_star_focus").isShown());

        int shares = server.state().user("10010").shares;
        tap(back, "mRlContent");
        tap(back, "anchor_mc_share");
        // The share popup is the latest PopupWindow; its weixin entry counts a share and shows a
        // toast.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "pop_live_share_weixin");
        assertEquals("分享成功", Screens.toast());
        assertEquals(shares + 1, server.state().user("10010").shares);
        tap(back, "anchor_mc_share");
        // Clicked directly, without the tap's wait; s.next then polls until HnShareQqActivity
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_live_share_qq).performClick();
        s.next(HnShareQqActivity.class);
        assertEquals(shares + 2, server.state().user("10010").shares);
        // Two backs leave HnShareQqActivity, then BackActivity, returning to the anchor's page.
        s.back();
        s.back();
        tap(Screens.row(Screens.view(page, "mRecycler"), 0), "fouce_live_rela");   // again: now followed, no follow button
        assertFalse(Screens.view(s.next(BackActivity.class), "room_star_focus").isShown());
    }
}
