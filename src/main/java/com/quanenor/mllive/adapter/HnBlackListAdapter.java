/*
 * Shows the user's blacklist as RecyclerView rows and takes a user off it when the row's button is
 * tapped. Each bind reads one item of mItemsBeen, the list the activity passed in, and wires the
 * button to delBlackList with that item's id and position. On server success remover drops the row
 * from the same list and reports a count to the listener set through setOnBlackSizeListener, which
 * must be set before any removal succeeds.
 */
package com.quanenor.mllive.adapter;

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
import com.quanenor.mllive.activity.HnBlackListActivity;
import com.quanenor.mllive.bean.HnBlackListBean;
import com.quanenor.mllive.bean.model.HnDelBlackMode;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.wight.FrescoImageView;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 黑名单适配器
 */

public class HnBlackListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private HnBlackListActivity mActivity;
    private LayoutInflater mInflater;
    /**
     * This is the same list object the activity passed in, so removals here show in the caller's
     * list too.
     */
    private List<HnBlackListBean.ItemsBean> mItemsBeen;
    /**
     * Only setOnBlackSizeListener sets this field. remover calls it on every removal, so it must
     * be set before the first successful delete.
     */
    private onBlackListSizeListener mListener;


    public HnBlackListAdapter(HnBlackListActivity activity, List<HnBlackListBean.ItemsBean> itemsBeen) {
        this.mInflater = LayoutInflater.from(activity);
        this.mActivity = activity;
        this.mItemsBeen = itemsBeen;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The row is inflated unattached, so the RecyclerView adds it itself and parent only
        // supplies layout params.
        View view = mInflater.inflate(R.layout.item_blacklist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {

        Logger.d("--position--" + position);
        //昵称
        if (!TextUtils.isEmpty(mItemsBeen.get(position).getNick())) {
            ((ViewHolder) holder).personName.setText(mItemsBeen.get(position).getNick());
        } else {
            ((ViewHolder) holder).personName.setText("");
        }

        //积分
        if (!TextUtils.isEmpty(mItemsBeen.get(position).getRichlvl())) {
            ((ViewHolder) holder).personRank.setText(mItemsBeen.get(position).getRichlvl());
        } else {
            ((ViewHolder) holder).personRank.setText("");
        }

        //详情
        if (!TextUtils.isEmpty(mItemsBeen.get(position).getIntro())) {
            ((ViewHolder) holder).personDetal.setText(mItemsBeen.get(position).getIntro());
        } else {
            ((ViewHolder) holder).personDetal.setText("");
        }

        //性别
        String sex = mItemsBeen.get(position).getSex();
        // Only "女" and "男" pick an icon. Other values show no icon.
        ((ViewHolder) holder).personSex.setImageDrawable(null);
        // The icon was cleared just above because recycled rows would otherwise keep the previous
        // user's icon.
        if (!TextUtils.isEmpty(sex)) {
            if ("女".equals(sex)) {
                Logger.d("--性别--11" + sex);
                ((ViewHolder) holder).personSex.setImageResource(R.mipmap.nvhai);
            } else if ("男".equals(sex)) {
                Logger.d("--性别--22" + sex);
                ((ViewHolder) holder).personSex.setImageResource(R.mipmap.nanhai);
            }
        }

        //头像
        String avatar = mItemsBeen.get(position).getAvatar();
        // The avatar path is appended to the upload base URL. An empty path clears the image.
        if (!TextUtils.isEmpty(avatar)) {
            Logger.d("---头像--http://img.example/upload/" + avatar);
            ((ViewHolder) holder).personImg.setImageURI(Uri.parse("http://img.example/upload/" + avatar));
        } else {
            ((ViewHolder) holder).personImg.setImageURI((Uri) null);
        }

        //按钮
        ((ViewHolder) holder).blackRemover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at the last bind; remover's range change rebinds
                // later rows, which keeps this in step with the list.
                delBlackList(mItemsBeen.get(position).getId(), position);
            }
        });

    }

    /**
     * 移除黑名单
     */
    public void remover(int position) {
        Logger.d("--移除黑名单-->" + mItemsBeen.size());
        // Reports the size before removal: with 3 entries the listener receives 3, and the list
        // then holds 2.
        mListener.onBlackListSize(mItemsBeen.size());
        mItemsBeen.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row after the removed one. Example: removing position 0 from 4 items
        // leaves 3 and rebinds positions 0 to 2.
        notifyItemRangeChanged(position, mItemsBeen.size() - position);


    }


    @Override
    public int getAdapterItemCount() {
        // A null list reports zero rows instead of throwing.
        return mItemsBeen != null ? mItemsBeen.size() : 0;
    }

    /**
     * The private fields are still readable in onBindViewHolder because this class is nested in
     * the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView personName;
        private FrescoImageView personImg;
        private TextView personRank;
        private ImageView personSex;
        private TextView personDetal;
        public TextView blackRemover;

        public ViewHolder(View itemView) {
            super(itemView);
            blackRemover = (TextView) itemView.findViewById(R.id.black_remove_tv);
            personImg = (FrescoImageView) itemView.findViewById(R.id.black_title_img);
            personName = (TextView) itemView.findViewById(R.id.black_uesrname_tv);
            personRank = (TextView) itemView.findViewById(R.id.person_rank_tv);
            personSex = (ImageView) itemView.findViewById(R.id.person_sex_img);
            personDetal = (TextView) itemView.findViewById(R.id.black_detil_tv);
        }
    }

    /**
     * Sends only the user id to /app/1/delBlacklist, with HnDelBlackMode given to the handler as
     * its response type. Success toasts and calls remover; failure toasts the server's message and
     * leaves the row in place.
     */
    public void delBlackList(String uid, final int position) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", uid);//用户id
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/delBlacklist", param, "移除黑名单", new HNResponseHandler<HnDelBlackMode>(mActivity, HnDelBlackMode.class) {

            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort("成功移除出黑名单");
                remover(position);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    public void setOnBlackSizeListener(onBlackListSizeListener mSizeListener) {
        this.mListener = mSizeListener;
    }

    /**
     * Callback for removals; the count is the list size taken just before the entry is removed.
     */
    public interface onBlackListSizeListener {
        void onBlackListSize(int count);
    }
}
