/*
 * Stand-in for the app's backend: going live and ending it, as MainActivity,
 * BeforeLiveActivity, AnchorLiveFragment, AnchorInfoFragment, InviteListAdapter and
 * HnExitDialogView call it: may I go live, the push address, start / stop the live (the room and
 * its socket), the anchor leaving and coming back, heartbeat, private-live invitations. (The user
 * info asked before going live is MeApi's getUserInfo, the coin total WalletApi's getTotalDot.)
 */
package stubs.server;

import stubs.server.State.Live;
import stubs.server.State.User;
import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Req;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.m;

final class LiveApi {

    private LiveApi() {
    }

    static void install(StubServer s) {
        s.route("/app/1/couldStartLive", LiveApi::couldStartLive);
        s.route("/app/1/genLive", LiveApi::genLive);
        s.route("/app/1/startLive", LiveApi::startLive);
        s.route("/app/1/startLivePush", r -> anchorOnly(r) != null ? Reply.ok(null) : notAnchor(r));
        s.route("/app/1/toEnterAnchorroom", r -> anchorPresence(r, false));
        s.route("/app/1/leaveAnchorRoom", r -> anchorPresence(r, true));
        s.route("/app/1/heartbeatAnchor", r -> r.user() == null ? Reply.notLoggedIn() : Reply.ok(null));
        s.route("/app/1/stopLive", LiveApi::stopLive);
        s.route("/app/1/invitation", LiveApi::invitation);
    }

    /** CanLiveModel: isanchor 0 (msg says why), 1 = may go live, 2 = application under review. */
    static Reply couldStartLive(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        String msg = me.isanchor == 1 ? "" : me.isanchor == 2 ? "认证审核中"
                : me.failmsg == null || me.failmsg.isEmpty() ? "完成主播认证后即可开播" : me.failmsg;
        Map<String, Object> last = me.live == null ? null : m("liveclass", me.live.topic,
                "liveprivate", me.live.liveprivate, "livetitle", me.live.title, "up_url", pushUrl(r.state, me),
                "liveaddr", me.live.address);
        return Reply.ok(m("type", "live", "couldStartLive", me.isanchor == 1, "uid", me.id,
                "isanchor", me.isanchor, "msg", msg, "result", last));
    }

    /** GenLiveModel: d.up_url, where the camera pushes to. */
    static Reply genLive(Req r) {
        User me = anchorOnly(r);
        return me == null ? notAnchor(r) : Reply.ok(m("up_url", pushUrl(r.state, me)));
    }

    /**
     * StartLiveModel: opens the anchor's room with liveclass (topic id), liveprivate, livetitle,
     * livelogo, liveaddr, lat and lng (its place) and gameFlag; d = the anchor, the room socket
     * (notify) and the game and reward settings. A room that is already open answers "直播已经开始"
     * (the app then stops it and starts again).
     */
    static Reply startLive(Req r) {
        User me = anchorOnly(r);
        if (me == null) {
            return notAnchor(r);
        }
        if (me.live != null) {
            return Reply.err("直播已经开始");
        }
        Live live = new Live();
        live.title = r.p("livetitle").trim().isEmpty() ? me.nick + "的直播" : r.p("livetitle").trim();
        live.logo = r.p("livelogo").isEmpty() ? me.avatar : r.p("livelogo");
        live.address = r.p("liveaddr");
        live.lat = r.pDouble("lat", 0);
        live.lng = r.pDouble("lng", 0);
        live.topic = r.p("liveclass");
        live.gameFlag = Math.max(0, r.pInt("gameFlag", 0));
        live.liveprivate = "1".equals(r.p("liveprivate")) ? "1" : "0";
        live.startedAt = System.currentTimeMillis();
        live.dotAtStart = me.dot;
        me.live = live;
        StubServer.log("%s (%s) is live: \"%s\", game %d%s", me.nick, me.id, live.title, live.gameFlag,
                live.liveprivate.equals("1") ? ", private" : "");

        JsonObject room = r.state.seedObject("room");
        List<String> notice = new ArrayList<>();
        room.getAsJsonArray("live_notice").forEach(e -> notice.add(e.getAsString()));
        String notify = r.state.server.sockets().roomUrl(me.id, r.session());
        Map<String, Object> anchor = m("id", me.id, "nick", me.nick, "avatar", me.avatar, "richlvl", me.richlvl,
                "superadmin", "0", "logintype", "login", "guardlvl", 0, "admin", 0, "sex", me.sex,
                "lvlname", me.lvlname, "coin", String.valueOf(me.coin), "total_dot", String.valueOf(me.dot),
                "livetitle", live.title, "gameFlag", live.gameFlag, "beta", "0");
        return Reply.ok(m("anthor", anchor, "notify", notify, "renotify", notify,
                "gameurl", r.state.seedString("gameurl"), "intro", room.get("intro").getAsString(),
                "chaNum", room.get("chaNum").getAsInt(), "maxNum", room.get("maxNum").getAsInt(),
                "unread_msg", MessageApi.unread(r.state, me)[1], "jewelCount", room.get("jewelCount").getAsInt(),
                "jewelTime", room.get("jewelTime").getAsInt(), "rewarType", room.get("rewarType").getAsInt(),
                "rewarTime", room.get("rewarTime").getAsInt(), "live_notice", notice));
    }

    /**
     * StopLiveModel: closes the room and stops its game; the viewers are told 'stopLive' (with the number watching);
     * d = count (viewer visits), dot (earned during the live), duration (HH:mm:ss), livetitle.
     */
    static Reply stopLive(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        Live live = me.live;
        if (live == null) {
            return Reply.err("当前没有直播");
        }
        GameApi.stop(r.state.server, me.id);
        Sockets sockets = r.state.server.sockets();
        sockets.pushRoom(me.id, m("type", "stopLive",
                "data", m("onlines", String.valueOf(r.state.onlines(me)), "fuser", Sockets.fuser(me))));
        me.live = null;
        long secs = live.startedAt == 0 ? 0 : (System.currentTimeMillis() - live.startedAt) / 1000;
        String duration = String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
        StubServer.log("%s (%s) ended the live after %s", me.nick, me.id, duration);
        return Reply.ok(m("count", String.valueOf(live.visits), "dot", (float) Math.max(0, me.dot - live.dotAtStart),
                "duration", duration, "livetitle", live.title));
    }

    /**
     * uids (comma separated): each gets 'invitation' on the notify socket, with this anchor's room;
     * the app there opens InvitedActivity.
     */
    static Reply invitation(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        if (me.live == null) {
            return Reply.err("请先开始直播");
        }
        List<String> sent = new ArrayList<>();
        for (String uid : r.p("uids").split(",")) {
            User u = r.state.user(uid.trim());
            if (u != null && !u.id.equals(me.id) && !sent.contains(u.id)) {
                r.state.server.sockets().pushUser(u.id, m("type", "invitation", "data", m(
                        "anchor", m("id", me.id, "nick", me.nick, "avatar", me.avatar, "sex", me.sex,
                                "richlvl", me.richlvl, "livetitle", me.live.title),
                        "tuser", m("id", u.id))));
                sent.add(u.id);
            }
        }
        if (sent.isEmpty()) {
            return Reply.err("请选择要邀请的好友");
        }
        StubServer.log("%s invited %s", me.id, sent);
        return Reply.ok(null, "邀请成功");
    }

    /** The anchor left the room for a while (away) or came back: the viewers see a line about it. */
    private static Reply anchorPresence(Req r, boolean away) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        if (me.live != null && r.p("rid").equals(me.id) && me.live.anchorAway != away) {
            me.live.anchorAway = away;
            r.state.server.sockets().pushRoom(me.id, m("type", away ? "leaveanchor" : "anchortoenter",
                    "data", m("fuser", Sockets.fuser(me))));
        }
        return Reply.ok(null);
    }

    /** The logged-in user when an anchor, else null. */
    private static User anchorOnly(Req r) {
        User me = r.user();
        return me != null && me.isanchor == 1 ? me : null;
    }

    private static Reply notAnchor(Req r) {
        return r.user() == null ? Reply.notLoggedIn() : Reply.err("完成主播认证后才能开播");
    }

    private static String pushUrl(State st, User u) {
        return st.seedObject("room").get("pullBase").getAsString() + u.livename;
    }
}
