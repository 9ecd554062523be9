package com.quanenor.mllive.jobs;

import static com.quanenor.mllive.jobs.CScreens.rows;
import static com.quanenor.mllive.jobs.CScreens.text;
import static com.quanenor.mllive.jobs.CScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.activity.*;
import com.quanenor.mllive.activity.second.*;
import com.quanenor.mllive.back.BackActivity;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.widget.HnWebViewWithProgress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.State;
import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Jobs C1-C9 ("Me"): a real login, the home screen's avatar to my page, and on from there, against
 * the backend stand-in; each test sets the stand-in's state it needs first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS on both ends of https://media.example (C8)
public class CJobsTest {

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

    /** Logs in and opens my page from the home screen's avatar. */
    private static MineActivity mine(CScreens s) throws Exception {
        s.tap(s.top(), "fiv_user_avatar");
        return s.next(MineActivity.class);
    }

    private static MineActivity mine(String phone) throws Exception {
        return mine(CScreens.login(phone, "123456"));
    }

    private static File photo(Activity a, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(a.getCacheDir(), "picked" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void c1_myPageShowsMyProfileAndOpensEachEntry() throws Exception {
        CScreens s = CScreens.login("13900000001", "123456");
        MineActivity mine = mine(s);
        assertEquals(user("10010").nick, text(mine, "tv_user_nick"));
        assertEquals("ID:10010", text(mine, "tv_user_id"));
        assertEquals(String.valueOf(user("10010").follows.size()), text(mine, "mTvCare"));
        Class<?>[] entries = {AuthenticationActivity.class, FansContriAct.class, RechargeOrMyAccountActivity.class,
                MyBillAct.class, HnMyRankActivity.class};
        for (int i = 0; i < entries.length; i++) {
            s.item(mine, "grid_user_con", i);
            s.next((Class<Activity>) entries[i]);
            s.back();
        }
        String[] taps = {"mRbInfo", "mLbCare", "mLbFans", "iv_message", "iv_user_setting"};
        Class<?>[] opened = {EditInfoActivity.class, HnMyFocusActivity.class, HnMyFansActivity.class,
                HnMessageActivity.class, SettingActivity.class};
        for (int i = 0; i < taps.length; i++) {
            s.tap(mine, taps[i]);
            s.next((Class<Activity>) opened[i]);
            s.back();
        }
    }

    @Test
    public void c2_editProfile_eachChangeIsInTheNextProfile() throws Exception {
        CScreens s = CScreens.login("13800000003", "123456");
        MineActivity mine = mine(s);
        s.tap(mine, "mRbInfo");
        EditInfoActivity edit = s.next(EditInfoActivity.class);

        s.tap(edit, "nick_container");
        EditNickActivity nick = s.next(EditNickActivity.class);
        s.type(nick, "nick_name_et", " ");
        s.tap(nick, "logint_goregiter_tv");
        assertEquals("昵称长度不能少于1位", toast());
        assertEquals("牛仔", user("10003").nick);
        s.type(nick, "nick_name_et", "牛仔很忙");
        s.tap(nick, "logint_goregiter_tv");
        assertTrue(nick.isFinishing());
        edit = (EditInfoActivity) s.back();

        s.tap(edit, "sex_container");
        s.tap(s.next(EditSexActivity.class), "select_gril_rb");
        edit = (EditInfoActivity) s.back();

        s.tap(edit, "signature");
        EditSignatureActivity sign = s.next(EditSignatureActivity.class);
        s.type(sign, "signature_et", "今晚八点开播");
        s.tap(sign, "logint_goregiter_tv");
        edit = (EditInfoActivity) s.back();

        s.tap(edit, "edit_age_rela");
        s.inDialog("dialogs_birth_sure");
        s.tap(edit, "edit_position_rela");
        s.inDialog("dialogs_city_sure");

        s.tap(edit, "user_header_rela");
        s.inDialog("dialogs_select_second");
        s.pick(edit, photo(edit, Color.RED));
        assertTrue(user("10003").avatar, user("10003").avatar.startsWith("up_"));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("http://live.example/upload/" + user("10003").avatar).openConnection();
        assertEquals("image/jpeg", c.getContentType());

        mine = (MineActivity) s.back();
        assertEquals("牛仔很忙", text(mine, "tv_user_nick"));
        assertTrue(text(mine, "mTvSign").endsWith("今晚八点开播"));
        s.tap(mine, "mRbInfo");
        edit = s.next(EditInfoActivity.class);
        assertEquals("女", text(edit, "user_sex_tv"));
        assertEquals(user("10003").birth, text(edit, "user_age_tv"));
        assertTrue(user("10003").birth.matches("\\d{4}-\\d+-\\d+"));
        assertEquals(user("10003").addr, text(edit, "user_address_tv"));
        assertEquals(3, user("10003").addr.split("-").length);
    }

    @Test
    public void c2_theFirstBirthdayCanBeSet() throws Exception {
        user("10010").birth = "";
        CScreens s = CScreens.login("13900000001", "123456");
        s.tap(mine(s), "mRbInfo");
        EditInfoActivity edit = s.next(EditInfoActivity.class);
        s.tap(edit, "edit_age_rela");
        s.inDialog("dialogs_birth_sure");
        assertFalse(user("10010").birth.isEmpty());
        assertEquals(user("10010").birth, text(edit, "user_age_tv"));
    }

    @Test
    public void c3_myFollowsUnfollowAndMyFans() throws Exception {
        user("10010").follows.add("10001");
        user("10002").follows.add("10010");
        CScreens s = CScreens.login("13900000001", "123456");
        MineActivity mine = mine(s);
        s.tap(mine, "mLbCare");
        HnMyFocusActivity focus = s.next(HnMyFocusActivity.class);
        assertEquals(1, rows(focus, "recyclerview"));
        s.row(focus, "recyclerview", 0, "mTvCancelCare");
        s.inDialog("dialogs_comm_right");
        assertEquals(0, rows(focus, "recyclerview"));
        assertFalse(user("10010").follows.contains("10001"));
        mine = (MineActivity) s.back();
        s.tap(mine, "mLbFans");
        HnMyFansActivity fans = s.next(HnMyFansActivity.class);
        assertEquals(1, rows(fans, "recyclerview"));
        s.row(fans, "recyclerview", 0, null);
        assertEquals(user("10002").nick, text(s.next(UserCenterAct.class), "mTvName"));
    }

    @Test
    public void c4_anotherUsersPage() throws Exception {
        user("10010").follows.add("10001");
        CScreens s = CScreens.login("13900000001", "123456");
        s.tap(mine(s), "mLbCare");
        HnMyFocusActivity focus = s.next(HnMyFocusActivity.class);
        s.row(focus, "recyclerview", 0, null);
        UserCenterAct page = s.next(UserCenterAct.class);
        assertEquals("小美", text(page, "mTvName"));
        s.tap(page, "mBoxLive");
        assertEquals(2, rows(page, "mRecycler"));
        s.tap(page, "mBoxFans");
        assertEquals(1, rows(page, "mRecycler"));
        s.tap(page, "mBoxCare");
        assertEquals(0, rows(page, "mRecycler"));

        s.tap(page, "mLbCare");
        s.inDialog("dialogs_comm_right");
        assertFalse(user("10010").follows.contains("10001"));
        s.tap(page, "mLbCare");
        assertTrue(user("10010").follows.contains("10001"));
        s.tap(page, "mLbBlack");
        assertTrue(user("10010").blacklist.contains("10001"));
        s.tap(page, "mLbBlack");
        assertFalse(user("10010").blacklist.contains("10001"));

        s.tap(page, "mLbPrivate");
        assertEquals(HnPrivateLetterActivity.class.getName(), CScreens.started().getComponent().getClassName());
        s.tap(page, "mTxLiving");
        assertEquals(HnAudienceActivity.class.getName(), CScreens.started().getComponent().getClassName());
    }

    @Test
    public void c5_blacklistRemoveOne() throws Exception {
        user("10010").blacklist.add("10002");
        CScreens s = CScreens.login("13900000001", "123456");
        s.tap(mine(s), "iv_user_setting");
        s.tap(s.next(SettingActivity.class), "blacklist_container");
        HnBlackListActivity black = s.next(HnBlackListActivity.class);
        assertEquals(1, rows(black, "mRecycler"));
        s.row(black, "mRecycler", 0, "black_remove_tv");
        assertEquals(0, rows(black, "mRecycler"));
        assertTrue(user("10010").blacklist.isEmpty());
    }

    @Test
    public void c6_levelHelpAndFeedback() throws Exception {
        CScreens s = CScreens.login("13900000001", "123456");
        MineActivity mine = mine(s);
        s.item(mine, "grid_user_con", 4);
        HnMyRankActivity rank = s.next(HnMyRankActivity.class);
        assertTrue(shadowOf(CScreens.<HnWebViewWithProgress>view(rank, "detail_webview").getWebView()).getLastLoadedUrl().contains("level?uid=10010"));
        s.back();
        s.tap(mine, "iv_user_setting");
        s.tap(s.next(SettingActivity.class), "set_tickling_re");
        HnHelpActivity help = s.next(HnHelpActivity.class);
        assertTrue(shadowOf(CScreens.<HnWebViewWithProgress>view(help, "detail_webview").getWebView()).getLastLoadedUrl().endsWith("/help"));
        s.tap(help, "logint_goregiter_tv");
        HnFeedBackActivty feedback = s.next(HnFeedBackActivty.class);
        s.tap(feedback, "me_feedback_submit");
        assertEquals("请输入反馈内容", toast());
        s.type(feedback, "me_feedback_et", "回放加载有点慢");
        s.tap(feedback, "me_feedback_submit");
        assertTrue(feedback.isFinishing());
        assertEquals("回放加载有点慢", server.state().feedbacks.get(server.state().feedbacks.size() - 1).content);
    }

    @Test
    public void c7_bindPhoneWithAnSmsCode() throws Exception {
        CScreens s = new CScreens();
        Activity login = s.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                HnLoginActivity.class));
        s.tap(login, "ll_qq");
        s.next(MainActivity.class);
        s.tap(mine(s), "iv_user_setting");
        SettingActivity setting = s.next(SettingActivity.class);
        assertEquals("未绑定", text(setting, "bind_phone_tv"));
        s.tap(setting, "bind_phone_container");
        BindPhoneActivity bind = s.next(BindPhoneActivity.class);
        s.type(bind, "bind_phone", "13700000009");
        s.tap(bind, "verify_code");
        s.type(bind, "input_verify", "000000");
        s.tap(bind, "bind_ensure_btn");
        assertEquals("绑定失败，请稍后重试", toast());
        s.type(bind, "input_verify", server.state().lastSmsCode("13700000009"));
        s.tap(bind, "bind_ensure_btn");
        assertTrue(bind.isFinishing());
        assertEquals("13700000009", text(s.back(), "bind_phone_tv"));
    }

    @Test
    public void c7_changePasswordWithAnSmsCode_thenLogInWithIt() throws Exception {
        try {
            CScreens s = CScreens.login("13800000002", "123456");
            s.tap(mine(s), "iv_user_setting");
            s.tap(s.next(SettingActivity.class), "change_pwd");
            ChangePwdActivity change = s.next(ChangePwdActivity.class);
            s.type(change, "bind_phone", "13800000002");
            s.tap(change, "verify_code");
            s.type(change, "input_verify", server.state().lastSmsCode("13800000002"));
            s.type(change, "new_pwd", "654321");
            s.tap(change, "bind_ensure_btn");
            assertEquals("修改成功", toast());
            CScreens.login("13800000002", "654321");
        } finally {
            user("10002").password = "123456";
        }
    }

    @Test
    public void c7_clearCacheAndUpdate() throws Exception {
        CScreens s = CScreens.login("13900000001", "123456");
        MineActivity mine = mine(s);
        try (FileOutputStream out = new FileOutputStream(new File(mine.getCacheDir(), "big.bin"))) {
            out.write(new byte[3 << 20]);
        }
        s.tap(mine, "iv_user_setting");
        SettingActivity setting = s.next(SettingActivity.class);
        assertFalse(text(setting, "clear_size_tv").startsWith("0"));
        s.tap(setting, "set_clearcache_re");
        s.inDialog("dialogs_comm_right");
        assertEquals("0.0M", text(setting, "clear_size_tv"));
        s.tap(setting, "rl_version_updata");
        assertTrue(setting.getFragmentManager().findFragmentByTag("up").isAdded());
    }

    @Test
    public void c7_roomManagersAndWithdrawalAccount() throws Exception {
        CScreens s = CScreens.login("13800000001", "123456");
        s.tap(mine(s), "iv_user_setting");
        SettingActivity setting = s.next(SettingActivity.class);
        s.tap(setting, "set_home_court");
        MyManageActivity managers = s.next(MyManageActivity.class);
        assertEquals(0, rows(managers, "mRecycler"));
        s.tap(managers, "logint_goregiter_tv");
        HnAddNewCoutrsActivity add = s.next(HnAddNewCoutrsActivity.class);
        s.type(add, "coutr_addfans_tv", "路人");
        s.tap(add, "coutr_search_tv");
        assertEquals(1, rows(add, "recyclerview"));
        s.row(add, "recyclerview", 0, "black_remove_tv");
        assertTrue(user("10001").admins.contains("10010"));
        managers = (MyManageActivity) s.back();
        assertEquals(1, rows(managers, "mRecycler"));
        s.row(managers, "mRecycler", 0, "black_remove_tv");
        assertEquals(0, rows(managers, "mRecycler"));
        assertTrue(user("10001").admins.isEmpty());

        setting = (SettingActivity) s.back();
        s.tap(setting, "mRlAccount");
        s.tap(s.next(RestartAccSelAct.class), "mTvAccAliPay");
        RestartAccCheckAct check = s.next(RestartAccCheckAct.class);
        s.tap(check, "mTvGetCode");
        s.type(check, "mEdCode", server.state().lastSmsCode("13800000001"));
        s.tap(check, "mTvNext");
        s.type(check, "mEdBeforeAcc", user("10001").alipay);
        s.type(check, "mEdNewAcc", "xiaomei@alipay.example");
        s.type(check, "mEdRealName", "王小美");
        s.tap(check, "mTvNext");
        assertEquals("xiaomei@alipay.example", user("10001").alipay);
    }

    @Test
    public void c8_applyToBeAnAnchor() throws Exception {
        CScreens s = CScreens.login("13900000001", "123456");
        MineActivity mine = mine(s);
        s.item(mine, "grid_user_con", 0);
        AuthenticationActivity apply = s.next(AuthenticationActivity.class);
        s.type(apply, "apply_name_tv", "张三");
        s.type(apply, "apply_phone_tv", "13900000001");
        s.tap(apply, "mTvGetCode");
        s.type(apply, "mEdCode", "000000");
        s.type(apply, "apply_idcard_tv", "11010119900307123X");
        s.type(apply, "apply_des_tv", "zhangsan@alipay.example");
        s.tap(apply, "apply_ensure_btn");
        assertEquals("请上传本人照片！", toast());
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        String[] slots = {"apply_imgone_img", "apply_imgtwo_img", "apply_imgthree_img"};
        for (int i = 0; i < 3; i++) {
            s.tap(apply, slots[i]);
            s.inDialog("dialogs_select_second");
            s.pick(apply, photo(apply, colors[i]));
        }
        s.tap(apply, "load_vide_re");
        s.inDialog("dialogs_select_second");
        File video = new File(apply.getCacheDir(), "me.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        s.pick(apply, video);
        s.tap(apply, "apply_ensure_btn");
        assertEquals("验证码错误", toast());
        assertEquals(0, user("10010").isanchor);
        s.type(apply, "mEdCode", server.state().lastSmsCode("13900000001"));
        s.tap(apply, "apply_ensure_btn");
        assertEquals(2, user("10010").isanchor);
        mine = (MineActivity) s.back();
        s.item(mine, "grid_user_con", 0);
        assertEquals("您的认证正在审核中，请耐心等待!", toast());
    }

    @Test
    public void c9_myPlaybacksListDeleteWatch() throws Exception {
        CScreens s = CScreens.login("13800000001", "123456");
        s.tap(mine(s), "mLbLive");
        HnPlayBackActivity list = s.next(HnPlayBackActivity.class);
        int before = rows(list, "recyclerview");
        assertTrue(before >= 2);
        s.row(list, "recyclerview", 0, "mIvDelete");
        s.inDialog("dialogs_comm_right");
        assertEquals(before - 1, rows(list, "recyclerview"));
        s.row(list, "recyclerview", 0, "fouce_live_rela");
        s.next(BackActivity.class);
    }
}
