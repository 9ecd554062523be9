/*
 * Drives the app's "me" area end to end under Robolectric. Each test logs in by phone number, or
 * through the QQ button, then reaches MineActivity from the home avatar and walks on through the
 * screens with the Screens helpers. It checks both what the views show and what the one
 * StubServer's State recorded. That server is started once for the whole class, so every test
 * shares its State. Tests set up follows, fans, blacklists or birth on live State.User objects
 * before logging in, and the password test puts the password back in a finally block.
 */
package com.quanenor.mllive.jobs;

import static com.quanenor.mllive.jobs.Screens.dialog;
import static com.quanenor.mllive.jobs.Screens.row;
import static com.quanenor.mllive.jobs.Screens.tap;
import static com.quanenor.mllive.jobs.Screens.tapRow;
import static com.quanenor.mllive.jobs.Screens.text;
import static com.quanenor.mllive.jobs.Screens.toast;
import static com.quanenor.mllive.jobs.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.quanenor.mllive.AppStart;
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
import org.robolectric.annotation.GraphicsMode;

import stubs.server.State;
import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * "Me": a real login, the home screen's avatar to my page, and on from there, against
 * the backend stand-in; each test sets the stand-in's state it needs first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CJobsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test logs in, so each request the app makes during a test reaches a
        // running server.
        server = new StubServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static State.User user(String id) {
        // Returns the server's own State.User, not a snapshot: setting a field here changes what
        // the app is served next, and reading one shows what the app's requests wrote.
        return server.state().user(id);
    }

    /** My page, from the home screen's avatar. */
    private static MineActivity mine(Screens s) throws Exception {
        // Tapping the avatar on the top screen, the home screen right after login, is the only
        // route used to the profile page; next() asserts the screen that opened is MineActivity
        // and returns it.
        tap(s.top(), "fiv_user_avatar");
        return s.next(MineActivity.class);
    }

    private static int rows(Activity a, String list) {
        // Counts the adapter's items rather than the laid-out children, so rows scrolled out of
        // view still count.
        return Screens.<android.support.v7.widget.RecyclerView>view(a, list).getAdapter().getItemCount();
    }

    /** The picker the screen asked for (startActivityForResult) hands back this file, as Android does. */
    private static void pick(Activity a, File file) throws Exception {
        // Takes the intent the screen launched for a result and answers it with RESULT_OK and a
        // file Uri as data. The app then handles it as if a picker had returned that file.
        android.content.Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        // Lets the app run for 2500 through AppStart.idle so the work that follows the result,
        // such as an upload, is done before the caller asserts.
        AppStart.idle(2500);
    }

    private static File photo(Activity a, int color) throws Exception {
        // A 64×64 bitmap of one solid color, written as PNG into the cache dir. The color is part
        // of the file name, so RED, GREEN and BLUE give three separate files.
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
        // This number logs in as user 10010, as the ID:10010 check below confirms.
        Screens s = Screens.login("13900000001");
        MineActivity mine = mine(s);
        assertEquals(user("10010").nick, text(mine, "tv_user_nick"));
        assertEquals("ID:10010", text(mine, "tv_user_id"));
        assertEquals(String.valueOf(user("10010").follows.size()), text(mine, "mTvCare"));
        // Grid entries in on-screen order: the loop taps row i and expects entries[i], so this
        // array must follow the grid. Index 0 is AuthenticationActivity and index 4 is
        // HnMyRankActivity, and c6 and c8 rely on both.
        Class<?>[] entries = {AuthenticationActivity.class, FansContriAct.class, RechargeOrMyAccountActivity.class,
                MyBillAct.class, HnMyRankActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tapRow(mine, "grid_user_con", i);
            // The cast satisfies next()'s Class<T> parameter; the unchecked warning it raises is
            // what the method's annotation suppresses.
            s.next((Class<Activity>) entries[i]);
            // Going back after each entry returns to the same MineActivity, so the next tap lands
            // on the profile page again.
            s.back();
        }
        // Matched by index with opened below: each view id must open the class at the same
        // position.
        String[] taps = {"mRbInfo", "mLbCare", "mLbFans", "iv_message", "iv_user_setting"};
        Class<?>[] opened = {EditInfoActivity.class, HnMyFocusActivity.class, HnMyFansActivity.class,
                HnMessageActivity.class, SettingActivity.class};
        for (int i = 0; i < taps.length; i++) {
            tap(mine, taps[i]);
            s.next((Class<Activity>) opened[i]);
            s.back();
        }
    }

    @Test
    public void c2_editProfile_eachChangeIsInTheNextProfile() throws Exception {
        Screens s = Screens.login("13800000003");
        MineActivity mine = mine(s);
        tap(mine, "mRbInfo");
        EditInfoActivity edit = s.next(EditInfoActivity.class);

        tap(edit, "nick_container");
        EditNickActivity nick = s.next(EditNickActivity.class);
        // A nick of one space is refused with the too-short toast and the server's nick stays
        // "牛仔". So the length check does not count whitespace.
        Screens.type(nick, "nick_name_et", " ");
        tap(nick, "logint_goregiter_tv");
        assertEquals("昵称长度不能少于1位", toast());
        assertEquals("牛仔", user("10003").nick);
        Screens.type(nick, "nick_name_et", "牛仔很忙");
        tap(nick, "logint_goregiter_tv");
        // A valid nick closes its screen on its own; back() then returns the EditInfoActivity
        // underneath.
        assertTrue(nick.isFinishing());
        edit = (EditInfoActivity) s.back();

        tap(edit, "sex_container");
        // The id is used as the layout names it; picking it is checked later as "女" on the
        // reopened edit screen.
        tap(s.next(EditSexActivity.class), "select_gril_rb");
        edit = (EditInfoActivity) s.back();

        tap(edit, "signature");
        EditSignatureActivity sign = s.next(EditSignatureActivity.class);
        Screens.type(sign, "signature_et", "今晚八点开播");
        tap(sign, "logint_goregiter_tv");
        edit = (EditInfoActivity) s.back();

        tap(edit, "edit_age_rela");
        // Confirms the birth dialog without moving its wheels, so whatever date it starts on is
        // saved. Only the y-m-d shape of that date is checked below.
        tap(dialog(), "dialogs_birth_sure");
        tap(edit, "edit_position_rela");
        // Confirms the city dialog as shown; the stored addr is checked below to have three
        // "-"-separated parts.
        tap(dialog(), "dialogs_city_sure");

        tap(edit, "user_header_rela");
        // The second dialog option leads to the pick; the red PNG picked is stored under a name
        // starting "up_".
        tap(dialog(), "dialogs_select_second");
        pick(edit, photo(edit, Color.RED));
        assertTrue(user("10003").avatar, user("10003").avatar.startsWith("up_"));
        // Fetches the uploaded avatar back from the upload path; the server serves it as
        // image/jpeg although the picked file was a PNG.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("http://live.example/upload/" + user("10003").avatar).openConnection();
        assertEquals("image/jpeg", c.getContentType());

        // Returning to MineActivity shows the new nick, so the profile is read again on return.
        // The signature view holds more than the text typed, hence endsWith.
        mine = (MineActivity) s.back();
        assertEquals("牛仔很忙", text(mine, "tv_user_nick"));
        assertTrue(text(mine, "mTvSign").endsWith("今晚八点开播"));
        tap(mine, "mRbInfo");
        edit = s.next(EditInfoActivity.class);
        assertEquals("女", text(edit, "user_sex_tv"));
        assertEquals(user("10003").birth, text(edit, "user_age_tv"));
        assertTrue(user("10003").birth.matches("\\d{4}-\\d+-\\d+"));
        assertEquals(user("10003").addr, text(edit, "user_address_tv"));
        assertEquals(3, user("10003").addr.split("-").length);
    }

    @Test
    public void c2_theFirstBirthdayCanBeSet() throws Exception {
        // Cleared before login so the app starts with no birthday at all; the test shows
        // confirming the dialog still stores one.
        user("10010").birth = "";
        Screens s = Screens.login("13900000001");
        tap(mine(s), "mRbInfo");
        EditInfoActivity edit = s.next(EditInfoActivity.class);
        tap(edit, "edit_age_rela");
        tap(dialog(), "dialogs_birth_sure");
        assertFalse(user("10010").birth.isEmpty());
        assertEquals(user("10010").birth, text(edit, "user_age_tv"));
    }

    @Test
    public void c3_myFollowsUnfollowAndMyFans() throws Exception {
        // Exactly one follow and one fan are set up, so each list below has one row.
        user("10010").follows.add("10001");
        user("10002").follows.add("10010");
        Screens s = Screens.login("13900000001");
        MineActivity mine = mine(s);
        tap(mine, "mLbCare");
        HnMyFocusActivity focus = s.next(HnMyFocusActivity.class);
        assertEquals(1, rows(focus, "recyclerview"));
        tap(row(view(focus, "recyclerview"), 0), "mTvCancelCare");
        // Unfollowing asks for confirmation first. Once confirmed, the row leaves the list and
        // 10001 leaves the server's follows.
        tap(dialog(), "dialogs_comm_right");
        assertEquals(0, rows(focus, "recyclerview"));
        assertFalse(user("10010").follows.contains("10001"));
        mine = (MineActivity) s.back();
        tap(mine, "mLbFans");
        HnMyFansActivity fans = s.next(HnMyFansActivity.class);
        assertEquals(1, rows(fans, "recyclerview"));
        // Tapping a fan's row, not a button in it, opens that user's page, titled with user
        // 10002's nick.
        tap(row(view(fans, "recyclerview"), 0));
        assertEquals(user("10002").nick, text(s.next(UserCenterAct.class), "mTvName"));
    }

    @Test
    public void c4_anotherUsersPage() throws Exception {
        // Makes 10001 the single followed user, so row 0 of the focus list opens that user's page.
        user("10010").follows.add("10001");
        Screens s = Screens.login("13900000001");
        tap(mine(s), "mLbCare");
        HnMyFocusActivity focus = s.next(HnMyFocusActivity.class);
        tap(row(view(focus, "recyclerview"), 0));
        UserCenterAct page = s.next(UserCenterAct.class);
        assertEquals("小美", text(page, "mTvName"));
        tap(page, "mBoxLive");
        // Tab counts 2, 1 and 0 come from what the server holds for 10001's replays, fans and
        // follows.
        assertEquals(2, rows(page, "mRecycler"));
        tap(page, "mBoxFans");
        assertEquals(1, rows(page, "mRecycler"));
        tap(page, "mBoxCare");
        assertEquals(0, rows(page, "mRecycler"));

        // Unfollowing from this page asks for confirmation, but following again at 223 is a single
        // tap; the blacklist button toggles both ways without a dialog.
        tap(page, "mLbCare");
        tap(dialog(), "dialogs_comm_right");
        assertFalse(user("10010").follows.contains("10001"));
        tap(page, "mLbCare");
        assertTrue(user("10010").follows.contains("10001"));
        tap(page, "mLbBlack");
        assertTrue(user("10010").blacklist.contains("10001"));
        tap(page, "mLbBlack");
        assertFalse(user("10010").blacklist.contains("10001"));

        tap(page, "mLbPrivate");
        // Only the target class of the last started intent is checked; the private-letter and
        // audience screens are not driven.
        assertEquals(HnPrivateLetterActivity.class.getName(), Screens.started().getComponent().getClassName());
        tap(page, "mTxLiving");
        assertEquals(HnAudienceActivity.class.getName(), Screens.started().getComponent().getClassName());
    }

    @Test
    public void c5_blacklistRemoveOne() throws Exception {
        user("10010").blacklist.add("10002");
        Screens s = Screens.login("13900000001");
        tap(mine(s), "iv_user_setting");
        tap(s.next(SettingActivity.class), "blacklist_container");
        HnBlackListActivity black = s.next(HnBlackListActivity.class);
        assertEquals(1, rows(black, "mRecycler"));
        tap(row(view(black, "mRecycler"), 0), "black_remove_tv");
        assertEquals(0, rows(black, "mRecycler"));
        assertTrue(user("10010").blacklist.isEmpty());
    }

    @Test
    public void c6_levelHelpAndFeedback() throws Exception {
        Screens s = Screens.login("13900000001");
        MineActivity mine = mine(s);
        // Index 4 of the grid opens HnMyRankActivity, as in c1's entries.
        tapRow(mine, "grid_user_con", 4);
        HnMyRankActivity rank = s.next(HnMyRankActivity.class);
        // The level page is a web view, so the check is on the URL it last loaded, which carries
        // the user's uid.
        assertTrue(shadowOf(Screens.<HnWebViewWithProgress>view(rank, "detail_webview").getWebView()).getLastLoadedUrl().contains("level?uid=10010"));
        s.back();
        tap(mine, "iv_user_setting");
        tap(s.next(SettingActivity.class), "set_tickling_re");
        HnHelpActivity help = s.next(HnHelpActivity.class);
        assertTrue(shadowOf(Screens.<HnWebViewWithProgress>view(help, "detail_webview").getWebView()).getLastLoadedUrl().endsWith("/help"));
        tap(help, "logint_goregiter_tv");
        HnFeedBackActivty feedback = s.next(HnFeedBackActivty.class);
        // Submitting empty feedback is refused with a toast and the screen stays open.
        tap(feedback, "me_feedback_submit");
        assertEquals("请输入反馈内容", toast());
        Screens.type(feedback, "me_feedback_et", "回放加载有点慢");
        tap(feedback, "me_feedback_submit");
        assertTrue(feedback.isFinishing());
        // The newest feedback on the server is the last element of feedbacks, and it holds the
        // text typed.
        assertEquals("回放加载有点慢", server.state().feedbacks.get(server.state().feedbacks.size() - 1).content);
    }

    @Test
    public void c7_bindPhoneWithAnSmsCode() throws Exception {
        Screens s = Screens.start();
        // Logging in through the QQ button gives a user with no phone, hence "未绑定" below.
        tap(s.top(), "ll_qq");
        s.next(MainActivity.class);
        tap(mine(s), "iv_user_setting");
        SettingActivity setting = s.next(SettingActivity.class);
        assertEquals("未绑定", text(setting, "bind_phone_tv"));
        tap(setting, "bind_phone_container");
        BindPhoneActivity bind = s.next(BindPhoneActivity.class);
        Screens.type(bind, "bind_phone", "13700000009");
        tap(bind, "verify_code");
        // A made-up code is refused first; the real one, read from the server's last SMS to that
        // number, then binds it.
        Screens.type(bind, "input_verify", "000000");
        tap(bind, "bind_ensure_btn");
        assertEquals("绑定失败，请稍后重试", toast());
        Screens.type(bind, "input_verify", server.state().lastSmsCode("13700000009"));
        tap(bind, "bind_ensure_btn");
        assertTrue(bind.isFinishing());
        assertEquals("13700000009", text(s.back(), "bind_phone_tv"));
    }

    @Test
    public void c7_changePasswordWithAnSmsCode_thenLogInWithIt() throws Exception {
        try {
            Screens s = Screens.login("13800000002");
            tap(mine(s), "iv_user_setting");
            tap(s.next(SettingActivity.class), "change_pwd");
            ChangePwdActivity change = s.next(ChangePwdActivity.class);
            Screens.type(change, "bind_phone", "13800000002");
            tap(change, "verify_code");
            Screens.type(change, "input_verify", server.state().lastSmsCode("13800000002"));
            Screens.type(change, "new_pwd", "654321");
            tap(change, "bind_ensure_btn");
            assertEquals("修改成功", toast());
            // A successful change leads to the login screen, and signing in with the new password
            // proves the server took it.
            s.next(HnLoginActivity.class);
            s.signIn("13800000002", "654321");
        } finally {
            // Put back whether or not the test fails, so other tests and later logins of 10002
            // find the password as it was.
            user("10002").password = "123456";
        }
    }

    @Test
    public void c7_clearCacheAndUpdate() throws Exception {
        Screens s = Screens.login("13900000001");
        MineActivity mine = mine(s);
        try (FileOutputStream out = new FileOutputStream(new File(mine.getCacheDir(), "big.bin"))) {
            // 3 << 20 is 3 MiB of zeros, enough that the shown cache size does not start with "0".
            out.write(new byte[3 << 20]);
        }
        tap(mine, "iv_user_setting");
        SettingActivity setting = s.next(SettingActivity.class);
        assertFalse(text(setting, "clear_size_tv").startsWith("0"));
        tap(setting, "set_clearcache_re");
        tap(dialog(), "dialogs_comm_right");
        // After the confirmed clear the size reads "0.0M".
        assertEquals("0.0M", text(setting, "clear_size_tv"));
        tap(setting, "rl_version_updata");
        // The update entry adds a fragment tagged "up" to the settings screen.
        assertTrue(setting.getFragmentManager().findFragmentByTag("up").isAdded());
    }

    @Test
    public void c7_roomManagersAndWithdrawalAccount() throws Exception {
        Screens s = Screens.login("13800000001");
        tap(mine(s), "iv_user_setting");
        SettingActivity setting = s.next(SettingActivity.class);
        tap(setting, "set_home_court");
        MyManageActivity managers = s.next(MyManageActivity.class);
        assertEquals(0, rows(managers, "mRecycler"));
        tap(managers, "logint_goregiter_tv");
        HnAddNewCoutrsActivity add = s.next(HnAddNewCoutrsActivity.class);
        // The search for "路人" returns one row; its black_remove_tv button adds that user as a
        // manager of 10001, the account logged in here.
        Screens.type(add, "coutr_addfans_tv", "路人");
        tap(add, "coutr_search_tv");
        assertEquals(1, rows(add, "recyclerview"));
        tap(row(view(add, "recyclerview"), 0), "black_remove_tv");
        assertTrue(user("10001").admins.contains("10010"));
        managers = (MyManageActivity) s.back();
        assertEquals(1, rows(managers, "mRecycler"));
        // The same id in the managers list removes the manager again, emptying 10001's admins.
        tap(row(view(managers, "mRecycler"), 0), "black_remove_tv");
        assertEquals(0, rows(managers, "mRecycler"));
        assertTrue(user("10001").admins.isEmpty());

        setting = (SettingActivity) s.back();
        tap(setting, "mRlAccount");
        // Changing the withdrawal account asks for an SMS code first, then the old account, the
        // new one and a real name. The new Alipay account is saved on the user.
        tap(s.next(RestartAccSelAct.class), "mTvAccAliPay");
        RestartAccCheckAct check = s.next(RestartAccCheckAct.class);
        tap(check, "mTvGetCode");
        Screens.type(check, "mEdCode", server.state().lastSmsCode("13800000001"));
        tap(check, "mTvNext");
        Screens.type(check, "mEdBeforeAcc", user("10001").alipay);
        Screens.type(check, "mEdNewAcc", "xiaomei@alipay.example");
        Screens.type(check, "mEdRealName", "王小美");
        tap(check, "mTvNext");
        assertEquals("xiaomei@alipay.example", user("10001").alipay);
    }

    @Test
    public void c8_applyToBeAnAnchor() throws Exception {
        Screens s = Screens.login("13900000001");
        MineActivity mine = mine(s);
        tapRow(mine, "grid_user_con", 0);
        AuthenticationActivity apply = s.next(AuthenticationActivity.class);
        Screens.type(apply, "apply_name_tv", "张三");
        Screens.type(apply, "apply_phone_tv", "13900000001");
        tap(apply, "mTvGetCode");
        // A wrong code, so the submit at 392 fails on the code once everything else is filled in.
        Screens.type(apply, "mEdCode", "000000");
        Screens.type(apply, "apply_idcard_tv", "11010119900307123X");
        Screens.type(apply, "apply_des_tv", "zhangsan@alipay.example");
        tap(apply, "apply_ensure_btn");
        // The first submit stops at the missing photos, before the code is checked.
        assertEquals("请上传本人照片！", toast());
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        String[] slots = {"apply_imgone_img", "apply_imgtwo_img", "apply_imgthree_img"};
        // Fills the three photo slots with files of different colors, each through the dialog's
        // second option and a picked result.
        for (int i = 0; i < 3; i++) {
            tap(apply, slots[i]);
            tap(dialog(), "dialogs_select_second");
            pick(apply, photo(apply, colors[i]));
        }
        tap(apply, "load_vide_re");
        tap(dialog(), "dialogs_select_second");
        // A 2048-byte file of zeros is picked as the video.
        File video = new File(apply.getCacheDir(), "me.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        pick(apply, video);
        tap(apply, "apply_ensure_btn");
        // With every file present, the wrong code is refused and isanchor stays 0.
        assertEquals("验证码错误", toast());
        assertEquals(0, user("10010").isanchor);
        Screens.type(apply, "mEdCode", server.state().lastSmsCode("13900000001"));
        tap(apply, "apply_ensure_btn");
        // The right code changes isanchor to 2. The screen stays open until the dialog is
        // confirmed, after which grid entry 0 answers with the under-review toast.
        assertEquals(2, user("10010").isanchor);
        assertFalse(apply.isFinishing());
        tap(dialog(), "dialogs_comm_sure");
        assertTrue(apply.isFinishing());
        mine = (MineActivity) s.back();
        tapRow(mine, "grid_user_con", 0);
        assertEquals("您的认证正在审核中，请耐心等待!", toast());
    }

    @Test
    public void c9_myPlaybacksListDeleteWatch() throws Exception {
        Screens s = Screens.login("13800000001");
        tap(mine(s), "mLbLive");
        HnPlayBackActivity list = s.next(HnPlayBackActivity.class);
        int before = rows(list, "recyclerview");
        // At least two replays are needed so that, after one is deleted, row 0 still exists to be
        // opened.
        assertTrue(before >= 2);
        tap(row(view(list, "recyclerview"), 0), "mIvDelete");
        tap(dialog(), "dialogs_comm_right");
        assertEquals(before - 1, rows(list, "recyclerview"));
        tap(row(view(list, "recyclerview"), 0), "fouce_live_rela");
        s.next(BackActivity.class);
    }
}
