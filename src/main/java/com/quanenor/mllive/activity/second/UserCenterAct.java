/*
 * Shows another user's profile: a header filled from a user-info request, and three checkboxes
 * used as tabs that switch one RecyclerView among playback, followings and followers adapters.
 * Each adapter wraps its own list field, which network callbacks fill in place before calling
 * notifyDataSetChanged. One shared page counter drives paging: tab clicks reset it to 1, bottom
 * pulls advance it, and failed requests roll it back. Follow and blacklist actions toggle their
 * button labels, and those same labels later decide which request the next click sends.
 * getInitData reads mAnchorId, so it relies on getInitView having already run.
 */
package com.quanenor.mllive.activity.second;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.HnPrivateLetterActivity;
import com.quanenor.mllive.adapter.HnPersonFansAdapter;
import com.quanenor.mllive.adapter.HnPersonFocusAdapter;
import com.quanenor.mllive.adapter.HnPersonLiveAdapter;
import com.quanenor.mllive.application.HnApplication;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.HnAnchorInfoBean;
import com.quanenor.mllive.bean.HnHomePBackBean;
import com.quanenor.mllive.bean.HnPersionFocusBean;
import com.quanenor.mllive.bean.HnPersonFansBean;
import com.quanenor.mllive.bean.model.HnAnchorInfoMode;
import com.quanenor.mllive.bean.model.HnDelBlackMode;
import com.quanenor.mllive.bean.model.HnHomePBackMode;
import com.quanenor.mllive.bean.model.HnPersionFocusMode;
import com.quanenor.mllive.bean.model.HnPersonFansMode;
import com.quanenor.mllive.bean.model.HnSettingFocusMode;
import com.quanenor.mllive.bean.model.RoomModel;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.privateLetter.PrivateLetterDetail;
import com.quanenor.mllive.privateLetter.PrivateLetterDetailModel;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.CommDialog;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通用户个人中心
 */
public class UserCenterAct extends BaseActivity implements HnSwipeRefreshLayout.OnRefreshListener {
    /**
     * All of these fields are filled by UserCenterAct$$ViewBinder, which also wires the clickable
     * ones to onClick.
     */
    @Bind(R.id.mAppbar)
    AppBarLayout mAppbar;
    @Bind(R.id.mCollapsingToolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @Bind(R.id.mTxLiving)
    TextView mTxLiving;
    @Bind(R.id.mIvIco)
    FrescoImageView mIvIco;
    @Bind(R.id.mTvAuth)
    TextView mTvAuth;
    @Bind(R.id.mTvName)
    TextView mTvName;
    @Bind(R.id.mIvSex)
    ImageView mIvSex;
    @Bind(R.id.mTvLevel)
    TextView mTvLevel;
    @Bind(R.id.mTvId)
    TextView mTvId;
    @Bind(R.id.mTvSign)
    TextView mTvSign;
    @Bind(R.id.mBoxLive)
    CheckBox mBoxLive;
    @Bind(R.id.mBoxCare)
    CheckBox mBoxCare;
    @Bind(R.id.mBoxFans)
    CheckBox mBoxFans;
    @Bind(R.id.mTbFansContri)
    TextView mTbFansContri;
    @Bind(R.id.mRecycler)
    RecyclerView mRecycler;
    @Bind(R.id.mRefresh)
    HnSwipeRefreshLayout mRefresh;
    @Bind(R.id.mLLEmpty)
    LinearLayout mLLEmpty;
    @Bind(R.id.mTbCare)
    TextView mTbCare;
    @Bind(R.id.mTbPrivate)
    TextView mTbPrivate;
    @Bind(R.id.mTbBlack)
    TextView mTbBlack;
    @Bind(R.id.mToolBar)
    Toolbar mToolBar;

    /**
     * Built once in getInitData; switching tabs only changes which one the RecyclerView shows, so
     * each keeps its data between switches.
     */
    private HnPersonLiveAdapter mLiveAdapter;
    private HnPersonFocusAdapter mFocusAdapter;
    private HnPersonFansAdapter mFansAdapter;

    /**
     * Each list is the one its adapter was built with, so it must be changed in place and never
     * replaced; page 1 results clear it and later pages append.
     */
    private List<HnPersionFocusBean.ItemsBean> mFocusBeen = new ArrayList<>();
    private List<HnPersonFansBean.ItemsBean> mFansBeen = new ArrayList<>();
    private List<HnHomePBackBean.ItemsBean> mLiveBeen = new ArrayList<>();

    /**
     * Id of the user being shown, sent as uid by every list, profile, follow and blacklist
     * request.
     */
    private String mAnchorId;
    /**
     * Shared by all three tabs; only the checked tab's request uses it, which works because
     * onClick keeps exactly one box checked.
     */
    private int mPage = 1;
    /**
     * Null until the first successful user-info response; the contribution and private-letter
     * buttons do nothing while it is null.
     */
    private HnAnchorInfoBean mModel;
    /**
     * Read from the intent and only passed on to the private-letter screen.
     */
    private String mOwnerId;

    @Override
    public int getContextViewId() {
        return R.layout.activity_user_center;
    }

    /**
     * Reads the target ids from the intent and sets up view styling; no requests are made here.
     */
    @Override
    public void getInitView() {
        // The live badge stays hidden until user info reports the user live with a non-private
        // room.
        mTxLiving.setVisibility(View.GONE);
        Intent intent = getIntent();
        mAnchorId = intent.getStringExtra(Constants.Intent.ANCHOR_ID);
        mOwnerId = intent.getStringExtra("ownerId");

        mRefresh.setColorSchemeResources(R.color.main_color);
        // Both title colors are transparent, so the collapsing toolbar never shows a title in
        // either state.
        mCollapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        mCollapsingToolbar.setCollapsedTitleTextColor(Color.TRANSPARENT);
    }

    /**
     * Creates the three adapters, shows the playback one, and starts the first loads.
     */
    @Override
    public void getInitData() {
        mLiveAdapter = new HnPersonLiveAdapter(this, mLiveBeen);
        mFocusAdapter = new HnPersonFocusAdapter(this, mFocusBeen);
        mFansAdapter = new HnPersonFansAdapter(this, mFansBeen);
        // Starts on the playback tab, matching the first executeLiveNet call below.
        mRecycler.setAdapter(mLiveAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRefresh.setOnRefreshListener(this);

        // Playback page 1 and user info are requested at the same time; neither callback depends
        // on the other.
        executeLiveNet(mPage);
        obtainUserInfo(mAnchorId);
    }

    /**
     * Handles pull events from the custom refresh layout; only a pull from the bottom does
     * anything here.
     */
    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
            // The page is advanced before the request; if that request fails its error handler
            // steps it back, so the next pull asks for the same page again.
            mPage++;
            // Checked separately rather than with else-if, but onClick leaves only one box
            // checked, so one request goes out.
            if (mBoxLive.isChecked()) {
                executeLiveNet(mPage);
            }
            if (mBoxCare.isChecked()) {
                executeFocusNet(mPage);
            }
            if (mBoxFans.isChecked()) {
                executeFansNet(mPage);
            }
        }
    }

    @OnClick({R.id.mIvBack,
            R.id.mBoxLive, R.id.mBoxCare, R.id.mBoxFans, R.id.mTbFansContri,
            R.id.mTxLiving,
            R.id.mLbCare, R.id.mLbPrivate, R.id.mLbBlack})
    public void onClick(View view) {
        // A checkbox toggles itself on click, so all three are set explicitly: the clicked one
        // ends checked even on a second click, and the others are unchecked, making them act like
        // radio buttons.
        if (view.getId() == R.id.mBoxLive || view.getId() == R.id.mBoxCare || view.getId() == R.id.mBoxFans) {
            // Switching tabs restarts paging at page 1 and shows the list area again in case the
            // previous tab had shown the empty layout.
            mPage = 1;
            setEmptyLayoutVis(false);
            mBoxLive.setChecked(view.getId() == R.id.mBoxLive ? true : false);
            mBoxCare.setChecked(view.getId() == R.id.mBoxCare ? true : false);
            mBoxFans.setChecked(view.getId() == R.id.mBoxFans ? true : false);
        }
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mBoxLive:
                // The adapter is swapped before the request so the success handler's adapter check
                // accepts the response; until page 1 arrives this adapter shows whatever it held
                // from an earlier visit.
                mRecycler.setAdapter(mLiveAdapter);
                executeLiveNet(mPage);
                break;
            case R.id.mBoxCare:
                mRecycler.setAdapter(mFocusAdapter);
                executeFocusNet(mPage);
                break;
            case R.id.mBoxFans:
                mRecycler.setAdapter(mFansAdapter);
                executeFansNet(mPage);
                break;
            case R.id.mTbFansContri:
                // The contribution screen opens only once user info has loaded, using the id from
                // that response.
                if (mModel != null)
                    startActivity(new Intent(this, FansContriAct.class).putExtra("rid", mModel.getId()));
                break;
            case R.id.mTxLiving:
                // Enters the user's room: if the enter request returns room data, the audience
                // screen opens with that data and the room id.
                final String starId = mAnchorId;
                RequestParam requestParam = RequestParam.builder(HnApplication.mContext);
                requestParam.put("rid", starId);
                // This handler is built with null rather than the activity, unlike the other
                // requests here.
                CommonUtil.request(HnApplication.mContext, "/app/1/enterroom", requestParam, "", new HNResponseHandler<RoomModel>(null, RoomModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (model.getD() != null) {
                            Intent m_intent = new Intent(HnApplication.mContext, HnAudienceActivity.class);
                            m_intent.putExtra(Constants.Intent.STAR_ROOM_ID, starId);
                            m_intent.putExtra("roomInfo", model.getD());
                            // The activity is started from the application context, and Android
                            // requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                            // non-Activity context.
                            m_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            HnApplication.mContext.startActivity(m_intent);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        CommonUtil.ToastShow(msg);
                    }
                });
                break;
            case R.id.mLbCare:
                // The action depends on the button label, which obtainUserInfo and the follow
                // handlers keep in step with the server: the unfollowed label sends a follow at
                // once, and any other label asks for confirmation first.
                if (mTbCare.getText().toString().equals("关注")) {
                    settingFocus(mAnchorId);
                } else {
                    CommDialog.newInstance(this)
                            .setTitle(getResources().getString(R.string.dialog_cancel_care))
                            .setLeftText(getResources().getString(R.string.dialog_cancel_care_l))
                            .setRightText(getResources().getString(R.string.dialog_cancel_care_r))
                            .setClickListen(new CommDialog.TwoSelDialog() {
                                // Dismissing with the left button sends no request.
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    // Only the right button cancels the follow.
                                    settingNoFocus(mAnchorId);
                                }
                            }).showDialog();
                }

                break;
            case R.id.mLbPrivate:
                if (mModel != null) {
                    // A dialog id of "0" opens the letter screen with only name and ids; any other
                    // id first loads that dialog's messages through requestPrivateDetail.
                    if (mModel.getDialog_id().equals("0")) {
                        Intent intent = new Intent(this, HnPrivateLetterActivity.class);
                        intent.putExtra(Constants.Intent.USER_NAME, mModel.getNick());
                        intent.putExtra(Constants.Intent.USER_ID, mModel.getId());
                        intent.putExtra("ownerId", mOwnerId);
                        startActivity(intent);
                    } else {
                        requestPrivateDetail(mModel.getDialog_id());
                    }
                }
                break;
            case R.id.mLbBlack:
                // Toggled by label like the follow button, but with no confirmation in either
                // direction.
                if (mTbBlack.getText().toString().equals("拉黑")) {
                    settingBlack(mAnchorId);
                } else {
                    settingNoBlack(mAnchorId);
                }
                break;
        }
    }

    /**
     * 回放
     */
    private void executeLiveNet(final int page) {
        // Loads one page of this user's playbacks, ten per page; the result is used only if the
        // playback adapter is still showing.
        RequestParam param = RequestParam.builder(this);
        param.put("uid", mAnchorId);
        param.put("page", page + "");
        param.put("pagesize", "10");
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserPlayBackList", param, "获取回放", new HNResponseHandler<HnHomePBackMode>(UserCenterAct.this, HnHomePBackMode.class) {
            @Override
            public void hnSuccess(String response) {
                // The binder's unbind nulls the views, so a response arriving after that is
                // dropped before any view is touched.
                if (mRecycler == null)
                    return;
                if (model.getD() == null)
                    return;
                // The spinner is stopped before the adapter check, so a response for a tab the
                // user has left still ends the refresh animation.
                mRefresh.setRefreshing(false);
                // Drops a response meant for a tab that is no longer shown, so it cannot fill a
                // list the user has switched away from.
                if (mRecycler.getAdapter() != mLiveAdapter)
                    return;
                // 如果page==1，说明是刷新
                if (page == 1) {
                    mLiveBeen.clear();
                }
                // Only an empty first page shows the empty layout; an empty later page just adds
                // nothing and keeps the list visible.
                if (page == 1) {
                    if (model.getD().getItems().size() == 0) {// 说明进入界面第一次刷新就没有数据
                        setEmptyLayoutVis(true);
                    } else {
                        setEmptyLayoutVis(false);
                        mLiveBeen.addAll(model.getD().getItems());
                        mLiveAdapter.notifyDataSetChanged();
                    }
                } else {// 不是刷新的情况
                    setEmptyLayoutVis(false);
                    mLiveBeen.addAll(model.getD().getItems());
                    mLiveAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
                // Rolls the counter back only for the page still being waited on. For example, if
                // page 4 fails while mPage is 4, mPage goes back to 3; if the user has meanwhile
                // switched tabs and mPage is 1, page 4 no longer matches and nothing changes. Page
                // 1 is never rolled back, so mPage stays at least 1.
                if (page > 1 && page == mPage) {
                    mPage--;
                }
                // The null check covers an error that arrives after the views were unbound.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 关注
     */
    private void executeFocusNet(final int page) {
        // Same paging flow as executeLiveNet, but for the users this user follows, filling
        // mFocusBeen.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mAnchorId);
        param.put("page", page + "");
        param.put("pagesize", "10");
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserFollowings", param, "获取关注列表", new HNResponseHandler<HnPersionFocusMode>(UserCenterAct.this, HnPersionFocusMode.class) {
            @Override
            public void hnSuccess(String response) {
                if (mRecycler == null)
                    return;
                if (model.getD() == null)
                    return;
                mRefresh.setRefreshing(false);
                // A followings response is applied only while the followings adapter is shown.
                if (mRecycler.getAdapter() != mFocusAdapter)
                    return;
                // 如果page==1，说明是刷新
                if (page == 1) {
                    mFocusBeen.clear();
                }
                if (page == 1) {
                    if (model.getD().getItems().size() == 0) {// 说明进入界面第一次刷新就没有数据
                        setEmptyLayoutVis(true);
                    } else {
                        setEmptyLayoutVis(false);
                        mFocusBeen.addAll(model.getD().getItems());
                        mFocusAdapter.notifyDataSetChanged();
                    }
                } else {// 不是刷新的情况
                    setEmptyLayoutVis(false);
                    mFocusBeen.addAll(model.getD().getItems());
                    mFocusAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
                // Same rollback rule as the playback request: only a failed later page that still
                // matches mPage is undone.
                if (page > 1 && page == mPage) {
                    mPage--;
                }
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 粉丝
     */
    private void executeFansNet(final int page) {
        // Same paging flow again, for this user's followers, filling mFansBeen.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mAnchorId);
        param.put("page", page + "");
        param.put("pagesize", "10");
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserFollowers", param, "获取粉丝列表", new HNResponseHandler<HnPersonFansMode>(UserCenterAct.this, HnPersonFansMode.class) {
            @Override
            public void hnSuccess(String response) {
                if (mRecycler == null)
                    return;
                if (model.getD() == null)
                    return;
                mRefresh.setRefreshing(false);
                // A followers response is applied only while the followers adapter is shown.
                if (mRecycler.getAdapter() != mFansAdapter)
                    return;
                // 如果page==1，说明是刷新
                if (page == 1) {
                    mFansBeen.clear();
                }
                if (page == 1) {
                    if (model.getD().getItems().size() == 0) {// 说明进入界面第一次刷新就没有数据
                        setEmptyLayoutVis(true);
                    } else {
                        setEmptyLayoutVis(false);
                        mFansBeen.addAll(model.getD().getItems());
                        mFansAdapter.notifyDataSetChanged();
                    }
                } else {// 不是刷新的情况
                    setEmptyLayoutVis(false);
                    mFansBeen.addAll(model.getD().getItems());
                    mFansAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
                // Rolls the counter back only when this failed page is still the current one.
                if (page > 1 && page == mPage) {
                    mPage--;
                }
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }

    //没有数据
    private void setEmptyLayoutVis(boolean vis) {
        // The empty layout and the refresh container are shown as opposites; while empty, the list
        // and its bottom pull are hidden until a tab click or a non-empty page calls this with
        // false.
        mLLEmpty.setVisibility(vis ? View.VISIBLE : View.GONE);
        mRefresh.setVisibility(!vis ? View.VISIBLE : View.GONE);
    }

    /*个人信息*/
    private void obtainUserInfo(final String id) {
        // Fetches the profile and fills the header, counts and the follow and blacklist labels; it
        // runs again after follow changes to refresh the numbers.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", id);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserInfo", param, "获取用户详情", new HNResponseHandler<HnAnchorInfoMode>(UserCenterAct.this, HnAnchorInfoMode.class) {
            @Override
            public void hnSuccess(String response) {
                // A response without data, or one arriving after unbind, changes nothing and
                // leaves mModel as it was.
                if (model.getD() == null)
                    return;
                if (mRecycler == null)
                    return;
                mModel = model.getD();
                // The badge shows only when the live status is "1" and the private flag is "0";
                // any other pair, null included, hides it.
                mTxLiving.setVisibility("1".equals(model.getD().getLivestatus()) && "0".equals(model.getD().getLiveprivate()) ? View.VISIBLE : View.GONE);
                mIvIco.setImageURI(Uri.parse("http://live.example/upload/" + model.getD().getAvatar()));
                // Only an exact match with the one sex value picks the first icon; any other
                // value, null included, gets the second.
                mIvSex.setImageResource("男".equals(model.getD().getSex()) ? R.mipmap.nanhai : R.mipmap.nvhai);
                mTvName.setText(model.getD().getNick());
                mTvLevel.setText(model.getD().getRichlvl());
                mTvId.setText(String.format(getResources().getString(R.string.ui_user_info_id), model.getD().getId()));
                // A missing or empty intro is shown through the same format string with a fixed
                // placeholder.
                if (!TextUtils.isEmpty(model.getD().getIntro())) {
                    mTvSign.setText(String.format(getResources().getString(R.string.ui_user_info_sign), model.getD().getIntro()));
                } else {
                    mTvSign.setText(String.format(getResources().getString(R.string.ui_user_info_sign), "无"));
                }
                //控制是否显示认证信息
                if (!TextUtils.isEmpty(model.getD().getLvlname()) && !"0".equals(model.getD().getLvlname())) {
                    // The auth label is shown in both branches; only its text differs, using the
                    // level name when it is neither empty nor "0", and a fixed fallback otherwise.
                    mTvAuth.setVisibility(View.VISIBLE);
                    mTvAuth.setText(String.format(getResources().getString(R.string.ui_mine_auth), model.getD().getLvlname()));
                } else {
                    mTvAuth.setVisibility(View.VISIBLE);
                    mTvAuth.setText(String.format(getResources().getString(R.string.ui_mine_auth), "路人"));
                }
                // The counts are written into the checkbox labels, so the tabs double as fan,
                // following and playback counters.
                mBoxFans.setText(String.format(getResources().getString(R.string.ui_user_info_fans_num), model.getD().getFollowers()));
                mBoxCare.setText(String.format(getResources().getString(R.string.ui_user_info_care_num), model.getD().getFollowings()));
                mBoxLive.setText(String.format(getResources().getString(R.string.ui_user_info_live_num), model.getD().getCount()) + "");
                // These label texts are the values onClick compares, so they must stay identical
                // to the literals checked there.
                mTbCare.setText(model.getD().isFollowed() ? "已关注" : "关注");
                mTbBlack.setText(model.getD().isInblacklist() ? "已拉黑" : "拉黑");
            }

            // A failed profile load is silent: the header keeps its layout defaults and mModel
            // stays null.
            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    /*关注*/
    private void settingFocus(final String id) {
        // Follows the user; on success the label changes at once and the profile may be reloaded
        // for fresh counts.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", id);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/addFollow", param, "关注", new HNResponseHandler<HnSettingFocusMode>(UserCenterAct.this, HnSettingFocusMode.class) {
            @Override
            public void hnSuccess(String response) {
                // The label is updated locally first; the reload, when it runs, sets it again from
                // server data.
                if (mTbCare != null) {
                    mTbCare.setText("已关注");
                    // The reload is nested inside the view check and runs only if the profile has
                    // loaded with a non-empty followings value.
                    if (mModel != null && !TextUtils.isEmpty(mModel.getFollowings()))
                        obtainUserInfo(mAnchorId);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /*取消关注*/
    private void settingNoFocus(String id) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", id);
        // The handler parses a plain BaseResponseModel because only success or failure is used.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/cancelFollow", param, "关注", new HNResponseHandler<BaseResponseModel>(UserCenterAct.this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (mTbCare != null) {
                    mTbCare.setText("关注");
                }
                // The reload check here sits outside the label check, unlike in settingFocus.
                if (mModel != null && !TextUtils.isEmpty(mModel.getFollowings()))
                    obtainUserInfo(mAnchorId);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /*拉黑*/
    public void settingBlack(final String anchorId) {
        // Adds the user to the blacklist; success changes only the button label, with no profile
        // reload.
        RequestParam param = RequestParam.builder(UserCenterAct.this);
        param.put("uid", anchorId);
        CommonUtil.request(UserCenterAct.this, "/app/1/setBlacklist", param, "拉黑", new HNResponseHandler<HnDelBlackMode>(UserCenterAct.this, HnDelBlackMode.class) {
            @Override
            public void hnSuccess(String response) {
                // The label change is what makes the next click on the button send the remove
                // request.
                if (mTbBlack != null) {
                    mTbBlack.setText("已拉黑");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /*解除拉黑*/
    public void settingNoBlack(final String anchorId) {
        // Removes the user from the blacklist and switches the label back, so the next click
        // blacklists again.
        RequestParam param = RequestParam.builder(UserCenterAct.this);
        param.put("uid", anchorId);
        CommonUtil.request(UserCenterAct.this, "/app/1/delBlacklist", param, "解除拉黑", new HNResponseHandler<HnDelBlackMode>(UserCenterAct.this, HnDelBlackMode.class) {
            @Override
            public void hnSuccess(String response) {
                if (mTbBlack != null) {
                    mTbBlack.setText("拉黑");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * 私信详情页数据请求
     */
    private void requestPrivateDetail(String dialog_id) {
        // Only called from onClick when mModel is non-null, which the success handler relies on
        // when reading mModel without a check.
        RequestParam param = RequestParam.builder(this);
        param.put("dialog_id", dialog_id);
        // Loads only the first page of up to twenty messages, which is passed to the letter screen
        // as its initial content.
        param.put("page", "1");
        param.put("pagesize", "20");
        CommonUtil.request(this, "/app/1/getPrimsgDetail", param, "", new HNResponseHandler<PrivateLetterDetailModel>(this, PrivateLetterDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The letter screen receives the loaded detail together with name, ids, dialog id
                // and the owner id from the intent.
                PrivateLetterDetail data = model.getD();
                Intent intent = new Intent(UserCenterAct.this, HnPrivateLetterActivity.class);
                // With no detail in the response, no screen opens.
                if (data != null) {
                    intent.putExtra(Constants.Intent.USER_NAME, mModel.getNick());
                    intent.putExtra("detail", data);
                    intent.putExtra(Constants.Intent.USER_ID, mModel.getId());
                    intent.putExtra("dialogId", mModel.getDialog_id());
                    intent.putExtra("ownerId", mOwnerId);
                    startActivity(intent);
                }
            }

            // Errors are ignored, so a failed detail load leaves the user on this screen with no
            // message.
            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

}
