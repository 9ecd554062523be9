package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import android.widget.TextView;

import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.AuthenticationActivity;
import com.quanenor.mllive.activity.second.FansContriAct;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.live.AnchorActivity;
import com.quanenor.mllive.live.AnchorLiveFragment;
import com.quanenor.mllive.live.StopLiveActivity;
import com.quanenor.mllive.service.InviteService;
import com.live.game.utils.PreferenceUtils;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.server.State;
import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Jobs F (the anchor's live), from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FJobsTest {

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

    private static int logged(String tag, String part) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.contains(part) ? 1 : 0;
        }
        return n;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static State.User user(String phone) {
        return server.state().userByPhone(phone);
    }

    /** A viewer on the room socket of anchor rid, with a session of its own; its token in token[0]. */
    private static FLive.Client viewer(String phone, String rid, String[] token) throws Exception {
        State.Session s = server.state().login(user(phone), "viewer-" + phone);
        token[0] = s.token;
        return new FLive.Client(server.sockets().roomUrl(rid, s));
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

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
        assertNotNull("the seed has this anchor live already", me.live);
        Activity anchor = FLive.goLive(FLive.login("13800000001"), "今晚唱歌", true);
        assertTrue(anchor.getClass().getSimpleName(), anchor instanceof AnchorActivity);
        assertEquals("今晚唱歌", me.live.title);
        assertEquals("1", me.live.liveprivate);
        assertEquals("北京市", me.live.address);
        assertFalse(me.live.topic.isEmpty());
        assertEquals(0, me.live.gameFlag);
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.invite).getVisibility());
        assertEquals(me.nick, text(anchor.getWindow().getDecorView(), R.id.room_star_name));

        String[] token = new String[1];
        FLive.Client viewer = viewer("13900000001", me.id, token);
        assertTrue(viewer.waitFor("join"));
        FLive.tap(anchor, "close_live");
        FLive.tapDialog("anchor_exit_ensure");
        assertTrue(viewer.waitFor("stopLive"));
        Intent stop = FLive.next();
        assertEquals(StopLiveActivity.class.getName(), stop.getComponent().getClassName());
        assertTrue(anchor.isFinishing());
        Activity summary = FLive.open(stop);
        View screen = summary.getWindow().getDecorView();
        assertEquals("今晚唱歌", text(screen, R.id.live_title));
        assertEquals("1", text(screen, R.id.audience_num));
        assertTrue(text(screen, R.id.mTvTime), text(screen, R.id.mTvTime).startsWith("直播时长：00:00:"));
        assertNull(me.live);
        FLive.tap(summary, "to_homepage");
        assertEquals(MainActivity.class.getName(), FLive.next().getComponent().getClassName());
        viewer.ws.disconnect();
    }

    @Test
    public void f1_theGate_sendsAViewerToTheApplication_andTellsAPendingOneToWait() throws Exception {
        MainActivity main = FLive.login("13900000001");
        FLive.tap(main, "main_live_fram");
        FLive.tapDialog("去认证");
        assertEquals(AuthenticationActivity.class.getName(), FLive.next().getComponent().getClassName());

        user("13900000001").isanchor = 2;
        FLive.tap(main, "main_live_fram");
        assertEquals("您的认证正在审核中，请耐心等待！", ShadowToast.getTextOfLatestToast());
        user("13900000001").isanchor = 0;

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        FLive.tap(main, "main_live_fram");
        assertEquals("未开启摄像头或音频权限，无法进行直播！", ShadowToast.getTextOfLatestToast());
        assertNull(FLive.next());
    }

    @Test
    public void f1_beforeLive_wantsATopicAndAType_andSaysWhenThePlaceIsUnknown() throws Exception {
        System.setProperty("location.error", "12");
        try {
            MainActivity main = FLive.login("13800000004");
            FLive.tap(main, "main_live_fram");
            Activity before = FLive.open(FLive.next());
            assertEquals("定位失败", text(before.getWindow().getDecorView(), R.id.city));
            FLive.tap(before, "start_live");
            assertEquals("请选择话题再开始直播", ShadowToast.getTextOfLatestToast());
            FLive.tap(before, "add_topic");
            Activity topics = FLive.open(FLive.next());
            FLive.tapRow((ListView) topics.findViewById(R.id.ad_topic_listview), 0);
            FLive.tap(before, "start_live");
            assertEquals("请选择直播类型", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialogs_comm_title));
            assertNull(user("13800000004").live);
        } finally {
            System.clearProperty("location.error");
        }
    }

    @Test
    public void f2_theAnchorHostsTheRoom_pushCameraBeautyFeedChatCardsAndCoins() throws Exception {
        State.User me = user("13800000002");
        State.User fan = user("13900000001");
        Activity anchor = FLive.goLive(FLive.login("13800000002"), "", false);
        org.robolectric.android.controller.ActivityController<? extends Activity> room = FLive.last;
        View screen = anchor.getWindow().getDecorView();
        AnchorLiveFragment live = camera(anchor);
        Object push = field(live, "mMediaStreamingManager");
        assertEquals(1, logged("AnchorLiveFragment", "状态：READY"));
        assertEquals(1, logged("AnchorLiveFragment", "状态：STREAMING"));
        assertEquals("阿杰的直播", me.live.title);

        // switch camera, beauty sliders (saved and applied)
        FLive.tap(anchor, "switchBtn");
        assertEquals(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK, field(push, "facing"));
        FLive.tap(anchor, "opengl");
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SeekBar bar = (SeekBar) pop.getContentView().findViewById(R.id.mSeek2);
        bar.setProgress(85);
        ((SeekBar.OnSeekBarChangeListener) pop).onStopTrackingTouch(bar);
        assertEquals(0.85f, PreferenceUtils.getFloat(Constants.Beautiful.WHITEN, 0f), 0.001f);
        assertEquals(0.85f, ((CameraStreamingSetting.FaceBeautySetting) field(push, "faceBeauty")).whiten, 0.001f);
        pop.dismiss();
        anchor.findViewById(R.id.opengl).performLongClick();
        assertEquals("美颜关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(0.5f, ((CameraStreamingSetting.FaceBeautySetting) field(push, "faceBeauty")).whiten, 0.001f);
        anchor.findViewById(R.id.opengl).performLongClick();
        assertEquals("美颜打开", ShadowToast.getTextOfLatestToast());

        // the room feed: a viewer joins, chats, likes and sends a gift
        String[] token = new String[1];
        FLive.Client viewer = viewer("13900000001", me.id, token);
        assertTrue(viewer.waitFor("roomonlines"));
        AppStart.idle(800);
        ListView feed = (ListView) anchor.findViewById(R.id.message_listview);
        assertTrue(text(screen, R.id.room_star_online), text(screen, R.id.room_star_online).startsWith("1"));
        FLive.call(token[0], "/app/1/sendPubmsg", "rid=" + me.id + "&msg=主播好");
        FLive.call(token[0], "/app/1/attitude", "rid=" + me.id);
        int dot = me.dot;
        String gid = server.state().seedArray("gifts").get(0).getAsJsonObject().get("id").getAsString();
        FLive.call(token[0], "/app/1/sendGift", "rid=" + me.id + "&gid=" + gid + "&num=1");
        assertTrue(viewer.waitFor("sendgift"));
        AppStart.idle(1500);
        assertTrue(me.dot > dot);
        assertEquals(String.valueOf((float) me.dot), text(screen, R.id.coin));
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            types.append(((com.quanenor.mllive.bean.ReceivedSockedBean) feed.getAdapter().getItem(i)).getType()).append(' ');
        }
        assertTrue(types.toString(), types.toString().contains("join sendpubmsg attitude sendgift"));

        // the anchor's chat and paid shout come back over the socket
        FLive.tap(anchor, "message_icon");
        FLive.tap(anchor, "message_input_et=欢迎");
        FLive.tap(anchor, "message_send_tv");
        assertTrue(viewer.waitFor("欢迎"));
        int coin = me.coin;
        FLive.tap(anchor, "message_talk_tb");
        FLive.tap(anchor, "message_input_et=大家好");
        FLive.tap(anchor, "message_send_tv");
        assertTrue(viewer.waitFor("sendlaba"));
        assertTrue(me.coin < coin);

        // the viewer's card: make manager, mute, kick
        int chat = types.toString().split(" sendpubmsg")[0].split(" ").length;
        FLive.tapRow(feed, chat);
        FLive.tapDialog("guard");
        assertTrue(me.admins.contains(fan.id));
        FLive.tapRow(feed, chat);
        FLive.tapDialog("klickout");
        assertTrue(viewer.waitFor("addkick"));

        // heartbeat, the fans' board
        assertTrue(logged("AnchorInfoFragment", "请求心跳直播接口成功") > 0);
        FLive.tap(anchor, "vcoin_con");
        Intent board = FLive.next();
        assertEquals(FansContriAct.class.getName(), board.getComponent().getClassName());
        assertEquals(me.id, board.getStringExtra("rid"));
        java.util.ArrayList<View> giver = new java.util.ArrayList<>();
        FLive.open(board).getWindow().getDecorView().findViewsWithText(giver, fan.nick, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("the fan who gave is on the board", giver.isEmpty());

        // to the background and back: the viewers are told, the push stops, is retried, and runs again
        room.pause().stop();
        assertTrue(viewer.waitFor("leaveanchor"));
        assertEquals(1, logged("AnchorLiveFragment", "状态：SHUTDOWN"));
        AppStart.idle(10500);
        assertEquals(1, logged("AnchorLiveFragment", "重连"));
        room.restart().resume();
        assertTrue(viewer.waitFor("anchortoenter"));
        AppStart.idle(800);
        assertEquals(2, logged("AnchorLiveFragment", "状态：STREAMING"));

        viewer.ws.disconnect();
    }

    @Test
    public void f3_f4_aPrivateLive_invitesAFan_playsMusicFromTheDevice_andAnEndedLiveJustCloses() throws Exception {
        State.User me = user("13800000003");
        State.User fan = user("13900000001");
        fan.follows.add(me.id);
        MainActivity main = FLive.login("13800000003");
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(InviteService.class.getName()));
        Robolectric.buildService(InviteService.class, service).create().startCommand(0, 1);
        Activity anchor = FLive.goLive(main, "私房歌", true);

        // invite: the fans' page, check the fan, 邀请 -> the fan's notify socket
        FLive.Client fanApp = new FLive.Client(server.sockets().notifyUrl(server.state().login(fan, "fan")));
        FLive.tap(anchor, "invite");
        FLive.tapDialog("anchor_invite_cancel");
        FLive.tap(anchor, "invite");   // the same dialog opens again, with its lists
        AppStart.idle(1500);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View box = FLive.find(dialog, R.id.cb_invite);
        assertNotNull("the fan is listed", box);
        box.performClick();
        FLive.tapIn(dialog, "anchor_invite_ensure");
        assertTrue(fanApp.waitFor("invitation"));
        assertTrue(fanApp.got.toString(), fanApp.got.toString().contains("私房歌"));
        fanApp.ws.disconnect();

        // music: the device's mp3 files, one picked plays, the close button stops it
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        File song = new File(dir, "晚风.mp3");
        new FileOutputStream(song).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        FLive.tap(anchor, "iv_music");
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("晚风", text(list, R.id.anchor_mp3_name));
        FLive.tapRow((ListView) list.findViewById(R.id.anchor_mp3_list), 0);
        MediaPlayer player = InviteService.mp;
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.iv_music_close).getVisibility());
        FLive.tap(anchor, "iv_music_close");
        FLive.tapDialog("anchor_exit_ensure");
        assertFalse(player.isPlaying());
        assertNull(InviteService.mp);
        assertEquals(View.GONE, anchor.findViewById(R.id.iv_music_close).getVisibility());

        // a live already ended elsewhere: the exit says so and leaves the room without a summary
        me.live = null;
        FLive.tap(anchor, "close_live");
        FLive.tapDialog("anchor_exit_ensure");
        assertEquals("当前没有直播", ShadowToast.getTextOfLatestToast());
        assertTrue(anchor.isFinishing());
        assertNull(FLive.next());
    }
}
