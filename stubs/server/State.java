/*
 * Stand-in for the app's backend: its state, kept in memory and seeded from stubs/server/seed.json
 * (users and anchors with their rooms, the gift catalogue, topics, banners, home feeds, game config).
 * Every access runs under synchronized(state) (the HTTP dispatch and the sockets take the lock).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    /** A user; anchors have isanchor 1, a livename (room number) and, while live, a Live. */
    public static class User {
        public String id;
        public String phone;
        public String password;
        public String authtype;   // "phone", or the platform of a third-party login: qq / wechat / sina
        public String openid;     // the platform's id for third-party users
        public String nick;
        public String avatar;     // file name under /upload/
        public String sex = "男";
        public String intro = "";
        public String birth = "";
        public String addr = "";
        public int coin;
        public int dot;
        public String richlvl = "1";
        public int isanchor;      // 0 not an anchor, 1 anchor, 2 application under review
        public String lvlname = "0";
        public String livename = "0";
        public String failmsg = "";
        public Live live;
        public Set<String> follows = new LinkedHashSet<>();
        public Set<String> blacklist = new LinkedHashSet<>();   // users this user has blocked
        public List<String> admins = new ArrayList<>();         // managers of this anchor's room (rid = id), kept between lives
        public Set<String> mutes = new LinkedHashSet<>();        // users muted in this anchor's room
        public int xp;                                          // watch-time XP (RoomApi.readExp)
        public int shares;                                      // rooms shared (sharesuc)
        public int jewels;                                      // timed jewel rewards taken (rewardgame)
        public Set<String> missionsTaken = new LinkedHashSet<>(); // mission rewards claimed (RoomApi.MISSIONS)
        transient LocalDate loginRewardDay;
        // withdrawal accounts (WalletApi): "" = none; status 1 = approved, 0 = under review
        public String alipay = "";
        public int alipayStatus = 1;
        public String weixin = "";
        public int weixinStatus = 1;
        public String realname = "";
        transient long cashPhoneVerifiedAt;   // verifyCashPhone passed (resetCashAccount needs it)
        public String room;   // the live room entered and not left yet (enterroom / leaveRoom)
    }

    /** A share of anchor rid's room or playback by uid (the share board counts them). */
    public static class ShareLog {
        public String uid;
        public String rid;
        public long time;
    }

    /** A gift given (room or private letter): the sender's cost in coins, the receiver's gain in dots. */
    public static class GiftLog {
        public String from;
        public String to;
        public String gid;
        public String gname;
        public String icon;
        public int num;
        public int coin;
        public int dot;
        public long time;   // ms
    }

    /** A recharge order: status "0" waiting for payment, "1" paid, "-1" failed. */
    public static class PayLog {
        public String orderno;
        public String uid;
        public String method;   // 支付宝 / 微信
        public int money;       // yuan
        public int coin;        // coins the order buys (with the bonus)
        public int usercoin;    // the user's coins when ordered
        public String status = "0";
        public long time;
    }

    /** A withdrawal: dots taken at once; status "0" under review, "1" paid out, "2" refused. */
    public static class CashLog {
        public String id;
        public String uid;
        public String type;     // "1" Alipay, "2" WeChat
        public String account;
        public String accountNick;
        public String money;    // yuan, as the app sent it
        public int dot;
        public int balance;     // dots left after it
        public String status = "0";
        public String orderSn;
        public long time;
    }

    /** A live room, keyed by its anchor's id (the app's "rid"). */
    public static class Live {
        public String title = "";
        public String logo = "";
        public String address = "";
        public double lat;              // the live's place in degrees (the seed's, or as the app sent it);
        public double lng;              // 0, 0 = unknown
        public String topic = "";
        public int gameFlag;            // com.quanenor.mllive.eventbus.HnWhicType: 0 none, 1..7 games
        public String liveprivate = "0";
        public int onlines;             // viewers the seed pretends; sockets add the real ones
        // a live started by the app (LiveApi): when, the anchor's dots then, viewer visits, and
        // whether the anchor has left the room for a while (app in the background)
        public transient long startedAt;
        public transient int dotAtStart;
        public transient int visits;
        public transient boolean anchorAway;
    }

    /** A recorded live that can be watched back (seed "playbacks"; liveid names the recording). */
    public static class Playback {
        public String id;
        public String uid;        // the anchor
        public String liveid;
        public String title = "";
        public String addr = "";
        public long time;         // ms; the seed gives "daysAgo" instead
        public int daysAgo;
    }

    /** A feedback the app sent (HnFeedBackActivty). */
    public static class Feedback {
        public String uid;
        public String content;
        public long time;
    }

    public static class Session {
        public final String token;
        public final String uid;
        public final String uniqueid;

        Session(String token, String uid, String uniqueid) {
            this.token = token;
            this.uid = uid;
            this.uniqueid = uniqueid;
        }
    }

    private static class Sms {
        final String code;
        final String type;
        final long at;

        Sms(String code, String type) {
            this.code = code;
            this.type = type;
            this.at = System.currentTimeMillis();
        }
    }

    final StubServer server;
    final JsonObject seed;
    final String seedSource;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** Lucky money sent in the rooms, by lmid (RoomApi). */
    final Map<String, RoomApi.Lucky> lucky = new LinkedHashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;
    final List<Playback> playbacks = new ArrayList<>();   // newest first
    public final List<Feedback> feedbacks = new ArrayList<>();
    // wallet records (WalletApi), oldest first
    public final List<GiftLog> giftLogs = new ArrayList<>();
    final List<ShareLog> shareLogs = new ArrayList<>();
    final Map<String, Integer> gameWins = new LinkedHashMap<>();   // coins won in the games, by uid (the game board)
    public final List<PayLog> payLogs = new ArrayList<>();
    public final List<CashLog> cashLogs = new ArrayList<>();

    State(StubServer server) {
        this.server = server;
        String[] src = new String[1];
        seed = loadSeed(src);
        seedSource = src[0];
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = StubServer.GSON.fromJson(e, User.class);
            users.put(u.id, u);
            nextId = Math.max(nextId, Integer.parseInt(u.id) + 1);
        }
        if (seed.has("playbacks")) {
            long now = System.currentTimeMillis();
            for (JsonElement e : seed.getAsJsonArray("playbacks")) {
                Playback pb = StubServer.GSON.fromJson(e, Playback.class);
                pb.time = now - pb.daysAgo * 86400000L;
                playbacks.add(pb);
            }
            playbacks.sort(Comparator.comparingLong((Playback pb) -> -pb.time));
        }
    }

    // ---------------------------------------------------------------- seed

    /** seed.json from -Dstub.seed, else stubs/server/seed.json under the working directory, else the class path. */
    private static JsonObject loadSeed(String[] source) {
        try {
            String prop = System.getProperty("stub.seed");
            Path p = prop != null ? Paths.get(prop) : Paths.get("stubs", "server", "seed.json");
            if (Files.exists(p)) {
                source[0] = p.toAbsolutePath().toString();
                return new JsonParser().parse(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            InputStream in = State.class.getResourceAsStream("seed.json");
            if (in == null) {
                in = State.class.getResourceAsStream("/stubs/server/seed.json");
            }
            if (in == null) {
                throw new IllegalStateException("seed.json not found (set -Dstub.seed=/path/seed.json)");
            }
            source[0] = "class path";
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    public JsonObject seedObject(String name) {
        return seed.getAsJsonObject(name);
    }

    public JsonArray seedArray(String name) {
        return seed.getAsJsonArray(name);
    }

    public String seedString(String name) {
        return seed.get(name).getAsString();
    }

    // ---------------------------------------------------------------- users and sessions

    public User user(String id) {
        return id == null ? null : users.get(id);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User userByOpenid(String authtype, String openid) {
        for (User u : users.values()) {
            if (authtype.equals(u.authtype) && openid.equals(u.openid)) {
                return u;
            }
        }
        return null;
    }

    public User newUser(String nick) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.nick = nick;
        u.avatar = "avatar_" + u.id + ".png";
        u.coin = seed.get("newUserCoin").getAsInt();
        users.put(u.id, u);
        return u;
    }

    /** A new session; other devices' notify sockets of this user are told 'hasLogin'. */
    public Session login(User u, String uniqueid) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        Session s = new Session(token.toString(), u.id, uniqueid == null ? "" : uniqueid);
        sessions.put(s.token, s);
        Sockets sockets = server.sockets();
        if (sockets != null) {
            sockets.kickOtherDevices(s);
        }
        return s;
    }

    public void logout(Session s) {
        if (s != null) {
            sessions.remove(s.token);
        }
    }

    /** By token; with no token, by the uid cookie when that user has a session. */
    public Session sessionOf(String token, String cookieUid) {
        if (token != null) {
            return sessions.get(token);
        }
        if (cookieUid != null) {
            for (Session s : sessions.values()) {
                if (s.uid.equals(cookieUid)) {
                    return s;
                }
            }
        }
        return null;
    }

    public User userOf(String token, String cookieUid) {
        Session s = sessionOf(token, cookieUid);
        return s == null ? null : users.get(s.uid);
    }

    // ---------------------------------------------------------------- SMS codes

    /** Sends (logs) a code for phone; register, forgetPwd, modifyPwd and bindMobile accept it. */
    public String sendSms(String phone, String type) {
        String fixed = System.getProperty("stub.smsCode");
        String code = fixed != null ? fixed : String.format("%06d", random.nextInt(1000000));
        sms.put(phone, new Sms(code, type));
        StubServer.log("SMS to %s (%s): code %s", phone, type, code);
        return code;
    }

    /** The last code sent to phone (for tests), or null. */
    public String lastSmsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    /** True when code is the last one sent to phone within 10 minutes; it is used up then. */
    public boolean useSms(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || !s.code.equals(code.trim()) || System.currentTimeMillis() - s.at > 600_000) {
            return false;
        }
        sms.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- rooms

    /** Anchors that are live, most viewers first. */
    public List<User> liveAnchors() {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.live != null) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingInt((User u) -> -onlines(u)));
        return list;
    }

    /** Viewers shown for a live room: the seed's number plus those on the room socket. */
    public int onlines(User anchor) {
        int real = server.sockets() == null ? 0 : server.sockets().roomUsers(anchor.id).size();
        return (anchor.live == null ? 0 : anchor.live.onlines) + real;
    }

    // ---------------------------------------------------------------- playbacks

    public Playback playback(String id) {
        for (Playback pb : playbacks) {
            if (pb.id.equals(id)) {
                return pb;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- daily login reward

    public boolean loginRewardTaken(User u) {
        return LocalDate.now().equals(u.loginRewardDay);
    }

    public void takeLoginReward(User u, int coin) {
        u.loginRewardDay = LocalDate.now();
        u.coin += coin;
    }

    // ---------------------------------------------------------------- wallet

    /**
     * Logs a gift for the bills and the income pages (the gift's own endpoint moves the coins
     * and dots); num gifts cost coin coins in all and bring the receiver dot dots.
     */
    public GiftLog recordGift(User from, User to, String gid, String gname, String icon, int num, int coin, int dot) {
        GiftLog g = new GiftLog();
        g.from = from.id;
        g.to = to.id;
        g.gid = gid;
        g.gname = gname;
        g.icon = icon;
        g.num = num;
        g.coin = coin;
        g.dot = dot;
        g.time = System.currentTimeMillis();
        giftLogs.add(g);
        return g;
    }

    // ---------------------------------------------------------------- messages (MessageApi)

    /** A private letter: text, or a gift when gifticon is set. */
    public static class Letter {
        public String from;
        public String content = "";
        public String gifticon = "";
        public String giftCoin = "0";
        public long time;   // ms
    }

    /** A private letter conversation; sender = who wrote first; read flags "1" read, "0" unread. */
    public static class LetterDialog {
        public String id;
        public String senderUid;
        public String receiverUid;
        public String senderRead = "1";
        public String receiverRead = "1";
        public final List<Letter> letters = new ArrayList<>();
    }

    /** A system message, the same for every user (seed "systemMsgs"). */
    public static class SystemMsg {
        public String msg;
        public long time;   // ms
    }

    private List<LetterDialog> letterDialogs;
    private List<SystemMsg> systemMsgs;
    private int nextDialogId = 1;
    /** When each user last read the system messages (ms). */
    final Map<String, Long> systemMsgReadAt = new HashMap<>();

    /** All conversations, the seed's "letters" written on first use. */
    public List<LetterDialog> letterDialogs() {
        if (letterDialogs == null) {
            letterDialogs = new ArrayList<>();
            JsonArray seeded = seed.getAsJsonArray("letters");
            if (seeded != null) {
                for (JsonElement e : seeded) {
                    JsonObject l = e.getAsJsonObject();
                    User from = user(l.get("from").getAsString());
                    User to = user(l.get("to").getAsString());
                    if (from != null && to != null) {
                        Letter letter = addLetter(from, to, l.get("content").getAsString());
                        letter.time = System.currentTimeMillis() - l.get("minutesAgo").getAsLong() * 60_000L;
                    }
                }
            }
        }
        return letterDialogs;
    }

    /** The conversation of users a and b (either wrote first), or null. */
    public LetterDialog letterDialog(String a, String b) {
        for (LetterDialog d : letterDialogs()) {
            if ((d.senderUid.equals(a) && d.receiverUid.equals(b)) || (d.senderUid.equals(b) && d.receiverUid.equals(a))) {
                return d;
            }
        }
        return null;
    }

    /** Adds a text letter (the conversation is made on the first one); it is unread for to. */
    public Letter addLetter(User from, User to, String content) {
        LetterDialog d = letterDialog(from.id, to.id);
        if (d == null) {
            d = new LetterDialog();
            d.id = String.valueOf(nextDialogId++);
            d.senderUid = from.id;
            d.receiverUid = to.id;
            letterDialogs.add(d);
        }
        Letter l = new Letter();
        l.from = from.id;
        l.content = content;
        l.time = System.currentTimeMillis();
        d.letters.add(l);
        // the writer has read the conversation; the other side has a new letter
        if (d.senderUid.equals(to.id)) {
            d.senderRead = "0";
            d.receiverRead = "1";
        } else {
            d.receiverRead = "0";
            d.senderRead = "1";
        }
        return l;
    }

    /** The system messages, oldest first (seed "systemMsgs": msg and daysAgo). */
    public List<SystemMsg> systemMsgs() {
        if (systemMsgs == null) {
            systemMsgs = new ArrayList<>();
            JsonArray seeded = seed.getAsJsonArray("systemMsgs");
            if (seeded != null) {
                for (JsonElement e : seeded) {
                    JsonObject o = e.getAsJsonObject();
                    SystemMsg m = new SystemMsg();
                    m.msg = o.get("msg").getAsString();
                    m.time = System.currentTimeMillis() - o.get("daysAgo").getAsLong() * 86_400_000L;
                    systemMsgs.add(m);
                }
            }
            systemMsgs.sort(Comparator.comparingLong((SystemMsg m) -> m.time));
        }
        return systemMsgs;
    }

    // ---------------------------------------------------------------- settings

    static String wsHost() {
        return System.getProperty("stub.wsHost", "127.0.0.1");
    }
}
