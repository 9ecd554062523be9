/*
 * Shows nearby anchors as cards with an avatar, nickname and distance, and enters a room when a
 * card is tapped. A tap posts an enterroom request with the item's id. On success, room data whose
 * game flag equals TYPE_HIT_COW brings up a notice dialog, and any other room opens the audience
 * screen with that data. Unlike the hot list, the game check uses the flag returned by the server
 * instead of the list item's flag, so the request is always sent.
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
import com.quanenor.mllive.bean.NearAnchor;
import com.quanenor.mllive.bean.model.RoomModel;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.HnWhicType;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.OnRequestErrCallBack;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.listener.HnAudienceActivity;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.widget.CommDialog;
import com.quanenor.mllive.widget.SquareLayout;

import java.util.List;

public class HnHomeNearListdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<NearAnchor.ItemsBean> mData;
    private String TAG="HnHomePBackAdapter";

    /**
     * Stores the list and context as given. The context is used for inflating and for starting
     * activities, and when a card is tapped it is cast to OnRequestErrCallBack.
     */
    public HnHomeNearListdapter(Context mContext, List<NearAnchor.ItemsBean> itemsBeen) {
        this.mContext = mContext;
        this.mData = itemsBeen;
    }
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new HnFocusAdapter.ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        // All rows use one layout, whatever the viewType.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_near_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        ViewHolder view= (ViewHolder) holder;
        // Both branches set zero padding, so every row, even or odd, ends up with none.
        if(position%2==0){
            view.rlRoot.setPadding(0,0,0,0);
        }else{
            view.rlRoot.setPadding(0,0,0,0);
        }

        // Each of the three fields is cleared when it fails its check, so a recycled view never
        // keeps the image or text of the row it showed before.
        String avatar=mData.get(position).avatar;
        if(HNUtil.isNotEmpty(avatar)){
            // The avatar file name is appended to the fixed upload prefix, for example "b.png"
            // becomes that prefix followed by "b.png".
            view.liveImg.setImageURI(Uri.parse("http://media.example/upload/"+avatar));
        }else{
            view.liveImg.setImageURI((Uri) null);
        }

        String nick=mData.get(position).nick;
        if(HNUtil.isNotEmpty(nick)){
            view.nick.setText(nick);
        }else{
            view.nick.setText("");
        }

        String distance=mData.get(position).distance;
        if(!TextUtils.isEmpty(distance)){
            view.distance.setText(distance);
        }else{
            view.distance.setText("");
        }

        view.listRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position captured when the row was bound, at the moment of
                // the tap; if the list changed since then, this is whatever now sits at that
                // index.
                final String starId = mData.get(position).id;
                //请求进入房间的参数
                RequestParam param = RequestParam.builder(mContext);
                param.put("rid", starId);
                CommonUtil.request(mContext, "/app/1/enterroom", param, TAG, new HNResponseHandler<RoomModel>((OnRequestErrCallBack) mContext, RoomModel.class) {

                    @Override
                    public void hnErr(int code, String msg) {
                        CommonUtil.ToastShow(msg);
                    }

                    @Override
                    public void hnSuccess(String response) {
                        // A response without room data is ignored: no dialog and no screen.
                        if (model.getD() != null) {
                            // An int comparison with the constant. On a match the dialog's confirm
                            // handler does nothing and no screen opens.
                            if (model.getD().getGameFlag() == HnWhicType.TYPE_HIT_COW) {
                                CommDialog.newInstance(mContext).setTitle("主播忙碌升级游戏中，敬请期待！").setClickListen(new CommDialog.OneSelDialog() {
                                    @Override
                                    public void sureClick() {

                                    }
                                }).showDialog();
                            } else {
                                Intent intent = new Intent(mContext, HnAudienceActivity.class);
                                // The room id extra is read from the list again instead of from
                                // starId; both reads use the same captured position.
                                intent.putExtra(Constants.Intent.STAR_ROOM_ID, mData.get(position).id);
                                intent.putExtra("roomInfo", model.getD());
                                // Starts the audience screen in a new task, left out of the
                                // recent-apps list.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                mContext.startActivity(intent);
                            }
                        }


                    }

                });
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mData!=null? mData.size():0;
    }
    /**
     * Holds the row's views, found once when the row is created so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        SquareLayout listRela;
        TextView liveState;
        TextView nick;
        ImageView liveImg;
        ImageView hearImag;
        TextView mi;
        RelativeLayout rlRoot;
        TextView distance;

        public ViewHolder(View itemView) {
            super(itemView);
            listRela = (SquareLayout) itemView.findViewById(R.id.fouce_live_rela);
            liveState = (TextView) itemView.findViewById(R.id.fouce_live_state);
            nick = (TextView) itemView.findViewById(R.id.tv_nick);
            distance = (TextView) itemView.findViewById(R.id.tv_distance);
            liveImg = (ImageView) itemView.findViewById(R.id.fouce_live_bg);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }
}
