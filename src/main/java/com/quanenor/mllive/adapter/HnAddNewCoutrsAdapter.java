/*
 * Lists users found by a search as RecyclerView rows and lets a tap make one of them a room
 * controller (场控). Each bind reads one item of mItemsBeen by index, and the list is shared with
 * the caller. mRid must be set through setHnHomeRoomId before any 设为场控 tap, since settController
 * sends it as rid. A successful /app/1/addAdmin request removes that row through remover, which
 * shrinks the same list and tells the RecyclerView which positions moved.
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
import com.quanenor.mllive.activity.HnAddNewCoutrsActivity;
import com.quanenor.mllive.bean.HnSearchUserBean;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.wight.FrescoImageView;
import com.orhanobut.logger.Logger;

import java.util.List;

public class HnAddNewCoutrsAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and never copied, so remover deletes from the caller's own list.
     */
    private List<HnSearchUserBean.ItemsBean> mItemsBeen;
    private HnAddNewCoutrsActivity mActivity;
    private String mRid; //房间id
    private LayoutInflater mInflater;

    public HnAddNewCoutrsAdapter(HnAddNewCoutrsActivity activity, List<HnSearchUserBean.ItemsBean> itemsBeen) {
        this.mActivity = activity;
        this.mItemsBeen = itemsBeen;
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * Call this before any 设为场控 tap, or settController reads mRid while it is still null.
     */
    public void setHnHomeRoomId(String rid) {
        this.mRid = rid;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new HnHomeCoutrAdapter.ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Passing false keeps the row unattached, so the RecyclerView adds it itself while parent
        // still supplies the layout params.
        View view = mInflater.inflate(R.layout.item_add_fans, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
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
        // Only "女" and "男" pick an icon. Empty or other values show no icon.
        ((ViewHolder) holder).personSex.setImageDrawable(null);
        // The icon is cleared above because rows are recycled; without that, a row could keep the
        // icon of the user it showed last.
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
        // The avatar path is appended to the upload base URL, so "a/b.jpg" loads base + "a/b.jpg".
        // An empty path clears the image.
        if (!TextUtils.isEmpty(avatar)) {
            Logger.d("---头像--http://img.example/upload/" + avatar);
            ((ViewHolder) holder).personImg.setImageURI(Uri.parse("http://img.example/upload/" + avatar));
        } else {
            ((ViewHolder) holder).personImg.setImageURI((Uri) null);
        }

        // The value of isadmin decides the button: 1 shows 已是场控 and only toasts on tap, and 0
        // shows 设为场控 and sends the request. Any other value changes neither the button's text nor
        // its listener.
        int isadmin = mItemsBeen.get(position).getIsadmin();
        Logger.d("--sttring---000-->" + isadmin);
        if (1 == isadmin) {
            //已是场控
            ((ViewHolder) holder).blackRemover.setText("已是场控");
            ((ViewHolder) holder).blackRemover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when the row was bound; rows after a removed
                    // one get a new value when remover's range change rebinds them.
                    if (position > -1) {
                        Logger.d("--id--" + mItemsBeen.get(position).getId() + "--position--" + position);
                        HnToast.showToastShort("已是场控");
                    }
                }
            });
        } else if (isadmin == 0) {
            //设为场控
            ((ViewHolder) holder).blackRemover.setText("设为场控");
            ((ViewHolder) holder).blackRemover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes this row's user id with its position so the success callback knows
                    // which row to drop.
                    if (position != -1) {
                        //设为场控
                        settController(mItemsBeen.get(position).getId(), position);
                    }
                }
            });
        }
    }


    /**
     * 设置场控
     */
    private void settController(String uid, final int position) {
        // Sends rid and uid to /app/1/addAdmin. Both the toast on success and the row removal
        // happen only after the server answers.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        Logger.d("--rid--" + mRid);
        param.put("rid", mRid);//房间id
        param.put("uid", uid);//用户id
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/addAdmin", param, "添加场控", new HNResponseHandler<BaseResponseModel>(mActivity, BaseResponseModel.class) {

            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort("设置场控成功");
                // The row goes only on success; on hnErr the list stays as it is and the server's
                // message is toasted.
                remover(position);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return mItemsBeen != null ? mItemsBeen.size() : 0;
    }

    /**
     * Looks up each widget once per inflated row, so binds reuse the references;
     * HnBlackListAdapter's holder looks up the same ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView personName;
        public FrescoImageView personImg;
        public TextView personRank;
        public ImageView personSex;
        public TextView personDetal;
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
     * Removes the item first, then notifies. notifyItemRemoved animates the row away, and
     * notifyItemRangeChanged rebinds every row after it so their click listeners capture their new
     * positions. Example: with 5 items, removing position 1 leaves 4 and rebinds positions 1 to 3
     * (count 4 - 1 = 3). A position outside the list makes remove throw IndexOutOfBoundsException.
     */
    public void remover(int position) {
        mItemsBeen.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mItemsBeen.size() - position);

    }

}
