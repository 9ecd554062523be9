/*
 * Shows user search results as RecyclerView rows with nickname, level, intro, sex icon, avatar and
 * a follow button, and lets the viewer open a user's page or follow or unfollow them.
 * onBindViewHolder fills each row from the shared item list and wires two listeners. A row tap
 * goes through goToAnchorInfo. A button tap either sends a follow request straight away or asks
 * for confirmation first and then sends an unfollow request. On a successful request the item's
 * isfollow flag in the list is updated and notifyDataSetChanged rebinds the rows, so the list
 * stays the source of the button text.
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
import com.quanenor.mllive.bean.HnSearchUserfgBean;
import com.quanenor.mllive.bean.model.HnSettingFocusMode;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.CommDialog;
import com.live.game.wight.FrescoImageView;
import com.loopj.android.http.PersistentCookieStore;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

public class HnSearchUserAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared by reference with the caller; the follow and unfollow callbacks write isfollow back
     * into these items.
     */
    private List<HnSearchUserfgBean.ItemsBean> mItemsBeen;

    public HnSearchUserAdapter(Context context, List<HnSearchUserfgBean.ItemsBean> itemsBeen) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mItemsBeen = itemsBeen;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_recy_user_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        if (!TextUtils.isEmpty(mItemsBeen.get(position).getNick())) {
            ((ViewHolder) holder).personName.setText(mItemsBeen.get(position).getNick());
        } else {
            ((ViewHolder) holder).personName.setText("");
        }
        if (!TextUtils.isEmpty(mItemsBeen.get(position).getRichlvl())) {
            ((ViewHolder) holder).personRank.setText(mItemsBeen.get(position).getRichlvl());
        } else {
            ((ViewHolder) holder).personRank.setText("");
        }
        // Name, rank and intro are cleared when empty so a recycled row does not show another
        // user's values.
        if (!TextUtils.isEmpty(mItemsBeen.get(position).getIntro())) {
            ((ViewHolder) holder).personDetal.setText(mItemsBeen.get(position).getIntro());
        } else {
            ((ViewHolder) holder).personDetal.setText("");
        }
        String sex = mItemsBeen.get(position).getSex();
        // Only "女" and "男" set an icon; any other value shows no icon.
        ((ViewHolder) holder).personSex.setImageDrawable(null);
        if (!TextUtils.isEmpty(sex)) {
            if ("女".equals(sex)){
                Logger.d("--性别--11"+sex);
                ((ViewHolder) holder).personSex.setImageResource(R.mipmap.nvhai);
            }else if ("男".equals(sex)){
                Logger.d("--性别--22"+sex);
                ((ViewHolder) holder).personSex.setImageResource(R.mipmap.nanhai);
            }
        }
        String avatar = mItemsBeen.get(position).getAvatar();
        // The avatar value is a path appended to a fixed upload base address.
        if (!TextUtils.isEmpty(avatar)) {
            Logger.d("---头像--"+ "http://live.example/upload/" + avatar);
            ((ViewHolder) holder).personImg.setImageURI(Uri.parse("http://live.example/upload/" + avatar));
        } else {
            ((ViewHolder) holder).personImg.setImageURI((Uri) null);
        }
        ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAnchorInfo(position);
            }
        });

        // The button label is derived from isfollow at bind time; the click handler below reads
        // the label, not this flag.
        final boolean isfollow = mItemsBeen.get(position).isIsfollow();
        if (isfollow == true) {
            ((ViewHolder) holder).blackRemover.setText("已关注");
        } else {
            ((ViewHolder) holder).blackRemover.setText("关注");
        }

        ((ViewHolder) holder).blackRemover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the button's current text: a label containing "已", as in
                // "已关注", counts as followed and opens the confirm dialog; any other label sends a
                // follow request at once.
                if (((ViewHolder) holder).blackRemover.getText().toString().contains("已")) {
                    // Only the right-hand choice sends the unfollow request; leftClick does
                    // nothing here, so the follow state is unchanged.
                    CommDialog.newInstance(mContext)
                            .setTitle(mContext.getResources().getString(R.string.dialog_cancel_care))
                            .setLeftText(mContext.getResources().getString(R.string.dialog_cancel_care_l))
                            .setRightText(mContext.getResources().getString(R.string.dialog_cancel_care_r))
                            .setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    // position is the index captured at bind time, so the request
                                    // uses the id found at that index when the dialog is
                                    // confirmed.
                                    settingNoFocus(mItemsBeen.get(position).getId(),((ViewHolder) holder).blackRemover ,position);
                                }
                            }).showDialog();
                } else {
                    settingFocus(mItemsBeen.get(position).getId(),((ViewHolder) holder).blackRemover , position);

                }
            }
        });
    }

    /**
     * 点击条目后跳转到用户主页
     */
    public void goToAnchorInfo(int position) {
        // The viewer's own uid comes from the stored cookies; if it is empty, the tap opens
        // nothing.
        PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
        List<Cookie> cookies = cookieStore.getCookies();
        String uid = CommonUtil.getCookieUid(cookies);

        if (!TextUtils.isEmpty(uid)) {
            Intent intent = new Intent(mContext, UserCenterAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // ANCHOR_ID carries the tapped user's id and "ownerId" carries the viewer's uid, so
            // the profile screen receives both.
            intent.putExtra(Constants.Intent.ANCHOR_ID, mItemsBeen.get(position).getId());
            intent.putExtra("ownerId", uid);
            mContext.startActivity(intent);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * blackRemover is the follow button; all six views are looked up once here and reused on
         * each bind.
         */
        public TextView blackRemover, personName, personRank, personDetal;
        public ImageView personSex;
        public FrescoImageView personImg;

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

    @Override
    public int getAdapterItemCount() {
        return mItemsBeen != null ? mItemsBeen.size() : 0;
    }

    /**
     * 取消关注
     *
     * @param mUserId 要取消关注的用户ID
     */
    private void settingNoFocus(String mUserId, final TextView textView, final int position) {
        // Sends the id of the user to unfollow as "uid"; the reply is parsed only as a
        // BaseResponseModel.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());

        param.put("uid", mUserId);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/cancelFollow", param, "取消关注",
                new HNResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Logger.d("--search--111--");
                        //取消关注
                        mItemsBeen.get(position).setIsfollow(false);
                        textView.setText("关注");
                        // The button text is already set just above, so it changes before the
                        // rebind; notifyDataSetChanged then redraws every row from the updated
                        // flags.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // On error only a log line is written; the item and button keep the
                        // followed state, so the user can try again.
                        Logger.d("--search--222--");

                    }
                });
    }

    /**
     * 关注
     *
     * @param mUserId 要关注的用户ID
     */
    private void settingFocus(String mUserId, final TextView textView, final int position) {
        // Works like settingNoFocus but calls the follow endpoint and parses the reply as
        // HnSettingFocusMode.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mUserId);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/addFollow", param, "关注",
                new HNResponseHandler<HnSettingFocusMode>(HnSettingFocusMode.class) {

                    @Override
                    public void hnSuccess(String response) {
                        //关注
                        mItemsBeen.get(position).setIsfollow(true);
                        textView.setText("已关注");
                        // Rebinding after setIsfollow(true) makes the button show "已关注", so the
                        // next tap goes through the confirm dialog.
                        notifyDataSetChanged();

                        Logger.d("--search--333--");
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // On error only a log line is written, and the button stays "关注".
                        Logger.d("--search--444--");

                    }
                });
    }
}
