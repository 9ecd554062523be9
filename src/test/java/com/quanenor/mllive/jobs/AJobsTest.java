/*
 * Walks the app's start and account flows through its real screens, against one StubServer started
 * for the class and shared by every test. launch() grants permissions and returns the launcher
 * intent, and AppStart.follow runs the resulting chain of activities. on() types into and taps one
 * open screen, and sms() and the state lookups read what the server recorded. Users registered by
 * one test stay on the shared server. Tests that edit the server's seed objects restore them in
 * finally blocks, so later tests see the original data.
 */
package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.live.game.utils.PreferenceUtils;
import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.HnForceExitActivity;
import com.quanenor.mllive.activity.HnForgetPasswordActivity;
import com.quanenor.mllive.activity.HnH5Activity;
import com.quanenor.mllive.activity.HnLoginActivity;
import com.quanenor.mllive.activity.HnRegisterActivity;
import com.quanenor.mllive.activity.MineActivity;
import com.quanenor.mllive.activity.SettingActivity;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.config.HnUrl;
import com.quanenor.mllive.service.InviteService;
import com.quanenor.mllive.widget.HnWebViewWithProgress;
import com.quanenor.mllive.widget.UpDataDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.State;
import stubs.server.StubServer;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Start and account, from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AJobsTest {

    /**
     * One server per class, so server state such as a registered user or a sent SMS code is
     * visible to every later test.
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

    private static Intent launch() {
        // Grants the camera, audio, storage and location permissions on the shadow application
        // before the launch intent is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The intent comes from the package manager, so the start goes through whichever activity
        // the manifest declares as launcher.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Simple class names in chain order, so a whole chain can be compared as one string such as
     * "[HnSplashActivity, MainActivity]".
     */
    private static List<String> names(List<Activity> screens) {
        List<String> names = new ArrayList<>();
        for (Activity screen : screens) {
            names.add(screen.getClass().getSimpleName());
        }
        return names;
    }

    private static String last(List<Activity> screens) {
        return screens.get(screens.size() - 1).getClass().getSimpleName();
    }

    /** The user's steps on a screen already open ("id=text" types, else a tap); the next screen the app starts, or null. */
    private static Intent on(Activity screen, String... steps) throws Exception {
        for (String step : steps) {
            // A split limit of 2 keeps any later '=' inside the typed text and keeps a trailing
            // empty value. "mEdPass=" types an empty string, while "mTvLogin", with no '=', is a
            // tap.
            String[] typed = step.split("=", 2);
            if (typed.length == 2) {
                Screens.type(screen, typed[0], typed[1]);
            } else {
                Screens.tap(screen, step);
            }
        }
        // The intent of the next screen started after the steps, or null when none was started.
        return Screens.started();
    }

    private static Activity screen(Class<? extends Activity> cls) throws Exception {
        return new Screens().open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private static String sms(String phone) {
        // Reads the last code sent to that phone while holding the state object's lock.
        synchronized (server.state()) {
            return server.state().lastSmsCode(phone);
        }
    }

    @Test
    public void a1Start_aNewerVersionOnTheServerHoldsTheStartAtTheUpdateDialog() throws Exception {
        // The object returned from the seed is edited in place. finally restores the old value, so
        // later starts see the original version.
        JsonObject version = server.state().seedObject("version");
        String was = version.get("android").getAsString();
        version.addProperty("android", "2");
        try {
            List<Activity> screens = AppStart.follow(launch(), 3, "");
            assertEquals("[HnSplashActivity]", names(screens).toString());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpDataDialog && dialog.isShowing());
            // The left button of the update dialog finishes the splash, so the start ends there.
            dialog.findViewById(R.id.dialogs_update_left).performClick();
            assertTrue(screens.get(0).isFinishing());
        } finally {
            version.addProperty("android", was);
        }
    }

    /** The splash moves on when the ad answer has no data, and when the saved login is gone but the cookie stays. */
    @Test
    public void a1Start_noAdAndAClearedSavedLoginStillLeaveTheSplash() throws Exception {
        // The private seed field is read by reflection so the ad entry can be replaced with JSON
        // null; finally puts the saved object back.
        java.lang.reflect.Field seed = State.class.getDeclaredField("seed");
        seed.setAccessible(true);
        JsonObject all = (JsonObject) seed.get(server.state());
        JsonObject ad = server.state().seedObject("ad");
        all.add("ad", JsonNull.INSTANCE);
        try {
            // First, a saved login plus a null ad reach MainActivity. Then, with the saved
            // platform name emptied, the next start stops at the login screen.
            Screens.login("13900000001");
            assertEquals("[HnSplashActivity, MainActivity]", names(AppStart.follow(launch(), 3, "")).toString());
            PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME, "");
            assertEquals("[HnSplashActivity, HnLoginActivity]", names(AppStart.follow(launch(), 3, "")).toString());
        } finally {
            all.add("ad", ad);
        }
    }

    @Test
    public void a2Login_phoneAndPasswordKeepTheTokenAndTheUid() throws Exception {
        Screens.login("13900000001");
        assertEquals(server.state().userByPhone("13900000001").id, PreferenceUtils.getString(Constants.SP.USER_ID, ""));
        assertFalse(PreferenceUtils.getString("token", "").isEmpty());
        // tokensInClear counts requests that carried the token over plain HTTP; it must be zero.
        assertEquals("requests with the token over plain HTTP", 0, server.tokensInClear());
    }

    @Test
    public void a2Login_theScreenRefusesEmptyFieldsAndShowsTheServersRefusal() throws Exception {
        Activity login = screen(HnLoginActivity.class);
        // Each refused attempt starts no screen, so on() returns null. The toast names the check
        // that refused.
        assertNull(on(login, "mEdPhone=13900000001", "mEdPass=", "mTvLogin"));
        assertEquals("请输入密码", Screens.toast());
        assertNull(on(login, "mEdPhone=", "mEdPass=123456", "mTvLogin"));
        assertEquals("请输入正确的手机号", Screens.toast());
        assertNull(on(login, "mEdPhone=13900000001", "mEdPass=654321", "mTvLogin"));
        assertEquals("密码错误", Screens.toast());
        // No password step here, so the field still holds 654321 from the previous attempt.
        assertNull(on(login, "mEdPhone=13999999999", "mTvLogin"));
        assertEquals("该手机号未注册", Screens.toast());
    }

    @Test
    public void a3Login_qqWechatAndWeiboThroughTheSignInStandIn() throws Exception {
        assertEquals(MainActivity.class.getSimpleName(), last(AppStart.follow(launch(), 4, "跳过;ll_qq")));
        State.User qq = server.state().userByOpenid("qq", "standin_qq_openid");
        assertEquals("QQ用户", qq.nick);
        assertEquals(qq.id, PreferenceUtils.getString(Constants.SP.USER_ID, ""));
        // Each platform sign-in from a fresh login screen starts MainActivity and creates a server
        // user under that platform's openid.
        assertEquals(MainActivity.class.getName(), on(screen(HnLoginActivity.class), "ll_weixin").getComponent().getClassName());
        assertNotNull(server.state().userByOpenid("wechat", "standin_weixin_openid"));
        assertEquals(MainActivity.class.getName(), on(screen(HnLoginActivity.class), "ll_weibo").getComponent().getClassName());
        assertEquals("微博用户", server.state().userByOpenid("sina", "standin_sina_openid").nick);
        // the next start logs in again silently with the saved platform identity
        List<String> again = names(AppStart.follow(launch(), 5, "login_back_img"));
        // The chain is the failure message, so a failure shows the screens reached.
        assertFalse(again.toString(), again.contains(HnLoginActivity.class.getSimpleName()));
        assertEquals(server.state().userByOpenid("sina", "standin_sina_openid").id,
                PreferenceUtils.getString(Constants.SP.USER_ID, ""));
    }

    @Test
    public void a4Register_withTheSmsCodeThenTheAutomaticLogin() throws Exception {
        List<Activity> screens = AppStart.follow(launch(), 4, "跳过;mTvRegister");
        assertEquals(HnRegisterActivity.class.getSimpleName(), last(screens));
        Activity register = screens.get(screens.size() - 1);
        on(register, "mEdPhone=13912345678", "mTvGetCode");
        // The code comes from the server's record of the SMS just requested, so the test never
        // fixes its value.
        Intent main = on(register, "mEdCode=" + sms("13912345678"), "reg_password_et=abc12345", "reg_longin_btn");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(register.isFinishing());
        assertEquals(server.state().userByPhone("13912345678").id, PreferenceUtils.getString(Constants.SP.USER_ID, ""));
    }

    @Test
    public void a4Register_aWrongCodeAndAnAlreadyRegisteredPhoneAreRefused() throws Exception {
        Activity register = screen(HnRegisterActivity.class);
        on(register, "mEdPhone=13912340000", "mTvGetCode");
        assertNotNull(sms("13912340000"));
        // A code the server never sent is refused, and no user is created for the phone.
        assertNull(on(register, "mEdCode=000000x", "reg_password_et=abc12345", "reg_longin_btn"));
        assertEquals("验证码错误", Screens.toast());
        assertNull(server.state().userByPhone("13912340000"));
        // Asking a code for an already registered phone fails. Registering with any code is then
        // refused, and the screen stays open.
        on(register, "mEdPhone=13900000001", "mTvGetCode");
        assertEquals("验证码获取失败，请稍后重试", Screens.toast());
        assertNull(on(register, "mEdCode=123456", "reg_longin_btn"));
        assertEquals("该手机号已注册", Screens.toast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void a5ForgotPassword_aNewPasswordBySmsThenLogInWithIt() throws Exception {
        List<Activity> screens = AppStart.follow(launch(), 4, "跳过;mTvForget");
        assertEquals(HnForgetPasswordActivity.class.getSimpleName(), last(screens));
        Activity forget = screens.get(screens.size() - 1);
        // The login screen sits below the forgot-password screen in the chain; it is used again
        // once forget finishes.
        Activity login = screens.get(screens.size() - 2);
        on(forget, "acct_forget_phone=13800000003", "acct_forget_get_code");
        String code = sms("13800000003");
        // Prefixing x makes the code wrong while keeping the real one for the next attempt.
        assertNull(on(forget, "acct_forget_code=x" + code, "acct_forget_pass=newpass1", "acct_forget_submit"));
        assertEquals("验证码错误", Screens.toast());
        // The password field still holds newpass1 from the refused attempt, so only the code is
        // retyped.
        on(forget, "acct_forget_code=" + code, "acct_forget_submit");
        assertTrue(forget.isFinishing());
        assertNull(on(login, "mEdPhone=13800000003", "mEdPass=123456", "mTvLogin"));
        assertEquals("密码错误", Screens.toast());
        // The phone field keeps its number, so only the new password is typed.
        Intent main = on(login, "mEdPass=newpass1", "mTvLogin");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void a6Terms_theLoginScreenOpensTheTermsPageServedByTheBackend() throws Exception {
        List<Activity> screens = AppStart.follow(launch(), 4, "跳过;mLLClause");
        assertEquals(HnH5Activity.class.getSimpleName(), last(screens));
        // Index 3 is the fourth screen in the chain, the same one last() just named.
        HnWebViewWithProgress web = (HnWebViewWithProgress) screens.get(3).findViewById(R.id.detail_webview);
        String url = shadowOf(web.getWebView()).getLastLoadedUrl();
        assertEquals(HnUrl.RULEEXPLAIN, url);
        // Fetches the loaded URL directly; the \A delimiter makes next() return the whole body as
        // one token.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("服务和隐私条款"));
        }
    }

    @Test
    public void a7Logout_fromSettingsToTheLoginScreen_andTheNextStartAsksForALogin() throws Exception {
        Screens s = Screens.login("13900000001");
        Screens.tap(s.top(), "fiv_user_avatar");
        Screens.tap(s.next(MineActivity.class), "iv_user_setting");
        Screens.tap(s.next(SettingActivity.class), "user_exit_tv");
        Screens.tap(Screens.dialog(), "狠心离开");
        Screens.started(HnLoginActivity.class);
        // The default "x" tells an emptied value from a missing key: "" means logout kept the key
        // and cleared it.
        assertEquals("", PreferenceUtils.getString(Constants.LOG_INFO.USER_PASSWORD, "x"));
        // the next start: the ad, then the login screen
        List<String> again = names(AppStart.follow(launch(), 5, "login_back_img"));
        assertEquals("[HnSplashActivity, AdvertAct, AdH5Act, HnLoginActivity]", again.toString());
    }

    @Test
    public void a8Kicked_theSameAccountLogsInOnAnotherDevice() throws Exception {
        Screens.login("13900000001");
        // Takes started services from the queue until it reaches InviteService, skipping others
        // the login started.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!InviteService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Runs the service by hand with the intent the app used, with flags 0 and start id 1.
        Robolectric.buildService(InviteService.class, service).create().startCommand(0, 1);
        AppStart.idle(1500);
        // The same credentials with another uniqueid log in as a second device; the running
        // service is expected to open the force-exit screen.
        Screens.request(null, "/app/1/login", "authtype=phone&authtoken=13900000001&authsecret=123456&uniqueid=other-device");
        Intent kicked = Screens.started(HnForceExitActivity.class);
        List<Activity> screens = AppStart.follow(kicked, 2, "acct_force_ok");
        assertEquals("[HnForceExitActivity, HnLoginActivity]", names(screens).toString());
        // As above, "" means the saved phone was cleared rather than never set.
        assertEquals("", PreferenceUtils.getString(Constants.LOG_INFO.USER_PHONE, "x"));
    }
}
