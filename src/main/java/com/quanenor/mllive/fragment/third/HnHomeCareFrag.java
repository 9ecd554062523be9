/*
 * Lists the stored user's followings in a paged recycler that uses its own row layout and a custom
 * adapter. Each row shows an avatar, a background, the nickname, address, online count and title.
 * Tapping the avatar opens the user center when a uid cookie exists. Tapping the row first calls
 * the enter-room endpoint, and then, depending on the returned game flag, either shows a dialog or
 * opens the audience screen with the room data. A More button posts a HomeEvent over EventBus.
 * Paging follows the same replace-on-page-1, append-afterwards pattern as the other recycler
 * fragments.
 */
package com.quanenor.mllive.fragment.third;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.second.UserCenterAct;
import com.quanenor.mllive.adapter.recyler.BaseViewHolder;
import com.quanenor.mllive.adapter.recyler.CommRecyclerAdapter;
import com.quanenor.mllive.application.HnApplication;
import com.quanenor.mllive.base.CommRecyclerFragment;
import com.quanenor.mllive.bean.model.HnMyFansBean;
import com.quanenor.mllive.bean.model.HnMyFansMode;
import com.quanenor.mllive.bean.model.RoomModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.HnWhicType;
import com.quanenor.mllive.eventbus.HomeEvent;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.CommDialog;
import com.live.game.wight.FrescoImageView;
import com.live.game.utils.PreferenceUtils;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnHomeCareFrag extends CommRecyclerFragment<HnMyFansBean.ItemsBean> {


    @Override
    public View initView(LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the layout's root view are not applied
        // when it is inflated.
        View view = inflater.inflate(R.layout.frag_home_care, null);
        view.findViewById(R.id.mTvMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeEvent carries no data, so subscribers react to the event type alone.
                EventBus.getDefault().post(new HomeEvent());
            }
        });
        return view;
    }

    @Override
    protected String setTagStr() {
        return "首页-关注";
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        return new CommRecyclerAdapter() {

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                FrescoImageView mIcon = holder.getView(R.id.fouce_user_img);
                // The avatar and the background both load the row's avatar path after the same
                // fixed upload base; e.g. an avatar "a.png" becomes that base followed by "a.png".
                mIcon.setImageURI(Uri.parse("http://live.example/upload/" + mData.get(position).getAvatar()));

                FrescoImageView mBg = holder.getView(R.id.fouce_live_bg);
                mBg.setImageURI(Uri.parse("http://live.example/upload/" + mData.get(position).getAvatar()));

                holder.setTextViewText(R.id.fouce_username, mData.get(position).getNick());
                holder.setTextViewText(R.id.fouch_user_postion_tv, mData.get(position).getAddr());
                holder.setTextViewText(R.id.fouce_live_onlines, mData.get(position).getLiveonlines());
                TextView mLiveState = holder.getView(R.id.fouce_live_state);
                // The live-state label is hidden on every row, whatever the data says.
                mLiveState.setVisibility(View.GONE);
                holder.setTextViewText(R.id.fouce_live_title, mData.get(position).getLivetitle());
                // The click handlers capture the position at bind time. Because each load calls
                // notifyDataSetChanged, rows are rebound and get fresh positions after every
                // refresh.
                mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer's uid is read from the persisted HTTP cookies; if no uid
                        // cookie is found, the tap does nothing.
                        PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                        List<Cookie> cookies1 = cookieStore.getCookies();
                        String cookieUid = CommonUtil.getCookieUid(cookies1);
                        if (TextUtils.isEmpty(cookieUid)) {
                            return;
                        }
                        Intent intent = new Intent(act, UserCenterAct.class);
                        // NEW_TASK is needed because the activity is started from the application
                        // context rather than from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Constants.Intent.ANCHOR_ID, mData.get(position).getId());
                        intent.putExtra("ownerId", cookieUid);
                        HnApplication.mContext.startActivity(intent);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The room id is read when the row is clicked and reused inside the
                        // success callback, so the intent gets the same id that was requested.
                        String starId = mData.get(position).getId();
                        RequestParam param = RequestParam.builder(HnApplication.mContext);
                        param.put("rid", starId);
                        CommonUtil.request(HnApplication.mContext, "/app/1/enterroom", param, "", new HNResponseHandler<RoomModel>(null, RoomModel.class) {
                            @Override
                            public void hnErr(int errCode, String msg) {
                                // On failure, the server's message is shown as a toast and no
                                // screen opens.
                                CommonUtil.ToastShow(msg);
                            }

                            @Override
                            public void hnSuccess(String response) {
                                // A response with no data object does nothing.
                                if (model.getD() != null) {
                                    // The TYPE_HIT_COW game flag shows a notice dialog whose
                                    // confirm button only closes it. Every other flag opens the
                                    // audience screen.
                                    if (model.getD().getGameFlag() == HnWhicType.TYPE_HIT_COW) {
                                        CommDialog.newInstance(getActivity()).setTitle("主播忙碌升级游戏中，敬请期待！").setClickListen(new CommDialog.OneSelDialog() {
                                            @Override
                                            public void sureClick() {

                                            }
                                        }).showDialog();
                                    } else {
                                        Intent intent = new Intent(HnApplication.mContext, HnAudienceActivity.class);
                                        intent.putExtra(Constants.Intent.STAR_ROOM_ID, starId);
                                        intent.putExtra("roomInfo", model.getD());
                                        // The room screen starts in a new task because it is
                                        // launched from the application context, and it is kept
                                        // out of the recent-apps list.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        HnApplication.mContext.startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_foucus_layout;
            }

            @Override
            public int getItemCount() {
                // The item count reads mData directly, so it always matches the list filled by the
                // response handler.
                return mData.size();
            }
        };
    }

    @Override
    protected String setRequestUrl() {
        return "/app/1/getUserFollowings";
    }

    @Override
    protected RequestParam addRequestParam(RequestParam requestParam) {
        // The uid is sent only when a non-empty one is stored. The filter and livestatus values
        // are always sent as "1".
        String uid = PreferenceUtils.getString(Constants.SP.USER_ID, "");
        if (!TextUtils.isEmpty(uid))
            requestParam.put("uid", uid);
        requestParam.put("filter", "1");
        requestParam.put("livestatus", "1");
        return requestParam;
    }

    @Override
    protected HNResponseHandler setResponseHandler() {
        return new HNResponseHandler<HnMyFansMode>(null, HnMyFansMode.class) {
            @Override
            public void hnSuccess(String response) {
                if (mAdapter != null) {
                    // Page 1 clears the old rows before the new ones are added, so a refresh
                    // replaces the list instead of duplicating it.
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getItems());
                    mAdapter.notifyDataSetChanged();
                    if (mData.size() == 0) {
                        mPage = 1;
                        showNoData();
                    } else {
                        showData();
                        // An empty later page moves the counter back by one; e.g. page 2 empty
                        // leaves mPage at 1, and the clamp keeps it at 0 or more.
                        if (model.getD().getItems().size() == 0) {
                            mPage--;
                            mPage = mPage <= 0 ? 0 : mPage;
                        }
                    }
                    refreshComplete();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On error, paging restarts at page 1 and the empty view is shown, even if rows
                // are still loaded.
                mPage = 1;
                refreshComplete();
                showNoData();
            }
        };
    }
}
