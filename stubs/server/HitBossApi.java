/*
 * Stand-in for the hit-the-boss game's server (com.live.game.cow): the miGameCMS pages (an
 * anchor's rounds, the bosses of seed "monsters", the coins spent) and the prize pages, plus the
 * game's own WebSocket on port 8001 of stub.bind (the app reads its address from -Dgame.socket.url).
 * The pages' "data" is JSON under the app's RSA key (stubs/rsa_private_key.pem opens it).
 * On the socket (JSON text with event and roomID): COME_IN puts the socket in a room and tells the
 * room (with curPower, the power left); the anchor's ADD_GAME_OK goes to every socket, and the
 * sockets of its old room move with it to newRID; SET_POWER gives the round's boss its power;
 * ROOM_TIMER and END_GAME go to the room; a viewer's COST_POWER takes power off the boss and adds
 * score to the viewer, and the room hears COST_POWER (power = what is left) and
 * UPDATE_RANK_AND_POWER (info = the room's rank, highest score first).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.m;

public class HitBossApi {

    static final String CMS = "/miGameCMS/index.php/index/";

    /** A round: status "0" made, "1" started, "2" ended; left = the boss's power left; rank by uid. */
    static final class Round {
        String rid, uid, mid, mName, status = "0";
        int power, left;
        final Map<String, Map<String, Object>> rank = new LinkedHashMap<>();
        final List<String> prized = new ArrayList<>();
    }

    final StubServer s;
    final Map<String, Round> rounds = new LinkedHashMap<>();
    /** Coins spent in rounds (index_finance/add): userID -> total. */
    final Map<String, Integer> spent = new LinkedHashMap<>();
    int nextRid = 1;
    Socket socket;

    HitBossApi(StubServer s) {
        this.s = s;
    }

    static HitBossApi install(StubServer s) {
        HitBossApi h = new HitBossApi(s);
        s.route(CMS + "Index_game/checkGameInfo", r -> {
            Round g = h.current(r.p("uID"));
            return Reply.json(g == null ? m("info", "gameNone") : h.game(g, "gameExist"));
        });
        s.route(CMS + "index_monster/checkAll", r -> Reply.json(r.state.seedArray("monsters")));
        s.route(CMS + "Index_game/add", r -> {
            JsonObject d = data(r);
            Round old = h.current(d.get("uID").getAsString());
            if (old != null) {
                return Reply.json(m("info", "gameExist"));
            }
            Round g = new Round();
            g.rid = String.valueOf(h.nextRid++);
            g.uid = d.get("uID").getAsString();
            g.mid = d.get("mID").getAsString();
            g.mName = d.get("mName").getAsString();
            g.power = g.left = Integer.parseInt(d.get("mPower").getAsString());
            h.rounds.put(g.rid, g);
            StubServer.log("hit-the-boss: anchor %s made round %s (%s, power %d)", g.uid, g.rid, g.mName, g.power);
            return Reply.json(h.game(g, "addGameOK"));
        });
        s.route(CMS + "index_game/setGameStart", r -> h.setStatus(r, "1", "gameStartOK"));
        s.route(CMS + "index_game/setGameEnd", r -> h.setStatus(r, "2", "gameEndOK"));
        s.route(CMS + "index_finance/add", r -> {
            JsonObject d = data(r);
            h.spent.merge(d.get("userID").getAsString(), Integer.parseInt(d.get("costCoin").getAsString()), Integer::sum);
            return Reply.json(m("info", "addFinanceOK"));
        });
        s.route(CMS + "index_finance/costLinux", r -> {
            JsonObject d = data(r);
            State.User u = r.state.user(d.get("userID").getAsString());
            int cost = Integer.parseInt(d.get("costCoin").getAsString());
            if (u == null || u.coin < cost) {
                return Reply.json(m("info", "coinNotEnough"));
            }
            u.coin -= cost;
            return Reply.json(m("coin_linux", String.valueOf(u.coin)));
        });
        for (String page : new String[]{"Zhu", "Niu", "Gou"}) {
            s.route("/h5/wxPro/" + page + "/prize.php", r -> h.prize(r, page));
        }
        return h;
    }

    /** The anchor's round that has not ended, or null. */
    Round current(String uid) {
        for (Round g : rounds.values()) {
            if (g.uid.equals(uid) && !"2".equals(g.status)) {
                return g;
            }
        }
        return null;
    }

    Map<String, Object> game(Round g, String info) {
        return m("info", info, "id", g.rid, "rID", g.rid, "uID", g.uid, "mID", g.mid, "mName", g.mName,
                "mPower", String.valueOf(g.power), "status", g.status);
    }

    Reply setStatus(Req r, String status, String ok) throws Exception {
        Round g = rounds.get(data(r).get("rID").getAsString());
        if (g == null) {
            return Reply.json(m("info", "gameNone"));
        }
        if (!"2".equals(g.status)) {
            g.status = status;
        }
        return Reply.json(m("info", ok));
    }

    /**
     * What ranks 1-5 win with this boss (expArr, scoreArr, miliArr); the caller, if in the top 5 of
     * its last ended round of this boss, gets its mili as coins, once.
     */
    Reply prize(Req r, String page) {
        JsonObject boss = null;
        for (JsonElement e : r.state.seedArray("monsters")) {
            boss = page.equals(e.getAsJsonObject().get("page").getAsString()) ? e.getAsJsonObject() : boss;
        }
        JsonObject prize = boss.getAsJsonObject("prize");
        State.User u = r.user();
        Round last = null;
        for (Round g : rounds.values()) {
            last = u != null && "2".equals(g.status) && g.mid.equals(boss.get("id").getAsString())
                    && g.rank.containsKey(u.id) ? g : last;
        }
        int place = last == null ? -1 : ranks(last).indexOf(last.rank.get(u.id));
        if (place >= 0 && place < 5 && !last.prized.contains(u.id)) {
            last.prized.add(u.id);
            u.coin += prize.getAsJsonArray("mili").get(place).getAsInt();
            StubServer.log("hit-the-boss: %s is No%d of round %s, wins %s coins", u.id, place + 1, last.rid,
                    prize.getAsJsonArray("mili").get(place));
        }
        return Reply.json(m("expArr", prize.get("exp"), "scoreArr", prize.get("score"), "miliArr", prize.get("mili")));
    }

    static List<Map<String, Object>> ranks(Round g) {
        List<Map<String, Object>> list = new ArrayList<>(g.rank.values());
        list.sort((a, b) -> Integer.compare((Integer) b.get("score"), (Integer) a.get("score")));
        return list;
    }

    /** The page's form field data: JSON the app encrypted with its public key. */
    static JsonObject data(Req r) throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.rsaKey", "stubs/rsa_private_key.pem"))),
                StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        byte[] plain = rsa.doFinal(Base64.getMimeDecoder().decode(r.p("data")));
        return new JsonParser().parse(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---------------------------------------------------------------- the socket

    void start(String bind) {
        socket = new Socket(new InetSocketAddress(bind, Integer.getInteger("stub.bossPort", 8001)));
        socket.setReuseAddr(true);
        socket.start();
    }

    void stop() {
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A socket's room (roomID of its last COME_IN) and who it is. */
    static final class Seat {
        String room, uid, uName = "", img = "";
    }

    final class Socket extends WebSocketServer {

        Socket(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conn.setAttachment(new Seat());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            JsonObject msg = new JsonParser().parse(text).getAsJsonObject();
            String event = msg.has("event") ? msg.get("event").getAsString() : "";
            String room = msg.has("roomID") ? msg.get("roomID").getAsString() : "";
            Seat me = conn.getAttachment();
            synchronized (s.state()) {
                Round g = rounds.get(room);
                if ("COME_IN".equals(event)) {
                    me.room = room;
                    me.uid = msg.get("uID").getAsString();
                    me.uName = msg.has("uName") ? msg.get("uName").getAsString() : "";
                    me.img = msg.has("img") ? msg.get("img").getAsString() : "";
                    if (g != null) {
                        msg.addProperty("curPower", g.left);
                    }
                } else if ("ADD_GAME_OK".equals(event)) {
                    String old = me.room;
                    for (WebSocket c : getConnections()) {
                        Seat k = c.getAttachment();
                        if (k != null && old != null && old.equals(k.room)) {
                            k.room = msg.get("newRID").getAsString();
                        }
                    }
                    broadcast(text);
                    return;
                } else if ("SET_POWER".equals(event) && g != null) {
                    g.power = g.left = msg.get("power").getAsInt();
                } else if ("COST_POWER".equals(event)) {
                    if (g == null || g.left <= 0 || "2".equals(g.status)) {
                        return;
                    }
                    g.left = Math.max(0, g.left - msg.get("power").getAsInt());
                    Map<String, Object> mine = g.rank.computeIfAbsent(me.uid, k -> m("roomID", room, "uID", me.uid,
                            "score", 0, "uName", me.uName, "event", "COST_POWER", "type", "show", "img", me.img));
                    mine.put("score", (Integer) mine.get("score") + msg.get("score").getAsInt());
                    msg.addProperty("power", g.left);
                    toRoom(room, msg.toString());
                    toRoom(room, StubServer.GSON.toJson(m("event", "UPDATE_RANK_AND_POWER", "type", "show", "roomID", room,
                            "power", g.left, "info", StubServer.GSON.toJson(ranks(g)))));
                    return;
                } else if ("END_GAME".equals(event) && g != null) {
                    g.status = "2";
                } else if (!"ROOM_TIMER".equals(event) && !"END_GAME".equals(event)) {
                    StubServer.log("hit-the-boss socket: unknown %s", text);
                    return;
                }
                toRoom(room, msg.toString());
            }
        }

        void toRoom(String room, String text) {
            for (WebSocket c : getConnections()) {
                Seat k = c.getAttachment();
                if (k != null && room.equals(k.room)) {
                    c.send(text);
                }
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            StubServer.log("hit-the-boss socket error: %s", ex);
        }

        @Override
        public void onStart() {
            StubServer.log("hit-the-boss socket on %s", getAddress());
        }
    }
}
