/*
 * Shows a short grid of topics followed by a single "more" cell. getAdapterItemCount caps the rows
 * at six once there are five or more topics, getAdapterItemViewType marks the last position as the
 * footer, and onCreateViewHolder inflates a topic or footer layout to match. Tapping a topic opens
 * the topic screen with its name and id and greys its text. Tapping the footer opens the full
 * topic list.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.HnMoreTopicActivity;
import com.quanenor.mllive.activity.HnTopicActivity;
import com.quanenor.mllive.bean.HnObtainTopicBean;
import com.quanenor.mllive.config.Constants;

import java.util.List;

/**
 * Description:主页话题页面适配器
 */
public class HnHomeNewGridAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<HnObtainTopicBean> mTopicBeen;
    private LayoutInflater mInflater;
    private static final int TYPE_ITEM = 0;//普通Item View
    private static final int TYPE_FOOTER = 1;//底部FootView


    /**
     * Keeps the topic list as given; it is read again on every bind and count.
     */
    public HnHomeNewGridAdapter(Context context, List<HnObtainTopicBean> topicBeen) {
        mInflater = LayoutInflater.from(context);
        mTopicBeen = topicBeen;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Only the two type values from getAdapterItemViewType are handled; any other viewType returns
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        RecyclerView.ViewHolder holder=null;
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.item_home_new, parent, false);
            holder = new ViewHolder(view);
        }else if(viewType == TYPE_FOOTER){
            View view = mInflater.inflate(R.layout.item_home_new_foot, parent, false);
            holder=new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // A tapped topic turns grey; binding restores the view's original color, so a reused view
        // does not keep the grey.
        if (holder instanceof ViewHolder) {//普通的TextView
            ((ViewHolder) holder).itemTv.setText(mTopicBeen.get(position).getName());
            // The tag saves the text colors the first time this view is bound, before any tap can
            // grey it, and every later bind restores that saved list.
            if (((ViewHolder) holder).itemTv.getTag() == null) {
                ((ViewHolder) holder).itemTv.setTag(((ViewHolder) holder).itemTv.getTextColors());
            }
            ((ViewHolder) holder).itemTv.setTextColor((ColorStateList) ((ViewHolder) holder).itemTv.getTag());
            holder.itemView.setTag(position);
            ((ViewHolder) holder).itemTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the topic by the position captured at bind time, then greys the
                    // text until the view is bound again.
                    goTopicActivity(mTopicBeen.get(position).getName(), mTopicBeen.get(position).getId());
                    ((ViewHolder) holder).itemTv.setTextColor(Color.parseColor("#999999"));
                }
            });
        }else if(holder instanceof FootViewHolder){//最后一个展示更多的按钮
            FootViewHolder footViewHolder= (FootViewHolder) holder;
            if (footViewHolder!=null) {
                footViewHolder.itemFootRe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goMoreTopicActivity();
                    }
                });
            }
        }
    }
    //跳转到话题页面
    private void goTopicActivity(String name,String id) {
        // NEW_TASK allows starting from a context that is not an activity; the topic name and id
        // travel as extras.
        Intent intent = new Intent(mContext, HnTopicActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.Intent.TOPIC_INFO, name);
        intent.putExtra(Constants.Intent.TOPIC_INFO_ID, id);
        mContext.startActivity(intent);
    }

    //最后一个样式为更多
    private void goMoreTopicActivity() {
        // Opens the full topic list with no extras.
        Intent intent=new Intent(mContext, HnMoreTopicActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Compares against getItemCount, so whichever position is last by that count becomes the
     * footer instead of a topic.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        //对最后一个Item进行特殊布局处理
        return  position + 1 == getItemCount() ?
                TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Five or more topics give six rows; twelve topics, for example, still yield six: topics 0 to
     * 4 plus the footer in the last position. Fewer than five give one row per topic, and since
     * the last row takes the footer type, the final topic is then shown as the more cell instead.
     */
    @Override
    public int getAdapterItemCount() {
        //话题数不少于5个时展示5个话题和一个更多按钮
        return mTopicBeen != null ? (mTopicBeen.size()>=5?6:mTopicBeen.size()) : 0;
    }


    /**
     * Holds the topic text view, found once per created row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTv;

        public ViewHolder(View itemView) {
            super(itemView);
            itemTv = (TextView) itemView.findViewById(R.id.item_home_tv);
        }
    }

    /**
     * 底部添加的view
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * The footer's clickable container, which binding wires to open the full topic list.
         */
        private RelativeLayout itemFootRe;

        public FootViewHolder(View itemView) {
            super(itemView);
            itemFootRe= (RelativeLayout) itemView.findViewById(R.id.item_foot_re);
        }
    }



}
