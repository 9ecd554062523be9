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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs B1-B7 (home and discovery), from a real login, against the backend stand-in. Its seed is the
 * project's with 22 more live anchors ("主播1".. by viewers, all in 乌鲁木齐), so that the live lists have
 * a second page; "主播1", the most watched, plays the hit-the-boss game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BJobsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray users = seed.getAsJsonArray("users");
        for (int i = 1; i <= 22; i++) {
            users.add(new JsonParser().parse(String.format("{id:'%d',phone:'137%08d',password:'123456',nick:'主播%d',"
                    + "isanchor:1,livename:'live%d',live:{title:'直播%d',topic:'2',gameFlag:%d,onlines:%d,"
                    + "lat:43.8256,lng:87.6168}}",
                    10100 + i, i, i, i, i, i == 1 ? 7 : 0, 1000 - i)));
        }
        File file = File.createTempFile("seed-b", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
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
        System.setProperty("location.city", city);
        System.setProperty("location.lat", lat);
        System.setProperty("location.lng", lng);
    }

    @After
    public void placeBack() {
        System.clearProperty("location.city");
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    /** The Nearby list's first three rows: nick and distance. */
    private static String nearest(RecyclerView near) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = BScreens.row(near, i);
            rows.add(BScreens.text(row, "tv_nick") + " " + BScreens.text(row, "tv_distance"));
        }
        return String.join(", ", rows);
    }

    /** The live lists' pager (Follow / Hot / Nearby) after a tap on the live-room tab. */
    private static ViewPager liveTabs(MainActivity main) throws Exception {
        BScreens.tap(BScreens.view(main, "main_me_fram"));
        return BScreens.view(main, "home_viewpager");
    }

    @Test
    public void b1_theTabsSwitchTheContent_goLiveAsksTheServer_andBackTwiceExits() throws Exception {
        MainActivity main = (MainActivity) BScreens.login("13900000001").top();
        View home = BScreens.view(main, "content_layout");
        View lives = BScreens.view(main, "content_layout2");
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(View.GONE, lives.getVisibility());
        BScreens.tap(BScreens.view(main, "main_me_fram"));
        assertEquals(View.GONE, home.getVisibility());
        assertEquals(View.VISIBLE, lives.getVisibility());
        BScreens.tap(BScreens.view(main, "main_home_fram"));
        assertEquals(View.VISIBLE, home.getVisibility());

        // the viewer is no anchor: the server's gate answers with the way to verification
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        BScreens.tap(BScreens.view(main, "main_live_fram"));
        assertFalse(BScreens.dialogsWith("抱歉，需要认证后才能直播").isEmpty());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void b2_theHomePortalShowsItsFeeds_andTheDailyRewardIsClaimedOnce() throws Exception {
        BScreens s = BScreens.login("13700000022");
        MainActivity main = (MainActivity) s.top();
        assertEquals("消息", BScreens.text(main, "mTvTitle1"));
        assertEquals("活动", BScreens.text(main, "mTvTitle4"));
        assertEquals(6, BScreens.<RecyclerView>view(main, "mViewHomePageCardGame").getAdapter().getItemCount());
        assertEquals("棋牌游戏", BScreens.text(main, "mTvCardGame"));
        boolean tip = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            tip |= d instanceof HomePageDialog;
        }
        assertTrue("home tip", tip);

        // the daily reward: claim it, and the coins shown on the recharge button's screen go up
        Dialog reward = BScreens.dialogsWith("今日登录获得 50").get(0);
        BScreens.tap(BScreens.view(reward.getWindow().getDecorView(), "mIvGet"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("领取成功"));
        MainActivity again = (MainActivity) s.open(new Intent(main, MainActivity.class));
        assertTrue("shown once a day", BScreens.dialogsWith("今日登录获得 50").size() == 1);
        BScreens.tap(BScreens.view(again, "mRL3"));
        assertEquals("50", BScreens.started(RechargeOrMyAccountActivity.class).getStringExtra(Constants.Intent.USER_MONEY));

        // the tiles and the top banner open their web pages
        BScreens.tap(BScreens.view(BScreens.row(BScreens.view(again, "mViewHomePageCardGame"), 1), "mIvPic"));
        assertTrue(BScreens.started(WebViewWithProgressActivity.class).getStringExtra("url").startsWith("http://mm.example/h5/page/cow2"));
        BScreens.tap(BScreens.view(again, "mRL4"));
        s.next(WebViewWithProgressActivity.class);
    }

    @Test
    public void b3_theLiveListsPageAndOpenARoom_aHitTheBossRoomIsBusy() throws Exception {
        place("成都市", "30.5728", "104.0668");
        MainActivity main = (MainActivity) BScreens.login("13900000001").top();
        ViewPager tabs = liveTabs(main);
        assertEquals(1, tabs.getCurrentItem());
        RecyclerView hot = BScreens.view(main, "hot_recyclerview");
        assertEquals("banner + a page of 20", 21, hot.getAdapter().getItemCount());
        BScreens.pullUp(hot, BScreens.view(main, "pfl"));
        assertEquals("the second page is appended", 26, hot.getAdapter().getItemCount());
        AppStart.screenshot(main, new File(AppStart.SCREENS, "B-MainActivity-hot.png"));

        // the first anchor plays hit-the-boss: busy; the second opens the audience room
        BScreens.tap(BScreens.view(BScreens.row(hot, 1), "fouce_live_rela"));
        assertFalse(BScreens.dialogsWith("主播忙碌升级游戏中，敬请期待！").isEmpty());
        BScreens.tap(BScreens.view(BScreens.row(hot, 2), "fouce_live_rela"));
        Intent room = BScreens.started(HnAudienceActivity.class);
        assertEquals("10102", room.getStringExtra(Constants.Intent.STAR_ROOM_ID));
        assertTrue(((RoomInfo) room.getSerializableExtra("roomInfo")).getNotify().startsWith("ws://"));

        // Follow: the one anchor the viewer follows; Nearby: the live anchors, nearest to the user first
        tabs.setCurrentItem(0);
        RecyclerView care = listOf(main, HnHomeCareFrag.class);
        assertEquals("小美", BScreens.text(BScreens.row(care, 0), "fouce_username"));
        RecyclerView near = BScreens.view(main, "recyclerview");
        assertEquals(20, near.getAdapter().getItemCount());
        assertEquals("牛仔 9.5km, 阿杰 1230.9km, 小美 1660.7km", nearest(near));

        // the app started again in 哈尔滨: other distances, another order
        place("哈尔滨市", "45.8038", "126.5350");
        MainActivity again = (MainActivity) BScreens.login("13900000001").top();
        liveTabs(again);
        assertEquals("小美 1678.3km, 牛仔 2569.9km, 阿杰 2790.7km", nearest(BScreens.view(again, "recyclerview")));
    }

    /** The fragment of that class on the screen (SearchAct's tabs). */
    private static <F extends Fragment> F fragment(Activity a, Class<F> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static void search(Activity a, String key) throws Exception {
        AppStart.act(a, "mEdSearch=" + key);
        BScreens.tap(BScreens.view(a, "mTvSearch"));
    }

    @Test
    public void b4_searchUsersAndTopics_followFromTheRow_andOpenTopicPages() throws Exception {
        BScreens s = BScreens.login("13900000001");
        s.tap(s.top(), "home_tab_search_img");
        SearchAct search = s.next(SearchAct.class);
        RecyclerView grid = BScreens.view(BScreens.view(search, "mLLSearch1"), "mRecycler");
        assertEquals("4 topics, the last as more", 4, grid.getAdapter().getItemCount());

        search(search, "主播2");
        View users = fragment(search, SearchUserFrag.class).getView();
        RecyclerView list = BScreens.view(users, "mRecycler");
        assertEquals(4, list.getAdapter().getItemCount());
        View row = BScreens.row(list, 0);
        assertEquals("主播2", BScreens.text(row, "black_uesrname_tv"));
        assertEquals("关注", BScreens.text(row, "black_remove_tv"));
        BScreens.tap(BScreens.view(row, "black_remove_tv"));
        search(search, "主播2");
        assertEquals("the server keeps it", "已关注", BScreens.text(BScreens.row(list, 0), "black_remove_tv"));

        // topics: the keyword's topic with its lives; its page lists its anchors
        ((ViewPager) BScreens.view(search, "mViewPager")).setCurrentItem(1);
        search(search, "才艺");
        View topics = fragment(search, SearchTopicFrag.class).getView();
        RecyclerView found = BScreens.view(topics, "mRecycler");
        assertEquals(1, found.getAdapter().getItemCount());
        BScreens.tap(BScreens.row(found, 0));
        Activity topic = s.next(HnTopicActivity.class);
        assertEquals(20, BScreens.<RecyclerView>view(topic, "mRecycler").getAdapter().getItemCount());
        BScreens.pullUp(BScreens.view(topic, "mRecycler"), BScreens.view(topic, "mRefresh"));
        assertEquals(22, BScreens.<RecyclerView>view(topic, "mRecycler").getAdapter().getItemCount());

        BScreens.tap(BScreens.view(BScreens.row(grid, 3), "item_foot_re"));
        Activity more = s.next(HnMoreTopicActivity.class);
        assertEquals(4, BScreens.<RecyclerView>view(more, "mRecycler").getAdapter().getItemCount());
    }

    @Test
    public void b4_rules_aNewKeywordStartsFromPage1_noMatchShowsTheEmptyView_unfollowAsksFirst() throws Exception {
        BScreens s = BScreens.login("13900000001");
        s.tap(s.top(), "home_tab_search_img");
        SearchAct search = s.next(SearchAct.class);
        RecyclerView grid = BScreens.view(BScreens.view(search, "mLLSearch1"), "mRecycler");
        // the screen resumes (back from a topic): the grid is not filled again
        s.pauseAndResume(search);
        assertEquals(4, grid.getAdapter().getItemCount());

        search(search, "主播");
        View users = fragment(search, SearchUserFrag.class).getView();
        RecyclerView list = BScreens.view(users, "mRecycler");
        assertEquals(20, list.getAdapter().getItemCount());
        BScreens.pullUp(list, BScreens.view(users, "mRefresh"));
        assertEquals(22, list.getAdapter().getItemCount());
        search(search, "小美");
        assertEquals(1, list.getAdapter().getItemCount());
        View row = BScreens.row(list, 0);
        assertEquals("已关注", BScreens.text(row, "black_remove_tv"));
        BScreens.tap(BScreens.view(row, "black_remove_tv"));
        String yes = search.getString(com.quanenor.mllive.R.string.dialog_cancel_care_r);
        ArrayList<View> sure = new ArrayList<>();
        BScreens.dialogsWith(yes).get(0).getWindow().getDecorView().findViewsWithText(sure, yes, View.FIND_VIEWS_WITH_TEXT);
        BScreens.tap(sure.get(0));
        search(search, "小美");
        assertEquals("关注", BScreens.text(BScreens.row(list, 0), "black_remove_tv"));
        BScreens.tap(BScreens.view(BScreens.row(list, 0), "black_remove_tv"));
        search(search, "小美");
        assertEquals("已关注", BScreens.text(BScreens.row(list, 0), "black_remove_tv"));

        search(search, "没有这个人");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, BScreens.view(users, "nodata_lr").getVisibility());
    }

    /** The list of the fragment of that class on the screen. */
    private static RecyclerView listOf(Activity a, Class<? extends Fragment> cls) {
        return BScreens.view(fragment(a, cls).getView(), "mRecycler");
    }

    /** What the viewer does in 小美's room (E3, E6): the app's own requests, as its room screens send them. */
    private static void inTheRoom(Activity a, String path, String... keysAndValues) throws Exception {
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
                throw new AssertionError(path + ": " + msg);
            }
        });
        AppStart.idle(800);
    }

    @Test
    public void b5_theBoardsShowWhatHappened_followersGiftsGuardsAndShares() throws Exception {
        BScreens s = BScreens.login("13900000001");
        Activity main = s.top();
        inTheRoom(main, "/app/1/sendGift", "rid", "10001", "uid", "10001", "gid", "3", "num", "1");
        inTheRoom(main, "/app/1/sendGuard", "rid", "10001", "uid", "10001", "month", "1");
        inTheRoom(main, "/app/1/sharesuc", "rid", "10001");

        BScreens.tap(BScreens.view(main, "mRL2"));
        Activity rank = s.next(RankContriAct.class);
        RecyclerView fans = listOf(rank, FansContriFrg.class);
        // the header (the viewer: no anchor, not ranked), then the anchors by followers: the viewer follows 小美
        assertEquals("未上榜", BScreens.text(BScreens.row(fans, 0), "mTvIndex"));
        assertEquals("小美", BScreens.text(BScreens.row(fans, 1), "mTvName"));
        assertTrue(BScreens.text(BScreens.row(fans, 1), "mTvCount").startsWith("1"));
        ((ViewPager) BScreens.view(rank, "mViewPager")).setCurrentItem(1);
        AppStart.idle(1500);
        RecyclerView reward = listOf(rank, RewardContriFrg.class);
        assertEquals("No.1", BScreens.text(BScreens.row(reward, 0), "mTvIndex"));
        assertEquals("路人甲", BScreens.text(BScreens.row(reward, 1), "mTvName"));

        Activity board = s.open(new Intent(rank, FansContriAct.class).putExtra("rid", "10001"));
        Class<?>[] tabs = {NorContriFrg.class, GuardContriFrg.class, ShareContriFrg.class};
        for (int i = 0; i < tabs.length; i++) {
            ((ViewPager) BScreens.view(board, "mViewPager")).setCurrentItem(i);
            AppStart.idle(1500);
            @SuppressWarnings("unchecked")
            RecyclerView list = listOf(board, (Class<Fragment>) tabs[i]);
            // the seeded bills hold gifts to 小美 of others; the guard and the share are the viewer's alone
            assertTrue(tabs[i].getSimpleName(), i == 0 || list.getAdapter().getItemCount() == 1);
            assertEquals("路人甲", BScreens.text(BScreens.row(list, 0), "mTvName"));
        }
    }

    /** Taps the page that the banner shows. */
    private static void tapBanner(View banner) throws Exception {
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        BScreens.tap(pages.getChildAt(0));
    }

    @Test
    public void b6_bannersOpenTheirPages() throws Exception {
        BScreens s = BScreens.login("13900000001");
        MainActivity main = (MainActivity) s.top();
        tapBanner(BScreens.view(main, "mTopBanner"));
        Intent web = BScreens.started(WebViewWithProgressActivity.class);
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").matches("http://mm.example/h5/page/activity_\\d\\?openid=10010"));
        Activity page = s.open(web);
        WebView view = BScreens.<HnWebViewWithProgress>view(page, "detail_webview").getWebView();
        assertEquals(web.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());

        // the hot list's banner: the banner's detail pictures
        liveTabs(main);
        RecyclerView hot = BScreens.view(main, "hot_recyclerview");
        tapBanner(BScreens.row(hot, 0));
        Activity details = s.next(HnBannerDetailsAct.class);
        assertTrue(BScreens.text(details, "login_title_tv").matches("新人主播招募|充值送好礼"));
    }

    @Test
    public void b7_messages_systemAndPrivateLetters_openTheChatWithItsFirstPage() throws Exception {
        BScreens s = BScreens.login("13900000001");
        BScreens.tap(BScreens.view(s.top(), "mRL1"));
        Activity messages = s.next(HnMessageActivity.class);
        assertEquals("3", BScreens.text(messages, "mTvSystemUnread"));
        assertEquals("1", BScreens.text(messages, "mTvPrivateUnread"));

        s.tap(messages, "mRlSystemMsg");
        Activity system = s.next(HnSystemMsgAct.class);
        assertEquals(3, BScreens.<RecyclerView>view(system, "mRecycler").getAdapter().getItemCount());
        s.pauseAndResume(messages);
        assertEquals(View.GONE, BScreens.view(messages, "mTvSystemUnread").getVisibility());

        s.tap(messages, "mRlPrivateMsg");
        Activity letters = s.next(HnPrivateActivity.class);
        ListView list = BScreens.view(letters, "mRecycler");
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppStart.idle(1500);
        Intent chat = BScreens.started(HnPrivateLetterActivity.class);
        assertEquals("10002", chat.getStringExtra(Constants.Intent.USER_ID));
        assertEquals("阿杰", chat.getStringExtra(Constants.Intent.USER_NAME));
        assertEquals("10010", chat.getStringExtra("ownerId"));
        assertEquals(1, ((PrivateLetterDetail) chat.getSerializableExtra("detail")).getItems().size());
        Activity screen = s.open(chat);
        assertEquals("阿杰", BScreens.text(screen, "private_chat_nick"));
        assertEquals(1, BScreens.<ListView>view(screen, "private_chat_listview").getAdapter().getCount());
        s.pauseAndResume(messages);
        assertEquals(View.GONE, BScreens.view(messages, "mTvPrivateUnread").getVisibility());
    }
}
