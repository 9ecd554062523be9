/*
 * Lists the live rooms under a topic, each row showing live status, host nickname, avatar, title,
 * viewer count and location. onBindViewHolder fills a row from the item list and wires two taps.
 * The avatar opens the host's user page when the viewer's uid cookie is present. The rest of the
 * row asks the server to enter the room and, on success, opens the audience screen with the
 * returned room data. The enter-room handler casts the context to OnRequestErrCallBack, so the
 * adapter has to be built with a context that implements it.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.second.UserCenterAct;
import com.quanenor.mllive.bean.HnTopicBean;
import com.quanenor.mllive.bean.model.RoomModel;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.OnRequestErrCallBack;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.wight.FrescoImageView;
import com.loopj.android.http.PersistentCookieStore;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

public class HnTopicAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Used as the request tag and the log tag for the enter-room call.
     */
    private String TAG = "HnHomeHotAdapter";
    private final LayoutInflater mInflater;
    private Context mContext;
    private final List<HnTopicBean.ItemsBean> mItemsBean;
    /**
     * Holds the stream address from the latest successful enter-room reply; one field is shared by
     * all rows and is only written and logged in hnSuccess.
     */
    private String VIEWERS_URL;

    public HnTopicAdapter(Context context, List<HnTopicBean.ItemsBean> itemsBean) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mItemsBean = itemsBean;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_foucus_layout, parent, false);
        HnTopicAdapter.ViewHolder viewHolder = new HnTopicAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getAdapterItemCount() {
        return mItemsBean != null ? mItemsBean.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        // item is final so the click listeners below keep the bound item itself instead of reading
        // the list again by position.
        final HnTopicBean.ItemsBean item = mItemsBean.get(position);
        HnTopicAdapter.ViewHolder viewHolder = (HnTopicAdapter.ViewHolder) holder;
        // A null entry skips all binding for this row.
        if (item != null) {
            //直播状态：1 直播中，0 未直播
            String livestatus = item.getLivestatus();
            Logger.d("--直播状态-->" + livestatus);
            // Reset before the checks so a recycled row cannot keep an earlier row's status text.
            viewHolder.liveState.setText("");
            if (HNUtil.isNotEmpty(livestatus)) {
                // Only "1" and "0" set a label; other values leave the text empty.
                if ("1".equals(livestatus)) {
                    viewHolder.liveState.setText("直播中");
                } else if ("0".equals(livestatus)) {
                    viewHolder.liveState.setText("未直播");
                }
            }

            viewHolder.liveName.setText(item.getNick());
            String avatar = item.getAvatar();
            if (HNUtil.isNotEmpty(avatar)) {
                // The same avatar path feeds both the large background image and the small user
                // image; an empty avatar clears both with a null Uri.
                viewHolder.liveImg.setImageURI(Uri.parse("http://live.example/upload/" + avatar));
                viewHolder.userImg.setImageURI(Uri.parse("http://live.example/upload/" + avatar));
            } else {
                viewHolder.liveImg.setImageURI((Uri) null);
                viewHolder.userImg.setImageURI((Uri) null);
            }
            if (HNUtil.isNotEmpty(item.getLivetitle())) {
                viewHolder.liveTitle.setText(item.getLivetitle());
            } else {
                viewHolder.liveTitle.setText("");
            }
            // The viewer count is shown as the raw string, with "0" when missing; a missing title
            // shows empty text and a missing address shows a fixed placeholder.
            if (HNUtil.isNotEmpty(item.getLiveonlines())) {
                viewHolder.liveOnline.setText(item.getLiveonlines());
            } else {
                viewHolder.liveOnline.setText("0");
            }
            if (HNUtil.isNotEmpty(item.getLiveaddress())) {
                viewHolder.livePosition.setText(item.getLiveaddress());
            } else {
                viewHolder.livePosition.setText("难道在火星");
            }
            viewHolder.userImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer's uid comes from the stored cookies; if it is empty, tapping the
                    // avatar opens nothing.
                    PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                    List<Cookie> cookies = cookieStore.getCookies();
                    String uid = CommonUtil.getCookieUid(cookies);

                    if (!TextUtils.isEmpty(uid)) {
                        Intent intent = new Intent(mContext, UserCenterAct.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Constants.Intent.ANCHOR_ID, item.getId());
                        intent.putExtra("ownerId", uid);
                        mContext.startActivity(intent);
                    }
                }
            });
            viewHolder.listRela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String starId = item.getId();
                    // The host's item id is sent as "rid" and is passed to the audience screen as
                    // STAR_ROOM_ID.
                    RequestParam param = RequestParam.builder(mContext);
                    param.put("rid", starId);

                    // Casting mContext to OnRequestErrCallBack throws ClassCastException on click
                    // if the context does not implement that interface.
                    CommonUtil.request(mContext, "/app/1/enterroom", param, TAG, new HNResponseHandler<RoomModel>((OnRequestErrCallBack) mContext, RoomModel.class) {
                        @Override
                        public void hnErr(int errCode, String msg) {
                            // On failure the server message is shown as a toast and no screen
                            // opens.
                            CommonUtil.ToastShow(msg);
                        }

                        @Override
                        public void hnSuccess(String response) {
                            // model is the reply parsed by the handler as RoomModel; if it has no
                            // data part the tap ends here.
                            if (model.getD() != null) {
                                VIEWERS_URL = model.getD().getLive();
                                String chatUrl = model.getD().getNotify();
                                HNUtil.log(TAG, "请求进入直播房间结果：" + response);
                                HNUtil.log(TAG, "主播的房间号是：" + item.getLivename());
                                HNUtil.log(TAG, "获取主播拉流地址是：" + VIEWERS_URL);
                                HNUtil.log(TAG, "用户获取聊天室地址是：" + chatUrl);
                                Intent intent = new Intent(mContext, HnAudienceActivity.class);
                                intent.putExtra(Constants.Intent.STAR_ROOM_ID, starId);
                                // The whole room data object goes to the audience screen as
                                // "roomInfo", so its type has to be one an Intent extra can carry.
                                intent.putExtra("roomInfo", model.getD());
                                // EXCLUDE_FROM_RECENTS keeps the viewing screen out of the
                                // recent-apps list; NEW_TASK allows starting it from a context
                                // that is not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            });
        }
    }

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
