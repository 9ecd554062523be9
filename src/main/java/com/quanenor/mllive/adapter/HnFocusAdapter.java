/*
 * Shows the users the viewer follows, each with live status, title, audience count, avatar,
 * nickname and address. Tapping the avatar opens that user's UserCenterAct and passes the viewer's
 * own uid read from the stored cookies. Tapping the rest of the row asks /app/1/enterroom for the
 * room and, if the result is non-null, opens HnAudienceActivity with it. The constructor's context
 * inflates rows, starts activities and, cast to OnRequestErrCallBack, receives request errors, so
 * it must implement that interface.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.second.UserCenterAct;
import com.quanenor.mllive.bean.HnPersionFocusBean;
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

/**
 *
 * 关注列表的适配器
 */

public class HnFocusAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private List<HnPersionFocusBean.ItemsBean> mItemsBeen;

    private Context mContext;
    /**
     * Passed as the label argument of the enterroom request and used as the tag of its log line.
     */
    private String TAG = "HnFocusAdapter";

    public HnFocusAdapter(Context context, List<HnPersionFocusBean.ItemsBean> itemsBeen) {
        this.mContext = context;
        this.mItemsBeen = itemsBeen;
    }



    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_foucus_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        // The click listeners below read items through this final reference with the position from
        // this bind.
        final List<HnPersionFocusBean.ItemsBean> itemsBeen = mItemsBeen;
        ViewHolder view = (ViewHolder) holder;

        String livestatus = itemsBeen.get(position).getLivestatus();
        Logger.d("--直播状态-->" + livestatus);
        // "0" shows 未开播 and "1" shows 直播中. Other statuses show no text.
        view.liveState.setText("");
        // The text was cleared just above, so a recycled row shows nothing for a status other than
        // "0" or "1".
        if (HNUtil.isNotEmpty(livestatus)) {
            if ("0".equals(livestatus)) {
                view.liveState.setText("未开播");
            } else if ("1".equals(livestatus)) {
                view.liveState.setText("直播中");
            }
        }
        // Every text field below is set to "" when its value is empty, so a recycled row never
        // keeps another user's text.
        String livetitle = itemsBeen.get(position).getLivetitle();
        if (HNUtil.isNotEmpty(livetitle)) {  //直播标题
            view.liveTitle.setText(livetitle);
        } else {
            view.liveTitle.setText("");
        }
        String liveonlines = itemsBeen.get(position).getLiveonlines();
        if (HNUtil.isNotEmpty(liveonlines)) {  //观看人数
            view.liveOnline.setText(liveonlines);
        } else {
            view.liveOnline.setText("");
        }
        String avatar = itemsBeen.get(position).getAvatar();
        if (HNUtil.isNotEmpty(avatar)) {
            // The avatar path, appended to the upload base URL, goes into liveImg (fouce_live_bg);
            // an empty path clears that image.
            view.liveImg.setImageURI(Uri.parse("http://img.example/upload/" + avatar));
        } else {
            view.liveImg.setImageURI((Uri) null);
        }

        String nick = itemsBeen.get(position).getNick();
        if (HNUtil.isNotEmpty(nick)) {
            view.liveName.setText(nick);
        } else {
            view.liveName.setText("");
        }
        String addr = itemsBeen.get(position).getAddr();
        if (HNUtil.isNotEmpty(addr)) {
            view.userAddress.setText(addr);
        } else {
            view.userAddress.setText("");
        }
        view.userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the saved cookies through a PersistentCookieStore on the app context.
                // CommonUtil.getCookieUid picks the viewer's uid from them, and an empty uid means
                // no profile opens.
                PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                List<Cookie> cookies = cookieStore.getCookies();
                String uid = CommonUtil.getCookieUid(cookies);
                if (!TextUtils.isEmpty(uid)) {
                    Intent intent = new Intent(mContext, UserCenterAct.class);
                    // NEW_TASK lets mContext start the activity even when it is not an Activity,
                    // which Android requires for a non-Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // ANCHOR_ID carries the followed user's id, and ownerId carries the viewer's
                    // own uid.
                    intent.putExtra(Constants.Intent.ANCHOR_ID, itemsBeen.get(position).getId());
                    intent.putExtra("ownerId", uid);
                    mContext.startActivity(intent);
                }
            }
        });
        view.listRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is read at tap time and kept final so the response handler can pass it on
                // as the room id; the followed user's id is what goes out as rid.
                final String starId =itemsBeen.get(position).getId();
                //获取主播房间信息
                RequestParam param = RequestParam.builder(mContext);
                param.put("rid", starId);
                // mContext is cast to OnRequestErrCallBack here, so a context that does not
                // implement it throws ClassCastException on the tap.
                CommonUtil.request(mContext, "/app/1/enterroom", param,TAG ,new HNResponseHandler<RoomModel>(((OnRequestErrCallBack)mContext), RoomModel.class) {

                    @Override
                    public void hnErr(int errCode, String msg) {
                        CommonUtil.ToastShow(msg);
                    }

                    @Override
                    public void hnSuccess(String response) {
                        // When model.getD() is null, nothing opens and no message is shown.
                        if (model.getD() != null) {
                            //notify  进入聊天室地址
                            String chatUrl = model.getD().getNotify();
                            HNUtil.log(TAG, "用户获取聊天室地址是：" + chatUrl);
                            Intent intent = new Intent(mContext, HnAudienceActivity.class);
                            intent.putExtra(Constants.Intent.STAR_ROOM_ID,starId);
                            intent.putExtra("roomInfo", model.getD());
                            // EXCLUDE_FROM_RECENTS keeps this screen out of the recent-apps list,
                            // and NEW_TASK allows a non-Activity context to start it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }
                });


            }
        });

    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mItemsBeen != null ? mItemsBeen.size() : 0;
    }

    /**
     * The constructor looks up every view once per inflated row. The fields are package-private,
     * so the adapter reads them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrescoImageView userImg;
        TextView liveName,userAddress;
        FrescoImageView liveImg;
        TextView liveState;
        TextView liveTitle;
        TextView liveOnline;
        RelativeLayout listRela;

        public ViewHolder(View itemView) {
            super(itemView);
            listRela = (RelativeLayout) itemView.findViewById(R.id.fouce_live_rela);
            liveState = (TextView) itemView.findViewById(R.id.fouce_live_state);
            liveName = (TextView) itemView.findViewById(R.id.fouce_username);
            liveImg = (FrescoImageView) itemView.findViewById(R.id.fouce_live_bg);
            liveTitle = (TextView) itemView.findViewById(R.id.fouce_live_title);
            liveOnline = (TextView) itemView.findViewById(R.id.fouce_live_onlines);
            //主播头像
            userImg = (FrescoImageView) itemView.findViewById(R.id.fouce_user_img);
            //地址
            userAddress =(TextView) itemView.findViewById(R.id.fouch_user_postion_tv);

        }
    }


}
