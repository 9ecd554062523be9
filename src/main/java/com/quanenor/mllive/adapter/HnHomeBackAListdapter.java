/*
 * Binds a list of playback entries into RecyclerView rows showing title, nickname, address and
 * avatar, and turns taps into navigation. Tapping the avatar reads a uid from the persisted cookie
 * store and, only when one is found, opens the user center for the entry's uid. Tapping the row
 * posts the entry's id to the enter-playback endpoint. When the response carries room data, it
 * starts the playback screen with the room, the playback URL and the live id. The list given to
 * the constructor is stored as is and read at bind time, so later changes to it show up on the
 * next bind.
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
import com.quanenor.mllive.back.BackActivity;
import com.quanenor.mllive.bean.EnterBackRoom;
import com.quanenor.mllive.bean.HnHomeBackListBean;
import com.quanenor.mllive.bean.model.EnterBackRoomModel;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.OnRequestErrCallBack;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.wight.FrescoImageView;
import com.loopj.android.http.PersistentCookieStore;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

/**
 * Title:点播
 */
public class HnHomeBackAListdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows and start activities. On a row tap it is also cast to
     * OnRequestErrCallBack for the request handler, so it must implement that interface or the tap
     * throws ClassCastException.
     */
    private Context mContext;
    private List<HnHomeBackListBean> mItemsBeen;
    /**
     * Serves both as the request tag passed to CommonUtil.request and as the log tag.
     */
    private String TAG = "HnHomePBackAdapter";
    /**
     * Holds the playback URL from the most recent successful enter request. It is one field shared
     * by all rows and is overwritten on every success.
     */
    private String VIEWERS_URL;

    public HnHomeBackAListdapter(Context context, List<HnHomeBackListBean> items) {
        mContext = context;
        mItemsBeen = items;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new HnFocusAdapter.ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean mIsItem) {
        // Every row, whatever its viewType, uses the same layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_foucus_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up each row's views by id once per inflated row, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout listRela;
        TextView liveState;
        TextView liveName;
        TextView liveSee;
        ImageView liveImg;
        TextView liveTitle;
        TextView liveOnline;
        FrescoImageView userImg;
        TextView userAddress;


        public ViewHolder(View itemView) {
            super(itemView);
            listRela = (RelativeLayout) itemView.findViewById(R.id.fouce_live_rela);
            liveState = (TextView) itemView.findViewById(R.id.fouce_live_state);
            liveName = (TextView) itemView.findViewById(R.id.fouce_username);
            liveImg = (ImageView) itemView.findViewById(R.id.fouce_live_bg);
            liveTitle = (TextView) itemView.findViewById(R.id.fouce_live_title);
            liveOnline = (TextView) itemView.findViewById(R.id.fouce_live_onlines);
            userImg = (FrescoImageView) itemView.findViewById(R.id.fouce_user_img);
            userAddress = (TextView) itemView.findViewById(R.id.fouch_user_postion_tv);
            liveSee = (TextView) itemView.findViewById(R.id.fouce_live_see);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean mIsItem) {
        final List<HnHomeBackListBean> mList = mItemsBeen;
        // The cast expects a holder made by this adapter's onCreateViewHolder.
        final ViewHolder view = (ViewHolder) holder;
        //默认为直播 当为热播时切换回放UI
        view.liveState.setVisibility(View.GONE);
        //隐藏在线人数
        view.liveOnline.setVisibility(View.GONE);

        // Final, so the two click listeners below capture this row's entry rather than reading the
        // list again on tap.
        final HnHomeBackListBean data = mList.get(position);
        view.liveSee.setVisibility(View.GONE);
        //直播标题
        String title = data.getLivetitle();
        // Empty titles are set to "" explicitly, because a recycled row would otherwise keep the
        // previous entry's text.
        if (HNUtil.isNotEmpty(title)) {
            view.liveTitle.setText(title);
        } else {
            view.liveTitle.setText("");
        }
        //用户头像解析
        String img = data.getAvatar();
        if (HNUtil.isNotEmpty(img)) {
            if (HNUtil.isNotEmpty(img)) {
                // The stored file name is appended to the fixed upload base URL, and the same
                // image fills both the small avatar and the large background.
                view.userImg.setImageURI(Uri.parse("http://live.example/upload/" + img));
                view.liveImg.setImageURI(Uri.parse("http://live.example/upload/" + img));
            }
        } else {
            // A null URI clears both images, so a recycled row does not keep the previous entry's
            // avatar.
            view.userImg.setImageURI((Uri) null);
            view.liveImg.setImageURI((Uri) null);
        }
        view.userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new cookie store is built on every tap from the app context, and the current
                // user's uid is parsed from its cookies.
                PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                List<Cookie> cookies = cookieStore.getCookies();
                String myUid = CommonUtil.getCookieUid(cookies);
                //跳到个人中心
                if (!TextUtils.isEmpty(myUid)) {
                    Logger.d("--uid-->" + myUid + " ,--主播id-->" + data.getUid());
                    Intent intent = new Intent(mContext, UserCenterAct.class);
                    // NEW_TASK allows the start to work even when mContext is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Constants.Intent.ANCHOR_ID, data.getUid());
                    // The viewer's own uid goes along next to the anchor id, so the user center
                    // gets both ids.
                    intent.putExtra("ownerId", myUid);
                    mContext.startActivity(intent);
                }
            }
        });
        //用户名
        String liveName = data.getNick();
        if (HNUtil.isNotEmpty(liveName)) {
            view.liveName.setText(liveName);
        } else {
            view.liveName.setText("");
        }
        //用户地址
        String add = data.getAddr();
        if (HNUtil.isNotEmpty(add)) {
            view.userAddress.setText(add);
        } else {
            // An empty address is replaced by a fixed placeholder text instead of a blank.
            view.userAddress.setText("难道在火星");
        }

        //进入回放房间
        view.listRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestParam params = RequestParam.builder(mContext);
                params.put("playbackid", data.getId());
                // The response is parsed into EnterBackRoomModel. hnErr is empty, so a failed
                // request leaves the list as it is with no feedback here.
                CommonUtil.request(mContext, "/app/1/enterPlaybackRoom", params, TAG, new HNResponseHandler<EnterBackRoomModel>((OnRequestErrCallBack) mContext, EnterBackRoomModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        EnterBackRoom enterBackRoom = model.getD();
                        // Navigation happens only when the response holds room data.
                        if (enterBackRoom != null) {
                            VIEWERS_URL = enterBackRoom.getLive();
                            String socketUrl = enterBackRoom.getNotify();
                            HNUtil.log(TAG, "请求进入回放结果：" + result);
                            HNUtil.log(TAG, "回放主播的房间号是：" + data.getUid());
                            HNUtil.log(TAG, "获取主播回放地址是：" + VIEWERS_URL);
                            HNUtil.log(TAG, "用户获取回放聊天室地址是：" + socketUrl);

                            Intent intent = new Intent(mContext, BackActivity.class);
                            // Passes on the anchor uid as the room id, the whole room object, the
                            // playback URL and the entry's live id.
                            intent.putExtra(Constants.Intent.STAR_ROOM_ID, data.getUid());
                            intent.putExtra("roomInfo", enterBackRoom);
                            intent.putExtra("back_url", VIEWERS_URL);
                            intent.putExtra("liveid", data.getLiveid());
                            // EXCLUDE_FROM_RECENTS keeps the playback screen out of the
                            // recent-tasks list.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            mContext.startActivity(intent);

                        }
                    }
                    @Override
                    public void hnErr(int errCode, String err_msg) {}
                });
            }
        });

    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mItemsBeen != null ? mItemsBeen.size() : 0;
    }
}
