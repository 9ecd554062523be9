/*
 * Binds a user's playback records into rows built from the follow-list layout, showing the time,
 * title, avatar, nick and address, and hiding the live badges. Tapping a row sends the playback id
 * to the enter-playback endpoint. When that response holds room data, BackActivity starts with the
 * room info and stream address. Tapping the delete icon asks for confirmation first. requestDelete
 * then calls the destroy endpoint and removes the matching item from the caller's list, which this
 * adapter holds by reference and changes in place.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quanenor.mllive.R;
import com.quanenor.mllive.back.BackActivity;
import com.quanenor.mllive.bean.EnterBackRoom;
import com.quanenor.mllive.bean.HnHomePBackBean;
import com.quanenor.mllive.bean.model.EnterBackRoomModel;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.OnRequestErrCallBack;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.widget.CommDialog;
import com.live.game.wight.FrescoImageView;

import java.util.List;

/**
 * 离线回放适配器
 */
public class HnHomePBackAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and not copied, so removals in requestDelete also change the caller's
     * list. A null list is reported as zero rows.
     */
    private List<HnHomePBackBean.ItemsBean> mItemsBeen;
    /**
     * Used to inflate rows, send requests, show dialogs and start activities.
     */
    private Context mContext;
    private String TAG = "HnHomePBackAdapter";
    /**
     * Shared by every row. Each successful enter-playback response overwrites it, so it holds the
     * stream address of the last row that was opened.
     */
    private String VIEWERS_URL; //主播回放地址


    public HnHomePBackAdapter(Context context, List<HnHomePBackBean.ItemsBean> itemsBeen) {
        mContext = context;
        mItemsBeen = itemsBeen;
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new HnFocusAdapter.ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Rows reuse the follow-list layout. Binding hides the views this screen does not use.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_foucus_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        final List<HnHomePBackBean.ItemsBean> itemsBeen = mItemsBeen;
        final ViewHolder view = (ViewHolder) holder;
        // These visibility calls run on every bind, so a recycled row always shows the playback
        // time and never the live badges.
        view.liveState.setVisibility(View.GONE);
        view.mTvPbTime.setVisibility(View.VISIBLE);
        view.liveSee.setVisibility(View.GONE);
        // Both click listeners below capture this object, so a click acts on the item from this
        // row's latest bind.
        final HnHomePBackBean.ItemsBean data = itemsBeen.get(position);
        String livetitle = data.getLivetitle();
        String handleTime = data.getHandle_time();
        view.mTvPbTime.setText(handleTime);

        // The title is shown only when HNUtil.isNotEmpty returns true. Otherwise it is cleared, so a
        // recycled row never keeps an earlier title.
        if (HNUtil.isNotEmpty(livetitle)) {
            view.liveTitle.setText(livetitle);
        } else {
            view.liveTitle.setText("");
        }
        view.liveOnline.setVisibility(View.GONE);
        String avatar = data.getAvatar();
        if (HNUtil.isNotEmpty(avatar)) {
            // The avatar name is appended to a fixed upload prefix. For example "a.jpg" becomes
            // that prefix followed by "a.jpg". The cover and the small user image show the same
            // picture.
            view.liveImg.setImageURI(Uri.parse("http://live.example/upload/" + avatar));
            view.userImg.setImageURI(Uri.parse("http://live.example/upload/" + avatar));
        } else {
            // A null Uri clears both images, so a recycled row shows no earlier avatar.
            view.liveImg.setImageURI((Uri) null);
            view.userImg.setImageURI((Uri) null);
        }
        String nick = data.getNick();
        if (HNUtil.isNotEmpty(nick)) {
            view.liveName.setText(nick);
        } else {
            view.liveName.setText("");
        }
        String addr = data.getAddr();
        if (HNUtil.isNotEmpty(addr)) {
            view.userAddress.setText(addr);
        } else {
            view.userAddress.setText("");
        }
        view.mIvDelete.setVisibility(View.VISIBLE);
        // The click uses the item bound to this row, so a shifted list does not change its target.
        view.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the right button acts. The left button just closes the dialog.
                CommDialog.newInstance(mContext).setTitle("确定删除视频吗？").setRightText("删除").setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // The id is read from the bound data object, not from the shared list.
                        requestDelete(data.getId(), position);
                    }
                }).showDialog();
            }
        });

        view.listRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RequestParam params = RequestParam.builder(mContext);
                params.put("playbackid", data.getId());
                // The handler receives mContext cast to OnRequestErrCallBack, so a context that
                // does not implement that interface throws ClassCastException when the row is
                // clicked.
                CommonUtil.request(mContext, "/app/1/enterPlaybackRoom", params, TAG, new HNResponseHandler<EnterBackRoomModel>((OnRequestErrCallBack) mContext, EnterBackRoomModel.class) {

                    @Override
                    public void hnErr(int errCode, String msg) {

                    }

                    @Override
                    public void hnSuccess(String response) {
                        // model is the response parsed as EnterBackRoomModel. If its payload is
                        // null, no activity starts.
                        EnterBackRoom enterBackRoom = model.getD();
                        if (enterBackRoom != null) {
                            VIEWERS_URL = enterBackRoom.getLive();
                            String chatUrl = enterBackRoom.getNotify();
                            HNUtil.log(TAG, "请求进入回放结果：" + response);
                            HNUtil.log(TAG, "回放主播的房间号是：" + data.getUid());
                            HNUtil.log(TAG, "获取主播回放地址是：" + VIEWERS_URL);
                            HNUtil.log(TAG, "用户获取回放聊天室地址是：" + chatUrl);
                            Intent intent = new Intent(mContext, BackActivity.class);
                            // BackActivity receives the anchor uid, the full room info, the stream
                            // address and the live id. chatUrl is only logged and is not passed
                            // on.
                            intent.putExtra(Constants.Intent.STAR_ROOM_ID, data.getUid());
                            intent.putExtra("roomInfo", enterBackRoom);
                            intent.putExtra("back_url", VIEWERS_URL);
                            intent.putExtra("liveid", data.getLiveid());
                            // NEW_TASK lets the start succeed when mContext is not an Activity.
                            // EXCLUDE_FROM_RECENTS keeps the playback screen out of the
                            // recent-apps list.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            mContext.startActivity(intent);
                        }
                    }

                });

            }
        });


    }

    @Override
    public int getAdapterItemCount() {
        // A null list gives zero rows, so onBindViewHolder, which reads the list without a null
        // check, is never reached in that case.
        return mItemsBeen != null ? mItemsBeen.size() : 0;
    }


    /**
     * Looks up each view of the follow-list layout once, so binding only has to set values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout listRela;
        TextView liveState;
        TextView liveName;
        TextView mTvPbTime;
        ImageView liveImg;
        TextView liveTitle;
        TextView liveOnline;
        FrescoImageView userImg;
        TextView userAddress;
        TextView liveSee;
        ImageView mIvDelete;


        public ViewHolder(View itemView) {
            super(itemView);
            listRela = (RelativeLayout) itemView.findViewById(R.id.fouce_live_rela);
            liveState = (TextView) itemView.findViewById(R.id.fouce_live_state);
            liveName = (TextView) itemView.findViewById(R.id.fouce_username);
            mTvPbTime = (TextView) itemView.findViewById(R.id.mTvPbTime);
            liveImg = (ImageView) itemView.findViewById(R.id.fouce_live_bg);
            liveTitle = (TextView) itemView.findViewById(R.id.fouce_live_title);
            liveOnline = (TextView) itemView.findViewById(R.id.fouce_live_onlines);
            userImg = (FrescoImageView) itemView.findViewById(R.id.fouce_user_img);
            userAddress = (TextView) itemView.findViewById(R.id.fouch_user_postion_tv);
            liveSee = (TextView) itemView.findViewById(R.id.fouce_live_see);
            mIvDelete = (ImageView) itemView.findViewById(R.id.mIvDelete);

        }
    }

    /**
     * Removes the item whose id matches the deleted playback, so a shifted list does not remove the
     * wrong row.
     */
    private void requestDelete(final String playid, final int position) {
        RequestParam params = RequestParam.builder(mContext);
        params.put("playid", playid);
        CommonUtil.request(mContext, "/app/1/destroyUserPlayBack", params, TAG, new HNResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort("删除成功");
                // Stops at the first item whose id is equal. A null id, or an id that is no longer
                // in the list, leaves the list unchanged, but the list is still redrawn.
                for (int i = 0; i < mItemsBeen.size(); i++) {
                    if (playid != null && playid.equals(mItemsBeen.get(i).getId())) {
                        mItemsBeen.remove(i);
                        break;
                    }
                }
                // A full refresh rebinds every row, so each row's listeners capture the item now
                // at its position.
                notifyDataSetChanged();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The server message is shown as it is, and the list is left untouched.
                HnToast.showToastShort(msg);
            }
        });
    }


}
