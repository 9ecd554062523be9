/*
 * Stand-in for the app's backend: home and discovery and the catalogues read from
 * the seed: hot anchors, hot-tab banners, topics, gifts, game config, and the home portal feeds
 * of mm.example / mm.app-host.example (plain JSON objects, not {c, m, d}: HomePageFragment and
 * MainActivity read them with JsonHttpResponseHandler); the live lists (new, nearby, a topic's
 * anchors) and the search of users and topics.
 */
package stubs.server;

import stubs.server.State.User;
import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.m;

final class HomeApi {

    private HomeApi() {
    }

    static void install(StubServer s) {
        s.route("/app/1/getHotAnchors", HomeApi::getHotAnchors);
        s.route("/app/1/getHome", r -> Reply.ok(r.state.seedArray("hotBanners")));
        s.route("/app/1/getLiveclass", r -> Reply.ok(r.state.seedArray("topics")));
        s.route("/app/1/getGifts", HomeApi::getGifts);
        s.route("/app/1/getgameconfig", HomeApi::getGameConfig);
        // live lists and search (HnHomeNewFragment, HnHomeNearFragment, HnTopicActivity, SearchAct's
        // tabs); following is in MeApi
        s.route("/app/1/getNewAnchors", HomeApi::getNewAnchors);
        s.route("/app/1/nearAnchor", HomeApi::nearAnchor);
        s.route("/app/1/getClassAnchors", HomeApi::getClassAnchors);
        s.route("/app/1/searchLiveclass", HomeApi::searchLiveclass);
        s.route("/app/1/searchAnchors", HomeApi::searchAnchors);
        s.route("/app/1/getHomePlayBackList", HomeApi::getHomePlayBackList);
        s.route("/app/1/getSlideShow", HomeApi::getSlideShow);
        // home portal feeds (HomePageFragment, MainActivity's home tip)
        s.route("/h5/wxPro/AppHome/topBanner.php", r -> Reply.json(m("topBanner", home(r, "topBanner"))));
        s.route("/h5/wxPro/AppHome/gameBanner.php", r -> Reply.json(home(r, "gameBanner")));
        s.route("/h5/wxPro/AppHome/topBtn.php", r -> Reply.json(m("topBtn", home(r, "topBtn"))));
        s.route("/h5/wxPro/AppHome/gameBtnAndroid.php", r -> Reply.json(home(r, "gameBtn")));
        s.route("/h5/wxPro/Ad/homeTip.php", r -> Reply.json(home(r, "homeTip")));
    }

    private static JsonElement home(Req r, String name) {
        return r.state.seedObject("home").get(name);
    }

    /** HnAnchorModel: d {page, total (pages), items}; params page (from 1), pagesize. Live anchors only. */
    static Reply getHotAnchors(Req r) {
        int page = Math.max(1, r.pInt("page", 1));
        int size = Math.max(1, r.pInt("pagesize", 10));
        List<User> live = r.state.liveAnchors();
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(live.size(), page * size); i++) {
            items.add(anchorItem(r.state, live.get(i)));
        }
        int total = Math.max(1, (live.size() + size - 1) / size);
        return Reply.ok(m("page", page, "total", total, "items", items));
    }

    /** One row of the anchor lists (HnAnchorBean.ItemsBean). */
    static Map<String, Object> anchorItem(State st, User a) {
        boolean live = a.live != null;
        return m("id", a.id, "nick", a.nick, "avatar", a.avatar, "livename", a.livename,
                "livelogo", live ? a.live.logo : "", "livetitle", live ? a.live.title : "",
                "liveonlines", String.valueOf(st.onlines(a)), "liveaddress", live ? a.live.address : a.addr,
                "livestatus", live ? "1" : "0", "gameFlag", String.valueOf(live ? a.live.gameFlag : 0));
    }

    /**
     * BannerModel: d = the detail pictures (names under /upload/) of hot-tab banner slide_id
     * (HnBannerDetailsAct); no slide_id = the first banner.
     */
    static Reply getSlideShow(Req r) {
        JsonArray banners = r.state.seedArray("hotBanners");
        String id = r.p("slide_id");
        for (JsonElement e : banners) {
            String bid = e.getAsJsonObject().get("id").getAsString();
            if (id.isEmpty() || id.equals(bid)) {
                List<String> pics = new ArrayList<>();
                pics.add("banner_detail_" + bid + ".png");
                return Reply.ok(pics);
            }
        }
        return Reply.err("活动不存在");
    }

    /** GiftListModel: d = gifts; type "bigGift" = only those with a Lottie animation (flv). */
    static Reply getGifts(Req r) {
        JsonArray all = r.state.seedArray("gifts");
        if (!r.p("type").equals("bigGift")) {
            return Reply.ok(all);
        }
        JsonArray big = new JsonArray();
        for (JsonElement e : all) {
            JsonObject g = e.getAsJsonObject();
            if (g.has("flv") && !g.get("flv").getAsString().isEmpty()) {
                big.add(g);
            }
        }
        return Reply.ok(big);
    }

    /** GameSetModel / HnGameConfigBean: d = the config of game gid (1 wheel ... 6 cowboy). */
    static Reply getGameConfig(Req r) {
        JsonObject all = r.state.seedObject("gameconfig");
        String gid = r.p("gid");
        if (!all.has(gid)) {
            return Reply.err("游戏不存在");
        }
        JsonObject c = all.getAsJsonObject(gid).deepCopy();
        User me = r.user();
        c.addProperty("uid", me == null ? "" : me.id);
        c.addProperty("rid", r.p("rid"));
        return Reply.ok(c);
    }

    // ---------------------------------------------------------------- live lists, search

    /** Items page of all (pages from 1). */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(1, page) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    /** HnNewAnchorsMode: d {items {id, nick, avatar, anchorlvl, livename}}, newest anchor first; page, pagesize. */
    static Reply getNewAnchors(Req r) {
        int size = Math.max(1, r.pInt("pagesize", 20));
        List<User> anchors = new ArrayList<>();
        for (User u : r.state.users.values()) {
            if (u.isanchor == 1) {
                anchors.add(0, u);
            }
        }
        List<Object> items = new ArrayList<>();
        for (User a : page(anchors, r.pInt("page", 1), size)) {
            items.add(m("id", a.id, "nick", a.nick, "avatar", a.avatar, "anchorlvl", a.richlvl, "livename", a.livename));
        }
        return Reply.ok(m("items", items));
    }

    /**
     * NearAnchorModel: d {page, pagesize, total (pages), prev, next, items {id, nick, avatar, distance}}:
     * the live anchors, nearest to the point sent (sta_lat, sta_lng) first, distance as "12.3km" (great
     * circle); page. With no location sent (sta_lat and sta_lng 0) the lives keep their order (most
     * watched first) and no distance is given; lives with no place (lat and lng 0) come last, without one.
     */
    static Reply nearAnchor(Req r) {
        int size = 20;
        double lat = r.pDouble("sta_lat", 0);
        double lng = r.pDouble("sta_lng", 0);
        boolean located = lat != 0 || lng != 0;
        List<User> live = new ArrayList<>(r.state.liveAnchors());
        if (located) {
            live.sort((a, b) -> Double.compare(distanceKm(lat, lng, a), distanceKm(lat, lng, b)));
        }
        int page = Math.max(1, r.pInt("page", 1));
        List<Object> items = new ArrayList<>();
        for (User a : page(live, page, size)) {
            double km = distanceKm(lat, lng, a);
            items.add(m("id", a.id, "nick", a.nick, "avatar", a.avatar,
                    "distance", located && km != Double.MAX_VALUE ? String.format(java.util.Locale.US, "%.1fkm", km) : ""));
        }
        int total = pages(live.size(), size);
        return Reply.ok(m("page", page, "pagesize", size, "total", total, "prev", Math.max(1, page - 1),
                "next", Math.min(total, page + 1), "items", items));
    }

    /** Great-circle (haversine) distance in km from lat, lng to a's live; Double.MAX_VALUE for a live with no place. */
    private static double distanceKm(double lat, double lng, User a) {
        if (a.live.lat == 0 && a.live.lng == 0) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(a.live.lat - lat);
        double dLng = Math.toRadians(a.live.lng - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(a.live.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    /** HnTopicMode: d {page, total, items (anchorItem)}: the live anchors of topic liveclass; page, pagesize. */
    static Reply getClassAnchors(Req r) {
        int size = Math.max(1, r.pInt("pagesize", 20));
        String topic = r.p("liveclass");
        List<User> live = new ArrayList<>();
        for (User a : r.state.liveAnchors()) {
            if (topic.equals(a.live.topic)) {
                live.add(a);
            }
        }
        int page = Math.max(1, r.pInt("page", 1));
        List<Object> items = new ArrayList<>();
        for (User a : page(live, page, size)) {
            items.add(anchorItem(r.state, a));
        }
        return Reply.ok(m("page", page, "total", pages(live.size(), size), "items", items));
    }

    /** HnSearchTopicfgMode: d {items {id, name, total (lives now)}}: topics whose name holds skey; page. */
    static Reply searchLiveclass(Req r) {
        String key = r.p("skey").trim();
        List<Object> found = new ArrayList<>();
        for (JsonElement e : r.state.seedArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            String id = t.get("id").getAsString();
            String name = t.get("name").getAsString();
            if (key.isEmpty() || name.contains(key)) {
                int lives = 0;
                for (User a : r.state.liveAnchors()) {
                    if (id.equals(a.live.topic)) {
                        lives++;
                    }
                }
                found.add(m("id", id, "name", name, "total", lives));
            }
        }
        return Reply.ok(m("items", page(found, r.pInt("page", 1), 20)));
    }

    /**
     * HnSearchUserfgMode: d {items {id, nick, avatar, sex, intro, richlvl, isfollow}}: users whose
     * nick holds skey or whose id is skey, not the searcher; page. An empty skey finds no one.
     */
    static Reply searchAnchors(Req r) {
        String key = r.p("skey").trim();
        User me = r.user();
        List<Object> found = new ArrayList<>();
        if (!key.isEmpty()) {
            for (User u : r.state.users.values()) {
                if ((me == null || !me.id.equals(u.id)) && (u.nick.contains(key) || u.id.equals(key))) {
                    found.add(m("id", u.id, "nick", u.nick, "avatar", u.avatar, "sex", u.sex, "intro", u.intro,
                            "richlvl", u.richlvl, "isfollow", me != null && me.follows.contains(u.id)));
                }
            }
        }
        return Reply.ok(m("items", page(found, r.pInt("page", 1), 20)));
    }

    /** HnHomeBackListMode: d = every anchor's playbacks, newest first (HnHomePBackFragment). */
    static Reply getHomePlayBackList(Req r) {
        List<Object> items = new ArrayList<>();
        for (State.Playback pb : r.state.playbacks) {
            User a = r.state.user(pb.uid);
            if (a != null) {
                items.add(m("id", pb.id, "uid", pb.uid, "liveid", pb.liveid, "livetitle", pb.title,
                        "avatar", a.avatar, "nick", a.nick, "addr", pb.addr));
            }
        }
        return Reply.ok(items);
    }
}
