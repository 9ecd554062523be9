/*
 * Stand-in for the app's backend: start and account endpoints:
 * version check, start ad, login (phone + password, or qq / wechat / sina openid), register,
 * SMS codes, forgotten / changed password, bind phone, logout, profile, daily login reward,
 * the "about us" and terms (HnUrl.RULEEXPLAIN) pages.
 * Params as HnSplashActivity, HnLoginActivity, HnRegisterActivity, ChangePwdActivity,
 * BindPhoneActivity, SettingActivity and MainActivity send them.
 */
package stubs.server;

import stubs.server.State.Session;
import stubs.server.State.User;
import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubs.server.StubServer.m;

final class AccountApi {

    private static final String PHONE = "^1[3-8]\\d{9}$";

    private AccountApi() {
    }

    static void install(StubServer s) {
        s.route("/app/1/getVersion", AccountApi::getVersion);
        s.route("/app/1/getAd", AccountApi::getAd);
        s.route("/app/1/login", AccountApi::login);
        s.route("/app/1/register", AccountApi::register);
        s.route("/app/1/sendSms", AccountApi::sendSms);
        s.route("/app/1/forgetPwd", AccountApi::forgetPwd);
        s.route("/app/1/modifyPwd", AccountApi::modifyPwd);
        s.route("/app/1/isBindMobile", AccountApi::isBindMobile);
        s.route("/app/1/bindMobile", AccountApi::bindMobile);
        s.route("/app/1/logout", AccountApi::logout);
        s.route("/app/1/getProfile", AccountApi::getProfile);
        s.route("/app/1/getLoginTaskStatus", AccountApi::getLoginTaskStatus);
        s.route("/app/1/receiveRewards", AccountApi::receiveRewards);
        s.route("/app/1/about", r -> Reply.ok("http://live.server.example/h5/page/about"));
        s.route("/h5/page/about", AccountApi::aboutPage);
        s.route("/app/1/getloginProvision", r -> Reply.html(FilesApi.html("蜜梨服务和隐私条款",
                "<p>使用本应用即表示同意本服务条款。</p><p>我们只为提供服务收集必要的信息，不向第三方出售。</p>")));
    }

    /** CheckModel: d {android: newest version code, downurl}. */
    static Reply getVersion(Req r) {
        JsonObject v = r.state.seedObject("version");
        return Reply.ok(m("android", v.get("android").getAsString(), "downurl", v.get("downurl").getAsString()));
    }

    /** AdModle: d {image, url, title}; no d = no ad. */
    static Reply getAd(Req r) {
        JsonElement ad = r.state.seed.get("ad");
        return Reply.ok(ad == null || ad.isJsonNull() ? null : ad);
    }

    /**
     * LoginModle: d {loginToken}, b = the profile; cookies uid and logintype=login.
     * authtype phone: authtoken = phone, authsecret = password. authtype qq / wechat / sina:
     * authtoken = openid, nick (and icon); the user is made on the first login.
     */
    static Reply login(Req r) {
        String type = r.p("authtype");
        String authtoken = r.p("authtoken");
        User u;
        if (type.equals("phone")) {
            u = r.state.userByPhone(authtoken);
            if (u == null) {
                return Reply.err("该手机号未注册");
            }
            if (!r.p("authsecret").equals(u.password)) {
                return Reply.err("密码错误");
            }
        } else if (type.equals("qq") || type.equals("wechat") || type.equals("sina")) {
            if (authtoken.isEmpty()) {
                return Reply.err("授权失败");
            }
            u = r.state.userByOpenid(type, authtoken);
            if (u == null) {
                u = r.state.newUser(r.p("nick").isEmpty() ? type + "用户" : r.p("nick"));
                u.authtype = type;
                u.openid = authtoken;
                StubServer.log("new %s user %s (%s)", type, u.id, u.nick);
            }
        } else {
            return Reply.err("不支持的登录方式");
        }
        Session s = r.state.login(u, r.p("uniqueid"));
        Map<String, Object> j = m("c", 200, "m", "登录成功", "d", m("loginToken", s.token), "b", profile(r.state, u));
        return Reply.json(j).summary("c=200 uid " + u.id).cookie("uid", u.id, 365).cookie("logintype", "login", 365);
    }

    /** authtoken = phone, authsecret = password, authcode = the SMS code; the app then logs in. */
    static Reply register(Req r) {
        String phone = r.p("authtoken");
        String pass = r.p("authsecret");
        if (!phone.matches(PHONE)) {
            return Reply.err("手机号码格式错误");
        }
        if (r.state.userByPhone(phone) != null) {
            return Reply.err("该手机号已注册");
        }
        if (pass.length() < 6 || pass.length() > 16) {
            return Reply.err("密码长度为6-16位");
        }
        if (!r.state.useSms(phone, r.p("authcode"))) {
            return Reply.err("验证码错误");
        }
        User u = r.state.newUser("用户" + phone.substring(7));
        u.phone = phone;
        u.password = pass;
        u.authtype = "phone";
        StubServer.log("registered user %s phone %s", u.id, phone);
        return Reply.ok(null, "注册成功");
    }

    /** phone, type (register / modify / bind / attestation / cash_account / forget): logs the code. */
    static Reply sendSms(Req r) {
        String phone = r.p("phone");
        String type = r.p("type");
        if (!phone.matches(PHONE)) {
            return Reply.err("手机号码格式错误");
        }
        boolean known = r.state.userByPhone(phone) != null;
        if (type.equals("register") && known) {
            return Reply.err("该手机号已注册");
        }
        if (type.equals("bind") && known) {
            return Reply.err("该手机号已被绑定");
        }
        if ((type.equals("forget") || type.equals("modify")) && !known) {
            return Reply.err("该手机号未注册");
        }
        r.state.sendSms(phone, type);
        return Reply.ok(null, "验证码已发送");
    }

    /** Forgotten password (not logged in): phone, the SMS code (mcode or code), password. */
    static Reply forgetPwd(Req r) {
        return resetPassword(r, r.state.userByPhone(first(r, "phone", "authtoken")));
    }

    /** Change password (ChangePwdActivity): phone, mcode, password. */
    static Reply modifyPwd(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        if (!r.p("phone").equals(me.phone)) {
            return Reply.err("请输入绑定的手机号");
        }
        return resetPassword(r, me);
    }

    private static Reply resetPassword(Req r, User u) {
        if (u == null) {
            return Reply.err("该手机号未注册");
        }
        String pass = first(r, "password", "authsecret");
        if (pass.length() < 6 || pass.length() > 16) {
            return Reply.err("密码长度为6-16位");
        }
        if (!r.state.useSms(u.phone, first(r, "mcode", "code", "authcode"))) {
            return Reply.err("验证码错误");
        }
        u.password = pass;
        return Reply.ok(null, "密码修改成功");
    }

    /** HnIsBindMoblieMode: d {isbind, phone}. */
    static Reply isBindMobile(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        return Reply.ok(m("isbind", me.phone != null, "phone", me.phone == null ? "" : me.phone));
    }

    /** phone, mcode. */
    static Reply bindMobile(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        String phone = r.p("phone");
        User other = r.state.userByPhone(phone);
        if (other != null && other != me) {
            return Reply.err("该手机号已被绑定");
        }
        if (!r.state.useSms(phone, r.p("mcode"))) {
            return Reply.err("验证码错误");
        }
        me.phone = phone;
        return Reply.ok(null, "绑定成功");
    }

    /** Ends the session (sent without a token: every session of the uid cookie's user); deletes the cookies. */
    static Reply logout(Req r) {
        Session s = r.session();
        if (r.token == null && s != null) {
            r.state.sessions.values().removeIf(x -> x.uid.equals(s.uid));
        }
        r.state.logout(s);
        return Reply.ok(null, "退出成功").cookie("uid", "", 0).cookie("logintype", "", 0);
    }

    /** HnProfileMode: d = HnProfileBean. */
    static Reply getProfile(Req r) {
        User me = r.user();
        return me == null ? Reply.notLoggedIn() : Reply.ok(profile(r.state, me));
    }

    /** HnLoginMode: d {isReward: 0 = today's reward not taken yet, task_id, coin}. */
    static Reply getLoginTaskStatus(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject t = r.state.seedObject("loginReward");
        return Reply.ok(m("isReward", r.state.loginRewardTaken(me) ? 1 : 0,
                "task_id", t.get("task_id").getAsString(), "coin", t.get("coin").getAsString()));
    }

    /** task_id: the daily login reward (the mission rewards of MissionDialog come with the missions). */
    static Reply receiveRewards(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject t = r.state.seedObject("loginReward");
        Reply mission = RoomApi.claimMission(r, me);
        if (mission != null) {
            return mission;
        }
        if (!r.p("task_id").equals(t.get("task_id").getAsString())) {
            return Reply.err("任务未完成");
        }
        if (r.state.loginRewardTaken(me)) {
            return Reply.err("今日奖励已领取");
        }
        int coin = t.get("coin").getAsInt();
        r.state.takeLoginReward(me, coin);
        return Reply.ok(null, "领取成功，获得" + coin + "蜜梨");
    }

    /** The "about us" page whose address /app/1/about gives (HnAboutActivty). */
    static Reply aboutPage(Req r) {
        JsonObject v = r.state.seedObject("version");
        return Reply.html(FilesApi.html("关于我们", "<p>MLLive：看直播，玩游戏。</p><p>最新版本号 "
                + FilesApi.esc(v.get("android").getAsString()) + "</p><p>客服邮箱 service@live.example</p>"));
    }

    /** The profile as HnProfileBean reads it (also b of the login answer). */
    static Map<String, Object> profile(State st, User u) {
        int followers = 0;
        for (User o : st.users.values()) {
            if (o.follows.contains(u.id)) {
                followers++;
            }
        }
        int livecount = 0;
        for (State.Playback pb : st.playbacks) {
            if (pb.uid.equals(u.id)) {
                livecount++;
            }
        }
        JsonObject v = st.seedObject("version");
        return m("msg", u.failmsg, "id", u.id, "nick", u.nick, "avatar", u.avatar, "intro", u.intro,
                "birth", u.birth, "sex", u.sex, "addr", u.addr, "coin", u.coin, "dot", u.dot,
                "richlvl", u.richlvl, "followers", String.valueOf(followers),
                "followings", String.valueOf(u.follows.size()), "lvlname", u.lvlname, "isanchor", u.isanchor,
                "livecount", livecount, "livename", u.livename, "ifios", "0",
                "livelogo", u.live == null ? "" : u.live.logo, "downurl", v.get("downurl").getAsString(),
                "phone", u.phone == null ? "" : u.phone, "beta", "0", "message", java.util.Arrays.stream(MessageApi.unread(st, u)).sum(),
                "iosversion", v.get("ios").getAsString(), "anversion", v.get("android").getAsString());
    }

    private static String first(Req r, String... names) {
        for (String n : names) {
            if (!r.p(n).isEmpty()) {
                return r.p(n);
            }
        }
        return "";
    }
}
