/*
 * Stand-in for the app's backend: home and discovery (jobs B1-B3) and the catalogues read from
 * the seed: hot anchors, hot-tab banners, topics, gifts, game config, and the home portal feeds
 * of mm.example / mm.app-host.example (plain JSON objects, not {c, m, d}: HomePageFragment and
 * MainActivity read them with JsonHttpResponseHandler).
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
}
