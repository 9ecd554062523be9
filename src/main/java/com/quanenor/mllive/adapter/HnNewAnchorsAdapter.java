/*
 * Binds new-anchor items into RecyclerView rows and, when a row is tapped, asks the server to
 * enter that anchor's room before opening the audience screen. Each bind fills the level, nickname
 * and avatar from the list item and installs a fresh click listener. The listener posts the item's
 * id as "rid" to the enter-room endpoint. On a reply whose getD() is non-null, it records the live
 * URL and starts HnAudienceActivity with the id and that room object as extras.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.HnNewAnchorsBean;
import com.quanenor.mllive.bean.model.RoomModel;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.PicassoUtils;

import java.util.List;

public class HnNewAnchorsAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Kept by reference, so the caller's later edits to this list reach both binding and click
     * handling.
     */
    private List<HnNewAnchorsBean.ItemsBean> mNewAnchors;
    private static final String TAG = "--HnNewAnchorsAdapter--";
    private Context mContext;
    /**
     * Overwritten by each successful enter-room reply, so it holds the live URL from whichever tap
     * last succeeded; here it is only logged.
     */
    private String VIEWERS_URL;

    public HnNewAnchorsAdapter(Context context, List<HnNewAnchorsBean.ItemsBean> newAnchors) {
        mInflater = LayoutInflater.from(context);
        mNewAnchors = newAnchors;
        mContext = context;
    }

    /**
     * Wraps a view it is given, without inflating anything.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params in item_new_anchors apply.
        View view = mInflater.inflate(R.layout.item_new_anchors, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Casting holder to ViewHolder holds here because both factory methods above create only that
     * class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {

        //等级
        String anchorlvl = mNewAnchors.get(position).getAnchorlvl();
        // A null or empty value clears the view, so a recycled row shows no earlier text.
        if(!TextUtils.isEmpty(anchorlvl)){
            ((ViewHolder) holder).rankTv.setText(anchorlvl);
        } else {
            ((ViewHolder) holder).rankTv.setText("");
        }

        //昵称
        String anchorNick = mNewAnchors.get(position).getNick();
        // Follows the same empty-to-blank rule as the level above.
        if(!TextUtils.isEmpty(anchorNick)){
            ((ViewHolder) holder).anchorsName.setText(anchorNick);
        } else {
            ((ViewHolder) holder).anchorsName.setText("");
        }

        //头像
        String anchorImg = mNewAnchors.get(position).getAvatar();
        // The avatar value is a file name joined to a fixed upload prefix, and it is loaded
        // through PicassoUtils only when non-empty.
        if(!TextUtils.isEmpty(anchorImg)){
            PicassoUtils.loadImg("http://live.example/upload/" + anchorImg, ((ViewHolder) holder).anchorsImg);
        }

        // Each bind replaces the previous listener. It captures the bound position and reads the
        // list again at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the request entirely if the list has been emptied since this row was
                // bound.
                if (mNewAnchors.size() != 0) {
                    final String starId = mNewAnchors.get(position).getId();
                    RequestParam param = RequestParam.builder(mContext);
                    param.put("rid", starId);
                    // The handler is given RoomModel.class, and hnSuccess reads its model field as
                    // a RoomModel.
                    CommonUtil.request(mContext, "/app/1/enterroom", param, TAG, new HNResponseHandler<RoomModel>(RoomModel.class) {
                        @Override
                        public void hnErr(int errCode, String msg) {
                            // On failure the server's message is shown as a toast, and no screen
                            // opens.
                            CommonUtil.ToastShow(msg);
                        }

                        @Override
                        public void hnSuccess(String response) {
                            // A success whose getD() is null does nothing: no activity starts and
                            // no message shows.
                            if (model.getD() != null) {
                                VIEWERS_URL = model.getD().getLive();
                                String chatUrl = model.getD().getNotify();
                                HNUtil.log(TAG, "请求进入直播房间结果：" + response);
                                HNUtil.log(TAG, "主播的房间号是：" + mNewAnchors.get(position).getLivename());
                                HNUtil.log(TAG, "获取主播拉流地址是：" + VIEWERS_URL);
                                HNUtil.log(TAG, "用户获取聊天室地址是：" + chatUrl);
                                Intent intent = new Intent(mContext, HnAudienceActivity.class);
                                intent.putExtra(Constants.Intent.STAR_ROOM_ID, starId);
                                // putExtra accepts the getD() object directly, so by Java overload
                                // rules its type is Serializable or Parcelable.
                                intent.putExtra("roomInfo", model.getD());
                                // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a
                                // non-Activity context, which mContext may be;
                                // EXCLUDE_FROM_RECENTS keeps that task out of the recent-apps
                                // list.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return mNewAnchors != null ? mNewAnchors.size() : 0;
    }

    /**
     * Looks up the three child views once per holder, so binds do not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView anchorsImg;
        public TextView rankTv;
        public TextView anchorsName;

        public ViewHolder(View itemView) {
            super(itemView);
            anchorsImg = (ImageView) itemView.findViewById(R.id.item_anchors_img);
            rankTv = (TextView) itemView.findViewById(R.id.item_rank_tv);
            anchorsName = (TextView) itemView.findViewById(R.id.item_anchors_name_tv);
        }
    }
}
