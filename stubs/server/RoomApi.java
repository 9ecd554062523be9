/*
 * Stand-in for the app's backend: live rooms and the socket addresses (jobs E1, A8, H2):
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
        return Reply.ok(roomInfo(r.state, anchor, me, r.state.server.sockets().roomUrl(anchor.id, s)));
    }

    /** A share of room (or playback) rid was made (HnShareQqActivity, the room and playback shares). */
    static Reply shareSuc(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        StubServer.log("user %s shared %s", me.id, r.p("rid"));
        return Reply.ok(null, "分享成功");
    }

    /**
     * A viewer leaves room rid (HnTopLayerFragment on closing). The viewer list follows the room
     * socket, which the app closes at the same time, so there is nothing more to keep.
     */
    static Reply leaveRoom(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        StubServer.log("user %s left room %s", me.id, r.p("rid"));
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
                "unread_msg", 0,
                "admin", anchor.admins.contains(me.id) ? "1" : "0", "superadmin", "0",
                "avatar", me.avatar, "richlvl", me.richlvl, "live_notice", notice, "anchor", a,
                "notify", notify, "live", room.get("pullBase").getAsString() + anchor.livename,
                "followed", me.follows.contains(anchor.id), "ownerid", me.id, "coin", String.valueOf(me.coin),
                "flower", 0, "logintype", "login",
                "laba_price", room.get("laba_price").getAsInt(), "song_price", room.get("song_price").getAsInt(),
                "flyword_price", room.get("flyword_price").getAsInt());
    }
}
