/*
 * Stand-in for the app's backend: live rooms and the socket addresses:
 * /app/1/getPubNotifyUrl (the notify socket) and /app/1/enterroom (the room info with its socket).
 * The rest of the room's endpoints (chat, gifts, lucky money, admins ...) go here too.
 */
package stubs.server;

import stubs.server.State.Session;
import stubs.server.State.User;
import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Req;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.m;

final class RoomApi {

    private RoomApi() {
    }

    static void install(StubServer s) {
        s.route("/app/1/getPubNotifyUrl", RoomApi::getPubNotifyUrl);
        s.route("/app/1/enterroom", RoomApi::enterRoom);
        s.route("/app/1/sharesuc", RoomApi::shareSuc);
        s.route("/app/1/leaveRoom", RoomApi::leaveRoom);
        s.route("/app/1/getOnlines", RoomApi::getOnlines);
        s.route("/app/1/getRobot", r -> r.user() == null ? Reply.notLoggedIn() : Reply.ok(0));
        s.route("/app/1/sendPubmsg", r -> say(r, false));
        s.route("/app/1/sendLaba", r -> say(r, true));
        s.route("/app/1/sendGift", RoomApi::sendGift);
        s.route("/app/1/getGuardInfo", r -> Reply.ok(m("months", Arrays.asList(m("month", 1, "price", GUARD),
                m("month", 3, "price", GUARD * 3), m("month", 12, "price", GUARD * 12)))));
        s.route("/app/1/sendGuard", RoomApi::sendGuard);
        s.route("/app/1/sendLuckMoney", RoomApi::sendLuckMoney);
        s.route("/app/1/isRob", RoomApi::isRob);
        s.route("/app/1/robMoney", RoomApi::robMoney);
        s.route("/app/1/getRoomUserInfo", RoomApi::getRoomUserInfo);
        s.route("/app/1/addMute", r -> punish(r, "addmute"));
        s.route("/app/1/addKick", r -> punish(r, "addkick"));
        s.route("/app/1/attitude", RoomApi::attitude);
        s.route("/app/1/readexp", RoomApi::readExp);
        s.route("/app/1/rewardgame", RoomApi::rewardGame);
        s.route("/app/1/getTaskStatus", RoomApi::missions);
        s.route("/app/1/completionSchedule", RoomApi::missionProgress);
        s.route("/app/1/getReport", r -> Reply.ok(Arrays.asList("色情低俗", "政治敏感", "广告骚扰", "其他")));
        s.route("/app/1/reportUser", r -> r.user() == null ? Reply.notLoggedIn()
                : Reply.ok(null, "举报成功").summary("report " + r.p("uid") + ": " + r.p("word")));
        // the rooms' simulated chat lines and simulated viewers: [lines, {isOpen, fre}]; off here
        s.route("/gameCMS/index.php/index/index_user/getAdRobotAndroid", RoomApi::robotsOff);
        s.route("/gameCMS/index.php/index/index_user/getComeRobot", RoomApi::robotsOff);
    }

    /** PublicChatModel: d = the notify socket URL of this session. */
    static Reply getPubNotifyUrl(Req r) {
        Session s = r.session();
        return s == null ? Reply.notLoggedIn() : Reply.ok(r.state.server.sockets().notifyUrl(s));
    }

    /** RoomModel: rid = the anchor's id; d = RoomInfo for this viewer. */
    static Reply enterRoom(Req r) {
        Session s = r.session();
        if (s == null) {
            return Reply.notLoggedIn();
        }
        User me = r.state.user(s.uid);
        User anchor = r.state.user(r.p("rid"));
        if (anchor == null) {
            return Reply.err("房间不存在");
        }
        if (anchor.live == null) {
            return Reply.err("主播已下播");
        }
        me.room = anchor.id;
        return Reply.ok(roomInfo(r.state, anchor, me, r.state.server.sockets().roomUrl(anchor.id, s)));
    }

    /** A share of room (or playback) rid was made (HnShareQqActivity, the room and playback shares). */
    static Reply shareSuc(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        StubServer.log("user %s shared %s", me.id, r.p("rid"));
        me.shares++;
        State.ShareLog share = new State.ShareLog();
        share.uid = me.id;
        share.rid = r.p("rid");
        share.time = System.currentTimeMillis();
        r.state.shareLogs.add(share);
        return Reply.ok(null, "分享成功");
    }

    /**
     * A viewer leaves room rid (HnTopLayerFragment on closing). The viewer list follows the room
     * socket, which the app closes at the same time.
     */
    static Reply leaveRoom(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        StubServer.log("user %s left room %s", me.id, r.p("rid"));
        me.room = null;
        return Reply.ok(null);
    }

    /** The number of viewers of room rid (the avatars come over the room socket as roomonlines). */
    static Reply getOnlines(Req r) {
        if (r.user() == null) {
            return Reply.notLoggedIn();
        }
        User anchor = r.state.user(r.p("rid"));
        if (anchor == null) {
            return Reply.err("房间不存在");
        }
        return Reply.ok(m("count", String.valueOf(r.state.onlines(anchor))));
    }

    static final int GUARD = 300;

    /** A lucky money: its sender, what is left of it and who grabbed how much. */
    static final class Lucky {
        String uid;
        int money;
        int num;
        final Map<String, Integer> robbed = new java.util.LinkedHashMap<>();
    }

    /** The room's anchor, or null. */
    private static User room(Req r) {
        User a = r.state.user(r.p("rid"));
        return a != null && a.live != null ? a : null;
    }

    private static Map<String, Object> tuser(User a) {
        return m("id", a.id, "nick", a.nick, "dot", String.valueOf(a.dot));
    }

    /** A chat line (sendpubmsg) or a paid danmu (sendlaba, laba_price coins); muted users are refused. */
    static Reply say(Req r, boolean laba) {
        User me = r.user();
        User a = room(r);
        if (me == null || a == null) {
            return me == null ? Reply.notLoggedIn() : Reply.err("主播已下播");
        }
        if (a.mutes.contains(me.id)) {
            return Reply.err("你已被禁言");
        }
        String msg = laba ? r.p("word") : r.p("msg");
        if (!laba) {
            r.state.server.sockets().pushRoom(a.id, m("type", "sendpubmsg", "data", m("msg", msg, "fuser", Sockets.fuser(me))));
            return Reply.ok(m("msg", msg));
        }
        int price = r.state.seedObject("room").get("laba_price").getAsInt();
        if (me.coin < price) {
            return Reply.err("余额不足");
        }
        me.coin -= price;
        a.dot += price;
        r.state.server.sockets().pushRoom(a.id, m("type", "sendlaba", "data", m("msg", msg, "fuser", Sockets.fuser(me), "tuser", tuser(a))));
        return Reply.ok(null);
    }

    /** num of gift gid to the anchor: the coins go from sender to anchor, the room sees it, the bills log it. */
    static Reply sendGift(Req r) {
        User me = r.user();
        User a = room(r);
        JsonObject gift = null;
        for (com.google.gson.JsonElement e : r.state.seedArray("gifts")) {
            gift = e.getAsJsonObject().get("id").getAsString().equals(r.p("gid")) ? e.getAsJsonObject() : gift;
        }
        if (me == null || a == null || gift == null) {
            return me == null ? Reply.notLoggedIn() : Reply.err(a == null ? "主播已下播" : "礼物不存在");
        }
        int num = Math.max(1, Integer.parseInt(r.p("num") == null ? "1" : r.p("num")));
        int cost = gift.get("consume").getAsInt() * num;
        if (me.coin < cost) {
            return Reply.err("余额不足");
        }
        me.coin -= cost;
        a.dot += cost;
        r.state.recordGift(me, a, gift.get("id").getAsString(), gift.get("name").getAsString(), gift.get("icon").getAsString(), num, cost, cost);
        r.state.server.sockets().pushRoom(a.id, m("type", "sendgift", "data", m("fuser", Sockets.fuser(me), "tuser", tuser(a), "num", num,
                "gift", m("gid", gift.get("id").getAsString(), "name", gift.get("name").getAsString(),
                        "icon", gift.get("icon").getAsString(), "flv", gift.get("flv").getAsString()))));
        return Reply.ok(null);
    }

    /** A guard of month months (GUARD coins a month) for the anchor. */
    static Reply sendGuard(Req r) {
        User me = r.user();
        User a = room(r);
        if (me == null || a == null) {
            return me == null ? Reply.notLoggedIn() : Reply.err("主播已下播");
        }
        int month = Integer.parseInt(r.p("month"));
        if (me.coin < GUARD * month) {
            return Reply.err("余额不足");
        }
        me.coin -= GUARD * month;
        a.dot += GUARD * month;
        r.state.recordGift(me, a, "guard", "守护", "guard.png", month, GUARD * month, GUARD * month);
        r.state.server.sockets().pushRoom(a.id, m("type", "sendguard", "data", m("fuser", Sockets.fuser(me), "tuser", tuser(a), "num", month, "lvl", 1)));
        return Reply.ok(m("coin", String.valueOf(me.coin), "guardlvl", 1));
    }

    /** money coins in num parts for room rid's viewers; the room hears of it with its lmid. */
    static Reply sendLuckMoney(Req r) {
        User me = r.user();
        User a = room(r);
        if (me == null || a == null) {
            return me == null ? Reply.notLoggedIn() : Reply.err("主播已下播");
        }
        Lucky l = new Lucky();
        l.uid = me.id;
        l.money = Integer.parseInt(r.p("money"));
        l.num = Integer.parseInt(r.p("num"));
        if (l.money < l.num || l.num < 1 || me.coin < l.money) {
            return Reply.err(me.coin < l.money ? "余额不足" : "红包金额不对");
        }
        me.coin -= l.money;
        String lmid = String.valueOf(r.state.lucky.size() + 1);
        r.state.lucky.put(lmid, l);
        r.state.server.sockets().pushRoom(a.id, m("type", "sendluckmoney", "data", m("fuser", Sockets.fuser(me), "tuser", tuser(a), "lmid", lmid)));
        return Reply.ok(m("lmid", lmid));
    }

    /** d: isrob (the lucky money exists) and state 0 can grab, 1 grabbed already, 2 none left. */
    static Reply isRob(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        Lucky l = r.state.lucky.get(r.p("lmid"));
        String st = l == null ? "2" : l.robbed.containsKey(me.id) ? "1" : l.robbed.size() >= l.num ? "2" : "0";
        return Reply.ok(m("isrob", l != null, "state", st));
    }

    /** Grabs a part (the last one takes what is left); the coins go to the grabber. */
    static Reply robMoney(Req r) {
        User me = r.user();
        Lucky l = r.state.lucky.get(r.p("lmid"));
        if (me == null || l == null || l.robbed.containsKey(me.id) || l.robbed.size() >= l.num) {
            return me == null ? Reply.notLoggedIn() : Reply.err(l != null && l.robbed.containsKey(me.id) ? "你已经抢过了" : "红包已被抢完");
        }
        int left = l.money;
        for (int got : l.robbed.values()) {
            left -= got;
        }
        int got = l.robbed.size() == l.num - 1 ? left : left / (l.num - l.robbed.size());
        l.robbed.put(me.id, got);
        me.coin += got;
        List<Object> list = new ArrayList<>();
        l.robbed.forEach((uid, c) -> list.add(m("uid", uid, "nick", r.state.user(uid).nick, "avatar", r.state.user(uid).avatar, "money", String.valueOf(c))));
        return Reply.ok(m("lmid", r.p("lmid"), "rob_money", String.valueOf(got), "list", list));
    }

    /** The user card of uid in room rid. */
    static Reply getRoomUserInfo(Req r) {
        User me = r.user();
        User u = r.state.user(r.p("uid"));
        User a = r.state.user(r.p("rid"));
        if (me == null || u == null) {
            return me == null ? Reply.notLoggedIn() : Reply.err("用户不存在");
        }
        int sent = 0;
        int got = 0;
        for (State.GiftLog g : r.state.giftLogs) {
            sent += g.from.equals(u.id) ? g.coin : 0;
            got += g.to.equals(u.id) ? g.dot : 0;
        }
        int fans = 0;
        for (User o : r.state.users.values()) {
            fans += o.follows.contains(u.id) ? 1 : 0;
        }
        return Reply.ok(m("id", u.id, "nick", u.nick, "avatar", u.avatar, "richlvl", u.richlvl, "lvlname", u.lvlname,
                "intro", u.intro, "received", String.valueOf(got), "send", String.valueOf(sent),
                "followings", String.valueOf(u.follows.size()), "followers", String.valueOf(fans),
                "isfollow", me.follows.contains(u.id), "isadmin", a != null && a.admins.contains(u.id),
                "dialog_id", r.state.letterDialog(me.id, u.id) == null ? "" : r.state.letterDialog(me.id, u.id).id));
    }

    /** The anchor or a manager mutes (addmute) or kicks (addkick) uid in room rid; the room is told. */
    static Reply punish(Req r, String type) {
        User me = r.user();
        User a = room(r);
        User u = r.state.user(r.p("uid"));
        if (me == null || a == null || u == null) {
            return me == null ? Reply.notLoggedIn() : Reply.err("用户不存在");
        }
        if (!me.id.equals(a.id) && !a.admins.contains(me.id)) {
            return Reply.err("你没有权限");
        }
        if (type.equals("addmute")) {
            a.mutes.add(u.id);
        }
        Map<String, Object> target = Sockets.fuser(u);
        r.state.server.sockets().pushRoom(a.id, m("type", type, "data", m("fuser", type.equals("addmute") ? target : Sockets.fuser(me), "tuser", target)));
        return Reply.ok(null, type.equals("addmute") ? "禁言成功" : "踢出成功");
    }

    /** A like: the room sees hearts (attitude; the anchor's feed reads the sender as fuser beside data). */
    static Reply attitude(Req r) {
        User me = r.user();
        User a = room(r);
        if (me == null || a == null) {
            return me == null ? Reply.notLoggedIn() : Reply.err("主播已下播");
        }
        r.state.server.sockets().pushRoom(a.id, m("type", "attitude", "fuser", Sockets.fuser(me), "data", m("fuser", Sockets.fuser(me))));
        return Reply.ok(null);
    }

    /** Watch-time XP: each call is 10 XP, each 30 XP a rich level, told to the room (richlvlup). d: more to come. */
    static Reply readExp(Req r) {
        User me = r.user();
        User a = room(r);
        if (me == null) {
            return Reply.notLoggedIn();
        }
        me.xp += 10;
        if (me.xp % 30 == 0) {
            me.richlvl = String.valueOf(Integer.parseInt(me.richlvl) + 1);
            if (a != null) {
                r.state.server.sockets().pushRoom(a.id, m("type", "richlvlup", "data", m("fuser", Sockets.fuser(me), "lvl", me.richlvl)));
            }
        }
        return Reply.ok(true);
    }

    /** The timed jewel reward: jewelCount coins, maxNum times; d = the coins. */
    static Reply rewardGame(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        JsonObject room = r.state.seedObject("room");
        if (me.jewels >= room.get("maxNum").getAsInt()) {
            return Reply.err("今日宝箱已领完");
        }
        me.jewels++;
        me.coin += room.get("jewelCount").getAsInt();
        return Reply.ok(room.get("jewelCount").getAsString());
    }

    /** The daily missions: {id, title, coin, what counts, times}. */
    static final String[][] MISSIONS = {{"m1", "送出3个礼物", "20", "gifts", "3"}, {"m2", "分享直播间", "10", "shares", "1"}};

    static int done(State st, User u, String[] mission) {
        int gifts = 0;
        for (State.GiftLog g : st.giftLogs) {
            gifts += g.from.equals(u.id) ? g.num : 0;
        }
        return Math.min(Integer.parseInt(mission[4]), mission[3].equals("shares") ? u.shares : gifts);
    }

    /** MissionDialog's list: num, achieve_num and is_receive for this user. */
    static Reply missions(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (String[] t : MISSIONS) {
            list.add(m("id", t[0], "title", t[1], "coin", t[2], "num", t[4], "achieve_num", String.valueOf(done(r.state, me, t)),
                    "is_receive", me.missionsTaken.contains(t[0]) ? 1 : 0));
        }
        return Reply.ok(list);
    }

    /** The missions done of all (the room's mission button). */
    static Reply missionProgress(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        int n = 0;
        for (String[] t : MISSIONS) {
            n += done(r.state, me, t) == Integer.parseInt(t[4]) ? 1 : 0;
        }
        return Reply.ok(m("achieve_num", n, "total_num", MISSIONS.length));
    }

    /** Claims mission task_id (receiveRewards); null when it is no mission. */
    static Reply claimMission(Req r, User me) {
        for (String[] t : MISSIONS) {
            if (t[0].equals(r.p("task_id"))) {
                if (done(r.state, me, t) < Integer.parseInt(t[4]) || !me.missionsTaken.add(t[0])) {
                    return Reply.err("任务未完成或已领取");
                }
                me.coin += Integer.parseInt(t[2]);
                return Reply.ok(null, "领取成功，获得" + t[2] + "蜜梨");
            }
        }
        return null;
    }

    /** The robot switches of the rooms' CMS feeds: no lines, switched off. */
    static Reply robotsOff(Req r) {
        return Reply.json(Arrays.asList(new ArrayList<Object>(), m("isOpen", "0", "fre", "10")));
    }

    /** RoomInfo as the audience screen (HnTopLayerFragment) reads it; the viewer's fields are me's. */
    static Map<String, Object> roomInfo(State st, User anchor, User me, String notify) {
        JsonObject room = st.seedObject("room");
        List<String> notice = new ArrayList<>();
        room.getAsJsonArray("live_notice").forEach(e -> notice.add(e.getAsString()));
        Map<String, Object> a = m("id", anchor.id, "nick", anchor.nick, "avator", anchor.avatar,
                "dot", String.valueOf(anchor.dot), "liveonlines", String.valueOf(st.onlines(anchor)),
                "liveprivate", anchor.live.liveprivate);
        return m("gameurl", st.seedString("gameurl"),
                "jewelCount", room.get("jewelCount").getAsInt(), "chaNum", room.get("chaNum").getAsInt(),
                "maxNum", room.get("maxNum").getAsInt(), "intro", room.get("intro").getAsString(),
                "gameFlag", anchor.live.gameFlag, "jewelTime", room.get("jewelTime").getAsInt(),
                "rewarTime", room.get("rewarTime").getAsInt(), "rewarType", room.get("rewarType").getAsInt(),
                "unread_msg", MessageApi.unread(st, me)[1],
                "admin", anchor.admins.contains(me.id) ? "1" : "0", "superadmin", "0",
                "avatar", me.avatar, "richlvl", me.richlvl, "live_notice", notice, "anchor", a,
                "notify", notify, "live", room.get("pullBase").getAsString() + anchor.livename,
                "followed", me.follows.contains(anchor.id), "ownerid", me.id, "coin", String.valueOf(me.coin),
                "flower", 0, "logintype", "login",
                "laba_price", room.get("laba_price").getAsInt(), "song_price", room.get("song_price").getAsInt(),
                "flyword_price", room.get("flyword_price").getAsInt());
    }
}
