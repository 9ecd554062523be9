/*
 * Shows hot-list anchors as cards and sends taps on them to other screens. onBindViewHolder fills
 * each card from the item at its position: live status, nickname, cover and avatar loaded from a
 * fixed upload prefix plus the item's file names, title, viewer count, address and a game tag
 * icon. Tapping the avatar opens the user center, but only when the cookie store holds a uid.
 * Tapping the card either shows a notice dialog for one game flag, or posts an enterroom request
 * with the item's id and, on success, opens the audience screen with the returned room data. The
 * context must implement OnRequestErrCallBack, because the request handler casts it to that type.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.second.UserCenterAct;
import com.quanenor.mllive.bean.HnAnchorBean;
import com.quanenor.mllive.bean.model.RoomModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.HnWhicType;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.OnRequestErrCallBack;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.CommDialog;
import com.live.game.wight.FrescoImageView;
import com.loopj.android.http.PersistentCookieStore;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

/**
 * Description:主页热门的页面适配器
 */
public class HnHomeHotAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mInflater;
    private final List<HnAnchorBean.ItemsBean> mItemsBean;
    private Context mContext;
    /**
     * Overwritten with the live address from each successful enterroom response and only logged
     * here; one field serves all rows, so it holds the last room entered.
     */
    private String VIEWERS_URL;
    /**
     * Used as the request tag passed to CommonUtil.request and as the log tag.
     */
    private String TAG = "HnHomeHotAdapter";

    /**
     * Keeps the given list itself, not a copy, so rows show whatever that list holds at the next
     * bind. The context inflates rows and starts activities, and it is cast to
     * OnRequestErrCallBack when a card is tapped.
     */
    public HnHomeHotAdapter(Context context, List<HnAnchorBean.ItemsBean> itemsBean) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mItemsBean = itemsBean;
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Every row inflates the same layout; viewType and isItem are ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_foucus_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list is shown as zero rows instead of failing.
        return mItemsBean != null ? mItemsBean.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // The position indexes the list directly. A null element skips all binding, so the reused
        // view keeps the content and listeners of the row it showed before.
        final HnAnchorBean.ItemsBean item = mItemsBean.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        if (item != null) {
            //直播状态
            String livestatus = item.getLivestatus();
            Logger.d("--直播状态-->" + livestatus);
            // Cleared first, so an empty status or one other than "1" or "0" shows blank instead
            // of the text left from the row this view showed before.
            viewHolder.liveState.setText("");
            if (HNUtil.isNotEmpty(livestatus)) {
                if ("1".equals(livestatus)) {
                    //直播中
                    viewHolder.liveState.setText("直播中");
                } else if ("0".equals(livestatus)) {
                    //未直播
                    viewHolder.liveState.setText("未直播");
                }
            }
            viewHolder.liveName.setText(item.getNick());
            // File names are appended to the fixed upload prefix; a logo of "a.jpg" becomes that
            // prefix followed by "a.jpg". A null name is concatenated as the text "null".
            String avatar = item.getAvatar();
            String logo = item.getLivelogo();
            //主播直播封面
            viewHolder.liveImg.setImageURI(Uri.parse("http://media.example/upload/" + logo));
            Log.e("hlc", "" + Uri.parse("http://media.example/upload/" + avatar));
            //用户头像
            viewHolder.userImg.setImageURI(Uri.parse("http://media.example/upload/" + avatar));
            Log.e("hlc", "" + Uri.parse("http://media.example/upload/" + logo));
            if (HNUtil.isNotEmpty(item.getLivetitle())) {
                //设置直播标题
                viewHolder.liveTitle.setText(item.getLivetitle());
            } else {
                // Cleared instead of left alone, so a recycled view does not keep the previous
                // row's title.
                viewHolder.liveTitle.setText("");
            }
            // An empty or missing viewer count shows "0" instead of a blank field.
            if (HNUtil.isNotEmpty(item.getLiveonlines())) {
                //用户观看总人数
                viewHolder.liveOnline.setText(item.getLiveonlines());
            } else {
                //用户观看总人数
                viewHolder.liveOnline.setText("0");
            }
            // A missing address falls back to a fixed placeholder text.
            if (HNUtil.isNotEmpty(item.getLiveaddress())) {
                //所在的位置
                viewHolder.livePosition.setText(item.getLiveaddress());
            } else {
                //所在的位置
                viewHolder.livePosition.setText("难道在火星");
            }
            //游戏标识为"0"时不显示标签
            viewHolder.mIvTag.setVisibility("0".equals(item.getGameFlag()) ? View.GONE : View.VISIBLE);
            // Switching on a String needs a non-null flag. Flags "1" to "6" each pick an icon; any
            // other value except "0" keeps the tag visible with whatever image the view already
            // had.
            switch (item.getGameFlag()) {
                case "1":
                    viewHolder.mIvTag.setImageResource(R.drawable.hot_ratote);
                    break;
                case "2":
                    viewHolder.mIvTag.setImageResource(R.drawable.hot_cow2);
                    break;

                case "3":
                    viewHolder.mIvTag.setImageResource(R.drawable.hot_private);
                    break;

                case "4":
                    viewHolder.mIvTag.setImageResource(R.drawable.hot_fgf);
                    break;

                case "5":
                    viewHolder.mIvTag.setImageResource(R.drawable.hot_bjl);
                    break;

                case "6":
                    // This is the last case, so falling out of the switch needs no break.
                    viewHolder.mIvTag.setImageResource(R.drawable.hot_cow);

            }
            //用户头像点击进入个人中心
            viewHolder.userImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cookie store is read on each tap, so a login or logout that happened
                    // after binding is seen.
                    PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                    List<Cookie> cookies = cookieStore.getCookies();
                    String uid = CommonUtil.getCookieUid(cookies);
                    //未登录时不做处理
                    if (TextUtils.isEmpty(uid)) {
                        return;
                    }
                    // NEW_TASK lets the start succeed even when the context is not an activity.
                    // The anchor's id and the current user's uid are passed as extras.
                    Intent intent = new Intent(mContext, UserCenterAct.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Constants.Intent.ANCHOR_ID, item.getId());
                    intent.putExtra("ownerId",uid);
                    mContext.startActivity(intent);
                }
            });
            //给主播设置点击事件
            viewHolder.listRela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked before any request: when the flag equals the string form of
                    // TYPE_HIT_COW, only a dialog with an empty confirm handler is shown and the
                    // room is not entered.
                    if (item.getGameFlag().equals(String.valueOf(HnWhicType.TYPE_HIT_COW))) {
                        CommDialog.newInstance(mContext).setTitle("主播忙碌升级游戏中，敬请期待！").setClickListen(new CommDialog.OneSelDialog() {
                            @Override
                            public void sureClick() {

                            }
                        }).showDialog();
                    } else {
                        // Captured as a final local so the response callback can pass it on.
                        final String starId = item.getId();
                        //请求进入房间的参数
                        RequestParam param = RequestParam.builder(mContext);
                        param.put("rid", starId);
                        // The handler is built with RoomModel.class, and hnSuccess reads the
                        // parsed result from its model field; an error shows the server's message
                        // as a toast.
                        CommonUtil.request(mContext, "/app/1/enterroom", param, TAG, new HNResponseHandler<RoomModel>((OnRequestErrCallBack) mContext, RoomModel.class) {
                            @Override
                            public void hnErr(int code, String msg) {
                                CommonUtil.ToastShow(msg);
                            }

                            @Override
                            public void hnSuccess(String response) {
                                // A response without room data does nothing: no screen opens and
                                // no message is shown.
                                if (model.getD() != null) {
                                    VIEWERS_URL = model.getD().getLive();
                                    String chatUrl = model.getD().getNotify();
                                    HNUtil.log(TAG, "请求进入直播房间结果：" + response);
                                    HNUtil.log(TAG, "主播的房间号是：" + item.getLivename());
                                    HNUtil.log(TAG, "获取主播拉流地址是：" + VIEWERS_URL);
                                    HNUtil.log(TAG, "用户获取聊天室地址是：" + chatUrl);
                                    Intent intent = new Intent(mContext, HnAudienceActivity.class);
                                    intent.putExtra(Constants.Intent.STAR_ROOM_ID, starId);
                                    intent.putExtra("roomInfo", model.getD());
                                    // The audience screen starts in a new task and stays out of
                                    // the recent-apps list.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Looks up each child view once per created row, so binding only has to set values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout listRela;
        TextView liveState;
        TextView liveName;
        FrescoImageView liveImg;
        TextView liveTitle;
        TextView liveOnline;
        FrescoImageView userImg;
        TextView livePosition;
        ImageView mIvTag;

        public ViewHolder(View itemView) {
            super(itemView);
            listRela = (RelativeLayout) itemView.findViewById(R.id.fouce_live_rela);
            liveState = (TextView) itemView.findViewById(R.id.fouce_live_state);
            liveName = (TextView) itemView.findViewById(R.id.fouce_username);
            liveImg = (FrescoImageView) itemView.findViewById(R.id.fouce_live_bg);
            liveTitle = (TextView) itemView.findViewById(R.id.fouce_live_title);
            liveOnline = (TextView) itemView.findViewById(R.id.fouce_live_onlines);
            userImg = (FrescoImageView) itemView.findViewById(R.id.fouce_user_img);
            livePosition = (TextView) itemView.findViewById(R.id.fouch_user_postion_tv);
            mIvTag = (ImageView) itemView.findViewById(R.id.mIvTag);
        }
    }
}
