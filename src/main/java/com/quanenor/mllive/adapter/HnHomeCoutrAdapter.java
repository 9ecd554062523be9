/*
 * Lists room administrators for MyManageActivity, showing nickname, wealth level, intro, a gender
 * icon and an avatar. Rows whose isadmin is "1" get a "取消场控" action. Tapping it defers a
 * cancelAdmin request that carries the room id set through setHnHomeRoomId and that row's user id.
 * On success, the row is removed from the list passed to the constructor and the adapter is
 * notified; on failure, the server's message is toasted.
 */
package com.quanenor.mllive.adapter;

import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.MyManageActivity;
import com.quanenor.mllive.bean.HnHomeCoutrBean;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.wight.FrescoImageView;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Title:添加管理员适配器
 */
public class HnHomeCoutrAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Besides inflating rows, the activity is handed to each request handler as its error
     * callback.
     */
    private MyManageActivity mActivity;
    private LayoutInflater mInflater;
    /**
     * This is the caller's list, not a copy, so remover deletes entries from it directly.
     */
    private List<HnHomeCoutrBean.ItemsBean> mItemsBeen;
    /**
     * Room id sent as "rid" with every cancel request. It is read only when a request is built, so
     * setHnHomeRoomId must run before any cancel tap.
     */
    private String mRid;

    public void setHnHomeRoomId(String id) {
        this.mRid = id;
    }

    public HnHomeCoutrAdapter(MyManageActivity mActivity, List<HnHomeCoutrBean.ItemsBean> list) {
        this.mActivity = mActivity;
        this.mItemsBeen = list;
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean mIsItem) {
        View view = mInflater.inflate(R.layout.item_add_fans, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView blackRemover;
        public FrescoImageView personImg;
        public TextView personName;
        public TextView personRank;
        public ImageView personSex;
        public TextView personDetal;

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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean mIsItem) {
        // Empty text fields are set to "" so recycled rows drop values from an earlier entry.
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
        if (!TextUtils.isEmpty(mItemsBeen.get(position).getIntro())) {
            ((ViewHolder) holder).personDetal.setText(mItemsBeen.get(position).getIntro());
        } else {
            ((ViewHolder) holder).personDetal.setText("");
        }
        //性别解析
        String sex = mItemsBeen.get(position).getSex();
        ((ViewHolder) holder).personSex.setImageDrawable(null);
        if (!TextUtils.isEmpty(sex)) {
            // Only "女" and "男" pick an icon. Any other value shows no icon.
            if ("女".equals(sex)) {
                Logger.d("--性别--11" + sex);
                ((ViewHolder) holder).personSex.setImageResource(R.mipmap.nvhai);
            } else if ("男".equals(sex)) {
                Logger.d("--性别--22" + sex);
                ((ViewHolder) holder).personSex.setImageResource(R.mipmap.nanhai);
            }
        }
        //头像解析
        String url = mItemsBeen.get(position).getAvatar();
        // A non-empty avatar name is joined to the fixed upload base URL, while an empty one
        // clears the image with a null URI.
        if (!TextUtils.isEmpty(url)) {
            //加上域名前缀
            Logger.d("---头像--" + "http://live.example/upload/" + url);
            ((ViewHolder) holder).personImg.setImageURI(Uri.parse("http://live.example/upload/" + url));
        } else {
            ((ViewHolder) holder).personImg.setImageURI((Uri) null);
        }
        //解析isadmin  1为管理员可以取消场控
        String isadmin = mItemsBeen.get(position).getIsadmin();
        Logger.d("--是否是管理员--" + isadmin);
        // Only an isadmin value of exactly "1" gets the cancel label and click listener.
        if (HNUtil.isNotEmpty(isadmin)) {
            if ("1".equals(isadmin)) {
                ((ViewHolder) holder).blackRemover.setText("取消场控");
                //发送请求到网络移除管理员
                ((ViewHolder) holder).blackRemover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (position > -1) {
                            // Posting through a Handler on the clicking thread runs the request on
                            // a later loop turn rather than inside the click callback.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.d("--id--" + mItemsBeen.get(position).getId() + "--position--" + position);
                                    // The id comes from the list at run time, using the position
                                    // captured when the row was bound.
                                    cancelController(mItemsBeen.get(position).getId(), position);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * 取消场控请求
     *
     * @param id
     * @param position
     */
    private void cancelController(String id, final int position) {
        //发送请求到网络移除管理员
        RequestParam params = RequestParam.builder(HnUiUtils.getContext());
        Logger.d("--rid--" + mRid);
        params.put("rid", mRid);
        params.put("uid", id);
        // The request tag is a fixed label, and the activity handles errors the handler reports.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/cancelAdmin", params, "取消场控", new HNResponseHandler<BaseResponseModel>(mActivity, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String result) {
                // Removal happens only after the server confirms, using the position captured at
                // bind time.
                remover(position);
            }

            @Override
            public void hnErr(int errCode, String err_msg) {
                HnToast.showToastShort(err_msg);
            }
        });
    }

    /**
     * Deletes the entry, animates its removal, then rebinds every row after it so their positions
     * and captured values are current.
     */
    public void remover(int position) {
        mItemsBeen.remove(position);
        notifyItemRemoved(position);
        // Example: with 5 items, removing position 1 leaves 4, so rows 1 to 3 (count 4 - 1 = 3)
        // are rebound.
        notifyItemRangeChanged(position, mItemsBeen.size() - position);
    }


    @Override
    public int getAdapterItemCount() {
        // A null list reports zero rows.
        return mItemsBeen != null ? mItemsBeen.size() : 0;
    }
}
