/*
 * Drives home, live lists, search, ranking boards, banners and messages through real screens after
 * a login. One StubServer serves the whole class; startServer extends the project seed with 22
 * more anchors before starting it. place() sets the location through system properties, and
 * placeBack clears them after every test, so one test's position never carries into the next.
 * fragment() and listOf() find a fragment, including child fragments, and its list; inTheRoom()
 * sends room actions through the app's own CommonUtil so the server records them. Many asserted
 * counts follow from the seed, such as 20 items per first page.
 */
package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.activity.HnLoginActivity;
import com.quanenor.mllive.activity.HnMoreTopicActivity;
import com.quanenor.mllive.activity.HnPrivateLetterActivity;
import com.quanenor.mllive.activity.HnTopicActivity;
import com.quanenor.mllive.activity.RechargeOrMyAccountActivity;
import com.quanenor.mllive.activity.WebViewWithProgressActivity;
import com.quanenor.mllive.activity.second.FansContriAct;
import com.quanenor.mllive.activity.second.HnMessageActivity;
import com.quanenor.mllive.activity.second.HnPrivateActivity;
import com.quanenor.mllive.activity.second.HnSystemMsgAct;
import com.quanenor.mllive.activity.second.RankContriAct;
import com.quanenor.mllive.activity.second.SearchAct;
import com.quanenor.mllive.activity.third.HnBannerDetailsAct;
import com.quanenor.mllive.bean.RoomInfo;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.fragment.HnHomeNearFragment;
import com.quanenor.mllive.fragment.second.FansContriFrg;
import com.quanenor.mllive.fragment.second.GuardContriFrg;
import com.quanenor.mllive.fragment.second.NorContriFrg;
import com.quanenor.mllive.fragment.second.RewardContriFrg;
import com.quanenor.mllive.fragment.second.SearchTopicFrag;
import com.quanenor.mllive.fragment.second.SearchUserFrag;
import com.quanenor.mllive.fragment.second.ShareContriFrg;
import com.quanenor.mllive.fragment.third.HnHomeCareFrag;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.privateLetter.PrivateLetterDetail;
import com.quanenor.mllive.widget.HnWebViewWithProgress;
import com.quanenor.mllive.widget.HomePageDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Home and discovery, from a real login, against the backend stand-in. Its seed is the
 * project's with 22 more live anchors ("主播1".. by viewers, all in 乌鲁木齐), so that the live lists have
 * a second page; "主播1", the most watched, plays the hit-the-boss game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BJobsTest {

    /**
     * Shared by all tests; follows, gifts and reads done by one test stay on the server for the
     * next.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The project seed is read relative to the working directory.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray users = seed.getAsJsonArray("users");
        for (int i = 1; i <= 22; i++) {
            // Anchor i from 1 to 22 gets id 10100+i and phone 137 plus i zero-padded to 8 digits,
            // e.g. i 2 gives id 10102 and phone 13700000002. onlines is 1000-i, so lower i ranks
            // as more watched. Only i 1 gets gameFlag 7. Every added anchor shares the same
            // coordinates. The single-quoted, unquoted-key JSON is accepted because
            // JsonParser.parse reads leniently.
            users.add(new JsonParser().parse(String.format("{id:'%d',phone:'137%08d',password:'123456',nick:'主播%d',"
                    + "isanchor:1,livename:'live%d',live:{title:'直播%d',topic:'2',gameFlag:%d,onlines:%d,"
                    + "lat:43.8256,lng:87.6168}}",
                    10100 + i, i, i, i, i, i == 1 ? 7 : 0, 1000 - i)));
        }
        // The extended seed goes to a temp file deleted when the JVM exits.
        File file = File.createTempFile("seed-b", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // Set only across the server's construction and start, then cleared, so the property does
        // not stay set for later code in the JVM.
        System.setProperty("stub.seed", file.getPath());
        server = new StubServer();
        server.start();
        System.clearProperty("stub.seed");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Where the location stand-in puts the user from now on. */
    private static void place(String city, String lat, String lng) {
        // The three properties together give the city and coordinates used from then on; lat and
        // lng are decimal-degree strings.
        System.setProperty("location.city", city);
        System.setProperty("location.lat", lat);
        System.setProperty("location.lng", lng);
    }

    @After
    public void placeBack() {
        System.clearProperty("location.city");
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        // Also clears location.error, which only b3 sets.
        System.clearProperty("location.error");
    }

    /** The Nearby list's first three rows: nick and distance. */
    private static String nearest(RecyclerView near) {
        List<String> rows = new ArrayList<>();
        // Reads rows 0 to 2, so the list must hold at least three rows.
        for (int i = 0; i < 3; i++) {
            View row = Screens.row(near, i);
            rows.add(Screens.text(row, "tv_nick") + " " + Screens.text(row, "tv_distance"));
        }
        return String.join(", ", rows);
    }

    /** The live lists' pager (Follow / Hot / Nearby) after a tap on the live-room tab. */
    private static ViewPager liveTabs(MainActivity main) throws Exception {
        // The same tab that b1 shows switches the content to the live lists.
        Screens.tap(Screens.view(main, "main_me_fram"));
        return Screens.view(main, "home_viewpager");
    }

    @Test
    public void b1_theTabsSwitchTheContent_goLiveAsksTheServer_andBackTwiceExits() throws Exception {
        MainActivity main = (MainActivity) Screens.login("13900000001").top();
        View home = Screens.view(main, "content_layout");
        View lives = Screens.view(main, "content_layout2");
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(View.GONE, lives.getVisibility());
        Screens.tap(Screens.view(main, "main_me_fram"));
        assertEquals(View.GONE, home.getVisibility());
        assertEquals(View.VISIBLE, lives.getVisibility());
        Screens.tap(Screens.view(main, "main_home_fram"));
        assertEquals(View.VISIBLE, home.getVisibility());

        // the viewer is no anchor: the server's gate answers with the way to verification
        Screens.tap(Screens.view(main, "main_live_fram"));
        // The server refuses to let a non-anchor go live, and its reply appears as a dialog
        // holding that text.
        assertFalse(Screens.dialogsWith("抱歉，需要认证后才能直播").isEmpty());

        // Two back presses in a row: the first only shows the toast and keeps the screen, the
        // second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", Screens.toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void b2_theHomePortalShowsItsFeeds_andTheDailyRewardIsClaimedOnce() throws Exception {
        // Logs in as the added anchor with i 22, whose phone is 137 followed by 00000022.
        Screens s = Screens.login("13700000022");
        MainActivity main = (MainActivity) s.top();
        assertEquals("消息", Screens.text(main, "mTvTitle1"));
        assertEquals("活动", Screens.text(main, "mTvTitle4"));
        assertEquals(6, Screens.<RecyclerView>view(main, "mViewHomePageCardGame").getAdapter().getItemCount());
        assertEquals("棋牌游戏", Screens.text(main, "mTvCardGame"));
        boolean tip = false;
        // Any shown HomePageDialog counts as the tip.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            tip |= d instanceof HomePageDialog;
        }
        assertTrue("home tip", tip);

        // the daily reward: claim it, and the coins shown on the recharge button's screen go up
        Dialog reward = Screens.dialogsWith("今日登录获得 50").get(0);
        Screens.tap(Screens.view(reward.getWindow().getDecorView(), "mIvGet"));
        // The toast text is the failure message, so a different toast is shown on failure.
        assertTrue(Screens.toast(), Screens.toast().startsWith("领取成功"));
        // Opening MainActivity again must not add a second reward dialog; the count stays at one.
        MainActivity again = (MainActivity) s.open(new Intent(main, MainActivity.class));
        assertTrue("shown once a day", Screens.dialogsWith("今日登录获得 50").size() == 1);
        Screens.tap(Screens.view(again, "mRL3"));
        // The claimed 50 coins reach the recharge screen through the USER_MONEY extra.
        assertEquals("50", Screens.started(RechargeOrMyAccountActivity.class).getStringExtra(Constants.Intent.USER_MONEY));

        // the tiles and the top banner open their web pages
        Screens.tap(Screens.view(Screens.row(Screens.view(again, "mViewHomePageCardGame"), 1), "mIvPic"));
        // The second card-game tile opens its own web page in WebViewWithProgressActivity.
        assertTrue(Screens.started(WebViewWithProgressActivity.class).getStringExtra("url").startsWith("http://mm.example/h5/page/cow2"));
        Screens.tap(Screens.view(again, "mRL4"));
        s.next(WebViewWithProgressActivity.class);
    }

    @Test
    public void b3_theLiveListsPageAndOpenARoom_aHitTheBossRoomIsBusy() throws Exception {
        // Placed before login, so the Nearby list is sorted from this position.
        place("成都市", "30.5728", "104.0668");
        Screens s = Screens.login("13900000001");
        MainActivity main = (MainActivity) s.top();
        ViewPager tabs = liveTabs(main);
        // The Hot tab, index 1, is the one shown first.
        assertEquals(1, tabs.getCurrentItem());
        RecyclerView hot = Screens.view(main, "hot_recyclerview");
        // 21 is one banner row plus a first page of 20 lives.
        assertEquals("banner + a page of 20", 21, hot.getAdapter().getItemCount());
        Screens.pullUp(hot, Screens.view(main, "pfl"));
        // 26 = 21 + 5: the second page is appended rather than replacing the first.
        assertEquals("the second page is appended", 26, hot.getAdapter().getItemCount());
        AppStart.screenshot(main, new File(AppStart.SCREENS, "B-MainActivity-hot.png"));

        // the first anchor plays hit-the-boss: busy; the second opens the audience room
        Screens.tap(Screens.view(Screens.row(hot, 1), "fouce_live_rela"));
        assertFalse(Screens.dialogsWith("主播忙碌升级游戏中，敬请期待！").isEmpty());
        Screens.tap(Screens.view(Screens.row(hot, 2), "fouce_live_rela"));
        Intent room = Screens.started(HnAudienceActivity.class);
        assertEquals("10102", room.getStringExtra(Constants.Intent.STAR_ROOM_ID));
        assertTrue(((RoomInfo) room.getSerializableExtra("roomInfo")).getNotify().startsWith("ws://"));

        // Follow: the one anchor the viewer follows; Nearby: the live anchors, nearest to the user first
        tabs.setCurrentItem(0);
        // The Follow tab's list comes from HnHomeCareFrag, found among LiveRoomFragment's
        // children.
        RecyclerView care = listOf(main, HnHomeCareFrag.class);
        assertEquals("小美", Screens.text(Screens.row(care, 0), "fouce_username"));
        RecyclerView near = Screens.view(main, "recyclerview");
        assertEquals(20, near.getAdapter().getItemCount());
        // Rows are ordered by distance from the placed position and shown to 0.1 km.
        assertEquals("牛仔 9.5km, 阿杰 1230.9km, 小美 1660.7km", nearest(near));

        // logged in again in 哈尔滨: other distances, another order
        place("哈尔滨市", "45.8038", "126.5350");
        // A fresh sign-in after a new place() makes the lists load with the new position.
        s.open(new Intent(RuntimeEnvironment.getApplication(), HnLoginActivity.class));
        MainActivity again = s.signIn("13900000001", "123456");
        liveTabs(again);
        assertEquals("小美 1678.3km, 牛仔 2569.9km, 阿杰 2790.7km", nearest(Screens.view(again, "recyclerview")));

        // no fix at all (a timeout): the list still comes
        System.setProperty("location.error", "4");
        s.open(new Intent(RuntimeEnvironment.getApplication(), HnLoginActivity.class));
        MainActivity lost = s.signIn("13900000001", "123456");
        liveTabs(lost);
        assertEquals(20, Screens.<RecyclerView>view(fragment(lost, HnHomeNearFragment.class).getView(), "recyclerview").getAdapter().getItemCount());
    }

    /** The fragment of that class on the screen (SearchAct's tabs; the live tab's pages are LiveRoomFragment's children). */
    private static <F extends Fragment> F fragment(Activity a, Class<F> cls) {
        // Searches top-level fragments, then one level of children under those that are added. The
        // first match in manager order wins, and deeper nesting is not searched.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            if (f.isAdded()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(c)) {
                        return cls.cast(c);
                    }
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static void search(Activity a, String key) throws Exception {
        // Types the keyword into the field, then taps the search button.
        Screens.type(a, "mEdSearch", key);
        Screens.tap(Screens.view(a, "mTvSearch"));
    }

    @Test
    public void b4_searchUsersAndTopics_followFromTheRow_andOpenTopicPages() throws Exception {
        Screens s = Screens.login("13900000001");
        Screens.tap(s.top(), "home_tab_search_img");
        SearchAct search = s.next(SearchAct.class);
        RecyclerView grid = Screens.view(Screens.view(search, "mLLSearch1"), "mRecycler");
        // The grid holds four items; the fourth is the "more" item tapped at the end.
        assertEquals("4 topics, the last as more", 4, grid.getAdapter().getItemCount());

        search(search, "主播2");
        View users = fragment(search, SearchUserFrag.class).getView();
        RecyclerView list = Screens.view(users, "mRecycler");
        // Four rows, which the added nicks alone supply: those with i 2, 20, 21 and 22 contain the
        // keyword.
        assertEquals(4, list.getAdapter().getItemCount());
        View row = Screens.row(list, 0);
        assertEquals("主播2", Screens.text(row, "black_uesrname_tv"));
        assertEquals("关注", Screens.text(row, "black_remove_tv"));
        // Follow from the row; searching again reloads from the server, so the new label proves
        // the server stored the follow.
        Screens.tap(Screens.view(row, "black_remove_tv"));
        search(search, "主播2");
        assertEquals("the server keeps it", "已关注", Screens.text(Screens.row(list, 0), "black_remove_tv"));

        // topics: the keyword's topic with its lives; its page lists its anchors
        ((ViewPager) Screens.view(search, "mViewPager")).setCurrentItem(1);
        search(search, "才艺");
        View topics = fragment(search, SearchTopicFrag.class).getView();
        RecyclerView found = Screens.view(topics, "mRecycler");
        assertEquals(1, found.getAdapter().getItemCount());
        Screens.tap(Screens.row(found, 0));
        Activity topic = s.next(HnTopicActivity.class);
        assertEquals(20, Screens.<RecyclerView>view(topic, "mRecycler").getAdapter().getItemCount());
        Screens.pullUp(Screens.view(topic, "mRecycler"), Screens.view(topic, "mRefresh"));
        // 22 = 20 + 2: the topic page's second page holds the remaining two anchors.
        assertEquals(22, Screens.<RecyclerView>view(topic, "mRecycler").getAdapter().getItemCount());

        // Row 3 is the grid's "more" item, which opens the full topic list.
        Screens.tap(Screens.view(Screens.row(grid, 3), "item_foot_re"));
        Activity more = s.next(HnMoreTopicActivity.class);
        assertEquals(4, Screens.<RecyclerView>view(more, "mRecycler").getAdapter().getItemCount());
    }

    @Test
    public void b4_rules_aNewKeywordStartsFromPage1_noMatchShowsTheEmptyView_unfollowAsksFirst() throws Exception {
        Screens s = Screens.login("13900000001");
        Screens.tap(s.top(), "home_tab_search_img");
        SearchAct search = s.next(SearchAct.class);
        RecyclerView grid = Screens.view(Screens.view(search, "mLLSearch1"), "mRecycler");
        // the screen resumes (back from a topic): the grid is not filled again
        s.leaveAndReturn();
        assertEquals(4, grid.getAdapter().getItemCount());

        search(search, "主播");
        View users = fragment(search, SearchUserFrag.class).getView();
        RecyclerView list = Screens.view(users, "mRecycler");
        // The keyword matches the 22 added anchors: 20 on page one, and the pull-up appends the
        // other 2.
        assertEquals(20, list.getAdapter().getItemCount());
        Screens.pullUp(list, Screens.view(users, "mRefresh"));
        assertEquals(22, list.getAdapter().getItemCount());
        search(search, "小美");
        // A new keyword replaces the list from page 1, giving 1 row rather than 23.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = Screens.row(list, 0);
        assertEquals("已关注", Screens.text(row, "black_remove_tv"));
        Screens.tap(Screens.view(row, "black_remove_tv"));
        // Unfollowing asks first. The dialog holding the confirm string is found, and the view
        // carrying that text inside it is tapped.
        String yes = search.getString(com.quanenor.mllive.R.string.dialog_cancel_care_r);
        ArrayList<View> sure = new ArrayList<>();
        Screens.dialogsWith(yes).get(0).getWindow().getDecorView().findViewsWithText(sure, yes, View.FIND_VIEWS_WITH_TEXT);
        Screens.tap(sure.get(0));
        search(search, "小美");
        assertEquals("关注", Screens.text(Screens.row(list, 0), "black_remove_tv"));
        Screens.tap(Screens.view(Screens.row(list, 0), "black_remove_tv"));
        search(search, "小美");
        assertEquals("已关注", Screens.text(Screens.row(list, 0), "black_remove_tv"));

        search(search, "没有这个人");
        // A keyword with no match empties the list and shows the no-data view.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, Screens.view(users, "nodata_lr").getVisibility());
    }

    /** The list of the fragment of that class on the screen. */
    private static RecyclerView listOf(Activity a, Class<? extends Fragment> cls) {
        return Screens.view(fragment(a, cls).getView(), "mRecycler");
    }

    /** What the viewer does in 小美's room (gifts, a share): the app's own requests, as its room screens send them. */
    private static void inTheRoom(Activity a, String path, String... keysAndValues) throws Exception {
        // keysAndValues alternates keys and values, so it must hold an even count.
        RequestParam param = RequestParam.builder(a);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            param.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        CommonUtil.request(a, path, param, "room", new HNResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // An error reply is turned into an AssertionError naming the path.
                throw new AssertionError(path + ": " + msg);
            }
        });
        // Waits 800 ms so the request's reply is handled before the next step.
        AppStart.idle(800);
    }

    @Test
    public void b5_theBoardsShowWhatHappened_followersGiftsGuardsAndShares() throws Exception {
        Screens s = Screens.login("13900000001");
        Activity main = s.top();
        // A gift of id 3, count 1, a one-month guard and a share, all in room 10001; the boards
        // below must show them.
        inTheRoom(main, "/app/1/sendGift", "rid", "10001", "uid", "10001", "gid", "3", "num", "1");
        inTheRoom(main, "/app/1/sendGuard", "rid", "10001", "uid", "10001", "month", "1");
        inTheRoom(main, "/app/1/sharesuc", "rid", "10001");

        Screens.tap(Screens.view(main, "mRL2"));
        Activity rank = s.next(RankContriAct.class);
        RecyclerView fans = listOf(rank, FansContriFrg.class);
        // the header (the viewer: no anchor, not ranked), then the anchors by followers: the viewer follows 小美
        assertEquals("未上榜", Screens.text(Screens.row(fans, 0), "mTvIndex"));
        assertEquals("小美", Screens.text(Screens.row(fans, 1), "mTvName"));
        assertTrue(Screens.text(Screens.row(fans, 1), "mTvCount").startsWith("1"));
        ((ViewPager) Screens.view(rank, "mViewPager")).setCurrentItem(1);
        // Gives the newly selected tab 1.5 s to load its list.
        AppStart.idle(1500);
        RecyclerView reward = listOf(rank, RewardContriFrg.class);
        assertEquals("No.1", Screens.text(Screens.row(reward, 0), "mTvIndex"));
        assertEquals("路人甲", Screens.text(Screens.row(reward, 1), "mTvName"));
        // the device turns: the boards come back and load the same room's lists
        rank = s.turn();
        assertEquals("路人甲", Screens.text(Screens.row(listOf(rank, RewardContriFrg.class), 1), "mTvName"));

        s.open(new Intent(rank, FansContriAct.class).putExtra("rid", "10001"));
        Activity board = s.turn();
        // The three board tabs, checked in pager order.
        Class<?>[] tabs = {NorContriFrg.class, GuardContriFrg.class, ShareContriFrg.class};
        for (int i = 0; i < tabs.length; i++) {
            ((ViewPager) Screens.view(board, "mViewPager")).setCurrentItem(i);
            AppStart.idle(1500);
            // Class<?> must be cast for listOf's bounded parameter; every entry is a Fragment
            // subclass, so the cast holds.
            @SuppressWarnings("unchecked")
            RecyclerView list = listOf(board, (Class<Fragment>) tabs[i]);
            // the seeded bills hold gifts to 小美 of others; the guard and the share are the viewer's alone
            assertTrue(tabs[i].getSimpleName(), i == 0 || list.getAdapter().getItemCount() == 1);
            assertEquals("路人甲", Screens.text(Screens.row(list, 0), "mTvName"));
        }
    }

    /** Taps the page that the banner shows. */
    private static void tapBanner(View banner) throws Exception {
        // The banner's first child is its ViewPager, and the page tapped is that pager's first
        // child.
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        Screens.tap(pages.getChildAt(0));
    }

    @Test
    public void b6_bannersOpenTheirPages() throws Exception {
        Screens s = Screens.login("13900000001");
        MainActivity main = (MainActivity) s.top();
        tapBanner(Screens.view(main, "mTopBanner"));
        Intent web = Screens.started(WebViewWithProgressActivity.class);
        // One digit names the activity page, and openid is 10010, the same value the chat later
        // carries as ownerId.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").matches("http://mm.example/h5/page/activity_\\d\\?openid=10010"));
        Activity page = s.open(web);
        WebView view = Screens.<HnWebViewWithProgress>view(page, "detail_webview").getWebView();
        assertEquals(web.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());

        // the hot list's banner: the banner's detail pictures
        liveTabs(main);
        RecyclerView hot = Screens.view(main, "hot_recyclerview");
        // Row 0 of the hot list is the banner row.
        tapBanner(Screens.row(hot, 0));
        Activity details = s.next(HnBannerDetailsAct.class);
        // Either of two titles passes, since the banner page shown is not fixed.
        assertTrue(Screens.text(details, "login_title_tv").matches("新人主播招募|充值送好礼"));
    }

    @Test
    public void b7_messages_systemAndPrivateLetters_openTheChatWithItsFirstPage() throws Exception {
        Screens s = Screens.login("13900000001");
        Screens.tap(Screens.view(s.top(), "mRL1"));
        Activity messages = s.next(HnMessageActivity.class);
        // The seed gives three unread system messages and one unread private letter.
        assertEquals("3", Screens.text(messages, "mTvSystemUnread"));
        assertEquals("1", Screens.text(messages, "mTvPrivateUnread"));

        Screens.tap(messages, "mRlSystemMsg");
        Activity system = s.next(HnSystemMsgAct.class);
        assertEquals(3, Screens.<RecyclerView>view(system, "mRecycler").getAdapter().getItemCount());
        s.back();
        // After the system list is viewed and closed, its unread badge is hidden.
        assertEquals(View.GONE, Screens.view(messages, "mTvSystemUnread").getVisibility());

        Screens.tap(messages, "mRlPrivateMsg");
        Activity letters = s.next(HnPrivateActivity.class);
        ListView list = Screens.view(letters, "mRecycler");
        assertEquals(2, list.getAdapter().getCount());
        Screens.tapRow(list, 0);
        Intent chat = Screens.started(HnPrivateLetterActivity.class);
        assertEquals("10002", chat.getStringExtra(Constants.Intent.USER_ID));
        assertEquals("阿杰", chat.getStringExtra(Constants.Intent.USER_NAME));
        assertEquals("10010", chat.getStringExtra("ownerId"));
        // The chat intent carries the first page of the conversation, holding one item.
        assertEquals(1, ((PrivateLetterDetail) chat.getSerializableExtra("detail")).getItems().size());
        Activity screen = s.open(chat);
        assertEquals("阿杰", Screens.text(screen, "private_chat_nick"));
        assertEquals(1, Screens.<ListView>view(screen, "private_chat_listview").getAdapter().getCount());
        // Two backs close the chat and the letters list, returning to the messages screen.
        s.back();
        s.back();
        assertEquals(View.GONE, Screens.view(messages, "mTvPrivateUnread").getVisibility());
    }
}
