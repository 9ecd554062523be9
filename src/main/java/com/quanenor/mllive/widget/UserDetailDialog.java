/*
 * Shows a centred profile card for one user in a live room and turns taps on it into room actions.
 * newInstance packs the user, room ids and viewer role into arguments, onCreate reads them back,
 * and onCreateDialog inflates and binds the layout before setData fills it and picks which
 * controls to show. onClick routes each bound button either to a network request through
 * CommonUtil.request, or to another dialog or activity. Most of these paths close the card through
 * dialogDismiss, which acts on the static sDialog set by newInstance rather than on this. Follow
 * and unfollow results update the shared UserDetail and are broadcast on EventBus.
 */
package com.quanenor.mllive.widget;

import com.live.game.wight.FrescoImageView;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.second.UserCenterAct;
import com.quanenor.mllive.adapter.ReportAdapter;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.CareEvent;
import com.quanenor.mllive.bean.UserDetail;
import com.quanenor.mllive.bean.model.ReportModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.FollowSuccessEvent;
import com.quanenor.mllive.gift.GiftDialog;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.privateLetter.PrivateChat;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnUiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** * 用户详情弹窗 */
public class UserDetailDialog extends AppCompatDialogFragment {

    /**
     * Holds the user shown on the card, read from the "detail" argument. Its follow flag is
     * changed in place by the follow and unfollow callbacks, so the next tap on the follow button
     * uses the new state.
     */
    private UserDetail mUserDetail;
    private String TAG = "UserDetailDialog";
    /**
     * Holds the viewer's own id. When it matches the user shown, both control rows are hidden; it
     * is also passed to the chat, gift and homepage screens.
     */
    private String mOwnerId;
    /**
     * Holds the anchor's id, which also serves as the room id ("rid") for mute, kick and add-admin
     * requests.
     */
    private String mAnchorId;
    private String mCoin;
    /**
     * Holds the report popup so the item click and cancel listeners can dismiss it.
     */
    private PopupWindow reportpopupWindow;
    /**
     * Set by casting in onCreate, so the host activity must be a BaseActivity or a
     * ClassCastException follows.
     */
    private BaseActivity mActivity;

    @Bind(R.id.room_report_tv)
    TextView mRoomReportTv;
    @Bind(R.id.gag)
    TextView mGag;
    @Bind(R.id.klickout)
    TextView mKlickout;
    @Bind(R.id.gag_klick_con)
    LinearLayout mGagKlickCon;
    @Bind(R.id.room_dismiss_img)
    ImageView mRoomDismissImg;//关闭按钮
    @Bind(R.id.anchor_head_img)
    FrescoImageView mAnchorHeadImg;
    @Bind(R.id.room_nickname_tv)
    TextView mRoomNicknameTv;
    @Bind(R.id.level)
    TextView mLevel;
    @Bind(R.id.room_nickname_liear)
    LinearLayout mRoomNicknameLiear;
    @Bind(R.id.room_vnumber_tv)
    TextView mRoomVnumberTv;
    @Bind(R.id.room_intro_tv)
    TextView mRoomIntroTv;
    @Bind(R.id.room_put_gift_tv)
    TextView mRoomPutGiftTv;
    @Bind(R.id.room_pull_gift_tv)
    TextView mRoomPullGiftTv;
    @Bind(R.id.room_focus_tv)
    TextView mRoomFocusTv;
    @Bind(R.id.room_fans_tv)
    TextView mRoomFansTv;
    @Bind(R.id.tv_isfollowed)
    TextView mTvIsfollowed;
    @Bind(R.id.guard)
    TextView mGuard;//管理员/保安
    @Bind(R.id.private_letter)
    TextView mPrivateLetter;
    @Bind(R.id.room_homepage_tv)
    TextView mRoomHomepageTv;//主播认证信息以及个人主页按钮
    @Bind(R.id.followed_container)
    LinearLayout mFollowedContainer;
    @Bind(R.id.rl_top_con)
    RelativeLayout mRlTopCon;
    @Bind(R.id.fl_bottom_con)
    FrameLayout mFlBottomCon;
    @Bind(R.id.mTvAuth)
    TextView mTvAuth;
    private FragmentManager mFragmentManager;
    private PrivateChat mPrivateChatDialog;
    private GiftDialog mGiftDialog;
    private String mAvatar;
    /**
     * True when the viewer is a room admin; only the first visibility check in setData reads it.
     */
    private boolean mIsadmin;
    /**
     * Compared case-insensitively against "audience" and "anchor"; any other value takes neither
     * named branch in setData or onClick.
     */
    private String mFlag;//标记是观众还是主播


    /**
     * Call this instead of the constructor, because it is the only place that sets arguments and
     * sets sDialog. Each call replaces sDialog, so dialogDismiss acts on the most recently created
     * instance.
     */
    public static UserDetailDialog newInstance(UserDetail userDetail, String ownerid, String anchorId, String coin, String avatar, String flag, boolean isAdmin) {
        Bundle args = new Bundle();
        args.putSerializable("detail", userDetail);
        args.putString("ownerid", ownerid);
        args.putString("anchorId", anchorId);
        args.putString("coin", coin);
        args.putString("avatar", avatar);
        args.putString("flag", flag);
        args.putBoolean("isadmin",isAdmin);
        UserDetailDialog fragment = new UserDetailDialog();
        sDialog = fragment;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static reference to the latest instance from newInstance. dialogDismiss and onDestroyView
     * clear it.
     */
    private static UserDetailDialog sDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The string arguments default to "" when their keys are absent. If there are no arguments
        // at all, every field stays null.
        super.onCreate(savedInstanceState);
        mActivity =(BaseActivity)getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserDetail = (UserDetail) bundle.getSerializable("detail");
            mFlag = bundle.getString("flag", "");
            mOwnerId = bundle.getString("ownerid", "");
            mAnchorId = bundle.getString("anchorId", "");
            mCoin = bundle.getString("coin", "");
            mAvatar = bundle.getString("avatar", "");
            mIsadmin = bundle.getBoolean("isadmin",false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // ButterKnife.bind must run before setData, because setData writes to the bound view
        // fields.
        View view = View.inflate(mActivity, R.layout.layout_live_user_detail, null);
        ButterKnife.bind(this, view);
        HNUtil.log(TAG, "走到onCreateDialog中");
        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(view);
        // A tap outside the card cancels the dialog directly, without calling dialogDismiss, so
        // sDialog is cleared only later in onDestroyView.
        dialog.setCanceledOnTouchOutside(true);//外部点击消失
        dialog.getWindow().setGravity(Gravity.CENTER);//可设置dialog的位置
        setData();
        return dialog;
    }

    /**
     * Fills the card from mUserDetail and then chooses visibility. Example: an audience viewer who
     * is not an admin opens another viewer; the report button is shown, the mute/kick row is
     * hidden and the guard button is hidden.
     */
    private void setData() {
        if (mUserDetail.isIsfollow()) {
            mTvIsfollowed.setText(HnUiUtils.getString(R.string.search_on_follow));
            mTvIsfollowed.setTextColor(getResources().getColor(R.color.tv_edit_bg));
        } else {
            mTvIsfollowed.setText(HnUiUtils.getString(R.string.homepage_follow));
            mTvIsfollowed.setTextColor(getResources().getColor(R.color.main_color));
        }
        // The avatar path from the user record is appended to a fixed base URL and loaded by the
        // Fresco view.
        mAnchorHeadImg.setImageURI(Uri.parse("http://media.example/upload/" + mUserDetail.getAvatar()));
        mRoomNicknameTv.setText(mUserDetail.getNick());
        mLevel.setText(mUserDetail.getRichlvl());
        mRoomVnumberTv.setText(String.format(getResources().getString(R.string.ui_mine_id), mUserDetail.getId()));
        // A level name of "0" or empty counts as no level, and the fixed fallback label is shown
        // instead.
        if (!"0".equals(mUserDetail.getLvlname()) && !TextUtils.isEmpty(mUserDetail.getLvlname())) {
            mTvAuth.setText(String.format(getResources().getString(R.string.ui_mine_auth), mUserDetail.getLvlname()));
        } else {
            mTvAuth.setText(String.format(getResources().getString(R.string.ui_mine_auth), "路人"));
        }
        // An empty signature is replaced by a fixed placeholder, so the line is never left blank.
        if (HNUtil.isNotEmpty(mUserDetail.getIntro())) {
            mRoomIntroTv.setText(String.format(getResources().getString(R.string.ui_user_info_sign), mUserDetail.getIntro()));
        } else {
            mRoomIntroTv.setText(String.format(getResources().getString(R.string.ui_user_info_sign), "无"));
        }
        // Each of the four counts is parsed with Float.valueOf, passed through HNUtil.setCoin with
        // "w" and put into its string resource. HNUtil.getTextColor then styles the text around
        // the full-width colon with two colours. A count that is not numeric throws
        // NumberFormatException here.
        String get = String.format(getResources().getString(R.string.dialog_details_get), HNUtil.setCoin(Float.valueOf(mUserDetail.getReceived()), "w"));
        mRoomPutGiftTv.setText(HNUtil.getTextColor(get, "：", getContext(), R.color.tx_custom_h, R.color.main_color));
        String send = String.format(getResources().getString(R.string.dialog_details_send), HNUtil.setCoin(Float.valueOf(mUserDetail.getSend()), "w"));
        mRoomPullGiftTv.setText(HNUtil.getTextColor(send, "：", getContext(), R.color.tx_custom_h, R.color.main_color));
        String focus = String.format(getResources().getString(R.string.dialog_details_care), HNUtil.setCoin(Float.valueOf(mUserDetail.getFollowings()), "w"));
        mRoomFocusTv.setText(HNUtil.getTextColor(focus, "：", getContext(), R.color.tx_custom_h, R.color.main_color));
        String fans = String.format(getResources().getString(R.string.dialog_details_fans), HNUtil.setCoin(Float.valueOf(mUserDetail.getFollowers()), "w"));
        mRoomFansTv.setText(HNUtil.getTextColor(fans, "：", getContext(), R.color.tx_custom_h, R.color.main_color));

        // The checks run in order. Viewing yourself hides both the top and bottom rows. A
        // non-admin audience viewer sees only the report button. Otherwise (anchor or admin
        // viewer), the anchor's own card gets report only, and anyone else's card gets mute/kick
        // instead of report.
        if (mUserDetail.getId().equals(mOwnerId)) {//判断是用户本身,若是，隐藏
            mRlTopCon.setVisibility(View.GONE);
            mFlBottomCon.setVisibility(View.GONE);
        } else if ("audience".equalsIgnoreCase(mFlag)&&!mIsadmin){//判断为观众
            mRoomReportTv.setVisibility(View.VISIBLE);
            mGagKlickCon.setVisibility(View.GONE);
        } else {
            if (mAnchorId.equals(mUserDetail.getId())) {
                mGagKlickCon.setVisibility(View.GONE);
                mRoomReportTv.setVisibility(View.VISIBLE);
            } else {
                mGagKlickCon.setVisibility(View.VISIBLE);
                mRoomReportTv.setVisibility(View.GONE);
            }
        }
        // For audience viewers the guard button opens the guard gift flow and is visible only on
        // the anchor's card. For the anchor it grants admin rights, and it is shown disabled once
        // the user shown is already an admin.
        if ("audience".equalsIgnoreCase(mFlag)) {
            mGuard.setText(HnUiUtils.getString(R.string.live_guard));//判断为观众
            mGuard.setVisibility(View.GONE);
            if (mUserDetail.getId().equals(mAnchorId)) {//主播
                mGuard.setVisibility(View.VISIBLE);
            }
        } else if ("anchor".equalsIgnoreCase(mFlag)) {//判断为主播
            if (!mUserDetail.isIsadmin()) {//不是管理员：添加
                mGuard.setText(HnUiUtils.getString(R.string.str_grant_manage));
                mGuard.setTextColor(getResources().getColor(R.color.main_color));
            } else {//已经是管理员
                mGuard.setText(HnUiUtils.getString(R.string.live_is_manger));
                mGuard.setTextColor(getResources().getColor(R.color.tv_edit_bg));
                // Disabling the button keeps onClick from being reached, and onClick checks the
                // admin flag again before it requests.
                mGuard.setEnabled(false);
                mGuard.setClickable(false);
            }
        }
    }

    @OnClick({R.id.room_dismiss_img, R.id.private_letter, R.id.room_report_tv, R.id.gag, R.id.klickout, R.id.tv_isfollowed, R.id.guard, R.id.room_homepage_tv})
    public void onClick(View view) {
        // Every case reads the fields set in onCreate, so this relies on onCreate having run; the
        // binder's listeners only exist after onCreateDialog.
        switch (view.getId()) {
            case R.id.room_dismiss_img://关闭弹窗
                dialogDismiss();
                break;
            case R.id.private_letter://私信
                toPrivateLetter();
                break;
            case R.id.room_report_tv://举报
                requestGetReport(view, mUserDetail);
                break;
            case R.id.gag://禁言
                // Mute and kick send the same room and user ids; only the flag string picks the
                // endpoint in requestGagAndKlick.
                requestGagAndKlick(mUserDetail.getId(), mAnchorId, "gag");
                break;
            case R.id.klickout://踢出
                requestGagAndKlick(mUserDetail.getId(), mAnchorId, "klick");
                break;
            case R.id.tv_isfollowed://是否关注
                // The branch follows the current flag, which the success callbacks flip. A failed
                // request leaves the flag as it was, so the next tap tries the same action again.
                if (!mUserDetail.isIsfollow()) {
                    requestFollow(mUserDetail.getId());
                } else {
                    settingNoFocus(mUserDetail.getId());//取消关注
                }
                break;
            case R.id.guard://守护,保安
                // An audience viewer opens the guard gift dialog, the anchor grants admin rights,
                // and any other flag does nothing.
                if ("audience".equalsIgnoreCase(mFlag)) {//观众
                    toGuardContainer();
                } else if ("anchor".equalsIgnoreCase(mFlag)) {//主播
                    if (!mUserDetail.isIsadmin())//不是管理员时管理员添加
                        requestAddAdmin(mUserDetail.getId(),mAnchorId);
                }
                break;
            case R.id.room_homepage_tv://主播认证信息以及个人主页按钮
                toHomepage(mUserDetail);
                break;
        }
    }

    /**
     * Closes the card first, then shows a GiftDialog in "guard" mode. The anchor id fills two
     * parameter positions, and the dialog is shown on the activity's fragment manager.
     */
    private void toGuardContainer() {
        dialogDismiss();
        mGiftDialog = GiftDialog.newInstance(mAnchorId, mCoin, mAnchorId, mOwnerId, mAvatar, "guard");
        mFragmentManager = mActivity.getSupportFragmentManager();
        mGiftDialog.show(mFragmentManager, "gift");
    }

    /**
     * 添加管理协助经营
     * @param userId
     */
    private void requestAddAdmin(String userId,String rid) {
        // Sends the room id as rid and the target as uid. Success and failure both show a toast
        // and close the card, so the disabled state set in setData is never seen after a grant.
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", rid);
        param.put("uid", userId);
        CommonUtil.request(mActivity, "/app/1/addAdmin", param, TAG, new HNResponseHandler<BaseResponseModel>(mActivity,BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_set_manger_fail) + ":" + msg);
                dialogDismiss();
            }

            @Override
            public void hnSuccess(String response) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_set_manger_succeed));
                dialogDismiss();
            }
        });
    }

    /**
     * 私信
     */
    private void toPrivateLetter() {
        // Closes the card before opening the chat, and uses the activity's fragment manager
        // because this fragment is going away. The chat receives the nickname, the viewer and
        // target ids, and the user's dialog id.
        dialogDismiss();
        mPrivateChatDialog = PrivateChat.newInstance(mUserDetail.getNick(), null, mOwnerId, mUserDetail.getId(), mUserDetail.getDialog_id());
        mFragmentManager = mActivity.getSupportFragmentManager();
        mPrivateChatDialog.show(mFragmentManager, "privatechat");
    }

    /**
     * 关闭Dialog
     */
    private void dialogDismiss() {
        // Dismisses the instance stored in sDialog, which may be a newer one than this, and clears
        // the reference. A second call finds null and does nothing.
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }

    /**
     * 主播的个人主页
     *
     * @param detailInfo
     */
    private void toHomepage(UserDetail detailInfo) {
        // FLAG_ACTIVITY_NEW_TASK is set on the intent. The activity starts before the card is
        // dismissed, so getActivity() and mActivity are still attached when they are used.
        Intent in = new Intent(getActivity(), UserCenterAct.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra(Constants.Intent.ANCHOR_ID,detailInfo.getId());
        in.putExtra("ownerId", mOwnerId);//用户ID
        mActivity.startActivity(in);
        dialogDismiss();
    }

    /**
     * 关注
     *
     * @param id
     */
    private void requestFollow(final String id) {
        // On success the method posts FollowSuccessEvent, flips the model flag, restyles the
        // button and shows a toast. It also posts CareEvent(false) when the followed user is the
        // room's anchor. On error it only logs.
        RequestParam param = RequestParam.builder(mActivity);
        param.put("uid", id);
        CommonUtil.request(mActivity, "/app/1/addFollow", param, TAG, new HNResponseHandler<BaseResponseModel>(mActivity,BaseResponseModel.class) {

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "关注失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                EventBus.getDefault().post(new FollowSuccessEvent());
                if(mUserDetail!=null){
                    mUserDetail.setIsfollow(true);
                }
                // The callback can arrive after onDestroyView has cleared the bound fields, so a
                // null check guards the view update.
                if (mTvIsfollowed != null) {
                    mTvIsfollowed.setText(HnUiUtils.getString(R.string.search_on_follow));
                    mTvIsfollowed.setTextColor(getResources().getColor(R.color.tv_edit_bg));
                }
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_follow_succeed));

                if (id.equals(mAnchorId)) {//判断为当前主播
                    EventBus.getDefault().post(new CareEvent(false));//改变当前用户是否关注主播
                }
            }
        });
    }

    /**
     * 取消关注
     *
     * @param id
     */
    private void settingNoFocus(final String id) {
        // Mirrors requestFollow and posts CareEvent(true) for the anchor, but shows no toast and
        // ignores errors. The request is built from the HnUiUtils context rather than the
        // activity.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", id);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/cancelFollow", param, TAG, new HNResponseHandler<BaseResponseModel>(mActivity,BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                if(mUserDetail!=null){
                    mUserDetail.setIsfollow(false);
                }
                if (mTvIsfollowed != null) {
                    mTvIsfollowed.setText(HnUiUtils.getString(R.string.homepage_follow));
                    mTvIsfollowed.setTextColor(getResources().getColor(R.color.main_color));
                }
                if (id.equals(mAnchorId)) {//判断为当前主播
                    EventBus.getDefault().post(new CareEvent(true));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    /**
     * 获取举报内容
     */
    private void requestGetReport(final View v, final UserDetail detailInfo) {
        // Fetches the list of report reasons. On success it closes the card and opens a popup over
        // the clicked view, using the reason strings from model.getD(). On failure it only logs,
        // and the card stays open.
        RequestParam param = RequestParam.builder(getActivity());
        CommonUtil.request(getActivity(), "/app/1/getReport", param, TAG, new HNResponseHandler<ReportModel>(mActivity,ReportModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获取举报内容接口失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "获取举报内容接口成功:  " + response);
                List<String> reportList = model.getD();
                dialogDismiss();
                showReportWindow(v, reportList, detailInfo);
            }
        });
    }


    /**
     * The popup is full width and focusable. Its BitmapDrawable background together with
     * setOutsideTouchable lets a tap outside dismiss it.
     */
    private void showReportWindow(View view, final List<String> reportList, final UserDetail detailInfo) {
        View pop = View.inflate(getContext(), R.layout.pop_report, null);
        reportpopupWindow = new PopupWindow(pop, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        reportpopupWindow.setOutsideTouchable(true);
        reportpopupWindow.setBackgroundDrawable(new BitmapDrawable());

        ListView reportListView = (ListView) pop.findViewById(R.id.report_listview);
        TextView reportCancel = (TextView) pop.findViewById(R.id.report_cancel);
        final ReportAdapter reportAdapter = new ReportAdapter(reportList, getActivity());
        reportListView.setAdapter(reportAdapter);
        reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reason text comes from the row's ReportViewHolder tag rather than from
                // reportList by position, so it matches what the adapter drew.
                ReportAdapter.ReportViewHolder holder = (ReportAdapter.ReportViewHolder) view.getTag();
                String content = holder.getContent();
                HNUtil.log(TAG, "举报内容点击为：" + content);
                requestCommitReport(content, detailInfo);//提交举报
                reportpopupWindow.dismiss();
            }
        });

        reportCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportpopupWindow.dismiss();
            }
        });
        reportpopupWindow.setAnimationStyle(R.style.pop_list);
        // The popup is anchored at the bottom of the window that holds the clicked view, with no
        // offset.
        reportpopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 提交举报内容
     */
    private void requestCommitReport(String content, final UserDetail detailInfo) {
        // Sends the target id and the chosen reason. On success the server's message,
        // model.getM(), is shown as the toast.
        RequestParam param = RequestParam.builder(mActivity);
        param.put("uid", detailInfo.getId());
        param.put("word", content);
        CommonUtil.request(mActivity, "/app/1/reportUser", param, TAG, new HNResponseHandler<BaseResponseModel>(mActivity,BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "举报失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                CommonUtil.ToastShow(model.getM());
            }
        });
    }


    /**
     * flag  禁言或者踢掉
     */
    private void requestGagAndKlick(String userId, String anchorId, final String flag) {
        // Only "gag" selects the mute endpoint, and any other flag goes to the kick endpoint. Both
        // outcomes show a toast matched to the action and close the card.
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", anchorId);//直播间id
        param.put("uid", userId);//操作的人
        String URL;
        if (flag.equals("gag")) {
            URL = "/app/1/addMute";
        } else {
            URL = "/app/1/addKick";
        }
        CommonUtil.request(mActivity, URL, param, TAG, new HNResponseHandler<BaseResponseModel>(mActivity,BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                if (flag.equals("gag")) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_not_speak_fail) + ":" + msg);
                } else {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_kick_room_fail) + ":" + msg);
                }
                dialogDismiss();
            }

            @Override
            public void hnSuccess(String response) {
                if (flag.equals("gag")) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_not_speak_succeed));
                } else {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_kick_room_succeed));
                }
                dialogDismiss();
            }
        });
    }

    /**
     * Abbreviates counts of five or more digits to tens of thousands with one truncated decimal.
     * For example, "123456" gives wan 12 and wian 3, so the result is "12.3W", and "19999" gives
     * "1.9W". A shorter string, or one that fails to parse, is returned unchanged.
     */
    public String checkLength(String text) {
        try {
            if (text.length() >= 5) {
                int wan = Integer.parseInt(text) / 10000;
                int wian = Integer.parseInt(text) % 10000 / 1000;
                text = wan + "." + wian + "W";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return text;
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.unbind nulls the view fields, which is why the request callbacks null-check
        // them.
        super.onDestroyView();
        ButterKnife.unbind(this);
        // sDialog is cleared only when it still points to this instance, so a newer dialog created
        // since then keeps its reference.
        if (sDialog == this) {
            sDialog = null;
        }
    }
}
