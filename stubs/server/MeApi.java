/*
 * Stand-in for the app's backend: "me" and other users' pages (and the lists they
 * share): profile editing, a user's info, follows and fans, the blacklist, room managers and the
 * user search that adds them, the level and help pages, feedback, the anchor application,
 * playbacks (list, delete, enter). Params as EditInfoActivity, EditNickActivity, EditSexActivity,
 * EditSignatureActivity, third.EditInfoAct, UserCenterAct, HnMyFocusActivity, HnMyFansActivity,
 * HnBlackListActivity, MyManageActivity, HnAddNewCoutrsActivity, HnMyRankActivity, HnHelpActivity,
 * HnFeedBackActivty, AuthenticationActivity and HnPlayBackActivity send them.
 */
package stubs.server;

import stubs.server.State.Feedback;
import stubs.server.State.Playback;
import stubs.server.State.User;
import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.StubServer.m;

final class MeApi {

    private static final String PHONE = "^1[3-8]\\d{9}$";
    private static final String PAGES = "http://live.server.example/h5/page/";

    private MeApi() {
    }

    static void install(StubServer s) {
        s.route("/app/1/saveUserInfo", MeApi::saveUserInfo);
        s.route("/app/1/getUserInfo", MeApi::getUserInfo);
        s.route("/app/1/getUserFollowings", MeApi::getUserFollowings);
        s.route("/app/1/getUserFollowers", MeApi::getUserFollowers);
        s.route("/app/1/addFollow", MeApi::addFollow);
        s.route("/app/1/cancelFollow", MeApi::cancelFollow);
        s.route("/app/1/getBlacklist", MeApi::getBlacklist);
        s.route("/app/1/setBlacklist", MeApi::setBlacklist);
        s.route("/app/1/delBlacklist", MeApi::delBlacklist);
        s.route("/app/1/getRoomAdmins", MeApi::getRoomAdmins);
        s.route("/app/1/addAdmin", MeApi::addAdmin);
        s.route("/app/1/cancelAdmin", MeApi::cancelAdmin);
        s.route("/app/1/searchUser", MeApi::searchUser);
        s.route("/app/1/level", MeApi::level);
        s.route("/app/1/help", r -> Reply.ok(PAGES + "help"));
        s.route("/app/1/feedback", MeApi::feedback);
        s.route("/app/1/applyAnchor", MeApi::applyAnchor);
        s.route("/app/1/getUserPlayBackList", MeApi::getUserPlayBackList);
        s.route("/app/1/destroyUserPlayBack", MeApi::destroyUserPlayBack);
        s.route("/app/1/enterPlaybackRoom", MeApi::enterPlaybackRoom);
        s.route("/h5/page/level", MeApi::levelPage);
        s.route("/h5/page/help", MeApi::helpPage);
    }

    // ---------------------------------------------------------------- profile

    /** Saves the params sent (nick, sex, intro, birth, addr, avatar); the others stay. */
    static Reply saveUserInfo(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        if (r.params.containsKey("nick")) {
            String nick = r.p("nick").trim();
            if (nick.isEmpty() || nick.length() > 20) {
                return Reply.err("昵称长度为1-20位");
            }
            me.nick = nick;
        }
        if (r.params.containsKey("sex")) {
            if (!r.p("sex").equals("男") && !r.p("sex").equals("女")) {
                return Reply.err("性别只能是男或女");
            }
            me.sex = r.p("sex");
        }
        if (r.params.containsKey("intro")) {
            me.intro = r.p("intro").trim();
        }
        if (r.params.containsKey("birth")) {
            if (!r.p("birth").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                return Reply.err("生日格式错误");
            }
            me.birth = r.p("birth");
        }
        if (r.params.containsKey("addr")) {
            me.addr = r.p("addr");
        }
        if (r.params.containsKey("avatar") && !r.p("avatar").isEmpty()) {
            me.avatar = r.p("avatar");
        }
        return Reply.ok(null, "保存成功");
    }

    /** HnAnchorInfoBean of uid as the logged-in user sees it (followed, blocked). */
    static Reply getUserInfo(Req r) {
        User me = r.user();
        User u = r.state.user(r.p("uid").isEmpty() && me != null ? me.id : r.p("uid"));
        if (u == null) {
            return Reply.err("用户不存在");
        }
        int count = 0;
        for (Playback pb : r.state.playbacks) {
            if (pb.uid.equals(u.id)) {
                count++;
            }
        }
        return Reply.ok(m("id", u.id, "nick", u.nick, "avatar", u.avatar, "sex", u.sex, "intro", u.intro,
                "richlvl", u.richlvl, "lvlname", u.lvlname, "livestatus", u.live != null ? "1" : "0",
                "liveprivate", u.live != null ? u.live.liveprivate : "0",
                "followers", String.valueOf(followers(r.state, u).size()),
                "followings", String.valueOf(u.follows.size()), "count", String.valueOf(count),
                "followed", me != null && me.follows.contains(u.id),
                "inblacklist", me != null && me.blacklist.contains(u.id), "dialog_id", "0"));
    }

    // ---------------------------------------------------------------- follows

    /** Users uid (default: me) follows; livestatus 1 = only those live now. {page, next, items}. */
    static Reply getUserFollowings(Req r) {
        User u = userParam(r);
        if (u == null) {
            return r.user() == null ? Reply.notLoggedIn() : Reply.err("用户不存在");
        }
        List<User> list = new ArrayList<>();
        for (String id : u.follows) {
            User f = r.state.user(id);
            if (f != null && (!r.p("livestatus").equals("1") || f.live != null)) {
                list.add(f);
            }
        }
        return Reply.ok(page(r, list, f -> userItem(r.state, f)));
    }

    /** Users who follow uid (default: me). {page, next, items}. */
    static Reply getUserFollowers(Req r) {
        User u = userParam(r);
        if (u == null) {
            return r.user() == null ? Reply.notLoggedIn() : Reply.err("用户不存在");
        }
        return Reply.ok(page(r, followers(r.state, u), f -> userItem(r.state, f)));
    }

    /** HnSettingFocusMode: d {type, data {followers: uid's followers now, msg}}. */
    static Reply addFollow(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        User u = r.state.user(r.p("uid"));
        if (u == null) {
            return Reply.err("用户不存在");
        }
        if (u == me) {
            return Reply.err("不能关注自己");
        }
        if (u.blacklist.contains(me.id)) {
            return Reply.err("对方已将你拉黑");
        }
        me.follows.add(u.id);
        return Reply.ok(m("type", "1", "data", m("followers", followers(r.state, u).size(), "msg", "关注成功")), "关注成功");
    }

    static Reply cancelFollow(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        if (!me.follows.remove(r.p("uid"))) {
            return Reply.err("还没有关注TA");
        }
        return Reply.ok(null, "已取消关注");
    }

    // ---------------------------------------------------------------- blacklist

    /** HnBlackListBean: d {page, next, items} of the users I blocked. */
    static Reply getBlacklist(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        List<User> list = new ArrayList<>();
        for (String id : me.blacklist) {
            User b = r.state.user(id);
            if (b != null) {
                list.add(b);
            }
        }
        return Reply.ok(page(r, list, b -> userItem(r.state, b)));
    }

    /** Blocks uid: they no longer follow me, and I no longer follow them. */
    static Reply setBlacklist(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        User u = r.state.user(r.p("uid"));
        if (u == null) {
            return Reply.err("用户不存在");
        }
        if (u == me) {
            return Reply.err("不能拉黑自己");
        }
        me.blacklist.add(u.id);
        me.follows.remove(u.id);
        u.follows.remove(me.id);
        return Reply.ok(null, "已拉黑");
    }

    static Reply delBlacklist(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        if (!me.blacklist.remove(r.p("uid"))) {
            return Reply.err("TA不在黑名单中");
        }
        return Reply.ok(null, "已移出黑名单");
    }

    // ---------------------------------------------------------------- room managers

    /** HnHomeCoutrBean: d {items} = the managers of room rid (default: mine), isadmin "1". */
    static Reply getRoomAdmins(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        User anchor = r.state.user(r.p("rid").isEmpty() ? me.id : r.p("rid"));
        if (anchor == null) {
            return Reply.err("房间不存在");
        }
        List<User> list = new ArrayList<>();
        for (String id : anchor.admins) {
            User a = r.state.user(id);
            if (a != null) {
                list.add(a);
            }
        }
        return Reply.ok(page(r, list, a -> {
            Map<String, Object> item = userItem(r.state, a);
            item.put("isadmin", "1");
            return item;
        }));
    }

    /** The anchor of room rid makes uid a manager of it. */
    static Reply addAdmin(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        User u = r.state.user(r.p("uid"));
        if (u == null) {
            return Reply.err("用户不存在");
        }
        if (!me.id.equals(r.p("rid"))) {
            return Reply.err("只有主播可以设置场控");
        }
        if (u == me) {
            return Reply.err("不能设置自己为场控");
        }
        if (me.admins.contains(u.id)) {
            return Reply.err("已是场控");
        }
        me.admins.add(u.id);
        r.state.server.sockets().pushRoom(me.id, StubServer.m("type", "addadmin", "data", StubServer.m("fuser", Sockets.fuser(me), "tuser", Sockets.fuser(u))));
        return Reply.ok(null, "设置场控成功");
    }

    static Reply cancelAdmin(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        if (!me.id.equals(r.p("rid"))) {
            return Reply.err("只有主播可以取消场控");
        }
        if (!me.admins.remove(r.p("uid"))) {
            return Reply.err("TA不是场控");
        }
        return Reply.ok(null, "已取消场控");
    }

    /**
     * HnSearchUserBean: d {page, next, items} of the users whose nick contains skey or whose id is
     * skey (not me); isadmin 1 = a manager of my room.
     */
    static Reply searchUser(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        String key = r.p("skey").trim();
        if (key.isEmpty()) {
            return Reply.err("请输入搜索内容");
        }
        List<User> list = new ArrayList<>();
        for (User u : r.state.users.values()) {
            if (u != me && (u.id.equals(key) || (u.nick != null && u.nick.contains(key)))) {
                list.add(u);
            }
        }
        return Reply.ok(page(r, list, u -> {
            Map<String, Object> item = userItem(r.state, u);
            item.put("isadmin", me.admins.contains(u.id) ? 1 : 0);
            item.put("isfollow", me.follows.contains(u.id) ? "1" : "0");
            return item;
        }));
    }

    // ---------------------------------------------------------------- level, help, feedback

    /** HnUserRankMode: d = the address of uid's level page. */
    static Reply level(Req r) {
        User u = userParam(r);
        if (u == null) {
            return r.user() == null ? Reply.notLoggedIn() : Reply.err("用户不存在");
        }
        return Reply.ok(PAGES + "level?uid=" + u.id);
    }

    static Reply levelPage(Req r) {
        User u = r.state.user(r.p("uid"));
        if (u == null) {
            return Reply.html(FilesApi.html("我的等级", "<p>用户不存在</p>"));
        }
        int lvl = Integer.parseInt(u.richlvl);
        return Reply.html(FilesApi.html("我的等级", "<p>" + FilesApi.esc(u.nick) + "，你的财富等级是 <b>"
                + lvl + "</b> 级。</p><p>送礼、观看直播都能提升等级，距离 " + (lvl + 1) + " 级还差 "
                + (100 * (lvl + 1)) + " 经验。</p>"));
    }

    static Reply helpPage(Req r) {
        return Reply.html(FilesApi.html("帮助中心", "<h4>如何充值？</h4><p>在“我的 - 我的账户”选择金额和支付方式。</p>"
                + "<h4>如何成为主播？</h4><p>在“我的 - 实名认证”提交资料，审核通过后即可开播。</p>"
                + "<h4>如何提现？</h4><p>主播在“我的 - 总收益”中申请提现，1-3 个工作日到账。</p>"
                + "<p>还有问题？点右上角“反馈”告诉我们。</p>"));
    }

    /** content: what the user wrote (kept and logged). */
    static Reply feedback(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        String content = r.p("content").trim();
        if (content.isEmpty()) {
            return Reply.err("请输入反馈内容");
        }
        Feedback f = new Feedback();
        f.uid = me.id;
        f.content = content;
        f.time = System.currentTimeMillis();
        r.state.feedbacks.add(f);
        StubServer.log("feedback from %s: %s", me.id, content);
        return Reply.ok(null, "提交成功");
    }

    // ---------------------------------------------------------------- anchor application

    /**
     * realname, phone, mcode (the SMS code of type attestation), idnumber, imgs (three uploads,
     * comma separated), video (an upload), alipay_account: the application is then under review
     * (isanchor 2), and the Alipay account becomes the withdrawal account.
     */
    static Reply applyAnchor(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        if (me.isanchor == 1) {
            return Reply.err("您已是主播");
        }
        if (me.isanchor == 2) {
            return Reply.err("您的认证正在审核中");
        }
        if (r.p("realname").trim().isEmpty()) {
            return Reply.err("请输入真实姓名");
        }
        if (!r.p("phone").matches(PHONE)) {
            return Reply.err("手机号码格式错误");
        }
        if (!r.p("idnumber").matches("^\\d{17}[\\dXx]$|^\\d{15}$")) {
            return Reply.err("身份证号格式错误");
        }
        for (String img : r.p("imgs").split(",", -1)) {
            if (img.isEmpty() || img.equals("null")) {
                return Reply.err("请上传三张本人照片");
            }
        }
        if (r.p("video").isEmpty()) {
            return Reply.err("请上传视频");
        }
        if (r.p("alipay_account").trim().isEmpty()) {
            return Reply.err("请输入支付宝账号");
        }
        if (!r.state.useSms(r.p("phone"), r.p("mcode"))) {
            return Reply.err("验证码错误");
        }
        me.isanchor = 2;
        me.failmsg = "";
        me.realname = r.p("realname").trim();
        me.alipay = r.p("alipay_account").trim();
        StubServer.log("anchor application of %s (%s): imgs %s, video %s", me.id, me.realname, r.p("imgs"), r.p("video"));
        return Reply.ok(null, "提交成功");
    }

    // ---------------------------------------------------------------- playbacks

    /** HnHomePBackBean: d {page, next, items} of uid's playbacks, newest first. */
    static Reply getUserPlayBackList(Req r) {
        User u = userParam(r);
        if (u == null) {
            return r.user() == null ? Reply.notLoggedIn() : Reply.err("用户不存在");
        }
        List<Playback> list = new ArrayList<>();
        for (Playback pb : r.state.playbacks) {
            if (pb.uid.equals(u.id)) {
                list.add(pb);
            }
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return Reply.ok(page(r, list, pb -> m("id", pb.id, "uid", pb.uid, "liveid", pb.liveid,
                "livetitle", pb.title, "handle_time", f.format(new Date(pb.time)), "avatar", u.avatar,
                "nick", u.nick, "addr", pb.addr)));
    }

    /** playid: the anchor deletes one of their playbacks. */
    static Reply destroyUserPlayBack(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        Playback pb = r.state.playback(r.p("playid"));
        if (pb == null) {
            return Reply.err("回放不存在");
        }
        if (!pb.uid.equals(me.id)) {
            return Reply.err("只能删除自己的回放");
        }
        r.state.playbacks.remove(pb);
        return Reply.ok(null, "删除成功");
    }

    /** EnterBackRoomModel: playbackid; d {anchor, ownerid, followed, live (the video), notify}. */
    static Reply enterPlaybackRoom(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        Playback pb = r.state.playback(r.p("playbackid"));
        User anchor = pb == null ? null : r.state.user(pb.uid);
        if (anchor == null) {
            return Reply.err("回放不存在");
        }
        Map<String, Object> a = m("id", anchor.id, "nick", anchor.nick, "avator", anchor.avatar,
                "dot", String.valueOf(anchor.dot), "liveonlines", "0", "liveprivate", "0");
        return Reply.ok(m("anchor", a, "ownerid", me.id, "followed", me.follows.contains(anchor.id),
                "live", "http://media.example/playback/" + pb.liveid + ".mp4", "notify", ""));
    }

    // ---------------------------------------------------------------- helpers

    private interface Row<T> {
        Map<String, Object> of(T t);
    }

    /** One page of list: params page (from 1) and pagesize; next = page on the last page. */
    private static <T> Map<String, Object> page(Req r, List<T> list, Row<T> row) {
        int page = Math.max(1, r.pInt("page", 1));
        int size = Math.max(1, r.pInt("pagesize", 20));
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            items.add(row.of(list.get(i)));
        }
        int pages = Math.max(1, (list.size() + size - 1) / size);
        return m("page", page, "next", page < pages ? page + 1 : page, "total", pages, "items", items);
    }

    /** The user of param uid, or the logged-in user when uid is empty. */
    private static User userParam(Req r) {
        return r.p("uid").isEmpty() ? r.user() : r.state.user(r.p("uid"));
    }

    private static List<User> followers(State st, User u) {
        List<User> list = new ArrayList<>();
        for (User o : st.users.values()) {
            if (o.follows.contains(u.id)) {
                list.add(o);
            }
        }
        return list;
    }

    /** A row of the user lists (follows, fans, blacklist, managers, search). */
    private static Map<String, Object> userItem(State st, User u) {
        boolean live = u.live != null;
        return m("id", u.id, "nick", u.nick, "avatar", u.avatar, "sex", u.sex, "intro", u.intro,
                "richlvl", u.richlvl, "addr", u.addr, "livestatus", live ? "1" : "0",
                "livetitle", live ? u.live.title : "", "liveonlines", String.valueOf(st.onlines(u)),
                "livelogo", live ? u.live.logo : "");
    }
}
