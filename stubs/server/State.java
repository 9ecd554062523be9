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
        transient LocalDate loginRewardDay;
    }

    /** A live room, keyed by its anchor's id (the app's "rid"). */
    public static class Live {
        public String title = "";
        public String logo = "";
        public String address = "";
        public String topic = "";
        public int gameFlag;            // com.quanenor.mllive.eventbus.HnWhicType: 0 none, 1..7 games
        public String liveprivate = "0";
        public int onlines;             // viewers the seed pretends; sockets add the real ones
        public List<String> admins = new ArrayList<>();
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
    private final Map<String, Sms> sms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;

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

    // ---------------------------------------------------------------- daily login reward

    public boolean loginRewardTaken(User u) {
        return LocalDate.now().equals(u.loginRewardDay);
    }

    public void takeLoginReward(User u, int coin) {
        u.loginRewardDay = LocalDate.now();
        u.coin += coin;
    }

    // ---------------------------------------------------------------- settings

    static String wsHost() {
        return System.getProperty("stub.wsHost", "127.0.0.1");
    }
}
