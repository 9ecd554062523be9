/*
 * Lists playback entries and, when a row is tapped, asks the server to enter that playback room
 * before opening BackActivity. Rows reuse item_foucus_layout, so each bind hides the state,
 * online-count and view-count views that layout holds and shows a playback time instead. The click
 * handler posts the entry id as "playbackid". On a reply whose getD() is non-null, it passes the
 * entry's uid, the room object, its live URL as "back_url" and the entry's liveid to the player
 * screen. The constructor's context must implement OnRequestErrCallBack, because the response
 * handler is built with the context cast to that type.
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
import com.live.game.http.HNResponseHandler;
import com.live.game.http.OnRequestErrCallBack;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.live.game.wight.FrescoImageView;

import java.util.List;

public class HnPersonLiveAdapter extends BaseRecyclerAdapter<HnPersonLiveAdapter.ViewHolder> {

    /**
     * Used both as the log tag and as the tag passed with each request to CommonUtil.request.
     */
    private String TAG = "HnHomePBackAdapter";

    private Context mContext;  //上下文
    private List<HnHomePBackBean.ItemsBean> mItemsBeen; //数据
    /**
     * Overwritten by each successful reply and read again in the same callback for the "back_url"
     * extra.
     */
    private String VIEWERS_URL; //观众端的URL

    /**
     * No inflater is cached; onCreateViewHolder builds one from mContext each time it runs.
     */
    public HnPersonLiveAdapter(Context context,List<HnHomePBackBean.ItemsBean> itemsBeen){
        this.mContext = context;
        this.mItemsBeen = itemsBeen;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        // attachToRoot is false because RecyclerView attaches rows itself; parent is passed so the
        // layout params take effect.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_foucus_layout,parent,false);
        ViewHolder viewHolder =new ViewHolder (view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {

        List<HnHomePBackBean.ItemsBean> itemsBeen = mItemsBeen;
        ViewHolder view = holder;
        // Hidden on every bind, so no holder from this adapter ever shows the live-state label.
        view.liveState.setVisibility(View.GONE);
        //要显示的数据
        final HnHomePBackBean.ItemsBean data = itemsBeen.get(position);

        //设置直播的标题
        String livetitle  = data.getLivetitle();
        // The same HNUtil.isNotEmpty test gates title, avatar, nick and address. Each has an else
        // branch that resets its view, so a recycled row never keeps what it last showed.
        if(HNUtil.isNotEmpty(livetitle)){
            view.liveTitle.setText(livetitle);
        }else{
            view.liveTitle.setText("");
        }

        //直播中不显示在线人数
        view.liveOnline.setVisibility(View.GONE);
        //点播显示时间
        view.mTvPbTime.setVisibility(View.VISIBLE);
        // Set without an emptiness test; a null handle_time leaves the TextView blank, since
        // setText treats null as empty text.
        view.mTvPbTime.setText(data.getHandle_time());
        //下方的观看次数同样不显示
        view.liveSee.setVisibility(View.GONE);

        //主播头像
        String avatar = data.getAvatar();
        if(HNUtil.isNotEmpty(avatar)){
            // The same avatar URL, a fixed upload prefix plus the file name, fills both the large
            // background and the small round avatar. The else branch clears both, so a recycled
            // row drops the previous images.
            view.liveImg.setImageURI(Uri.parse("http://live.example/upload/"+avatar));
            view.userImg.setImageURI(Uri.parse("http://live.example/upload/"+avatar));
        }else{
            view.liveImg.setImageURI((Uri) null);
            view.userImg.setImageURI((Uri) null);
        }

        //设置主播昵称
        String nick = data.getNick();
        if(HNUtil.isNotEmpty(nick)){
            view.liveName.setText(nick);
        }else{
            view.liveName.setText("");
        }

        //设置地址，显示在直播列表中
        String addr = data.getAddr();
        if(HNUtil.isNotEmpty(addr)){
            view.userAddress.setText(addr);
        }else{
            view.userAddress.setText("");
        }

        /*
            跳转到回放房间
         */
        view.listRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //获取网络数据
                RequestParam param = RequestParam.builder(mContext);
                // Only the entry id goes to the server; uid and liveid are taken from the local
                // item when the intent is built.
                param.put("playbackid", data.getId());
                // Casting mContext throws ClassCastException on tap if the context passed to the
                // constructor does not implement OnRequestErrCallBack. hnErr is empty, so this
                // handler itself reacts to nothing on failure.
                CommonUtil.request(mContext, "/app/1/enterPlaybackRoom", param, TAG, new HNResponseHandler<EnterBackRoomModel>(((OnRequestErrCallBack) mContext),EnterBackRoomModel.class) {
                    @Override
                    public void hnErr(int errCode, String msg) {
                    }

                    @Override
                    public void hnSuccess(String response) {
                        EnterBackRoom enterBackRoom = model.getD();
                        // A success whose getD() is null opens nothing and shows nothing.
                        if(enterBackRoom != null){
                            VIEWERS_URL = enterBackRoom.getLive();
                            String chatUrl = enterBackRoom.getNotify();
                            HNUtil.log(TAG, "请求进入回放结果：" + response);
                            HNUtil.log(TAG, "回放主播的房间号是：" + data.getUid());
                            HNUtil.log(TAG, "获取主播回放地址是：" + VIEWERS_URL);
                            HNUtil.log(TAG, "用户获取回放聊天室地址是：" + chatUrl);
                            Intent intent = new Intent(mContext, BackActivity.class);
                            // STAR_ROOM_ID carries the entry's uid here, while HnNewAnchorsAdapter
                            // puts the item id under the same key.
                            intent.putExtra(Constants.Intent.STAR_ROOM_ID, data.getUid());
                            //存放EnterBackRoom数据
                            intent.putExtra("roomInfo",enterBackRoom);
                            // "back_url" repeats the live value that is also inside the "roomInfo"
                            // object.
                            intent.putExtra("back_url",VIEWERS_URL);
                            //添加liveid
                            intent.putExtra("liveid",data.getLiveid());
                            // NEW_TASK is needed because mContext may not be an Activity;
                            // EXCLUDE_FROM_RECENTS keeps the new task out of the recent-apps list.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null list means zero rows, so binding never runs against it.
        return mItemsBeen != null ? mItemsBeen.size() :0;
    }

    /**
     * The static nested class holds no adapter reference. Its package-private fields are read
     * directly during binding, and each is looked up once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        //定义的控件
        RelativeLayout listRela;    //整个item的布局
        TextView liveState; //直播状态，直播。精彩回顾
        TextView liveName;  //主播名称
        TextView mTvPbTime; //点播时显示
        ImageView liveImg;  //主播直播图片背景
        TextView liveTitle; //直播标题
        TextView liveOnline;    //直播在线人数 观看次数：
        FrescoImageView userImg; //主播头像
        TextView userAddress; //主播地址
        TextView liveSee;  //左下角的观看次数

        public ViewHolder(View itemView){
            super(itemView);
            listRela = (RelativeLayout) itemView.findViewById(R.id.fouce_live_rela);
            liveState = ((TextView) itemView.findViewById(R.id.fouce_live_state));
            liveName = ((TextView) itemView.findViewById(R.id.fouce_username));
            mTvPbTime = ((TextView) itemView.findViewById(R.id.mTvPbTime));
            liveImg = ((ImageView) itemView.findViewById(R.id.fouce_live_bg));
            liveTitle = ((TextView) itemView.findViewById(R.id.fouce_live_title));
            liveOnline = ((TextView) itemView.findViewById(R.id.fouce_live_onlines));
            userImg = ((FrescoImageView) itemView.findViewById(R.id.fouce_user_img));
            userAddress = ((TextView) itemView.findViewById(R.id.fouch_user_postion_tv));
            liveSee = ((TextView) itemView.findViewById(R.id.fouce_live_see));
        }
    }
}
