/*
 * Drives the home screen. initData sizes a status-bar spacer and two image carousels from the
 * screen metrics, then loads data and wires pull-to-refresh. executeNet issues four requests:
 * profile, top carousel, hot-game carousel and card games. Their handlers fill the avatar, the
 * carousels, the card-game area and two headings. The request for the four shortcut slots starts
 * only after a profile arrives, because the shortcut click handlers read the stored profile. Every
 * failure handler and every JSON success handler stops the refresh spinner, while the profile
 * success handler stops it only when a profile came back. Several success handlers first test a
 * bound field for null so they skip work once the views are cleared.
 */
package com.quanenor.mllive.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.MineActivity;
import com.quanenor.mllive.activity.RechargeOrMyAccountActivity;
import com.quanenor.mllive.activity.WebViewWithProgressActivity;
import com.quanenor.mllive.activity.second.HnMessageActivity;
import com.quanenor.mllive.activity.second.RankContriAct;
import com.quanenor.mllive.activity.second.SearchAct;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.HnProfileBean;
import com.quanenor.mllive.bean.HomePageCardGame;
import com.quanenor.mllive.bean.HomePageHotGameBanner;
import com.quanenor.mllive.bean.HomePageTopBanner;
import com.quanenor.mllive.bean.HomePageTopButton;
import com.quanenor.mllive.bean.model.HnProfileMode;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.CommDialog;
import com.quanenor.mllive.widget.CusConvenientBanner;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;
import com.quanenor.mllive.widget.ViewHomePageCardGame;
import com.live.game.utils.PreferenceUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页Fragment
 */
public class HomePageFragment extends BaseFragment {

    /**
     * The bound fields below are set by the binder and nulled by its unbind, so the asynchronous
     * handlers treat a null field as meaning the views are gone.
     */
    @Bind(R.id.mViewHomePageCardGame)
    ViewHomePageCardGame mViewHomePageCardGame;
    /**
     * The pull-to-refresh container. Every response handler may stop its spinner, so one finished
     * request hides it even while others are still pending.
     */
    @Bind(R.id.mRefreshView)
    HnSwipeRefreshLayout mRefreshLayout;
    /**
     * Shows the profile avatar and opens MineActivity through onClick.
     */
    @Bind(R.id.fiv_user_avatar)
    FrescoImageView mFivUserAvatar;
    /**
     * An empty spacer whose height initData sets to the status-bar height, so the content below
     * clears the status bar.
     */
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * One of four tappable shortcut containers. Entry index k of the top-button list fills
     * container k+1 together with its image and title.
     */
    @Bind(R.id.mRL1)
    RelativeLayout mRL1;
    @Bind(R.id.mRL2)
    RelativeLayout mRL2;
    @Bind(R.id.mRL3)
    RelativeLayout mRL3;
    @Bind(R.id.mRL4)
    RelativeLayout mRL4;
    /**
     * The shortcut images are filled by Glide from the top-button entries at the matching index.
     */
    @Bind(R.id.mIvImg1)
    ImageView mIvImg1;
    @Bind(R.id.mIvImg2)
    ImageView mIvImg2;
    @Bind(R.id.mIvImg3)
    ImageView mIvImg3;
    @Bind(R.id.mIvImg4)
    ImageView mIvImg4;
    /**
     * The shortcut titles are set from the getTitle value of the matching entry.
     */
    @Bind(R.id.mTvTitle1)
    TextView mTvTitle1;
    @Bind(R.id.mTvTitle2)
    TextView mTvTitle2;
    @Bind(R.id.mTvTitle3)
    TextView mTvTitle3;
    @Bind(R.id.mTvTitle4)
    TextView mTvTitle4;
    /**
     * Heading over the hot-game carousel, taken from the response's title key. Its null test
     * decides whether that handler does anything.
     */
    @Bind(R.id.mTvHotGame)
    TextView mTvHotGame;
    /**
     * Heading over the card-game area. Its null test plays the same role in the card-game handler.
     */
    @Bind(R.id.mTvCardGame)
    TextView mTvCardGame;
    /**
     * The carousels are found through the activity in initData rather than bound, so unbind leaves
     * them set.
     */
    private CusConvenientBanner mTopBanner;
    private CusConvenientBanner mHotGameBanner;
    /**
     * Stays -1 when the platform status-bar dimension cannot be found.
     */
    private int statusBarHeight = -1;
    /**
     * The stored user id, read once in initData with an empty-string default. It is appended as
     * the openid query parameter to every web page opened from this screen.
     */
    private String mUserId;
    /**
     * The profile from the most recent successful getProfile. Shortcut click handlers read its id,
     * avatar and coin when clicked, not when the listener is set.
     */
    private HnProfileBean mInfoBean;
    /**
     * Kept in a field so shortcut click handlers can index it by slot position at click time.
     */
    private List<HomePageTopButton> mHomePageTopButtons;
    /**
     * Kept so a carousel click can map its position back to the entry's link.
     */
    private List<HomePageTopBanner> mHomePageTopBanners;
    /**
     * Replaced on each successful hot-game response. Click positions index this list.
     */
    private ArrayList<HomePageHotGameBanner> mHomePageHotGameBanners;
    /**
     * The card-game entries last handed to the card-game view.
     */
    private ArrayList<HomePageCardGame> mHomePageCardGames;

    /**
     * Inflates with no parent and without attaching, returning the root for the base class to use.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_home_page, null, false);
        return view;
    }

    /**
     * The order matters. The spacer and carousel sizes are set first, the requests start next, and
     * only then is the pull gesture wired, so the first load runs without a user pull.
     */
    @Override
    protected void initData() {
        // An empty string is read when no id is stored, and it then flows into the openid
        // parameter unchanged.
        mUserId = PreferenceUtils.getString(Constants.SP.USER_ID, "");
        // getIdentifier returns 0 when no such dimen exists, and the guard keeps the -1 default in
        // that case.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // A height of -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so when the dimen is missing
        // the spacer takes its parent's full height.
        ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
        layoutParams.height = statusBarHeight;
        ll.setLayoutParams(layoutParams);
        // These are looked up in the activity's view tree, so the fragment's view must already be
        // attached there when initData runs. Otherwise the lookups return null and the
        // getLayoutParams calls below fail.
        mTopBanner = (CusConvenientBanner) getActivity().findViewById(R.id.mTopBanner);
        mHotGameBanner = (CusConvenientBanner) getActivity().findViewById(R.id.mHotGameBanner);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The hot-game carousel gets 91.4% of the screen width and a 690:200 width-to-height
        // ratio. On a 1080 px wide screen, (int)(1080 × 0.914) = 987 and 987 × 200 / 690 = 286
        // after integer division.
        ViewGroup.LayoutParams layoutParams00 = mHotGameBanner.getLayoutParams();
        layoutParams00.width = (int) (dm.widthPixels * 0.914);
        layoutParams00.height = (layoutParams00.width * 200) / 690;
        mHotGameBanner.setLayoutParams(layoutParams00);

        // The top carousel spans the full width at a 750:260 ratio. On a 1080 px screen its height
        // is 1080 × 260 / 750 = 374, with the fraction dropped.
        ViewGroup.LayoutParams layoutParams0 = mTopBanner.getLayoutParams();
        layoutParams0.width = dm.widthPixels;
        layoutParams0.height = (layoutParams0.width * 260) / 750;
        mTopBanner.setLayoutParams(layoutParams0);
        // Starts the same loading that a pull from the top repeats later.
        executeNet();
        initRefreshView();

    }

    /**
     * Left empty: clicks come through the binder's onClick wiring and the refresh listener is set
     * in initRefreshView.
     */
    @Override
    protected void initEvent() {

    }

    /**
     * Sets the spinner's four cycling colours and the pull listener. It runs once from initData.
     */
    private void initRefreshView() {
        //设置下拉进度条的颜色
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android
                .R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // HnSwipeRefreshLayout reports the direction of the pull. Only a pull from the top reloads
        // everything, and any other direction is ignored here.
        mRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    // Re-issues all four requests. Each handler replaces the stored lists and
                    // rebuilds its views, and the shortcut slots refresh only if the profile
                    // request succeeds again.
                    executeNet();
                }
            }
        });
    }

    /**
     * Receives clicks from the two ids the binder wired. The clicked view's id chooses the screen,
     * and any other id falls to default with no action.
     */
    @OnClick({R.id.fiv_user_avatar, R.id.home_tab_search_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fiv_user_avatar:
                // Opens the profile screen when the avatar is tapped.
                Intent intent4 = new Intent(HnUiUtils.getContext(), MineActivity.class);
                startActivity(intent4);
                break;
            case R.id.home_tab_search_img:
                // Opens the search screen when the search icon is tapped.
                Intent intent02 = new Intent(HnUiUtils.getContext(), SearchAct.class);
                startActivity(intent02);
                break;
            default:
                break;
        }
    }

    /**
     * 执行网络请求
     */
    private void executeNet() {
        // getProfile also triggers getTopButton when it succeeds, so this starts four requests and
        // possibly a fifth.
        getProfile();
        getTopBanner();
        getHotGameBanner();
        getCardGame();
    }

    /**
     * 获取用户信息
     */
    private void getProfile() {
        // Unlike the other requests, this one passes a path rather than a full URL, no parameters,
        // and a typed handler. hnSuccess reads the parsed reply from the handler's model field.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null, "获取我的信息", new
                HNResponseHandler<HnProfileMode>(this, HnProfileMode.class) {

                    @Override
                    public void hnSuccess(String response) {
                        // The bean is stored before the null check, so a reply without a profile
                        // still replaces the previous one with null.
                        mInfoBean = model.getD();
                        // A null bean means there is no profile, and a null avatar field means the
                        // views are gone. In either case the shortcuts are not fetched and this
                        // handler leaves the spinner to the other requests.
                        if (mInfoBean != null && mFivUserAvatar != null) {
                            // The shortcuts are fetched here, after mInfoBean is set, because the
                            // shortcut click handlers read its id, avatar and coin.
                            getTopButton();
                            // The avatar URL is a fixed upload prefix followed by the file name
                            // from the profile, parsed into a Uri for the image view.
                            mFivUserAvatar.setImageURI(Uri.parse("http://live.app-host.example/upload/" +
                                    mInfoBean.getAvatar()));
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void hnErr(int statusCode, String res) {
                        // A failed profile stops the spinner and shows the error text briefly. It
                        // does not fetch the shortcut slots.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        HnToast.showToastShort(res);
                    }
                });
    }

    /**
     * 首页顶部轮播图
     */
    private void getTopBanner() {
        // Fetches the top carousel entries. Success and failure both end by stopping the spinner.
        CommonUtil.request(HnUiUtils.getContext(), "https://mm.app-host.example/h5/wxPro/AppHome/topBanner.php", null,
                "首页顶部轮播图", new
                JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                        try {
                            // Requires the topBanner key with non-empty text. org.json's getString
                            // yields a non-string value, such as an array, as its JSON text, and
                            // Gson parses that text.
                            if (jsonObject.has("topBanner") && !jsonObject.getString("topBanner")
                                    .isEmpty()) {
                                // Image URLs in the same order as the parsed entries, so a page
                                // position is also an index into mHomePageTopBanners.
                                final List<String> imgUrls = new ArrayList<>();
                                // The anonymous TypeToken subclass keeps the generic element type,
                                // so Gson builds HomePageTopBanner objects rather than maps.
                                Type listType02 = new TypeToken<List<HomePageTopBanner>>() {
                                }.getType();
                                mHomePageTopBanners = (List<HomePageTopBanner>) HNUtil.gson
                                        .fromJson(jsonObject.getString("topBanner"), listType02);
                                // An empty list leaves the carousel showing whatever pages it had
                                // before.
                                if (mHomePageTopBanners.size() > 0) {
                                    // With one entry, looping is switched off and the size != 1
                                    // test below hides the indicator dots. Two or more entries
                                    // keep the defaults and show dots.
                                    if (mHomePageTopBanners.size() == 1) {
                                        mTopBanner.setCanLoop(false);
                                    }
                                    for (int j = 0; j < mHomePageTopBanners.size(); j++) {
                                        imgUrls.add(mHomePageTopBanners.get(j).getImg());
                                    }
                                    // Each page gets its own NetworkImageHolderView from this
                                    // factory. The chained calls then auto-advance every 2000 ms,
                                    // use the two mipmaps as the unselected and selected dots,
                                    // centre the dots and install the click handler.
                                    mTopBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                        @Override
                                        public NetworkImageHolderView createHolder() {
                                            return new NetworkImageHolderView();
                                        }
                                    }, imgUrls).setPointViewVisible(mHomePageTopBanners.size() != 1).startTurning
                                            (2000).setPageIndicator(new int[]{R.mipmap.circle_noselect, R.mipmap.circle_select})
                                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                            .setOnItemClickListener(new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int position) {
                                                    // An entry with an empty link does nothing on tap.
                                                    // The link is read from the list current at click
                                                    // time, so after a refresh the new entries apply.
                                                    if (!mHomePageTopBanners.get(position).getLink()
                                                            .isEmpty()) {
                                                        String mLinkUrl = mHomePageTopBanners.get(position).getLink();
                                                        // openid is added as an extra parameter if the link
                                                        // already has a query string, and starts one
                                                        // otherwise. With user id 42, "a?x=1" becomes
                                                        // "a?x=1&openid=42" and "a" becomes "a?openid=42".
                                                        if (mLinkUrl.contains("?")) {
                                                            mLinkUrl = mLinkUrl + "&openid=" + mUserId;
                                                        } else {
                                                            mLinkUrl = mLinkUrl + "?openid=" + mUserId;
                                                        }
                                                        // The in-app web view receives the final address
                                                        // under the extra "url".
                                                        Intent intent0 = new Intent
                                                                (getActivity(), WebViewWithProgressActivity.class);
                                                        intent0.putExtra("url", mLinkUrl);
                                                        startActivity(intent0);
                                                    }
                                                }
                                            });
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed JSON value is only printed, and the carousel keeps its
                            // previous pages.
                            e.printStackTrace();
                        } finally {
                            // finally runs after both the normal and the exception path, so the
                            // spinner stops either way.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        // On a network or HTTP failure the carousel is left unchanged and only the
                        // spinner is stopped.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Page view holder for both carousels. It is non-static so UpdateUI can reach the fragment's
     * getActivity.
     */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder
            .Holder<String> {

        /**
         * Created once in createView and reused by each UpdateUI call on this holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to the view's bounds. Because initData fixes each
            // carousel to a set aspect ratio, images that do not match that ratio appear
            // distorted.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // data is one image URL from imgUrls. Glide loads it into this holder's view, with the
            // load tied to the host activity.
            Glide.with(getActivity()).load(data).into(imageView);
        }
    }

    /**
     * 首页热门游戏轮播图
     */
    private void getHotGameBanner() {
        // Fetches the hot-game heading and carousel entries. It follows the same parse-and-build
        // steps as the top carousel, on the second banner.
        CommonUtil.request(HnUiUtils.getContext(), "https://mm.app-host.example/h5/wxPro/AppHome/gameBanner.php", null,
                "首页热门游戏轮播图", new
                JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                        try {
                            // A null heading field means the views were cleared. The return sits
                            // inside try, so finally still stops the spinner.
                            if (mTvHotGame == null) {
                                return;
                            }
                            // The heading is optional: without a title key the old text stays.
                            if (jsonObject.has("title")) {
                                mTvHotGame.setText(jsonObject.getString("title"));
                            }
                            // Requires the gameBanner key with non-empty text, which Gson parses
                            // as a list of entries.
                            if (jsonObject.has("gameBanner") && !jsonObject.getString("gameBanner")
                                    .isEmpty()) {
                                final List<String> imgUrls = new ArrayList<>();
                                Type listType02 = new TypeToken<List<HomePageHotGameBanner>>() {
                                }.getType();
                                // The cast to ArrayList works because Gson builds an ArrayList
                                // when asked for a List type.
                                mHomePageHotGameBanners = (ArrayList<HomePageHotGameBanner>) HNUtil.gson
                                        .fromJson(jsonObject.getString("gameBanner"), listType02);
                                // As with the top carousel, an empty list keeps the old pages, and
                                // a single entry turns off looping and hides the dots.
                                if (mHomePageHotGameBanners.size() > 0) {
                                    if (mHomePageHotGameBanners.size() == 1) {
                                        mHotGameBanner.setCanLoop(false);
                                    }
                                    for (int j = 0; j < mHomePageHotGameBanners.size(); j++) {
                                        imgUrls.add(mHomePageHotGameBanners.get(j).getImg());
                                    }
                                    // The same paging, timing, indicator and alignment settings as
                                    // the top carousel, applied to mHotGameBanner.
                                    mHotGameBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                        @Override
                                        public NetworkImageHolderView createHolder() {
                                            return new NetworkImageHolderView();
                                        }
                                    }, imgUrls).setPointViewVisible(mHomePageHotGameBanners.size() != 1).startTurning
                                            (2000).setPageIndicator(new int[]{R.mipmap.circle_noselect, R.mipmap.circle_select})
                                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                            .setOnItemClickListener(new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int position) {
                                                    // The click position indexes
                                                    // mHomePageHotGameBanners, and an entry with an
                                                    // empty link is ignored.
                                                    if (!mHomePageHotGameBanners.get(position)
                                                            .getLink().isEmpty()) {
                                                        String mLinkUrl = mHomePageHotGameBanners.get
                                                                (position).getLink();
                                                        // With user id 7, "g?id=3" becomes
                                                        // "g?id=3&openid=7", while "g" becomes "g?openid=7".
                                                        if (mLinkUrl.contains("?")) {
                                                            mLinkUrl = mLinkUrl + "&openid=" + mUserId;
                                                        } else {
                                                            mLinkUrl = mLinkUrl + "?openid=" + mUserId;
                                                        }
                                                        Intent intent0 = new Intent
                                                                (getActivity(), WebViewWithProgressActivity.class);
                                                        intent0.putExtra("url", mLinkUrl);
                                                        startActivity(intent0);
                                                    }
                                                }
                                            });
                                }
                            }
                        } catch (JSONException e) {
                            // A JSON error here may leave the heading already updated while the
                            // carousel stays as it was.
                            e.printStackTrace();
                        } finally {
                            // Runs after the early return, the normal path and a JSON error alike.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        // A failure changes neither the heading nor the carousel.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 首页顶部栏目按钮
     */
    private void getTopButton() {
        // Fills the four shortcut slots. It runs only from getProfile's success path, so mInfoBean
        // is set when the handlers are built.
        CommonUtil.request(HnUiUtils.getContext(), "https://mm.app-host.example/h5/wxPro/AppHome/topBtn.php", null,
                "首页顶部栏目按钮", new
                JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                        try {
                            // A detached fragment has no activity for Glide or the intents, and a
                            // null first slot means the views are gone. In either case the handler
                            // only stops the spinner through finally.
                            if (getActivity() == null || mRL1 == null) {
                                return;
                            }
                            // Requires the topBtn key with non-empty text, which Gson parses into
                            // shortcut entries.
                            if (jsonObject.has("topBtn") && !jsonObject.getString("topBtn")
                                    .isEmpty()) {
                                Type listType02 = new TypeToken<List<HomePageTopButton>>() {
                                }.getType();
                                mHomePageTopButtons = (List<HomePageTopButton>) HNUtil.gson
                                        .fromJson(jsonObject.getString("topBtn"), listType02);
                                // The switch maps only indexes 0 to 3 to slots and has no default,
                                // so entries beyond the fourth are ignored. With fewer than four
                                // entries, the remaining slots keep their previous image, title
                                // and listener.
                                if (mHomePageTopButtons.size() > 0) {
                                    for (int k = 0; k < mHomePageTopButtons.size(); k++) {
                                        switch (k) {
                                            // Slot 1. The image and title are always set. The
                                            // first of these to be non-empty then decides the tap
                                            // action: link, then app, then tip.
                                            case 0:
                                                Glide.with(getActivity()).load(mHomePageTopButtons
                                                        .get(k).getImg()).into(mIvImg1);
                                                mTvTitle1.setText(mHomePageTopButtons.get(k).getTitle());
                                                // A non-empty link wins over app and tip, even if
                                                // those are also set.
                                                if (!mHomePageTopButtons.get(k).getLink().isEmpty()) {
                                                    // The index is copied into a final local so the
                                                    // anonymous listener can capture it. The listener
                                                    // reads the entry at click time, so a later refresh
                                                    // that replaces the list changes what it opens.
                                                    final int k1 = k;
                                                    mRL1.setOnClickListener(new View
                                                            .OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The link gets openid appended just as carousel
                                                            // links do, then opens in the in-app web view.
                                                            String mLinkUrl = mHomePageTopButtons
                                                                    .get(k1).getLink();
                                                            if (mLinkUrl.contains("?")) {
                                                                mLinkUrl = mLinkUrl + "&openid=" + mUserId;
                                                            } else {
                                                                mLinkUrl = mLinkUrl + "?openid=" + mUserId;
                                                            }
                                                            Intent intent = new Intent
                                                                    (getActivity(),
                                                                            WebViewWithProgressActivity.class);
                                                            intent.putExtra("url", mLinkUrl);
                                                            startActivity(intent);
                                                        }
                                                    });
                                                } else if (!mHomePageTopButtons.get(k).getApp().isEmpty()) {
                                                    // Each app value picks a native screen. A value not
                                                    // listed here sets no listener.
                                                    switch (mHomePageTopButtons.get(k).getApp()) {
                                                        // The "xiaoxi" action is wired only when the profile
                                                        // has a non-empty id, which it passes as "ownerid".
                                                        case "xiaoxi":
                                                            if (!TextUtils.isEmpty(mInfoBean.getId
                                                                    ())) {
                                                                mRL1.setOnClickListener(new View
                                                                        .OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        Intent intent = new Intent
                                                                                (getActivity(), HnMessageActivity.class);
                                                                        intent.putExtra("ownerid",
                                                                                mInfoBean.getId());
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        // The "paihang" action likewise needs a non-empty
                                                        // profile id, and passes it as "rid".
                                                        case "paihang":
                                                            if (!TextUtils.isEmpty(mInfoBean.getId
                                                                    ())) {
                                                                mRL1.setOnClickListener(new View
                                                                        .OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        Intent intent = new Intent
                                                                                (getActivity(), RankContriAct.class);
                                                                        intent.putExtra("rid",
                                                                                mInfoBean.getId());
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        // "chongzhi" sets its listener without checking the
                                                        // id. At click time it sends the full avatar URL and
                                                        // the coin value, turned into text by concatenation
                                                        // with an empty string.
                                                        case "chongzhi":
                                                            mRL1.setOnClickListener(new View
                                                                    .OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    Intent intent = new Intent
                                                                            (getActivity(),
                                                                                    RechargeOrMyAccountActivity.class);
                                                                    intent.putExtra(Constants
                                                                            .Intent.USER_HEADIMG, "http://live.app-host.example/upload/" +
                                                                            mInfoBean.getAvatar());
                                                                    intent.putExtra(Constants
                                                                            .Intent.USER_MONEY, mInfoBean
                                                                            .getCoin() + "");
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            break;
                                                    }
                                                } else if (!mHomePageTopButtons.get(k).getTip().isEmpty()) {
                                                    // The tip is copied into a final local for the
                                                    // listener, so this slot keeps showing the tip from
                                                    // this response even if the list is replaced later.
                                                    final String tip = mHomePageTopButtons.get(k).getTip();
                                                    mRL1.setOnClickListener(new View
                                                            .OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The dialog shows the tip as its title. The confirm
                                                            // callback is empty, so confirming runs no code
                                                            // here.
                                                            CommDialog.newInstance(getActivity()).setTitle
                                                                    (tip).setClickListen(new CommDialog
                                                                    .OneSelDialog() {
                                                                @Override
                                                                public void sureClick() {

                                                                }
                                                            }).showDialog();
                                                        }
                                                    });
                                                }
                                                break;
                                            // Slot 2 follows the same rules as slot 1, applied to
                                            // the second image, title and container.
                                            case 1:
                                                Glide.with(getActivity()).load(mHomePageTopButtons
                                                        .get(k).getImg()).into(mIvImg2);
                                                mTvTitle2.setText(mHomePageTopButtons.get(k).getTitle());
                                                if (!mHomePageTopButtons.get(k).getLink().isEmpty()) {
                                                    // Captures index 1 for the second container's click
                                                    // handler.
                                                    final int k1 = k;
                                                    mRL2.setOnClickListener(new View
                                                            .OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            String mLinkUrl = mHomePageTopButtons
                                                                    .get(k1).getLink();
                                                            if (mLinkUrl.contains("?")) {
                                                                mLinkUrl = mLinkUrl + "&openid=" + mUserId;
                                                            } else {
                                                                mLinkUrl = mLinkUrl + "?openid=" + mUserId;
                                                            }
                                                            Intent intent = new Intent
                                                                    (getActivity(),
                                                                            WebViewWithProgressActivity.class);
                                                            intent.putExtra("url", mLinkUrl);
                                                            startActivity(intent);
                                                        }
                                                    });
                                                } else if (!mHomePageTopButtons.get(k).getApp().isEmpty()) {
                                                    // The same three app values apply. The
                                                    // identity-based ones need a profile id, and
                                                    // "chongzhi" does not.
                                                    switch (mHomePageTopButtons.get(k).getApp()) {
                                                        // Message screen for the second slot, wired only
                                                        // when the profile id is non-empty.
                                                        case "xiaoxi":
                                                            if (!TextUtils.isEmpty(mInfoBean.getId
                                                                    ())) {
                                                                mRL2.setOnClickListener(new View
                                                                        .OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        Intent intent = new Intent
                                                                                (getActivity(), HnMessageActivity.class);
                                                                        intent.putExtra("ownerid",
                                                                                mInfoBean.getId());
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        // Ranking screen for the second slot, under the same
                                                        // id condition.
                                                        case "paihang":
                                                            if (!TextUtils.isEmpty(mInfoBean.getId
                                                                    ())) {
                                                                mRL2.setOnClickListener(new View
                                                                        .OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        Intent intent = new Intent
                                                                                (getActivity(), RankContriAct.class);
                                                                        intent.putExtra("rid",
                                                                                mInfoBean.getId());
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        // Recharge screen for the second slot, built from
                                                        // the profile's avatar and coin when clicked.
                                                        case "chongzhi":
                                                            mRL2.setOnClickListener(new View
                                                                    .OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    Intent intent = new Intent
                                                                            (getActivity(),
                                                                                    RechargeOrMyAccountActivity.class);
                                                                    intent.putExtra(Constants
                                                                            .Intent.USER_HEADIMG, "http://live.app-host.example/upload/" +
                                                                            mInfoBean.getAvatar());
                                                                    intent.putExtra(Constants
                                                                            .Intent.USER_MONEY, mInfoBean
                                                                            .getCoin() + "");
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            break;
                                                    }
                                                } else if (!mHomePageTopButtons.get(k).getTip().isEmpty()) {
                                                    final String tip = mHomePageTopButtons.get(k).getTip();
                                                    mRL2.setOnClickListener(new View
                                                            .OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            CommDialog.newInstance(getActivity()).setTitle
                                                                    (tip).setClickListen(new CommDialog
                                                                    .OneSelDialog() {
                                                                @Override
                                                                public void sureClick() {

                                                                }
                                                            }).showDialog();
                                                        }
                                                    });
                                                }
                                                break;
                                            // Slot 3: the same link, then app, then tip order, on
                                            // the third image, title and container.
                                            case 2:
                                                Glide.with(getActivity()).load(mHomePageTopButtons
                                                        .get(k).getImg()).into(mIvImg3);
                                                mTvTitle3.setText(mHomePageTopButtons.get(k).getTitle());
                                                if (!mHomePageTopButtons.get(k).getLink().isEmpty()) {
                                                    // Captures index 2, so a click reads the third entry
                                                    // of whatever list is current.
                                                    final int k1 = k;
                                                    mRL3.setOnClickListener(new View
                                                            .OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            String mLinkUrl = mHomePageTopButtons
                                                                    .get(k1).getLink();
                                                            if (mLinkUrl.contains("?")) {
                                                                mLinkUrl = mLinkUrl + "&openid=" + mUserId;
                                                            } else {
                                                                mLinkUrl = mLinkUrl + "?openid=" + mUserId;
                                                            }
                                                            Intent intent = new Intent
                                                                    (getActivity(),
                                                                            WebViewWithProgressActivity.class);
                                                            intent.putExtra("url", mLinkUrl);
                                                            startActivity(intent);
                                                        }
                                                    });
                                                } else if (!mHomePageTopButtons.get(k).getApp().isEmpty()) {
                                                    // An unknown app value leaves the third container
                                                    // without a new listener.
                                                    switch (mHomePageTopButtons.get(k).getApp()) {
                                                        // Message screen for the third slot, only when a
                                                        // profile id is present.
                                                        case "xiaoxi":
                                                            if (!TextUtils.isEmpty(mInfoBean.getId
                                                                    ())) {
                                                                mRL3.setOnClickListener(new View
                                                                        .OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        Intent intent = new Intent
                                                                                (getActivity(), HnMessageActivity.class);
                                                                        intent.putExtra("ownerid",
                                                                                mInfoBean.getId());
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        // Ranking screen for the third slot, under the same
                                                        // id condition.
                                                        case "paihang":
                                                            if (!TextUtils.isEmpty(mInfoBean.getId
                                                                    ())) {
                                                                mRL3.setOnClickListener(new View
                                                                        .OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        Intent intent = new Intent
                                                                                (getActivity(), RankContriAct.class);
                                                                        intent.putExtra("rid",
                                                                                mInfoBean.getId());
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        // Recharge screen for the third slot, built from the
                                                        // profile when clicked.
                                                        case "chongzhi":
                                                            mRL3.setOnClickListener(new View
                                                                    .OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    Intent intent = new Intent
                                                                            (getActivity(),
                                                                                    RechargeOrMyAccountActivity.class);
                                                                    intent.putExtra(Constants
                                                                            .Intent.USER_HEADIMG, "http://live.app-host.example/upload/" +
                                                                            mInfoBean.getAvatar());
                                                                    intent.putExtra(Constants
                                                                            .Intent.USER_MONEY, mInfoBean
                                                                            .getCoin() + "");
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            break;
                                                    }
                                                } else if (!mHomePageTopButtons.get(k).getTip().isEmpty()) {
                                                    final String tip = mHomePageTopButtons.get(k).getTip();
                                                    mRL3.setOnClickListener(new View
                                                            .OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            CommDialog.newInstance(getActivity()).setTitle
                                                                    (tip).setClickListen(new CommDialog
                                                                    .OneSelDialog() {
                                                                @Override
                                                                public void sureClick() {

                                                                }
                                                            }).showDialog();
                                                        }
                                                    });
                                                }
                                                break;
                                            // Slot 4, the last one handled. Any fifth or later
                                            // entry matches no case.
                                            case 3:
                                                Glide.with(getActivity()).load(mHomePageTopButtons
                                                        .get(k).getImg()).into(mIvImg4);
                                                mTvTitle4.setText(mHomePageTopButtons.get(k).getTitle());
                                                if (!mHomePageTopButtons.get(k).getLink().isEmpty()) {
                                                    // Captures index 3 for the fourth container's click
                                                    // handler.
                                                    final int k1 = k;
                                                    mRL4.setOnClickListener(new View
                                                            .OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            String mLinkUrl = mHomePageTopButtons
                                                                    .get(k1).getLink();
                                                            if (mLinkUrl.contains("?")) {
                                                                mLinkUrl = mLinkUrl + "&openid=" + mUserId;
                                                            } else {
                                                                mLinkUrl = mLinkUrl + "?openid=" + mUserId;
                                                            }
                                                            Intent intent = new Intent
                                                                    (getActivity(),
                                                                            WebViewWithProgressActivity.class);
                                                            intent.putExtra("url", mLinkUrl);
                                                            startActivity(intent);
                                                        }
                                                    });
                                                } else if (!mHomePageTopButtons.get(k).getApp().isEmpty()) {
                                                    // Native-screen choice for the fourth slot, using
                                                    // the same values as the other slots.
                                                    switch (mHomePageTopButtons.get(k).getApp()) {
                                                        // Message screen for the fourth slot, only when a
                                                        // profile id is present.
                                                        case "xiaoxi":
                                                            if (!TextUtils.isEmpty(mInfoBean.getId
                                                                    ())) {
                                                                mRL4.setOnClickListener(new View
                                                                        .OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        Intent intent = new Intent
                                                                                (getActivity(), HnMessageActivity.class);
                                                                        intent.putExtra("ownerid",
                                                                                mInfoBean.getId());
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        // Ranking screen for the fourth slot, under the same
                                                        // id condition.
                                                        case "paihang":
                                                            if (!TextUtils.isEmpty(mInfoBean.getId
                                                                    ())) {
                                                                mRL4.setOnClickListener(new View
                                                                        .OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        Intent intent = new Intent
                                                                                (getActivity(), RankContriAct.class);
                                                                        intent.putExtra("rid",
                                                                                mInfoBean.getId());
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        // Recharge screen for the fourth slot, built from
                                                        // the profile when clicked.
                                                        case "chongzhi":
                                                            mRL4.setOnClickListener(new View
                                                                    .OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    Intent intent = new Intent
                                                                            (getActivity(),
                                                                                    RechargeOrMyAccountActivity.class);
                                                                    intent.putExtra(Constants
                                                                            .Intent.USER_HEADIMG, "http://live.app-host.example/upload/" +
                                                                            mInfoBean.getAvatar());
                                                                    intent.putExtra(Constants
                                                                            .Intent.USER_MONEY, mInfoBean
                                                                            .getCoin() + "");
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            break;
                                                    }
                                                } else if (!mHomePageTopButtons.get(k).getTip().isEmpty()) {
                                                    final String tip = mHomePageTopButtons.get(k).getTip();
                                                    mRL4.setOnClickListener(new View
                                                            .OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            CommDialog.newInstance(getActivity()).setTitle
                                                                    (tip).setClickListen(new CommDialog
                                                                    .OneSelDialog() {
                                                                @Override
                                                                public void sureClick() {

                                                                }
                                                            }).showDialog();
                                                        }
                                                    });
                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // If one entry's field lookups throw, later slots are left as they
                            // were, and earlier slots keep what was already set.
                            e.printStackTrace();
                        } finally {
                            // The spinner stops after the guard return, a full pass or a JSON
                            // error.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        // A failed shortcut request leaves all four slots unchanged.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 首页棋牌游戏
     */
    private void getCardGame() {
        // Fetches the card-game heading and entries and hands the list to the card-game view.
        CommonUtil.request(HnUiUtils.getContext(), "https://mm.app-host.example/h5/wxPro/AppHome/gameBtnAndroid.php", null,
                "首页棋牌游戏", new
                JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                        try {
                            // A null heading field means the views were cleared. The return still
                            // passes through finally.
                            if (mTvCardGame == null) {
                                return;
                            }
                            // Without a title key the previous heading text stays.
                            if (jsonObject.has("title")) {
                                mTvCardGame.setText(jsonObject.getString("title"));
                            }
                            // Requires the gameBtn key with non-empty text, which Gson parses into
                            // card-game entries.
                            if (jsonObject.has("gameBtn") && !jsonObject.getString("gameBtn")
                                    .isEmpty()) {
                                Type listType02 = new TypeToken<List<HomePageCardGame>>() {
                                }.getType();
                                // The ArrayList cast relies on Gson building an ArrayList for a
                                // List type, as for the hot-game list.
                                mHomePageCardGames = (ArrayList<HomePageCardGame>) HNUtil.gson
                                        .fromJson(jsonObject.getString("gameBtn"), listType02);
                                // An empty list leaves the card-game view as it was. A non-empty
                                // list is passed in whole for that view to render.
                                if (mHomePageCardGames.size() > 0) {
                                    mViewHomePageCardGame.setCardGames(mHomePageCardGames);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every success path, including the early return and a JSON
                            // error.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        // A failure leaves the heading and the card-game view unchanged.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }
}
