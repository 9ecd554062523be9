/*
 * Shows a list of users, each with nickname, level text, gender icon and avatar, plus a checkbox
 * for choosing whom to invite. The chosen user ids are collected in userIdList as boxes are
 * toggled. Each toggle flips the row bean's checked flag, adds or removes that bean's id, and
 * redraws the list. When an InviteFriendEvent reaches inviteEnsure through EventBus, the collected
 * ids are joined with commas and sent in one request to the invitation endpoint, and the id list
 * is emptied on success. The context passed in builds the request parameters and, cast to
 * OnRequestErrCallBack, also receives request errors.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.model.HnMyFansBean;
import com.quanenor.mllive.eventbus.InviteFriendEvent;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.OnRequestErrCallBack;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.live.game.wight.FrescoImageView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InviteListAdapter extends BaseRecyclerAdapter<InviteListAdapter.ViewHolder> {

    private String TAG = "InviteListAdapter";

    private Context mContext;
    private List<HnMyFansBean.ItemsBean> mData;
    private LayoutInflater mInflater;
    /**
     * Ids of the ticked users in the order they were ticked. The click listeners and inviteEnsure
     * both use this list, so it must stay in step with the beans' checked flags.
     */
    private ArrayList<String> userIdList = new ArrayList<>();


    public InviteListAdapter(Context context, List<HnMyFansBean.ItemsBean> data) {
        // Registered, this adapter receives every InviteFriendEvent posted to the default bus
        // until its InviteFragment's view is destroyed.
        EventBus.getDefault().register(this);
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_invite_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {

        // If the nick or level is empty, the view shows empty text.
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

        //1.性别
        String sex = mData.get(position).getSex();
        // The icon is cleared before the checks, so an empty or unrecognised sex value leaves no
        // icon.
        holder.personSex.setImageDrawable(null);
        if (!TextUtils.isEmpty(sex)) {
            // Only these two exact values choose an icon. Any other value shows no icon.
            if ("女".equals(sex)) {
                Logger.d("--性别--11" + sex);
                holder.personSex.setImageResource(R.mipmap.nvhai);
            } else if ("男".equals(sex)) {
                Logger.d("--性别--22" + sex);
                holder.personSex.setImageResource(R.mipmap.nanhai);
            }
        }
        //2.头像
        String avatar = mData.get(position).getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            // The avatar field holds a relative path, which is appended to the fixed upload prefix
            // before Fresco loads it.
            holder.personImg.setImageURI(Uri.parse("http://live.example/upload/" + avatar));
        } else {
            holder.personImg.setImageURI((Uri) null);
        }

        // Held as final so the listener below acts on this row's bean, whatever position the
        // holder is bound to later.
        final HnMyFansBean.ItemsBean itemsBean = mData.get(position);


        //3.checkbox点击事件

        holder.cbInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemsBean.isChecked()) {
                    itemsBean.setChecked(false);
                    HNUtil.log(TAG, "邀请取消：" + itemsBean.getId() + "  " + itemsBean.getNick());
                    if (userIdList != null && userIdList.size() > 0) {
                        if (userIdList.contains(itemsBean.getId())) {
                            userIdList.remove(itemsBean.getId());
                        }
                    }
                } else {
                    itemsBean.setChecked(true);
                    HNUtil.log(TAG, "邀请选中：" + itemsBean.getId() + "  " + itemsBean.getNick());
                    if (userIdList != null) {
                        userIdList.add(itemsBean.getId());
                    }
                }
                // A full refresh rebinds every visible row, so each box is redrawn from its bean's
                // flag.
                notifyDataSetChanged();
            }
        });
        // Sets the visible box from the bean. On a click the view toggles itself first, and the
        // listener then flips the bean to match.
        holder.cbInvite.setChecked(itemsBean.isChecked());
    }

    @Override
    public int getAdapterItemCount() {
        return mData != null ? mData.size() : 0;
    }


    @Subscribe
    public void inviteEnsure(InviteFriendEvent event) {

        StringBuilder in = new StringBuilder();
        for (int i = 0; i < userIdList.size(); i++) {
            HNUtil.log(TAG, "被选中邀请的用户的id为：" + userIdList.get(i));

            if (i != userIdList.size() - 1) {
                in.append(userIdList.get(i) + ",");
            } else {
                in.append(userIdList.get(i));
            }
        }
        RequestParam param = RequestParam.builder(mContext);
        param.put("uids", in.toString());

        // The cast requires that the Context given to the constructor implements
        // OnRequestErrCallBack.
        CommonUtil.request(mContext, "/app/1/invitation", param, TAG, new HNResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                CommonUtil.ToastShow("邀请用户成功！");
                if (userIdList != null) {
                    // Only the id list is emptied here. The beans keep their checked flags.
                    userIdList.clear();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "邀请失败：" + msg);
            }
        });

    }

    /**
     * Looks up a row's five views once, when the row is inflated, so binding needs no further
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private FrescoImageView personImg;
        private TextView personName;
        private TextView personRank;
        private ImageView personSex;
        private CheckBox cbInvite;

        public ViewHolder(View itemView) {
            super(itemView);
            personImg = (FrescoImageView) itemView.findViewById(R.id.black_title_img);
            personName = (TextView) itemView.findViewById(R.id.black_uesrname_tv);
            personRank = (TextView) itemView.findViewById(R.id.person_rank_tv);
            personSex = (ImageView) itemView.findViewById(R.id.person_sex_img);
            cbInvite = (CheckBox) itemView.findViewById(R.id.cb_invite);

        }
    }


}
