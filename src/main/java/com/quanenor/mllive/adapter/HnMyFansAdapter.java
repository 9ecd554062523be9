/*
 * Binds the current user's fans into rows showing avatar, nick, level, intro and a sex icon.
 * Tapping a row reads the logged-in uid from the persisted cookie store. If a uid is found,
 * UserCenterAct opens for that fan with the uid as owner. The list is held by reference and must
 * be non-null, because the constructor logs its size.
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
import com.quanenor.mllive.bean.model.HnMyFansBean;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.wight.FrescoImageView;
import com.loopj.android.http.PersistentCookieStore;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

/**
 * My页面
 * <p>
 * 粉丝适配器
 */
public class HnMyFansAdapter extends BaseRecyclerAdapter<HnMyFansAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Must not be null: the constructor calls size() on it before getAdapterItemCount's null check
     * could ever apply.
     */
    private List<HnMyFansBean.ItemsBean> mData;

    public HnMyFansAdapter(Context context, List<HnMyFansBean.ItemsBean> data) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = data;
        // Throws NullPointerException when data is null.
        Logger.d("--我的河粉个数22-->" + mData.size());
    }


    /**
     * Caches the item_myfans views once per row, so binding only sets their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView personSex;
        private FrescoImageView personImg;
        private TextView personName;
        private TextView personRank;
        private TextView personDetal;


        public ViewHolder(View itemView) {
            super(itemView);
            personImg = (FrescoImageView) itemView.findViewById(R.id.black_title_img);
            personName = (TextView) itemView.findViewById(R.id.black_uesrname_tv);
            personRank = (TextView) itemView.findViewById(R.id.person_rank_tv);
            personSex = (ImageView) itemView.findViewById(R.id.person_sex_img);
            personDetal = (TextView) itemView.findViewById(R.id.black_detil_tv);

        }
    }


    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_myfans, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {

        // Name, level and intro are always reset, so a recycled row does not keep the previous
        // fan's values.
        if (!TextUtils.isEmpty(mData.get(position).getNick())) {
            holder.personName.setText(mData.get(position).getNick());
        } else {
            holder.personName.setText("");
        }

        if (!TextUtils.isEmpty(mData.get(position).getRichlvl())) {
            holder.personRank.setText(mData.get(position).getRichlvl());
        } else {
            holder.personRank.setText("");
        }

        if (!TextUtils.isEmpty(mData.get(position).getIntro())) {
            holder.personDetal.setText(mData.get(position).getIntro());
        } else {
            holder.personDetal.setText("");
        }

        // Only "女" and "男" set an icon. Any other value clears the icon.
        String sex = mData.get(position).getSex();
        if (!TextUtils.isEmpty(sex)) {
            if ("女".equals(sex)) {
                Logger.d("--性别--11" + sex);
                holder.personSex.setImageResource(R.mipmap.nvhai);
            } else if ("男".equals(sex)) {
                Logger.d("--性别--22" + sex);
                holder.personSex.setImageResource(R.mipmap.nanhai);
            } else {
                holder.personSex.setImageDrawable(null);
            }

        } else {
            holder.personSex.setImageDrawable(null);
        }

        String avatar = mData.get(position).getAvatar();
        // The avatar name is appended to a fixed upload prefix. An empty name clears the image, so
        // a recycled row shows no earlier picture.
        if (!TextUtils.isEmpty(avatar)) {
            holder.personImg.setImageURI(Uri.parse("http://live.example/upload/" + avatar));
        } else {
            holder.personImg.setImageURI((Uri) null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cookie store is read on each tap, so a login or logout made after binding is
                // taken into account.
                PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                List<Cookie> cookies = cookieStore.getCookies();
                // If no uid is found, the tap does nothing.
                String uid = CommonUtil.getCookieUid(cookies);
                if (!TextUtils.isEmpty(uid)) {
                    Intent intent = new Intent(mContext, UserCenterAct.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The fan is looked up in the list at click time, using the position captured
                    // at bind.
                    intent.putExtra(Constants.Intent.ANCHOR_ID, mData.get(position).getId());
                    intent.putExtra("ownerId", uid);
                    mContext.startActivity(intent);
                }
            }
        });


    }


    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows, although the constructor has already required a
        // non-null list.
        return mData != null ? mData.size() : 0;
    }


}
