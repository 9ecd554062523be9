/*
 * Shows the user's profile page: each resume requests the profile, then fills the header, saves a
 * few values to preferences and puts one of two menu grids in place. Whether the user counts as an
 * anchor comes from the profile's livename parsed as an integer. That one test picks the grid
 * array in executeNet, each cell's label and icon in UserAdapter and the screen behind each
 * position in onItemClick, so all three must agree. Header clicks go through onClick; grid clicks
 * go through onItemClick to whichItemClick. mInfoBean and mUserId stay null until a load succeeds,
 * and several actions check for that.
 */
package com.quanenor.mllive.activity;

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
import com.quanenor.mllive.activity.second.FansContriAct;
import com.quanenor.mllive.activity.second.HnMessageActivity;
import com.quanenor.mllive.activity.second.MyBillAct;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.HnProfileBean;
import com.quanenor.mllive.bean.model.HnProfileMode;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.wight.FrescoImageView;
import com.live.game.utils.PreferenceUtils;

public class MineActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Latest profile from the server. It is overwritten on every successful response, so a null
     * payload sets it back to null.
     */
    private HnProfileBean mInfoBean;

    @Bind(R.id.mLbLive)
            LinearLayout            mLbLive;

    @Bind(R.id.tv_user_auth)
    TextView mTvUserAuth; // 我的级别
    @Bind(R.id.tv_user_level)
    TextView mTvUserLevel;
    @Bind(R.id.tv_user_id)
    TextView mTvUserId;// ID号
    @Bind(R.id.tv_user_nick)
    TextView mTvUserNick;
    @Bind(R.id.login_title_tv)
    TextView                mLoginTitleTv;
    @Bind(R.id.ll_topcontainer)
    LinearLayout            mLlTopContainer;
    @Bind(R.id.iv_user_setting)
    ImageView               mIvUserSetting;
    @Bind(R.id.iv_message)
    ImageView               mIvMessage;
    @Bind(R.id.fiv_user_avatar)
    FrescoImageView         mFivUserAvatar;
    @Bind(R.id.grid_user_con)
    GridView                mGridUserCon;
    @Bind(R.id.mTvFans)
    TextView mTvFans;  //粉丝
    @Bind(R.id.mTvCare)
    TextView mTvCare;  //关注
    @Bind(R.id.mTvSign)
    TextView mTvSign;  //个性签名
    @Bind(R.id.mTvLives)
    TextView mTvLives;//直播数
    @Bind(R.id.mIvMsg)
    ImageView               mIvMsg;// 是否有新信息红点
    @Bind(R.id.mIvTag)
    ImageView               mIvTag;// 是否开启调试模式
    @Bind(R.id.zhibo_view)
    View                    zhibo_view;

    /**
     * Not bound by ButterKnife; getInitView looks these two views up with findViewById.
     */
    LinearLayout            head;
    FrescoImageView         head_big;


    private String TAG = MineActivity.class.getSimpleName();

    /**
     * These labels are the case keys of whichItemClick's string switch, so they must stay
     * compile-time constants. onItemClick maps grid positions onto them.
     */
    public static final String       AllEarnings    = "总收益";//主播
    public static final String       FansContri  = "粉丝贡献榜";//用户跟主播都有
    public static final String       TodayEarnings  = "今日收益";//主播
    public static final String       MyBill         = "我的账单";//用户跟主播都有
    public static final String       MyAcc          = "我的账户";//用户跟主播都有
    public static final String       RealAuth       = "实名认证";//普通用户
    public static final String       MyLevel        = "我的等级";//用户跟主播都有

    /**
     * Index i of this array, anchorImg[i] and position i in onItemClick's anchor branch describe
     * the same cell, so their orders must match. onItemClick maps 0 to today's earnings, then
     * total earnings, fan contribution list, account and bill, and 5 to level.
     */
    private String[]    anchorContent = HnUiUtils.getStrings(R.array.user_center_anchor);// 主播

    private int[]       anchorImg     = new int[]{
            R.mipmap.icon_jinrishouyi,
            R.mipmap.icon_zongshouyi,
            R.mipmap.icon_ranking_now,
            R.mipmap.icon_account,
            R.mipmap.icon_bill,
            R.mipmap.icon_grade
    };

    private int[]       anchorRightImg = new int[]{
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next
    };
    //观众只有普通用户 五种可供选择
    private String[] audienceContent = HnUiUtils.getStrings(R.array.user_center_audience); //用户
    /**
     * Five icons for the audience grid; audienceContent[i] and index i here form one cell.
     * onItemClick maps positions 0 to 4 to real-name verification, fan contribution list, account,
     * bill and level.
     */
    private int[]    audienceImg     = new int[]{
            R.mipmap.icon_authentication,
            R.mipmap.icon_ranking_now,
            R.mipmap.icon_account,
            R.mipmap.icon_bill,
            R.mipmap.icon_grade
    };
    private int[]    audienceRightImg = new int[]{
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next,
            R.mipmap.icon_next,
    };

    private String mUserImg;
    private String  mUserId;
    private Intent  mIntent;
    /**
     * Raw isanchor flag from the profile, separate from the livename test. whichItemClick reads 0
     * as not yet verified and 2 as verification pending.
     */
    private int     mIsanchor;

    @Override
    public int getContextViewId() {
        return R.layout.activity_mine;
    }


    @Override
    public void getInitView() {
        mLoginTitleTv.setText("我的");
        head=((LinearLayout)findViewById(R.id.head));
        head_big= ((FrescoImageView)findViewById(R.id.head_big));

        // Drawable alpha runs from 0 to 255, so 115 draws the header background at about 45%
        // opacity (115/255).
        head.getBackground().setAlpha(115);
    }

    @Override
    public void getInitData() {
        // Grid clicks go to onItemClick; the adapter itself is set only after the profile loads.
        mGridUserCon.setOnItemClickListener(this);
    }


    @Override
    public void onResume() {
        // The profile is requested again on every resume, so the page reflects changes made
        // elsewhere once it is shown again.
        executeNet();
        super.onResume();
    }

    private void executeNet() {


        // Sends no parameters. hnSuccess fills the page from the handler's parsed model, and hnErr
        // shows the server message as a toast, leaving earlier values on screen.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null, TAG, new HNResponseHandler<HnProfileMode>(MineActivity.this, HnProfileMode.class) {

            @Override
            public void hnSuccess(String response) {

                mInfoBean = model.getD();
                // A null payload leaves every view unchanged. The actions that check mInfoBean
                // stay inactive until a later load succeeds.
                if (mInfoBean != null) {
                    // Phone, coin balance as a string and, further down, the user id are written
                    // to preferences on every successful load.
                    PreferenceUtils.setString("my_bing_phone", model.getD().getPhone());
                    PreferenceUtils.setString(Constants.SP.V_MONEY, mInfoBean.getCoin() + "");
                    mIsanchor = mInfoBean.getIsanchor();
                    // Throws NumberFormatException if livename is not an integer. For example, "3"
                    // picks the anchor grid and "0" picks the audience grid.
                    boolean isanchor = isAnchor(mInfoBean.getLivename());

                    if (isanchor) {
                        // A fresh adapter on each load, so the grid re-reads the current bean and
                        // entry count.
                        UserAdapter adapter = new UserAdapter(mInfoBean, anchorContent);
                        mGridUserCon.setAdapter(adapter);

                    } else {

                        UserAdapter adapter = new UserAdapter(mInfoBean, audienceContent);
                        mGridUserCon.setAdapter(adapter);
                    }


                    // The avatar is a relative path from the profile, joined to a fixed upload
                    // prefix. The same image fills both the small avatar and head_big.
                    mUserImg = mInfoBean.getAvatar();
                    mFivUserAvatar.setImageURI(Uri.parse("http://live.example/upload/" + mUserImg));

                    head_big.setImageURI(Uri.parse("http://live.example/upload/" + mUserImg));

                    mTvCare.setText(mInfoBean.getFollowings());// 关注
                    mTvFans.setText(mInfoBean.getFollowers());// 粉丝

                    // Only getIsanchor() == 1 shows the live count and its views. Nothing here
                    // hides them again, so otherwise they keep whatever visibility the layout or
                    // an earlier load gave them.
                    if (1 == mInfoBean.getIsanchor()) {
                        mTvLives.setText(mInfoBean.getLivecount() + "");
                        mLbLive.setVisibility(View.VISIBLE);
                        zhibo_view.setVisibility(View.VISIBLE);
                    }

                    mTvUserNick.setText(mInfoBean.getNick());
                    mTvUserLevel.setText(mInfoBean.getRichlvl());

                    mUserId = mInfoBean.getId();
                    // The id is put into the ui_mine_id format string and passed with ':' and two
                    // color resources to HNUtil.getTextColor. It is also saved under V_NUMBER.
                    mTvUserId.setText(HNUtil.getTextColor(String.format(getResources().getString(R.string.ui_mine_id), mUserId), ":", HnUiUtils.getContext(), R.color.white, R.color.white));
                    PreferenceUtils.setString(Constants.SP.V_NUMBER, mUserId);//number

                    String authName = mInfoBean.getLvlname();
                    // An empty level name falls back to a fixed label, so the level line is never
                    // blank.
                    if (HNUtil.isNotEmpty(authName)) {
                        mTvUserAuth.setText(HNUtil.getTextColor(String.format(getResources().getString(R.string.ui_mine_auth), authName), ":", HnUiUtils.getContext(), R.color.white, R.color.main_color));
                    } else {
                        mTvUserAuth.setText(HNUtil.getTextColor(String.format(getResources().getString(R.string.ui_mine_auth), "路人"), ":", HnUiUtils.getContext(), R.color.white, R.color.main_color));
                    }
                    mTvSign.setText(String.format(getResources().getString(R.string.ui_user_info_sign), mInfoBean.getIntro()));//名言

                    int message = mInfoBean.getMessage();
                    // A message count above zero shows the red dot. For example, 3 shows it, while
                    // 0 or a negative count hides it.
                    if (message > 0) {
                        mIvMsg.setVisibility(View.VISIBLE);
                    } else {
                        mIvMsg.setVisibility(View.GONE);
                    }

                    // The debug tag shows only when beta equals the string "1"; null or any other
                    // value hides it.
                    mIvTag.setVisibility("1".equals(model.getD().getBeta()) ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * One handler serves all eight ids; the generated binder attaches it through debouncing
     * listeners.
     */
    @OnClick({R.id.login_back_img, R.id.login_back_tv, R.id.mRbInfo, R.id.iv_message, R.id.iv_user_setting, R.id.mLbLive, R.id.mLbFans, R.id.mLbCare})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back_img://返回
            case R.id.login_back_tv:
                // Both back views close the page through AppManager.
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.mLbCare: //  /关注
                mIntent = new Intent(this, HnMyFocusActivity.class);
                // mUserId may still be null if no profile has loaded yet; it is passed as is.
                mIntent.putExtra(Constants.Intent.USER_ID, mUserId);
                startActivity(mIntent);
                break;
            case R.id.iv_user_setting://设置
                // Before a profile loads, settings still opens, with anchor set to false and empty
                // version and download extras.
                if (mInfoBean != null) {
                    mIntent = new Intent(this, SettingActivity.class);
                    mIntent.putExtra(Constants.Intent.IS_ANCHOR, isAnchor(mInfoBean.getLivename()));
                    mIntent.putExtra("versionCode",mInfoBean.getAnversion());
                    mIntent.putExtra("downUrl",mInfoBean.getDownurl());
                    startActivity(mIntent);
                }else{
                    mIntent = new Intent(this, SettingActivity.class);
                    mIntent.putExtra(Constants.Intent.IS_ANCHOR, false);
                    mIntent.putExtra("versionCode","");
                    mIntent.putExtra("downUrl","");
                    startActivity(mIntent);
                }
                break;

            case R.id.iv_message: //消息列表
                // Needs a loaded user id; until then, tapping the message icon does nothing.
                if (!TextUtils.isEmpty(mUserId)) {
                    mIntent = new Intent(this, HnMessageActivity.class);
                    mIntent.putExtra("ownerid", mUserId);
                    startActivity(mIntent);
                }
                break;
            case R.id.mRbInfo: //编辑资料
                // Without a profile nothing opens. The intro falls back to the user_intro string
                // when the profile's intro is empty.
                if (mInfoBean != null) {
                    mIntent = new Intent(this, EditInfoActivity.class);
                    String intro = getString(R.string.user_intro);
                    if (HNUtil.isNotEmpty(mInfoBean.getIntro())) {
                        intro = mInfoBean.getIntro();
                    }
                    mIntent.putExtra(Constants.Intent.USER_INTRO, intro);
                    startActivity(mIntent);
                }
                break;

            case R.id.mLbLive://直播回放
                mIntent = new Intent(this, HnPlayBackActivity.class);
                mIntent.putExtra(Constants.Intent.USER_ID, mUserId);
                startActivity(mIntent);
                break;

            case R.id.mLbFans: //粉丝
                mIntent = new Intent(this, HnMyFansActivity.class);
                mIntent.putExtra(Constants.Intent.USER_ID, mUserId);
                startActivity(mIntent);
                break;
            default:
                break;

        }
    }

    /**
     * 是否是主播
     *
     * @param livename 大于0即为主播
     * @return 是否是主播
     */
    private boolean isAnchor(String livename) {
        // Parses livename as a decimal int, so null or non-numeric text throws
        // NumberFormatException. For example, "12" gives true, while "0" or "-1" gives false.
        return (Integer.parseInt(livename) > 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored until a profile is loaded, since the position mapping depends on the
        // anchor test and whichItemClick reads mInfoBean.
        if (null != mInfoBean) {
            if (isAnchor(mInfoBean.getLivename())) {// 主播
                // Positions 0 to 5 follow the anchor grid order. For example, tapping position 2
                // opens the fan contribution list with rid set to mUserId.
                switch (position) {
                    case 0:
                        whichItemClick(TodayEarnings);
                        break;
                    case 1:
                        whichItemClick(AllEarnings);
                        break;
                    case 2:
                        whichItemClick(FansContri);
                        break;
                    case 3:
                        whichItemClick(MyAcc);
                        break;
                    case 4:
                        whichItemClick(MyBill);
                        break;
                    case 5:
                        whichItemClick(MyLevel);
                        break;
                    default:
                        break;
                }
            } else{// 普通用户

                // The audience grid starts with real-name verification and has one entry fewer, so
                // shared items shift: the fan contribution list is position 1 here but 2 for
                // anchors.
                switch (position) {
                    case 0:
                        whichItemClick(RealAuth);
                        break;
                    case 1:
                        whichItemClick(FansContri);
                        break;
                    case 2:
                        whichItemClick(MyAcc);
                        break;
                    case 3:
                        whichItemClick(MyBill);
                        break;

                    case 4:
                        whichItemClick(MyLevel);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Opens the screen for one menu label. AllEarnings, MyAcc and RealAuth read mInfoBean, which
     * onItemClick has already checked for null.
     */
    public void whichItemClick(String type) {
        switch (type) {
            case TodayEarnings://今日收益
                Intent todayBal =new Intent(HnUiUtils.getContext(), TodayBalActivity.class);
                startActivity(todayBal);
                break;
            case AllEarnings://总收益  //主播
                mIntent = new Intent(HnUiUtils.getContext(), MyProfitActivity.class);//总收益
                mIntent.putExtra(Constants.Intent.USER_MONEY, mInfoBean.getCoin());
                startActivity(mIntent);
                break;
            case FansContri:// 粉丝贡献榜
                startActivity(new Intent(HnUiUtils.getContext(), FansContriAct.class).putExtra("rid",mUserId));
                break;

            case MyAcc://我的账户

                mIntent = new Intent(HnUiUtils.getContext(), RechargeOrMyAccountActivity.class);// 我的账户
                // The account screen gets the full avatar address and the coin balance as a
                // string, whereas the total-earnings screen gets getCoin() unconverted.
                mIntent.putExtra(Constants.Intent.USER_HEADIMG, "http://live.example/upload/" + mUserImg);
                mIntent.putExtra(Constants.Intent.USER_MONEY, mInfoBean.getCoin() + "");
                startActivity(mIntent);
                break;
            case MyBill://我的账单
                mIntent = new Intent(HnUiUtils.getContext(), MyBillAct.class);
                startActivity(mIntent);
                break;
            case MyLevel://我的等级
                mIntent = new Intent(HnUiUtils.getContext(), HnMyRankActivity.class);// 我的等级
                mIntent.putExtra(Constants.Intent.USER_ID, mUserId);
                startActivity(mIntent);
                break;
            case RealAuth://实名认证
                // For real-name verification, isanchor 0 opens the verification form with the
                // server's failure message, and 2 only shows a pending-review toast. Any other
                // value opens nothing.
                if (mIsanchor == 0) {
                    mIntent = new Intent(HnUiUtils.getContext(), AuthenticationActivity.class);//去认证
                    mIntent.putExtra("failureMsg", mInfoBean.getMsg());
                    startActivity(mIntent);
                } else if (mIsanchor == 2) {
                    HnToast.showToastShort("您的认证正在审核中，请耐心等待!");
                }
            default:
                break;
        }
    }


    /**
     * Count comes from the array passed in, while getView picks labels and icons by re-running the
     * anchor test on the bean. executeNet passes the matching array for that same test, so both
     * agree.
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
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // View recycling: a new cell is inflated and its ViewHolder stored as the tag only
            // when no recycled view is offered; otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_user_center, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Parsed per cell from the same bean, so it gives the same answer as in executeNet.
            boolean isAnchor = isAnchor(infoBean.getLivename());
            if (isAnchor) {// 主播
                holder.mTvContent.setText(anchorContent[position]);
                holder.mIvPic.setImageResource(anchorImg[position]);
            } else {//普通用户
              // Positions past the audience labels get blank text, and resource 0 clears the icon.
              if(position>=audienceContent.length)
              {
                  holder.mTvContent.setText("");
                  holder.mIvPic.setImageResource(0);
              }else{
                  holder.mTvContent.setText(audienceContent[position]);
                  holder.mIvPic.setImageResource(audienceImg[position]);
              }
            }


            return convertView;
        }

        /**
         * Holds the three views of one cell; the generated binder fills its fields when it is
         * constructed.
         */
        public class ViewHolder {
            @Bind(R.id.iv_pic)
            ImageView mIvPic;
            @Bind(R.id.iv_point)
            ImageView mIvPoint;
            @Bind(R.id.tv_content)
            TextView mTvContent;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

}
