/*
 * Shows topics as tappable labels. A tap on a row whose topic has both a name and an id opens
 * HnTopicActivity with those two values as extras. The list is held by reference, and a null list
 * yields zero rows.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.HnTopicActivity;
import com.quanenor.mllive.bean.HnObtainTopicBean;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.utils.HNUtil;

import java.util.List;

/**
 * 添加话题适配器
 */
public class HnMoreTopicAdapter extends BaseRecyclerAdapter<HnMoreTopicAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Can be null. getAdapterItemCount then returns zero, so onBindViewHolder is never called.
     */
    private List<HnObtainTopicBean> mTopicBean;


    public HnMoreTopicAdapter(Context context, List<HnObtainTopicBean> topicBean) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.mTopicBean = topicBean;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvAdd = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_addtopic, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        // The bean is captured for the click listener. The label is set only when the bean is
        // non-null.
        final HnObtainTopicBean topicBean = mTopicBean.get(position);
        if (topicBean != null) {
            holder.mTvAdd.setText(topicBean.getName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the topic page only when the bean is present and HNUtil.isNotEmpty returns
                // true for both the name and the id. Otherwise the tap does nothing.
                if (topicBean != null && HNUtil.isNotEmpty(topicBean.getName()) && HNUtil.isNotEmpty(topicBean.getId())){
                    goTopicActivity(topicBean.getName(),topicBean.getId());
                }
            }
        });
    }

    /**
     * Passes the name and id under the TOPIC_INFO and TOPIC_INFO_ID keys. NEW_TASK allows the
     * start from a context that is not an Activity.
     */
    private void goTopicActivity(String name, String selectId) {
        Intent intent = new Intent(mContext, HnTopicActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.Intent.TOPIC_INFO, name);
        intent.putExtra(Constants.Intent.TOPIC_INFO_ID, selectId);
        mContext.startActivity(intent);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mTopicBean != null ? mTopicBean.size() : 0;
    }


}
