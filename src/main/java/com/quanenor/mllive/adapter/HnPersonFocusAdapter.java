/*
 * Binds followed entries into item_person_focus rows, showing nickname, level, signature, gender
 * icon and avatar. Tapping a row opens UserCenterAct for that entry, but only when the stored
 * cookies yield a logged-in uid. Binding and the click path have the same shape as
 * HnPersonFansAdapter, with HnPersionFocusBean items in place of fan items. The list is read at
 * bind time and again when a row is tapped.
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
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.second.UserCenterAct;
import com.quanenor.mllive.bean.HnPersionFocusBean;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.wight.FrescoImageView;
import com.loopj.android.http.PersistentCookieStore;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

/*
    ---------------个人中心我关注的主播适配器---------------------
 */
public class HnPersonFocusAdapter extends BaseRecyclerAdapter<HnPersonFocusAdapter.ViewHolder>{


    private LayoutInflater mInflater;
    /**
     * Stored by reference from the constructor; a null list is allowed, since only
     * getAdapterItemCount touches it before any bind.
     */
    private List<HnPersionFocusBean.ItemsBean> mData;
    private Context mContext;

    public HnPersonFocusAdapter(Context context, List<HnPersionFocusBean.ItemsBean> data){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;

    }

    /**
     * Wraps a supplied view without inflating; onCreateViewHolder below does its own inflation.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Shares its layout and view ids with the fans adapter; attachToRoot is false because
        // RecyclerView adds the row itself.
        View view = mInflater.inflate(R.layout.item_person_focus, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {

        //昵称
        if(!TextUtils.isEmpty(mData.get(position).getNick())){
            holder.personName.setText(mData.get(position).getNick());
        }else{
            holder.personName.setText("");
        }

        //等级
        if(!TextUtils.isEmpty(mData.get(position).getRichlvl())){
            // A missing level shows a blank field rather than the level of a previously bound row.
            holder.personRank.setText(mData.get(position).getRichlvl());
        }else{
            holder.personRank.setText("");
        }

        //签名
        if(!TextUtils.isEmpty(mData.get(position).getIntro())){
            // An empty signature is blanked the same way, so reused holders never keep old text.
            holder.personDetal.setText(mData.get(position).getIntro());
        }else{
            holder.personDetal.setText("");
        }

        //性别
        String sex = mData.get(position).getSex();
        // Clearing to resource 0 before the test drops any icon left from a recycled row.
        holder.personSex.setBackgroundResource(0);
        if(!TextUtils.isEmpty(sex)){
            // Only the exact strings "女" and "男" set the icon. Any other value leaves the
            // background cleared.
            if("女".equals(sex)){
                Logger.d("--性别--11"+sex);
                holder.personSex.setBackgroundResource(R.mipmap.nvhai);
            }else if("男".equals(sex)){
                Logger.d("--性别--22"+sex);
                holder.personSex.setBackgroundResource(R.mipmap.nanhai);
            }
        }

        //头像
        String avatar = mData.get(position).getAvatar();
        if(!TextUtils.isEmpty(avatar)){
            // The avatar file name is appended to a fixed upload prefix, and Fresco loads the
            // result; a null URI in the else branch clears the image.
            holder.personImg.setImageURI(Uri.parse("http://live.example/upload/"+avatar));
        }else{
            holder.personImg.setImageURI((Uri) null);
        }

        //跳转逻辑：跳转到个人中心
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //仅在已登录时跳转
                PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                List<Cookie> mCookies = cookieStore.getCookies();
                String uid = CommonUtil.getCookieUid(mCookies);

                // An empty uid ends the tap silently, with no prompt and no navigation.
                if(!TextUtils.isEmpty(uid)){
                    Logger.d("--uid-->"+uid+" ,--主播id-->"+mData.get(position).getId());

                    //跳转到个人中心
                    Intent intent = new Intent(mContext,UserCenterAct.class);
                    // Required when mContext is not an Activity; starting without it from such a
                    // context throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Constants.Intent.ANCHOR_ID,mData.get(position).getId());
                    // The logged-in uid travels as "ownerId" next to the tapped entry's id, so
                    // UserCenterAct receives both.
                    intent.putExtra("ownerId",uid);
                    mContext.startActivity(intent);
                }
            }
        });


    }

    @Override
    public int getAdapterItemCount() {
        // Returns zero for a null list, so the RecyclerView shows no rows instead of failing.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Non-static, so each holder also holds its adapter; private fields stay readable from
     * onBindViewHolder under Java's nested-class access rules.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        private FrescoImageView personImg;        //这个人的头像
        private TextView personName;    //这个人的昵称
        private TextView personRank;    //这个人的等级
        private ImageView personSex;   //这个人的性别
        private TextView personDetal;   //这个人的个性签名

        public ViewHolder(View itemView) {
            super(itemView);

            personImg = (FrescoImageView) itemView.findViewById(R.id.black_title_img);
            personName = (TextView) itemView.findViewById(R.id.black_uesrname_tv);
            personRank = (TextView) itemView.findViewById(R.id.person_rank_tv);
            personSex = (ImageView) itemView.findViewById(R.id.person_sex_img);
            personDetal = (TextView) itemView.findViewById(R.id.black_detil_tv);
        }

    }
}
