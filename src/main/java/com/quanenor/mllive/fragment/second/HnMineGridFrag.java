/*
 * Shows the current user's profile page and turns taps on it into screens to open. Each time the
 * fragment resumes it requests /app/1/getProfile. On success it stores the result in mInfoBean,
 * saves the phone, coin and id to preferences, fills the header views, and gives the grid an
 * anchor or audience menu. Taps on header views and grid cells read mUserId and mInfoBean from the
 * latest response. Grid positions become label constants, and whichItemClick maps each label to an
 * activity.
 */
package com.quanenor.mllive.fragment.second;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.AuthenticationActivity;
import com.quanenor.mllive.activity.EditInfoActivity;
import com.quanenor.mllive.activity.HnMyFansActivity;
import com.quanenor.mllive.activity.HnMyFocusActivity;
import com.quanenor.mllive.activity.HnMyRankActivity;
import com.quanenor.mllive.activity.HnPlayBackActivity;
import com.quanenor.mllive.activity.MyProfitActivity;
import com.quanenor.mllive.activity.RechargeOrMyAccountActivity;
import com.quanenor.mllive.activity.SettingActivity;
import com.quanenor.mllive.activity.TodayBalActivity;
import com.quanenor.mllive.activity.second.FansContriAct;
import com.quanenor.mllive.activity.second.HnMessageActivity;
import com.quanenor.mllive.activity.second.MyBillAct;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.HnProfileBean;
import com.quanenor.mllive.bean.model.HnProfileMode;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.widget.StatusBarDark;
import com.live.game.utils.PreferenceUtils;

public class HnMineGridFrag extends BaseFragment implements AdapterView.OnItemClickListener {
    FrescoImageView head_big;
    LinearLayout head;

    @Bind(R.id.ll_topcontainer)
    LinearLayout mLlTopContainer;
    @Bind(R.id.iv_user_setting)
    ImageView mIvUserSetting;
    @Bind(R.id.iv_message)
    ImageView mIvMessage;
    @Bind(R.id.fiv_user_avatar)
    FrescoImageView mFivUserAvatar;
    @Bind(R.id.tv_user_nick)
    TextView mTvUserNick;
    @Bind(R.id.tv_user_level)
    TextView mTvUserLevel;
    @Bind(R.id.grid_user_con)
    GridView mGridUserCon;
    @Bind(R.id.tv_user_id)
    TextView mTvUserId;
    @Bind(R.id.tv_user_auth)
    TextView mTvUserAuth;
    @Bind(R.id.mTvFans)
    TextView mTvFans;
    @Bind(R.id.mTvCare)
    TextView mTvCare;
    @Bind(R.id.mTvSign)
    TextView mTvSign;
    @Bind(R.id.mTvLives)
    TextView mTvLives;
    @Bind(R.id.mLbLive)
    LinearLayout mLbLive;
    @Bind(R.id.mIvMsg)
    ImageView mIvMsg;
    @Bind(R.id.mIvTag)
    ImageView mIvTag;
    @Bind(R.id.zhibo_view)
    View zhibo_view;


    /**
     * Shared by most click branches, each of which overwrites it before starting an activity.
     */
    private Intent mIntent;
    /**
     * Copied from getIsanchor on each successful response. whichItemClick treats 0 as not verified
     * and 2 as under review.
     */
    private int mIsanchor;

    private String mUserId;
    private String mUserImg;

    /**
     * Passed as the request tag for the profile call.
     */
    private String TAG = "HnMineFragment_copy";
    private HnProfileBean mInfoBean;

    /**
     * Loaded when the fragment is constructed. Its order must match anchorImg and the anchor
     * positions 0 to 5 in onItemClick, since all three are indexed by the same grid position.
     */
    private String[] anchorContent = HnUiUtils.getStrings(R.array.user_center_anchor);
    private int[] anchorImg = new int[]{
            R.mipmap.icon_jinrishouyi,
            R.mipmap.icon_zongshouyi,
            R.mipmap.icon_ranking_now,
            R.mipmap.icon_account,
            R.mipmap.icon_bill,
            R.mipmap.icon_grade};
    private int[] anchorRightImg = new int[]{
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next};

    /**
     * Five entries whose order must match audienceImg and the audience positions 0 to 4 in
     * onItemClick.
     */
    private String[] audienceContent = HnUiUtils.getStrings(R.array.user_center_audience);
    private int[] audienceImg = new int[]{
            R.mipmap.icon_authentication,
            R.mipmap.icon_ranking_now,
            R.mipmap.icon_account,
            R.mipmap.icon_bill,
            R.mipmap.icon_grade};
    private int[] audienceRightImg = new int[]{
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next};

    /**
     * Used as case labels in whichItemClick, so the values must stay distinct; two equal values
     * would be a duplicate case label and fail to compile.
     */
    public static final String TodayEarnings = "今日收益";
    public static final String AllEarnings = "总收益";
    public static final String FansContri = "粉丝贡献榜";
    public static final String MyAcc = "我的账户";
    public static final String MyBill = "我的账单";
    public static final String MyLevel = "我的等级";
    public static final String RealAuth = "实名认证";

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the view is not added here.
        View v = inflater.inflate(R.layout.mine_framgnet_copy, null, false);
        StatusBarDark.initStateTranslucent(getActivity());
        head = (LinearLayout) v.findViewById(R.id.head);
        head_big = (FrescoImageView) v.findViewById(R.id.head_big);
        // An alpha of 115 out of 255 draws the header background at about 45% opacity.
        head.getBackground().setAlpha(115);
        return v;
    }

    @Override
    protected void initData() {
        mGridUserCon.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the profile is fetched again after returning from edit,
        // settings or any other screen.
        executeNet();
        super.onResume();
    }


    private void executeNet() {
        // The request sends no parameters, and the handler parses the reply into HnProfileMode,
        // which hnSuccess reads through model.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null, TAG, new HNResponseHandler<HnProfileMode>(this, HnProfileMode.class) {
            @Override
            public void hnSuccess(String response) {

                // A null payload clears mInfoBean, so later taps take their not-loaded branches
                // while the views keep their old content.
                mInfoBean = model.getD();
                if (mInfoBean != null) {
                    String p = model.getD().getPhone();
                    String str = "my_bing_phone";
                    PreferenceUtils.setString(str, p);
                    PreferenceUtils.setString(Constants.SP.V_MONEY, "" + mInfoBean.getCoin());

                    mIsanchor = mInfoBean.getIsanchor();
                    // Which menu appears depends on livename parsed as a number, not on the
                    // isanchor flag read just above. Example: livename "0" gives the five-item
                    // audience menu even when isanchor is 1.
                    boolean isAnchor = isAnchor(mInfoBean.getLivename());
                    if (isAnchor) {
                        // A new adapter is built on each success, so the grid is rebuilt with
                        // fresh bean data every resume.
                        UserAdapter adapter = new UserAdapter(mInfoBean, anchorContent);
                        mGridUserCon.setAdapter(adapter);
                    } else {
                        UserAdapter adapter = new UserAdapter(mInfoBean, audienceContent);
                        mGridUserCon.setAdapter(adapter);
                    }


                    //头像
                    mUserImg = mInfoBean.getAvatar();
                    // The avatar path from the response is appended to a fixed base URL, and the
                    // same URL is used for the blurred header background.
                    mFivUserAvatar.setImageURI(Uri.parse("http://media.example/upload/" + mUserImg));

                    // 背景图 和 头像
                    head_big.setImageURI(Uri.parse("http://media.example/upload/" + mUserImg));

                    //关注的主播 粉丝
                    mTvCare.setText(mInfoBean.getFollowings());
                    mTvFans.setText(mInfoBean.getFollowers());

                    //1:主播 0：不是主播
                    if (1 == mInfoBean.getIsanchor()) {
                        //开播次数
                        mTvLives.setText(mInfoBean.getLivecount() + "");
                        mLbLive.setVisibility(View.VISIBLE);
                        zhibo_view.setVisibility(View.VISIBLE);
                    }
                    //昵称
                    mTvUserNick.setText(mInfoBean.getNick());
                    //等级
                    mTvUserLevel.setText(mInfoBean.getRichlvl());
                    //用户id
                    mUserId = mInfoBean.getId();
                    // The user id is placed into the ui_mine_id format, and the result is passed
                    // with the ":" separator and two colours to HNUtil.getTextColor for display.
                    mTvUserId.setText(HNUtil.getTextColor(String.format(getResources()
                                    .getString(R.string.ui_mine_id), mUserId),
                            ":", act, R.color.white, R.color.white));
                    // The id is also saved to preferences under V_NUMBER, next to the phone and
                    // coin saved above.
                    PreferenceUtils.setString(Constants.SP.V_NUMBER, mUserId); // 用户名id
                    //认证
                    String auth = mInfoBean.getLvlname();

                    // An empty level name falls back to the fixed label 路人, so the auth line is
                    // always filled.
                    if (HNUtil.isNotEmpty(auth)) {
                        mTvUserAuth.setText(HNUtil.getTextColor(String.format(getResources()
                                        .getString(R.string.ui_mine_auth), auth), ":", act,
                                R.color.white, R.color.main_color));
                    } else {
                        mTvUserAuth.setText(HNUtil.getTextColor(String.format(getResources()
                                        .getString(R.string.ui_mine_auth), "路人"), ":", act,
                                R.color.white, R.color.main_color));
                    }
                    //签名
                    mTvSign.setText(String.format(getResources()
                            .getString(R.string.ui_user_info_sign), mInfoBean.getIntro()));

                    //未读条数
                    int msgnum = mInfoBean.getMessage();
                    // Any positive unread count shows the dot; zero or a negative count hides it.
                    if (msgnum > 0)
                        mIvMsg.setVisibility(View.VISIBLE);
                    else
                        mIvMsg.setVisibility(View.GONE);


                    //测试版
                    String beta = model.getD().getBeta();
                    // Calling equals on the literal makes a null beta read as not beta.
                    if ("1".equals(beta)) {
                        mIvTag.setVisibility(View.VISIBLE);// 测试版
                    } else {
                        mIvTag.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void hnErr(int err, String msg) {
                // On failure the server message is shown as a toast and the views keep their
                // previous content.
                HnToast.showToastShort(msg);
            }
        });
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Bound to all six ids by the view binder, which wraps each in a debouncing listener.
     */
    @OnClick({R.id.mLbCare, R.id.iv_user_setting, R.id.iv_message, R.id.mRbInfo, R.id.mLbLive, R.id.mLbFans})
    public void onClick(View view) {
        switch (view.getId()) {
            // mUserId is null until the first successful profile response, so an early tap passes
            // a null USER_ID extra.
            case R.id.mLbCare: {//关注
                mIntent = new Intent(getActivity(), HnMyFocusActivity.class);
                mIntent.putExtra(Constants.Intent.USER_ID, mUserId);
                startActivity(mIntent);
                break;
            }
            case R.id.iv_user_setting: {//设置
                // Before the profile loads, settings still opens, with IS_ANCHOR false and empty
                // version and download-URL extras.
                if (mInfoBean != null) {
                    mIntent = new Intent(getActivity(), SettingActivity.class);
                    mIntent.putExtra(Constants.Intent.IS_ANCHOR, isAnchor(mInfoBean.getLivename()));
                    mIntent.putExtra("versionCode", mInfoBean.getAnversion());
                    mIntent.putExtra("downUrl", mInfoBean.getDownurl());
                    startActivity(mIntent);
                } else {
                    mIntent = new Intent(getActivity(), SettingActivity.class);
                    mIntent.putExtra(Constants.Intent.IS_ANCHOR, false);
                    mIntent.putExtra("versionCode", "");
                    mIntent.putExtra("downUrl", "");
                    startActivity(mIntent);
                }
                break;
            }
            case R.id.iv_message: {//消息
                // Messages open only once a user id has arrived; before that the tap does nothing.
                if (!TextUtils.isEmpty(mUserId)) {
                    mIntent = new Intent(getActivity(), HnMessageActivity.class);
                    mIntent.putExtra("ownerid", mUserId);
                    startActivity(mIntent);
                }
                break;
            }
            case R.id.mRbInfo: {//编辑
                // Editing opens only after the profile has loaded, because the intro comes from
                // mInfoBean.
                if (mInfoBean != null) {
                    mIntent = new Intent(getActivity(), EditInfoActivity.class);
                    // This is the default intro text; it is replaced only when the isNotEmpty check
                    // below holds.
                    String intro = getString(R.string.user_intro);
                    if (HNUtil.isNotEmpty(mInfoBean.getIntro()))
                        intro = mInfoBean.getIntro();
                    mIntent.putExtra(Constants.Intent.USER_INTRO, intro);
                    startActivity(mIntent);
                }
                break;
            }
            case R.id.mLbLive: {//直播
                mIntent = new Intent(getActivity(), HnPlayBackActivity.class);
                mIntent.putExtra(Constants.Intent.USER_ID, mUserId);
                startActivity(mIntent);
                break;
            }
            case R.id.mLbFans: {//粉丝
                mIntent = new Intent(getActivity(), HnMyFansActivity.class);
                mIntent.putExtra(Constants.Intent.USER_ID, mUserId);
                startActivity(mIntent);
                break;
            }
        }
    }


    /**
     * A positive number means anchor. Example: "0" gives false and "3" gives true. livename must
     * be a decimal integer string, or Integer.parseInt throws NumberFormatException.
     */
    private boolean isAnchor(String livename) {
        return Integer.parseInt(livename) > 0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps are ignored until a profile has loaded, which also keeps mInfoBean non-null for
        // whichItemClick.
        if (mInfoBean != null) {
            boolean isAnchor = isAnchor(mInfoBean.getLivename());
            if (isAnchor) {
                // Positions follow the anchorContent order: 0 today's earnings, 1 total earnings,
                // 2 fan ranking, 3 account, 4 bill, 5 level. A position with no case does nothing.
                switch (i) {
                    case 0:
                        //今日收益
                        whichItemClick(TodayEarnings);
                        break;
                    case 1:
                        //总收益
                        whichItemClick(AllEarnings);
                        break;
                    case 2:
                        //粉丝贡献榜
                        whichItemClick(FansContri);
                        break;
                    case 3:
                        //我的账户
                        whichItemClick(MyAcc);
                        break;
                    case 4:
                        //我的账单
                        whichItemClick(MyBill);
                        break;
                    case 5:
                        //我的等级
                        whichItemClick(MyLevel);
                        break;
                }
            } else {
                // The audience menu drops both earnings items and starts with real-name
                // verification, so the same item sits at a different position in each menu.
                // Example: My account is position 3 here and 2 in the audience menu.
                switch (i) {
                    case 0:
                        //实名认证
                        whichItemClick(RealAuth);
                        break;
                    case 1:
                        //粉丝贡献榜
                        whichItemClick(FansContri);
                        break;
                    case 2:
                        //我的账户
                        whichItemClick(MyAcc);
                        break;
                    case 3:
                        //我的账单
                        whichItemClick(MyBill);
                        break;
                    case 4:
                        //我的等级
                        whichItemClick(MyLevel);
                        break;
                }
            }
        }
    }


    /**
     * Callers must have a loaded mInfoBean, since the AllEarnings, MyAcc and RealAuth branches
     * read it without a null check. A label matching no case does nothing.
     */
    public void whichItemClick(String type) {
        switch (type) {
            case TodayEarnings:
                // This branch uses a local Intent and leaves mIntent unchanged.
                Intent todayBal = new Intent(getActivity(), TodayBalActivity.class);
                startActivity(todayBal);
                break;
            case AllEarnings:
                mIntent = new Intent(getActivity(), MyProfitActivity.class);
                // The coin value goes in as returned here, but as a String in the MyAcc branch
                // below.
                mIntent.putExtra(Constants.Intent.USER_MONEY, mInfoBean.getCoin());
                startActivity(mIntent);
                break;
            case FansContri:
                // The fan ranking screen receives the user id under the key "rid".
                startActivity(new Intent(act, FansContriAct.class).putExtra("rid", mUserId));
                break;
            case MyAcc:
                mIntent = new Intent(getActivity(), RechargeOrMyAccountActivity.class);
                mIntent.putExtra(Constants.Intent.USER_HEADIMG, "http://media.example/upload/" + mUserImg);
                mIntent.putExtra(Constants.Intent.USER_MONEY, mInfoBean.getCoin() + "");
                startActivity(mIntent);
                break;
            case MyBill:
                mIntent = new Intent(getActivity(), MyBillAct.class);
                startActivity(mIntent);
                break;
            case MyLevel:
                mIntent = new Intent(getActivity(), HnMyRankActivity.class);
                mIntent.putExtra(Constants.Intent.USER_ID, mUserId);
                startActivity(mIntent);
                break;
            case RealAuth:
                // Only status 0 opens verification, passing the server's failure message. Status 2
                // shows a toast saying the review is in progress, and any other status, such as 1,
                // does nothing.
                if (mIsanchor == 0) {//未认证
                    mIntent = new Intent(getActivity(), AuthenticationActivity.class);
                    mIntent.putExtra("failureMsg", mInfoBean.getMsg());
                    startActivity(mIntent);
                } else if (mIsanchor == 2) {//正在审核中
                    HnToast.showToastShort("您的认证正在审核中，请耐心等待!");
                }
                break;
        }
    }

    /**
     * Feeds the profile grid. The cell count comes from content, while labels and icons come from
     * the fragment's arrays, picked by the bean's livename.
     */
    public class UserAdapter extends BaseAdapter {
        private String[] content = null;
        private final HnProfileBean infoBean;

        public UserAdapter(HnProfileBean infoBean, String[] content) {
            this.infoBean = infoBean;
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.length;
        }

        @Override
        public Object getItem(int i) {
            // No item objects are exposed, so click handling relies only on the position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new cell is inflated and given a holder only when there is no recycled view.
            // Otherwise the holder stored in the tag is reused, which avoids repeated view
            // lookups.
            if (view == null) {
                view = LayoutInflater.from(act).inflate(R.layout.item_user_center, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Arrays are chosen from infoBean again instead of from content. Both come from the
            // same bean in executeNet, so the count and the arrays agree.
            boolean isAnchor = isAnchor(infoBean.getLivename());
            if (isAnchor) {
                holder.mTvContent.setText(anchorContent[i]);
                holder.mIvPic.setImageResource(anchorImg[i]);
            } else {
                // If the cell count exceeds the audience list, the extra cells get empty text and
                // image resource 0, which shows no image.
                if (i >= audienceContent.length) {
                    holder.mTvContent.setText("");
                    holder.mIvPic.setImageResource(0);
                } else {
                    holder.mTvContent.setText(audienceContent[i]);
                    holder.mIvPic.setImageResource(audienceImg[i]);
                }
            }


            return view;
        }

        public class ViewHolder {
            @Bind(R.id.iv_pic)
            ImageView mIvPic;
            @Bind(R.id.tv_content)
            TextView mTvContent;
            @Bind(R.id.iv_point)
            ImageView mIvPoint;

            /**
             * Binding here runs the holder's view binder, filling the three fields from this
             * cell's views.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
