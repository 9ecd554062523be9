/*
 * Stand-in for the app's backend: messages: the system messages,
 * the unread counts, the private letter conversations of the logged-in user, a conversation's
 * letters (a page of them), sending a letter or a private gift and "ignore unread".
 * HnMessageActivity, HnSystemMsgAct and HnPrivateActivity send the params. The letters and
 * conversations are in State (addLetter writes one and marks it unread for the receiver).
 */
package stubs.server;

import stubs.server.State.Letter;
import stubs.server.State.LetterDialog;
import stubs.server.State.SystemMsg;
import stubs.server.State.User;
import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubs.server.StubServer.m;

final class MessageApi {

    private MessageApi() {
    }

    static void install(StubServer s) {
        s.route("/app/1/getSystemMsg", MessageApi::getSystemMsg);
        s.route("/app/1/getAllUnread", MessageApi::getAllUnread);
        s.route("/app/1/getPrimsgList", MessageApi::getPrimsgList);
        s.route("/app/1/ignoredMsg", MessageApi::ignoredMsg);
        s.route("/app/1/getPrimsgDetail", MessageApi::getPrimsgDetail);
        s.route("/app/1/sendPrimsg", MessageApi::sendPrimsg);
        s.route("/app/1/sendPrigift", MessageApi::sendPrigift);
    }

    /** GetSystemMsgModel: d {items {ctime, msg}}, newest first; page (10 a page). Reading them clears their unread count. */
    static Reply getSystemMsg(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        List<SystemMsg> all = new ArrayList<>(r.state.systemMsgs());
        java.util.Collections.reverse(all);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<Object> items = new ArrayList<>();
        for (SystemMsg msg : HomeApi.page(all, r.pInt("page", 1), 10)) {
            items.add(m("ctime", f.format(new Date(msg.time)), "msg", msg.msg));
        }
        r.state.systemMsgReadAt.put(me.id, System.currentTimeMillis());
        return Reply.ok(m("items", items));
    }

    /** UnReadModel: d {system, guard, normal}: unread system messages, guard messages (none kept) and conversations. */
    static Reply getAllUnread(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        int[] n = unread(r.state, me);
        return Reply.ok(m("system", n[0], "guard", 0, "normal", n[1]));
    }

    /** me's unread system messages and unread conversations (the profile's "message" is their sum). */
    static int[] unread(State st, User me) {
        long readAt = st.systemMsgReadAt.getOrDefault(me.id, 0L);
        int[] n = new int[2];
        for (SystemMsg msg : st.systemMsgs()) {
            if (msg.time > readAt) {
                n[0]++;
            }
        }
        for (LetterDialog d : st.letterDialogs()) {
            if ("0".equals(ownRead(d, me.id))) {
                n[1]++;
            }
        }
        return n;
    }

    /**
     * SendPrivatLetterModel: a letter msg to uid (the chat screens and the room's PrivateChat); the
     * receiver's notify socket gets 'sendprimsg'. d {data {msg, fuser {id, nick, avatar}}}.
     */
    static Reply sendPrimsg(Req r) {
        User me = r.user();
        User to = r.state.user(r.p("uid"));
        if (me == null || to == null) {
            return me == null ? Reply.notLoggedIn() : Reply.err("用户不存在");
        }
        if (to.blacklist.contains(me.id)) {
            return Reply.err("对方已将你拉黑");
        }
        r.state.addLetter(me, to, r.p("msg"));
        java.util.Map<String, Object> data = m("msg", r.p("msg"), "fuser", m("id", me.id, "nick", me.nick, "avatar", me.avatar),
                "dialog_id", r.state.letterDialog(me.id, to.id).id);
        r.state.server.sockets().pushUser(to.id, m("type", "sendprimsg", "data", data));
        return Reply.ok(m("data", data));
    }

    /**
     * A private gift: num of gift gid to uid; the coins leave the sender, the receiver gets them as
     * dots, the letter history keeps it (gifticon, gift_coin) and the receiver's notify socket gets
     * 'sendprigift' {msg, fuser, gift {icon, consume}}.
     */
    static Reply sendPrigift(Req r) {
        User me = r.user();
        User to = r.state.user(r.p("uid"));
        com.google.gson.JsonObject gift = null;
        for (com.google.gson.JsonElement e : r.state.seedArray("gifts")) {
            gift = e.getAsJsonObject().get("id").getAsString().equals(r.p("gid")) ? e.getAsJsonObject() : gift;
        }
        if (me == null || to == null || gift == null) {
            return me == null ? Reply.notLoggedIn() : Reply.err(to == null ? "用户不存在" : "礼物不存在");
        }
        if (to.blacklist.contains(me.id)) {
            return Reply.err("对方已将你拉黑");
        }
        int num = Math.max(1, r.pInt("num", 1));
        int cost = gift.get("consume").getAsInt() * num;
        if (me.coin < cost) {
            return Reply.err("余额不足");
        }
        me.coin -= cost;
        to.dot += cost;
        String name = gift.get("name").getAsString();
        String icon = gift.get("icon").getAsString();
        r.state.recordGift(me, to, r.p("gid"), name, icon, num, cost, cost);
        Letter l = r.state.addLetter(me, to, "送你一个" + name);
        l.gifticon = icon;
        l.giftCoin = String.valueOf(cost);
        r.state.server.sockets().pushUser(to.id, m("type", "sendprigift", "data", m("msg", l.content,
                "fuser", m("id", me.id, "nick", me.nick, "avatar", me.avatar), "gift", m("icon", icon, "consume", l.giftCoin))));
        return Reply.ok(m("coin", me.coin));
    }

    /** The read flag of uid's side of d, or null when uid is not in it. */
    private static String ownRead(LetterDialog d, String uid) {
        if (d.senderUid.equals(uid)) {
            return d.senderRead;
        }
        return d.receiverUid.equals(uid) ? d.receiverRead : null;
    }

    /**
     * PrivateLetterListModel: d {items {sender_name, receiver_name, sender_avatar, receiver_avatar,
     * content, create_time (s), messageDialog {id, sender_uid, receiver_uid, sender_read,
     * receiver_read}}}: the logged-in user's conversations, latest letter first; page, pagesize
     * (the app sends it as "pageize").
     */
    static Reply getPrimsgList(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        List<LetterDialog> mine = new ArrayList<>();
        for (LetterDialog d : r.state.letterDialogs()) {
            if (ownRead(d, me.id) != null && !d.letters.isEmpty()) {
                mine.add(d);
            }
        }
        mine.sort((a, b) -> Long.compare(last(b).time, last(a).time));
        int size = Math.max(1, r.pInt("pagesize", r.pInt("pageize", 10)));
        List<Object> items = new ArrayList<>();
        for (LetterDialog d : HomeApi.page(mine, r.pInt("page", 1), size)) {
            User s = r.state.user(d.senderUid);
            User v = r.state.user(d.receiverUid);
            Letter l = last(d);
            items.add(m("sender_name", s.nick, "receiver_name", v.nick, "sender_avatar", s.avatar,
                    "receiver_avatar", v.avatar, "content", l.gifticon.isEmpty() ? l.content : "[礼物]",
                    "create_time", String.valueOf(l.time / 1000),
                    "messageDialog", m("id", d.id, "sender_uid", d.senderUid, "receiver_uid", d.receiverUid,
                            "sender_read", d.senderRead, "receiver_read", d.receiverRead)));
        }
        return Reply.ok(m("items", items));
    }

    /**
     * PrivateLetterDetail: d {page, next (= page on the last page), items {sender_avatar, message
     * {content, sender_uid, create_time (s), gifticon, gift_coin}}}: the letters of conversation
     * dialog_id (the logged-in user's), newest first; page, pagesize. Reading it marks it read for the reader.
     */
    static Reply getPrimsgDetail(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        LetterDialog d = null;
        for (LetterDialog x : r.state.letterDialogs()) {
            if (x.id.equals(r.p("dialog_id")) && ownRead(x, me.id) != null) {
                d = x;
            }
        }
        if (d == null) {
            return Reply.err("会话不存在");
        }
        List<Letter> all = new ArrayList<>(d.letters);
        java.util.Collections.reverse(all);
        int size = Math.max(1, r.pInt("pagesize", 20));
        int page = Math.max(1, r.pInt("page", 1));
        List<Object> items = new ArrayList<>();
        for (Letter l : HomeApi.page(all, page, size)) {
            items.add(m("sender_avatar", r.state.user(l.from).avatar, "message", m("content", l.content,
                    "sender_uid", l.from, "create_time", String.valueOf(l.time / 1000), "gifticon", l.gifticon,
                    "gift_coin", l.giftCoin)));
        }
        if (d.senderUid.equals(me.id)) {
            d.senderRead = "1";
        } else {
            d.receiverRead = "1";
        }
        return Reply.ok(m("page", page, "next", Math.min(page + 1, HomeApi.pages(all.size(), size)), "items", items));
    }

    private static Letter last(LetterDialog d) {
        return d.letters.get(d.letters.size() - 1);
    }

    /** Marks all the logged-in user's conversations read (type: which kind; all kinds are letters here). */
    static Reply ignoredMsg(Req r) {
        User me = r.user();
        if (me == null) {
            return Reply.notLoggedIn();
        }
        for (LetterDialog d : r.state.letterDialogs()) {
            if (d.senderUid.equals(me.id)) {
                d.senderRead = "1";
            } else if (d.receiverUid.equals(me.id)) {
                d.receiverRead = "1";
            }
        }
        return Reply.ok(null, "已忽略");
    }
}
