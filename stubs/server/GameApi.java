/*
 * Stand-in for the games' server (area G): /game/hall hands back the game server's address,
 * /game/start /stop /status /commit run a room's rounds. A started game pushes Pokerbuf frames on
 * the room socket: 0 ready (version = round, data = gameid), 6 bet totals, 1 result (the wheel's
 * position or the dealt hands with best_id), 5 the round's state to one user, 7 a refund at the
 * cap, 3 anchor quit (stakes refunded). Winners are paid stake x odds at the result. Also the
 * PHP side: coins, history, winners, rules, tips to the anchor, robots. Round pace: one game
 * second lasts stub.gameSecond ms (1000).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.angrycode.bean.Pokerbuf;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.m;

public class GameApi {

    /** A user's stake cap per area and round; a bet over it is handed back (frame 7). */
    static final int CAP = 2000;
    static final Random RANDOM = new Random();
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-games");
        t.setDaemon(true);
        return t;
    });
    static final Map<String, Game> GAMES = new HashMap<>();
    static int nextGameId = 1000;

    /** A room's game session: its rounds, stakes, results. */
    static final class Game {
        final String rid;
        final int gid;
        StubServer server;
        final int gameid = ++nextGameId;
        final JsonObject config;
        int version;
        boolean betting;
        long betEnd;
        Map<String, int[]> bets = new LinkedHashMap<>();
        List<Map<String, Object>> hands;
        List<Map<String, Object>> history = new ArrayList<>();
        Map<Integer, List<Map<String, Object>>> winners = new HashMap<>();
        ScheduledFuture<?> next;

        Game(String rid, int gid, JsonObject config) {
            this.rid = rid;
            this.gid = gid;
            this.config = config;
        }

        int areas() {
            return config.getAsJsonArray("gameArr").size();
        }

        int[] totals() {
            int[] t = new int[areas()];
            for (int[] b : bets.values()) {
                for (int i = 0; i < t.length; i++) {
                    t[i] += b[i];
                }
            }
            return t;
        }

        int sec(String key) {
            return config.get(key).getAsInt();
        }
    }

    static void install(StubServer s) {
        s.route("/game/hall", r -> Reply.json(m("code", 200, "data", r.host + "/game")));
        s.route("/game/start", r -> start(s, r));
        s.route("/game/stop", r -> Reply.json(m("code", stop(s, r.p("rid")) ? 200 : 404, "data", "")));
        s.route("/game/status", r -> status(s, r));
        s.route("/game/commit", r -> commit(s, r));
        s.route("/app/1/joinRobotWithGame", r -> {
            StubServer.log("robots join the game of room %s (gid %s)", r.p("rid"), r.p("gid"));
            return Reply.json(m("code", 200, "data", "ok"));
        });
        s.route("/app/1/getMycoin", r -> r.user() == null ? Reply.notLoggedIn() : Reply.ok(r.user().coin));
        s.route("/app/1/getGameRule", r -> Reply.ok(m("rule1", rule(r.state, r.p("type")), "rule2", "")));
        s.route("/app/1/gameResult", r -> {
            Game g = byGameId(r.p("gameid"));
            List<Object> d = new ArrayList<>();
            for (int i = g == null ? -1 : g.history.size() - 1; i >= 0; i--) {
                d.add(g.history.get(i));
            }
            return Reply.ok(d);
        });
        s.route("/app/1/getWinnigResult", r -> {
            Game g = byGameId(r.p("gameid"));
            List<Object> d = new ArrayList<>();
            int v = r.pInt("version", g == null ? 0 : g.version - (g.betting ? 1 : 0));
            for (Map<String, Object> w : g == null ? new ArrayList<Map<String, Object>>() : g.winners.getOrDefault(v, new ArrayList<>())) {
                if (r.p("user_id").isEmpty() || r.p("user_id").equals(w.get("uid"))) {
                    d.add(w);
                }
            }
            return Reply.ok(d);
        });
        s.route("/app/1/getExceptional", r -> {
            List<Object> d = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                d.add(r.state.seedArray("gifts").get(i));
            }
            return Reply.ok(d);
        });
        s.route("/app/1/sendExceptional", GameApi::tip);
    }

    static String rule(State st, String type) {
        for (String gid : st.seedObject("gameconfig").keySet()) {
            JsonObject c = st.seedObject("gameconfig").getAsJsonObject(gid);
            if (gid.equals(type) || c.get("gameName").getAsString().equals(type)) {
                return c.get("rule").getAsString();
            }
        }
        return st.seedObject("gameconfig").getAsJsonObject("1").get("rule").getAsString();
    }

    /** A tip from a win: the gift gkey's price moves from the viewer's coins to the anchor's dots; the room hears 'Exceptiona'. */
    static Reply tip(Req r) {
        State.User u = r.user();
        State.User anchor = r.state.user(r.p("rid"));
        if (u == null) {
            return Reply.notLoggedIn();
        }
        for (com.google.gson.JsonElement e : r.state.seedArray("gifts")) {
            JsonObject gift = e.getAsJsonObject();
            if (anchor != null && gift.get("id").getAsString().equals(r.p("gkey"))) {
                int price = gift.get("consume").getAsInt();
                if (u.coin < price) {
                    return Reply.err("余额不足");
                }
                u.coin -= price;
                anchor.dot += price;
                r.state.recordGift(u, anchor, r.p("gkey"), gift.get("name").getAsString(), gift.get("icon").getAsString(), 1, price, price);
                r.state.server.sockets().pushRoom(anchor.id, m("type", "Exceptiona", "data", m("fuser", Sockets.fuser(u),
                        "gname2", m("name", gift.get("name").getAsString(), "url", gift.get("icon").getAsString()))));
                return Reply.ok(null);
            }
        }
        return Reply.err("礼物不存在");
    }

    static Game byGameId(String gameid) {
        for (Game g : GAMES.values()) {
            if (String.valueOf(g.gameid).equals(gameid)) {
                return g;
            }
        }
        return null;
    }

    /** The anchor starts the game of its live (its gameFlag = gid): 401 when one runs already. */
    static Reply start(StubServer s, Req r) {
        State.User anchor = r.state.user(r.p("rid"));
        if (anchor == null || anchor.live == null || anchor.live.gameFlag < 1 || anchor.live.gameFlag > 6) {
            return Reply.json(m("code", 404, "data", "no game in this room"));
        }
        if (GAMES.containsKey(anchor.id) && GAMES.get(anchor.id).server == s) {
            return Reply.json(m("code", 401, "data", "running"));
        }
        Game g = new Game(anchor.id, anchor.live.gameFlag,
                r.state.seedObject("gameconfig").getAsJsonObject(String.valueOf(anchor.live.gameFlag)));
        g.server = s;
        GAMES.put(anchor.id, g);
        StubServer.log("game %d (gid %d) started in room %s", g.gameid, g.gid, g.rid);
        g.next = TIMER.schedule(() -> ready(s, g), 0, TimeUnit.MILLISECONDS);
        return Reply.json(m("code", 200, "data", String.valueOf(g.gameid)));
    }

    /** Stops the room's game; stakes of an open round go back and the room hears "anchor quit". */
    static boolean stop(StubServer s, String rid) {
        Game g = GAMES.remove(rid);
        if (g == null) {
            return false;
        }
        g.next.cancel(false);
        if (g.betting) {
            for (Map.Entry<String, int[]> e : g.bets.entrySet()) {
                State.User u = s.state().user(e.getKey());
                for (int b : e.getValue()) {
                    u.coin += b;
                }
            }
        }
        push(s, g, 3, "主播已退出");
        StubServer.log("game %d stopped in room %s", g.gameid, rid);
        return true;
    }

    static Reply status(StubServer s, Req r) {
        Game g = GAMES.get(r.p("rid"));
        if (g == null) {
            return Reply.json(m("code", 404, "data", "no game"));
        }
        int[] mine = g.bets.getOrDefault(r.p("uid"), new int[g.areas()]);
        int[] totals = g.totals();
        long left = g.betting ? Math.max(0, (g.betEnd - System.currentTimeMillis()) / unit()) : 0;
        String data = StubServer.GSON.toJson(m("left_time", left, "gameid", g.gameid, "group_status", totals,
                "my_status", mine, "total_bet", sum(totals)));
        pushTo(s, g.rid, r.p("uid"), frame(g, 5, data));
        return Reply.json(m("code", 200, "data", String.valueOf(g.gameid)));
    }

    static Reply commit(StubServer s, Req r) {
        Game g = GAMES.get(r.p("rid"));
        State.User u = r.state.user(r.p("uid"));
        String[] d = r.p("data").split("_");
        if (g == null || u == null || d.length != 2 || !g.betting || !String.valueOf(g.version).equals(r.p("version"))) {
            return Reply.json(m("code", 403, "data", "not betting now"));
        }
        int area = Integer.parseInt(d[0]);
        int money = Integer.parseInt(d[1]);
        if (area < 0 || area >= g.areas() || money <= 0 || u.coin < money) {
            return Reply.json(m("code", 402, "data", "余额不足"));
        }
        int[] mine = g.bets.computeIfAbsent(u.id, k -> new int[g.areas()]);
        u.coin -= money;
        mine[area] += money;
        if (mine[area] > CAP) {
            TIMER.schedule(() -> {
                synchronized (s.state()) {
                    if (g.betting && mine[area] > CAP) {
                        mine[area] -= money;
                        u.coin += money;
                        pushTo(s, g.rid, u.id, frame(g, 7, StubServer.GSON.toJson(m("commit", area + "_" + money, "my_status", mine))));
                    }
                }
            }, 50, TimeUnit.MILLISECONDS);
        }
        int[] totals = g.totals();
        push(s, g, 6, StubServer.GSON.toJson(m("total_bet", sum(totals), "status", totals, "anchor_status", totals)));
        return Reply.json(m("code", 200, "data", ""));
    }

    // ---------------------------------------------------------------- the round

    static long unit() {
        return Long.getLong("stub.gameSecond", 1000L);
    }

    static void ready(StubServer s, Game g) {
        synchronized (s.state()) {
            if (GAMES.get(g.rid) != g) {
                return;
            }
            g.version++;
            g.bets = new LinkedHashMap<>();
            g.hands = deal(g.gid);
            g.betting = true;
            long bet = (g.sec("start_countdown") + g.sec("interval")) * unit();
            g.betEnd = System.currentTimeMillis() + bet;
            String data = String.valueOf(g.gameid);
            if (g.gid == 2 || g.gid == 3) {
                List<Object> first = new ArrayList<>();
                for (Map<String, Object> h : g.hands) {
                    first.add(((List<?>) h.get("cards")).get(0));
                }
                data = StubServer.GSON.toJson(m("gameid", g.gameid, "cards", first));
            }
            push(s, g, 0, data);
            g.next = TIMER.schedule(() -> result(s, g), bet, TimeUnit.MILLISECONDS);
        }
    }

    static void result(StubServer s, Game g) {
        synchronized (s.state()) {
            if (GAMES.get(g.rid) != g) {
                return;
            }
            g.betting = false;
            int best;
            String data;
            String des;
            if (g.gid == 1) {
                int pos = RANDOM.nextInt(18);
                best = wheelArea(pos);
                des = g.config.getAsJsonArray("gameArr").get(best).getAsJsonObject().get("name").getAsString();
                data = String.valueOf(pos);
            } else {
                best = best(g.gid, g.hands);
                des = g.config.getAsJsonArray("gameArr").get(best).getAsJsonObject().get("name").getAsString();
                data = StubServer.GSON.toJson(m("best_id", best, "handcard", g.hands));
            }
            double odds = g.config.getAsJsonArray("gameArr").get(best).getAsJsonObject().get("odds").getAsDouble();
            List<Map<String, Object>> wins = new ArrayList<>();
            for (Map.Entry<String, int[]> e : g.bets.entrySet()) {
                int pay = (int) (e.getValue()[best] * odds);
                State.User u = s.state().user(e.getKey());
                if (pay > 0 && u != null) {
                    u.coin += pay;
                    s.state().gameWins.merge(u.id, pay, Integer::sum);
                    wins.add(m("uid", u.id, "avatar", u.avatar, "nick", u.nick, "repay", String.valueOf(pay)));
                }
            }
            g.winners.put(g.version, wins);
            g.history.add(m("result", String.valueOf(best), "result_des", des));
            push(s, g, 1, data);
            StubServer.log("game %d round %d: area %d (%s) wins, %d winners", g.gameid, g.version, best, des, wins.size());
            long rest = (g.sec("answer_countdown") + g.sec("idle")) * unit();
            g.next = TIMER.schedule(() -> ready(s, g), rest, TimeUnit.MILLISECONDS);
        }
    }

    /** The wheel's 18 places: the area (gameArr index) each one stands for. */
    static int wheelArea(int pos) {
        int[] areas = {3, 4, 1, 0, 3, 4, 1, 0, 2, 3, 4, 1, 0, 3, 4, 1, 0, 2};
        return areas[pos];
    }

    /** The hands of a card game: cowboy 3 x 5 (middle = the draw), bulls and pirate 2 x 5, heroes 3 x 3, baccarat 2 x 2. */
    static List<Map<String, Object>> deal(int gid) {
        List<int[]> deck = new ArrayList<>();
        for (int n = 1; n <= 13; n++) {
            for (int suit = 0; suit < 4; suit++) {
                deck.add(new int[]{n, suit});
            }
        }
        java.util.Collections.shuffle(deck, RANDOM);
        int hands = gid == 6 || gid == 4 ? 3 : 2;
        int size = gid == 4 ? 3 : gid == 5 ? 2 : 5;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int h = 0, k = 0; h < hands; h++) {
            List<Object> cards = new ArrayList<>();
            int[] nums = new int[size];
            int max = 0, maxSuit = 0;
            for (int c = 0; c < size; c++, k++) {
                int[] card = deck.get(k);
                nums[c] = card[0];
                cards.add(m("num", String.valueOf(card[0]), "suit", String.valueOf(card[1])));
                if (card[0] > max || card[0] == max && card[1] > maxSuit) {
                    max = card[0];
                    maxSuit = card[1];
                }
            }
            int type = gid == 5 ? points(nums) : gid == 4 ? three(nums, cards) : bull(nums);
            list.add(m("cards", cards, "res", m("card_type", type, "max_card_num", max, "max_card_suit", maxSuit, "id", h)));
        }
        return list;
    }

    static int best(int gid, List<Map<String, Object>> hands) {
        if (gid == 4) {
            int b = 0;
            for (int i = 1; i < 3; i++) {
                b = compare(hands.get(i), hands.get(b)) > 0 ? i : b;
            }
            return b;
        }
        Map<String, Object> a = hands.get(0);
        Map<String, Object> z = hands.get(gid == 6 ? 2 : 1);
        int c = gid == 5 ? Integer.compare(type(a), type(z)) : compare(a, z);
        if (gid == 6) {
            return c > 0 ? 0 : c < 0 ? 2 : 1;
        }
        if (gid == 5) {
            return c > 0 ? 0 : c < 0 ? 1 : 2;
        }
        return c > 0 ? 1 : c < 0 ? 2 : 0;
    }

    @SuppressWarnings("unchecked")
    static int type(Map<String, Object> hand) {
        return (Integer) ((Map<String, Object>) hand.get("res")).get("card_type");
    }

    @SuppressWarnings("unchecked")
    static int compare(Map<String, Object> a, Map<String, Object> b) {
        Map<String, Object> ra = (Map<String, Object>) a.get("res");
        Map<String, Object> rb = (Map<String, Object>) b.get("res");
        int c = Integer.compare(type(a), type(b));
        c = c != 0 ? c : Integer.compare((Integer) ra.get("max_card_num"), (Integer) rb.get("max_card_num"));
        return c != 0 ? c : Integer.compare((Integer) ra.get("max_card_suit"), (Integer) rb.get("max_card_suit"));
    }

    /** Baccarat points: faces count 0, the sum's last digit. */
    static int points(int[] nums) {
        int sum = 0;
        for (int n : nums) {
            sum += n >= 10 ? 0 : n;
        }
        return sum % 10;
    }

    /** Bulls: three cards making a ten leave the other two's last digit (10 = bull-bull), else 0. */
    static int bull(int[] nums) {
        int all = 0;
        for (int n : nums) {
            all += Math.min(n, 10);
        }
        for (int i = 0; i < 5; i++) {
            for (int j = i + 1; j < 5; j++) {
                int rest = all - Math.min(nums[i], 10) - Math.min(nums[j], 10);
                if (rest % 10 == 0) {
                    int p = (Math.min(nums[i], 10) + Math.min(nums[j], 10)) % 10;
                    return p == 0 ? 10 : p;
                }
            }
        }
        return 0;
    }

    /** Three cards: 5 trips, 4 straight flush, 3 flush, 2 straight, 1 pair, 0 high card. */
    @SuppressWarnings("unchecked")
    static int three(int[] nums, List<Object> cards) {
        int[] n = nums.clone();
        java.util.Arrays.sort(n);
        boolean flush = true;
        for (Object c : cards) {
            flush &= ((Map<String, Object>) c).get("suit").equals(((Map<String, Object>) cards.get(0)).get("suit"));
        }
        boolean straight = n[1] == n[0] + 1 && n[2] == n[1] + 1;
        return n[0] == n[2] ? 5 : straight && flush ? 4 : flush ? 3 : straight ? 2 : n[0] == n[1] || n[1] == n[2] ? 1 : 0;
    }

    static int sum(int[] a) {
        int t = 0;
        for (int x : a) {
            t += x;
        }
        return t;
    }

    // ---------------------------------------------------------------- frames

    static byte[] frame(Game g, int type, String data) {
        return Pokerbuf.Message.newBuilder().setVersion(g.version).setType(type).setData(data).build().toByteArray();
    }

    static void push(StubServer s, Game g, int type, String data) {
        s.sockets().pushRoomBinary(g.rid, frame(g, type, data));
    }

    /** A frame to one user's room sockets (its state, its refund). */
    static void pushTo(StubServer s, String rid, String uid, byte[] frame) {
        for (WebSocket c : s.sockets().getConnections()) {
            Sockets.Conn k = c.getAttachment();
            if (k != null && "room".equals(k.kind) && rid.equals(k.rid) && uid.equals(k.uid)) {
                c.send(frame);
            }
        }
    }
}
