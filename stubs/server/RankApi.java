/*
 * Stand-in for the app's backend: the leaderboards. RankContriAct's tabs: fans (anchors
 * by followers), reward (users by coins given in gifts), game (users by coins won in the games);
 * FansContriAct's tabs for anchor rid: contribution (who gave rid the most coins), guard (who
 * bought rid the most guard) and share (who shared rid's room most). Figures come from State
 * (follows, giftLogs, gameWins, shareLogs).
 */
package stubs.server;

import stubs.server.State.GiftLog;
import stubs.server.State.User;
import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.m;

final class RankApi {

    private static final int PAGE_SIZE = 20;

    private RankApi() {
    }

    static void install(StubServer s) {
        s.route("/app/1/getAllFansRank", RankApi::getAllFansRank);
        s.route("/app/1/getRewardRank", RankApi::getRewardRank);
        s.route("/app/1/getGameRank", RankApi::getGameRank);
        s.route("/app/1/getRankTotal", RankApi::getRankTotal);
        s.route("/app/1/getGuardRank", r -> getRankTotal(r, "guard"));
        s.route("/app/1/shareList", RankApi::shareList);
    }

    /** HeadContriModel: anchors by followers; owner = rid (default: the logged-in user). */
    static Reply getAllFansRank(Req r) {
        Map<User, Integer> score = new LinkedHashMap<>();
        for (User u : r.state.users.values()) {
            if (u.isanchor == 1) {
                score.put(u, 0);
            }
        }
        for (User u : r.state.users.values()) {
            for (String id : u.follows) {
                User a = r.state.user(id);
                if (a != null && score.containsKey(a)) {
                    score.put(a, score.get(a) + 1);
                }
            }
        }
        return board(r, score);
    }

    /** HeadContriModel: users by the coins they gave in gifts; owner = rid (default: the logged-in user). */
    static Reply getRewardRank(Req r) {
        Map<User, Integer> score = new LinkedHashMap<>();
        for (GiftLog g : r.state.giftLogs) {
            User u = r.state.user(g.from);
            if (u != null) {
                score.put(u, score.getOrDefault(u, 0) + g.coin);
            }
        }
        return board(r, score);
    }

    /** HeadContriModel: users by the coins they won in the games (GameApi pays the winners). */
    static Reply getGameRank(Req r) {
        Map<User, Integer> score = new LinkedHashMap<>();
        r.state.gameWins.forEach((uid, coin) -> {
            if (r.state.user(uid) != null) {
                score.put(r.state.user(uid), coin);
            }
        });
        return board(r, score);
    }

    /**
     * HeadContriModel: d {owner, rank}: the page of users by score, highest first (Contribu: nick,
     * avatar, richlvl, value = score, followers, place), and the owner's own row (place "0" = not ranked).
     */
    static Reply board(Req r, Map<User, Integer> score) {
        List<User> ranked = sorted(score);
        User owner = r.state.user(r.p("rid"));
        if (owner == null) {
            owner = r.user();
        }
        int page = Math.max(1, r.pInt("page", 1));
        List<Object> rows = new ArrayList<>();
        List<User> shown = HomeApi.page(ranked, page, PAGE_SIZE);
        for (int i = 0; i < shown.size(); i++) {
            User u = shown.get(i);
            rows.add(row(r.state, u, score.get(u), (page - 1) * PAGE_SIZE + i + 1));
        }
        Object own = owner == null ? null
                : row(r.state, owner, score.getOrDefault(owner, 0), ranked.indexOf(owner) + 1);
        return Reply.ok(m("owner", own, "rank", rows));
    }

    /** ContriModel: d = the users who gave anchor rid the most coins in gifts, highest first; page. */
    static Reply getRankTotal(Req r) {
        return getRankTotal(r, null);
    }

    /** The same board of one kind of gift only (gid "guard": the guards bought, RoomApi.sendGuard). */
    static Reply getRankTotal(Req r, String gid) {
        Map<User, Integer> score = new LinkedHashMap<>();
        for (GiftLog g : r.state.giftLogs) {
            User u = r.state.user(g.from);
            if (u != null && g.to.equals(r.p("rid")) && (gid == null || gid.equals(g.gid))) {
                score.put(u, score.getOrDefault(u, 0) + g.coin);
            }
        }
        List<User> ranked = sorted(score);
        int page = Math.max(1, r.pInt("page", 1));
        List<Object> rows = new ArrayList<>();
        List<User> shown = HomeApi.page(ranked, page, PAGE_SIZE);
        for (int i = 0; i < shown.size(); i++) {
            User u = shown.get(i);
            rows.add(row(r.state, u, score.get(u), (page - 1) * PAGE_SIZE + i + 1));
        }
        return Reply.ok(rows);
    }

    /** ShareRankModel: d {items {nick, avatar, richlvl, num}}: who shared anchor rid's room most, highest first; page. */
    static Reply shareList(Req r) {
        Map<User, Integer> score = new LinkedHashMap<>();
        for (State.ShareLog sh : r.state.shareLogs) {
            User u = r.state.user(sh.uid);
            if (u != null && sh.rid.equals(r.p("rid"))) {
                score.put(u, score.getOrDefault(u, 0) + 1);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (User u : HomeApi.page(sorted(score), r.pInt("page", 1), PAGE_SIZE)) {
            rows.add(m("nick", u.nick, "avatar", u.avatar, "richlvl", u.richlvl, "num", String.valueOf(score.get(u))));
        }
        return Reply.ok(m("items", rows));
    }

    private static List<User> sorted(Map<User, Integer> score) {
        List<User> ranked = new ArrayList<>(score.keySet());
        ranked.removeIf(u -> score.get(u) <= 0);
        ranked.sort((a, b) -> Integer.compare(score.get(b), score.get(a)));
        return ranked;
    }

    private static Map<String, Object> row(State st, User u, int value, int place) {
        int followers = 0;
        for (User f : st.users.values()) {
            if (f.follows.contains(u.id)) {
                followers++;
            }
        }
        return m("nick", u.nick, "avatar", u.avatar, "richlvl", u.richlvl, "value", String.valueOf(value),
                "total_dot", String.valueOf(u.dot), "followers", String.valueOf(followers),
                "place", String.valueOf(Math.max(0, place)));
    }
}
