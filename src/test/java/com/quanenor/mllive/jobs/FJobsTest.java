/*
 * Drives the anchor side of a live broadcast under Robolectric, using the Screens helper for
 * logins, taps, dialogs and started intents. One StubServer serves every test in the class. Tests
 * edit its State objects directly (isanchor, live, follows) to choose which branch the app takes,
 * then read the same objects back to check what the app sent. Viewers are plain WebSocket clients
 * built with viewer, and their received frames are polled with waitFor. The anchor's streaming
 * objects are read by reflection through camera and field, and counts from logged check how often
 * each push state was reached.
 */
package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quanenor.mllive.jobs.Screens.dialog;
import static com.quanenor.mllive.jobs.Screens.tap;
import static com.quanenor.mllive.jobs.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.quanenor.mllive.activity.AddTopicActivity;
import com.quanenor.mllive.activity.AuthenticationActivity;
import com.quanenor.mllive.activity.second.FansContriAct;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.InviteFriendEvent;
import com.quanenor.mllive.live.AnchorActivity;
import com.quanenor.mllive.live.AnchorLiveFragment;
import com.quanenor.mllive.live.BeforeLiveActivity;
import com.quanenor.mllive.live.StopLiveActivity;
import com.quanenor.mllive.service.InviteService;
import com.live.game.utils.PreferenceUtils;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.server.State;
import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The anchor's live, from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FJobsTest {

    /**
     * Started once before the first test and stopped after the last, so every test talks to the
     * same server instance and its State.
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

    /**
     * Counts the entries logged under tag whose message contains part, so a state that is reached
     * twice counts as 2. A tag with no entries gives 0.
     */
    private static int logged(String tag, String part) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.contains(part) ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the server-side user object itself, so a test can change it to steer later server
     * answers and read it to check what the app changed.
     */
    private static State.User user(String phone) {
        return server.state().userByPhone(phone);
    }

    /** A viewer's plain client on a socket URL: it keeps each text frame it gets. */
    private static final class Client extends WebSocketAdapter {
        /**
         * Frames arrive on the socket's reading thread while waitFor iterates on the test thread.
         * The copy-on-write list lets both proceed without a ConcurrentModificationException.
         */
        final List<String> got = new CopyOnWriteArrayList<>();
        final WebSocket ws;

        Client(String url) throws Exception {
            // The listener is added before connect, so no frame sent right after the handshake is
            // missed. connect blocks until the handshake is done or the 5000 ms timeout ends, and
            // a failure throws out of the constructor.
            ws = new WebSocketFactory().createSocket(url, 5000).addListener(this).connect();
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) {
            got.add(text);
        }

        /**
         * Makes up to 40 passes with 100 ms of AppStart.idle between them. Each pass rescans every
         * frame kept so far, so a frame received before the call also counts. It returns false
         * instead of throwing, so the caller's assert reports the failure.
         */
        boolean waitFor(String part) throws Exception {
            for (int i = 0; i < 40; i++) {
                for (String s : got) {
                    if (s.contains(part)) {
                        return true;
                    }
                }
                AppStart.idle(100);
            }
            return false;
        }
    }

    /** A viewer on the room socket of anchor rid, with a session of its own; its token in token[0]. */
    private static Client viewer(String phone, String rid, String[] token) throws Exception {
        // The viewer gets its own session labelled "viewer-" plus the phone, which leaves the
        // anchor's session untouched. The token goes out through the one-element array because the
        // method already returns the client.
        State.Session s = server.state().login(user(phone), "viewer-" + phone);
        token[0] = s.token;
        return new Client(server.sockets().roomUrl(rid, s));
    }

    /**
     * getDeclaredField looks only at o's runtime class, so asking for a field declared in a
     * superclass throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Searches only the activity's top-level support fragments and returns the first
     * AnchorLiveFragment. Fragments nested in child managers are not searched.
     */
    private static AnchorLiveFragment camera(Activity anchor) {
        for (Fragment f : ((AppCompatActivity) anchor).getSupportFragmentManager().getFragments()) {
            if (f instanceof AnchorLiveFragment) {
                return (AnchorLiveFragment) f;
            }
        }
        throw new AssertionError("no camera fragment");
    }

    @Test
    public void f1_f5_anAnchorGoesLive_stoppingTheRoomAlreadyLive_thenEndsItWithASummary() throws Exception {
        State.User me = user("13800000001");
        // This precondition gives the test its point: going live has to replace a live that
        // already exists, and the asserts below read the new live's fields through the same user
        // object.
        assertNotNull("the seed has this anchor live already", me.live);
        Screens s = Screens.login("13800000001");
        // Passing true as the private flag is why liveprivate is "1" below, and the "mLLNormal"
        // type is why gameFlag must stay 0.
        Activity anchor = s.goLive("今晚唱歌", true, "mLLNormal");
        assertTrue(anchor.getClass().getSimpleName(), anchor instanceof AnchorActivity);
        assertEquals("今晚唱歌", me.live.title);
        assertEquals("1", me.live.liveprivate);
        assertEquals("北京市", me.live.address);
        assertFalse(me.live.topic.isEmpty());
        assertEquals(0, me.live.gameFlag);
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.invite).getVisibility());
        assertEquals(me.nick, text(anchor, "room_star_name"));

        String[] token = new String[1];
        Client viewer = viewer("13900000001", me.id, token);
        // Waiting for the join frame first ensures the stopLive frame awaited below is sent after
        // this viewer is in the room.
        assertTrue(viewer.waitFor("join"));
        tap(anchor, "close_live");
        // The live ends only when the confirm button in the exit dialog is tapped; close_live
        // alone just opens that dialog.
        tap(dialog(), "anchor_exit_ensure");
        assertTrue(viewer.waitFor("stopLive"));
        // Robolectric records started activities but does not launch them, so the summary screen
        // is opened by hand from the captured intent.
        Intent stop = Screens.started(StopLiveActivity.class);
        assertTrue(anchor.isFinishing());
        Activity summary = s.open(stop);
        assertEquals("今晚唱歌", text(summary, "live_title"));
        // The audience count of "1" is the single viewer that joined above.
        assertEquals("1", text(summary, "audience_num"));
        // Only the start of the duration is checked, because the seconds vary from run to run.
        assertTrue(text(summary, "mTvTime"), text(summary, "mTvTime").startsWith("直播时长：00:00:"));
        assertNull(me.live);
        tap(summary, "to_homepage");
        Screens.started(MainActivity.class);
        // Disconnects so the viewer's socket does not stay open past this test.
        viewer.ws.disconnect();
    }

    @Test
    public void f1_theGate_sendsAViewerToTheApplication_andTellsAPendingOneToWait() throws Exception {
        // Three checks follow in order: a user who is not an anchor is sent to authentication, a
        // pending application gets a waiting toast, and a denied permission gets a refusal toast.
        Activity main = Screens.login("13900000001").top();
        tap(main, "main_live_fram");
        tap(dialog(), "去认证");
        Screens.started(AuthenticationActivity.class);

        // Setting isanchor to 2 marks the application as pending. It is set back to 0 afterwards
        // so the value does not reach later tests on the shared server.
        user("13900000001").isanchor = 2;
        tap(main, "main_live_fram");
        assertEquals("您的认证正在审核中，请耐心等待！", Screens.toast());
        user("13900000001").isanchor = 0;

        // Denies CAMERA on the shadow application, so the next tap stops at the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        tap(main, "main_live_fram");
        assertEquals("未开启摄像头或音频权限，无法进行直播！", Screens.toast());
        // A null here means this last tap launched no activity.
        assertNull(Screens.started());
    }

    @Test
    public void f1_beforeLive_wantsATopicAndAType_andSaysWhenThePlaceIsUnknown() throws Exception {
        // Setting this property makes the location lookup fail, which the city field shows. The
        // finally block clears it so later tests get a location.
        System.setProperty("location.error", "12");
        try {
            Screens s = Screens.login("13800000004");
            tap(s.top(), "main_live_fram");
            Activity before = s.next(BeforeLiveActivity.class);
            assertEquals("定位失败", text(before, "city"));
            tap(before, "start_live");
            // Starting is refused first for the missing topic, and the next refusal, for the
            // missing live type, is shown in a dialog.
            assertEquals("请选择话题再开始直播", Screens.toast());
            tap(before, "add_topic");
            // Tapping row 0 of the topic list picks the first topic and returns to the before-live
            // screen.
            Screens.tapRow(Screens.view(s.next(AddTopicActivity.class), "ad_topic_listview"), 0);
            tap(before, "start_live");
            assertEquals("请选择直播类型", text(dialog(), "dialogs_comm_title"));
            // Neither refusal created a live on the server.
            assertNull(user("13800000004").live);
        } finally {
            System.clearProperty("location.error");
        }
    }

    @Test
    public void f2_theAnchorHostsTheRoom_pushCameraBeautyFeedChatCardsAndCoins() throws Exception {
        State.User me = user("13800000002");
        State.User fan = user("13900000001");
        Screens s = Screens.login("13800000002");
        // An empty title makes the server-side live fall back to the default name asserted a few
        // lines below.
        Activity anchor = s.goLive("", false, "mLLNormal");
        AnchorLiveFragment live = camera(anchor);
        // The push manager is read by reflection so the camera facing and beauty settings it
        // actually applied can be checked.
        Object push = field(live, "mMediaStreamingManager");
        // Exactly one READY and one STREAMING so far. After the room comes back from the
        // background, STREAMING must be counted twice.
        assertEquals(1, logged("AnchorLiveFragment", "状态：READY"));
        assertEquals(1, logged("AnchorLiveFragment", "状态：STREAMING"));
        assertEquals("阿杰的直播", me.live.title);

        // switch camera, beauty sliders (saved and applied)
        tap(anchor, "switchBtn");
        assertEquals(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK, field(push, "facing"));
        tap(anchor, "opengl");
        // The beauty sliders live in the newest PopupWindow, and that popup is also the slider
        // listener, as the cast on the next line relies on.
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SeekBar bar = (SeekBar) pop.getContentView().findViewById(R.id.mSeek2);
        // Progress 85 becomes 0.85, which is both saved under WHITEN and applied to the push's
        // faceBeauty.whiten.
        bar.setProgress(85);
        ((SeekBar.OnSeekBarChangeListener) pop).onStopTrackingTouch(bar);
        assertEquals(0.85f, PreferenceUtils.getFloat(Constants.Beautiful.WHITEN, 0f), 0.001f);
        assertEquals(0.85f, ((CameraStreamingSetting.FaceBeautySetting) field(push, "faceBeauty")).whiten, 0.001f);
        pop.dismiss();
        // The first long press turns beauty off, and the applied whiten drops to 0.5, not to the
        // saved 0.85. The second long press turns it back on.
        anchor.findViewById(R.id.opengl).performLongClick();
        assertEquals("美颜关闭", Screens.toast());
        assertEquals(0.5f, ((CameraStreamingSetting.FaceBeautySetting) field(push, "faceBeauty")).whiten, 0.001f);
        anchor.findViewById(R.id.opengl).performLongClick();
        assertEquals("美颜打开", Screens.toast());

        // the room feed: a viewer joins, chats, likes and sends a gift
        String[] token = new String[1];
        Client viewer = viewer("13900000001", me.id, token);
        assertTrue(viewer.waitFor("roomonlines"));
        // Gives the anchor's screen time to apply the roomonlines frame before the online count is
        // read.
        AppStart.idle(800);
        ListView feed = (ListView) anchor.findViewById(R.id.message_listview);
        assertTrue(text(anchor, "room_star_online"), text(anchor, "room_star_online").startsWith("1"));
        // The viewer chats, likes and sends one of the first seeded gift through HTTP with its own
        // token. The anchor sees these only through the room socket.
        Screens.request(token[0], "/app/1/sendPubmsg", "rid=" + me.id + "&msg=主播好");
        Screens.request(token[0], "/app/1/attitude", "rid=" + me.id);
        int dot = me.dot;
        String gid = server.state().seedArray("gifts").get(0).getAsJsonObject().get("id").getAsString();
        Screens.request(token[0], "/app/1/sendGift", "rid=" + me.id + "&gid=" + gid + "&num=1");
        assertTrue(viewer.waitFor("sendgift"));
        AppStart.idle(1500);
        assertTrue(me.dot > dot);
        // The coin field shows the anchor's dot value formatted as a float, so 120 shows as
        // "120.0".
        assertEquals(String.valueOf((float) me.dot), text(anchor, "coin"));
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            types.append(((com.quanenor.mllive.bean.ReceivedSockedBean) feed.getAdapter().getItem(i)).getType()).append(' ');
        }
        // The four types must appear next to each other and in this order in the feed.
        assertTrue(types.toString(), types.toString().contains("join sendpubmsg attitude sendgift"));

        // the anchor's chat and paid shout come back over the socket
        tap(anchor, "message_icon");
        Screens.type(anchor, "message_input_et", "欢迎");
        tap(anchor, "message_send_tv");
        assertTrue(viewer.waitFor("欢迎"));
        int coin = me.coin;
        // This toggle switches the input to the paid shout. The shout arrives as a sendlaba frame
        // and costs the anchor coins.
        tap(anchor, "message_talk_tb");
        Screens.type(anchor, "message_input_et", "大家好");
        tap(anchor, "message_send_tv");
        assertTrue(viewer.waitFor("sendlaba"));
        assertTrue(me.coin < coin);

        // the viewer's card: make manager, mute, kick
        int chat = types.toString().split(" sendpubmsg")[0].split(" ").length;
        // Tapping the chat row opens the viewer's card. "guard" makes the viewer an admin and
        // "klickout" kicks them, which sends addkick to the viewer.
        Screens.tapRow(feed, chat);
        tap(dialog(), "guard");
        assertTrue(me.admins.contains(fan.id));
        Screens.tapRow(feed, chat);
        tap(dialog(), "klickout");
        assertTrue(viewer.waitFor("addkick"));

        // heartbeat; the fans' board takes the room to the background: the viewers are told, the push
        // stops and is retried; back in the room it runs again
        assertTrue(logged("AnchorInfoFragment", "请求心跳直播接口成功") > 0);
        // The heartbeat log was checked before this tap. Opening the fans' board carries the room
        // id and moves the anchor's room to the background.
        tap(anchor, "vcoin_con");
        Intent board = Screens.started(FansContriAct.class);
        assertEquals(me.id, board.getStringExtra("rid"));
        java.util.ArrayList<View> giver = new java.util.ArrayList<>();
        // Finds any view in the board's window whose text matches the fan's nick.
        s.open(board).getWindow().getDecorView().findViewsWithText(giver, fan.nick, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("the fan who gave is on the board", giver.isEmpty());
        assertTrue(viewer.waitFor("leaveanchor"));
        // Going to the background shuts the push down once.
        assertEquals(1, logged("AnchorLiveFragment", "状态：SHUTDOWN"));
        // Idles past 10 s so that exactly one reconnect attempt has been logged.
        AppStart.idle(10500);
        assertEquals(1, logged("AnchorLiveFragment", "重连"));
        // Going back to the room tells the viewers anchortoenter and logs STREAMING a second time.
        s.back();
        assertTrue(viewer.waitFor("anchortoenter"));
        AppStart.idle(800);
        assertEquals(2, logged("AnchorLiveFragment", "状态：STREAMING"));

        viewer.ws.disconnect();
    }

    @Test
    public void f3_f4_aPrivateLive_invitesAFan_playsMusicFromTheDevice_andAnEndedLiveJustCloses() throws Exception {
        State.User me = user("13800000003");
        State.User fan = user("13900000001");
        // Following the anchor is what puts this fan in the invite list.
        fan.follows.add(me.id);
        Screens s = Screens.login("13800000003");
        Intent service;
        // Skips the other services started at login until the InviteService intent. That service
        // is then created and started by hand, because Robolectric only records service starts.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(InviteService.class.getName()));
        Robolectric.buildService(InviteService.class, service).create().startCommand(0, 1);
        Activity anchor = s.goLive("私房歌", true, "mLLNormal");

        // invite: the fans' page, check the fan, 邀请 -> the fan's notify socket
        Client fanApp = new Client(server.sockets().notifyUrl(server.state().login(fan, "fan")));
        tap(anchor, "invite");
        tap(dialog(), "anchor_invite_cancel");
        tap(anchor, "invite");   // the same dialog opens again, with its lists
        // Gives the reopened dialog time to load its lists, so the fan's checkbox exists.
        AppStart.idle(1500);
        View dialog = dialog();
        View box = dialog.findViewById(R.id.cb_invite);
        assertNotNull("the fan is listed", box);
        box.performClick();
        tap(dialog, "anchor_invite_ensure");
        assertTrue(fanApp.waitFor("invitation"));
        assertTrue(fanApp.got.toString(), fanApp.got.toString().contains("私房歌"));
        fanApp.ws.disconnect();
        assertFalse("the closed dialogs' lists wait for the next 邀请", EventBus.getDefault().hasSubscriberForEvent(InviteFriendEvent.class));

        // music: the device's mp3 files, one picked plays, the close button stops it
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // An empty file in the public Music folder is enough for the list. ShadowMediaPlayer is
        // told it lasts 60000 ms with no preparation delay, so it can play.
        dir.mkdirs();
        File song = new File(dir, "晚风.mp3");
        new FileOutputStream(song).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        tap(anchor, "iv_music");
        View list = dialog();
        // The list shows the file name without its ".mp3" extension.
        assertEquals("晚风", text(list, "anchor_mp3_name"));
        Screens.tapRow(Screens.view(list, "anchor_mp3_list"), 0);
        // The player is held in the static InviteService.mp, so it is read from there.
        MediaPlayer player = InviteService.mp;
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.iv_music_close).getVisibility());
        tap(anchor, "iv_music_close");
        // Stopping also needs confirmation. After it, the player stops, the static field is
        // cleared and the close button is hidden.
        tap(dialog(), "anchor_exit_ensure");
        assertFalse(player.isPlaying());
        assertNull(InviteService.mp);
        assertEquals(View.GONE, anchor.findViewById(R.id.iv_music_close).getVisibility());

        // a live already ended elsewhere: the exit says so and leaves the room without a summary
        me.live = null;
        tap(anchor, "close_live");
        tap(dialog(), "anchor_exit_ensure");
        assertEquals("当前没有直播", Screens.toast());
        assertTrue(anchor.isFinishing());
        assertNull(Screens.started());
    }
}
