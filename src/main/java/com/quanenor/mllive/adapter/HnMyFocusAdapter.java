/*
 * Binds the users the current user follows into item_myfans rows showing nick, level, intro, sex
 * icon, avatar and a cancel-follow button. Tapping a row opens UserCenterAct for that user when a
 * uid is found in the persisted cookie store. Tapping cancel asks for confirmation, then
 * settingNoFocus calls the cancel-follow endpoint. On success it posts an EmptyDataEvent carrying
 * the row position on the default EventBus. The adapter never changes its own list, so removing
 * the row is left to whoever handles that event.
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
import com.quanenor.mllive.bean.HnMyFocusBean;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.eventbus.EmptyDataEvent;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.CommDialog;
import com.live.game.wight.FrescoImageView;
import com.loopj.android.http.PersistentCookieStore;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的关注Adapter
 */
public class HnMyFocusAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held by reference. A null list gives zero rows.
     */
    private List<HnMyFocusBean.ItemsBean> mData;

    public HnMyFocusAdapter(Context context, List<HnMyFocusBean.ItemsBean> data) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = data;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView personSex;
        private FrescoImageView personImg;
        private TextView personName;
        private TextView personRank;
        private TextView personDetal;
        private TextView mTvCancelCare;

        public ViewHolder(View itemView) {
            super(itemView);
            personImg = (FrescoImageView) itemView.findViewById(R.id.black_title_img);
            personName = (TextView) itemView.findViewById(R.id.black_uesrname_tv);
            personRank = (TextView) itemView.findViewById(R.id.person_rank_tv);
            personSex = (ImageView) itemView.findViewById(R.id.person_sex_img);
            personDetal = (TextView) itemView.findViewById(R.id.black_detil_tv);
            mTvCancelCare = (TextView) itemView.findViewById(R.id.mTvCancelCare);
        }
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Uses the same layout as the fans list. This adapter additionally shows and wires the
        // cancel button.
        View view = mInflater.inflate(R.layout.item_myfans, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        // Only this adapter's own ViewHolder is bound. Any other holder type is left as it is.
        if (holder instanceof ViewHolder) {
            if (!TextUtils.isEmpty(mData.get(position).getNick())) {
                ((ViewHolder) holder).personName.setText(mData.get(position).getNick());
            } else {
                ((ViewHolder) holder).personName.setText("");
            }

            // Name, level and intro are always reset so a recycled
            // row shows no stale text.
            if (!TextUtils.isEmpty(mData.get(position).getRichlvl())) {
                ((ViewHolder) holder).personRank.setText(mData.get(position).getRichlvl());
            } else {
                ((ViewHolder) holder).personRank.setText("");
            }
            if (!TextUtils.isEmpty(mData.get(position).getIntro())) {
                ((ViewHolder) holder).personDetal.setText(mData.get(position).getIntro());
            } else {
                ((ViewHolder) holder).personDetal.setText("");
            }

            // Only "女" and "男" show an icon. Other values leave the icon
            // empty.
            ((ViewHolder) holder).personSex.setImageDrawable(null);
            String sex = mData.get(position).getSex();
            if (!TextUtils.isEmpty(sex)) {
                if ("女".equals(sex)) {
                    Logger.d("--性别--11" + sex);
                    ((ViewHolder) holder).personSex.setImageResource(R.mipmap.nvhai);
                } else if ("男".equals(sex)) {
                    Logger.d("--性别--22" + sex);
                    ((ViewHolder) holder).personSex.setImageResource(R.mipmap.nanhai);
                }

            }
            String avatar = mData.get(position).getAvatar();
            // The avatar name is appended to a fixed upload prefix. An empty name clears the image
            // so no earlier picture stays.
            if (!TextUtils.isEmpty(avatar)) {
                ((ViewHolder) holder).personImg.setImageURI(Uri.parse("http://live.example/upload/" + avatar));
            } else {
                ((ViewHolder) holder).personImg.setImageURI((Uri) null);
            }

            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read on each tap, so the check uses the login state at click time.
                    PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                    List<Cookie> cookies = cookieStore.getCookies();
                    String uid = CommonUtil.getCookieUid(cookies);
                    // If no uid is found, the tap does nothing.
                    if (!TextUtils.isEmpty(uid)) {
                        Intent intent = new Intent(mContext, UserCenterAct.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Constants.Intent.ANCHOR_ID, mData.get(position).getId());
                        intent.putExtra("ownerId", uid);
                        mContext.startActivity(intent);
                    }
                }
            });
            ((ViewHolder) holder).mTvCancelCare.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).mTvCancelCare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The title and both button texts come from string resources. Only the right
                    // button acts, and the left one just closes the dialog.
                    CommDialog.newInstance(mContext).setTitle(mContext.getResources().getString(R.string.dialog_cancel_care)).setLeftText(mContext.getResources().getString(R.string.dialog_cancel_care_l)).setRightText(mContext.getResources().getString(R.string.dialog_cancel_care_r)).setClickListen(new CommDialog.TwoSelDialog() {
                        @Override
                        public void leftClick() {

                        }

                        @Override
                        public void rightClick() {

                            // The user id is read at click time from the list, using the position
                            // captured at bind.
                            settingNoFocus(mData.get(position).getId(),position);
                        }
                    }).showDialog();
                }
            });

        }
    }



    /**
     * Sends the followed user's id as "uid", using the context from HnUiUtils rather than
     * mContext. The handler is given a null error callback.
     */
    private void settingNoFocus(String id,final int pos) {
        RequestParam params = RequestParam.builder(HnUiUtils.getContext());
        params.put("uid", id);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/cancelFollow", params, "关注", new HNResponseHandler<BaseResponseModel>(null,BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The event carries the bind-time position, and the receiver decides what to
                // remove. Nothing is posted if the list or context has been cleared.
                if (mData != null && mContext != null) {
                    (EventBus.getDefault()).post(new EmptyDataEvent(pos));
                }
            }
            @Override
            public void hnErr(int errCode, String msg) {
                // The server message is shown, and the list and rows stay as they are.
                HnToast.showToastShort(msg);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not reached.
        return mData != null ? mData.size() : 0;
    }


}
