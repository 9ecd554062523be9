/*
 * Shows topic search results in a RecyclerView, one row per item with the topic name and a
 * live-count label, and opens the topic screen when a row is tapped. onCreateViewHolder inflates
 * each row and onBindViewHolder fills it from the list given to the constructor. The tap handler
 * reads that same list again by position, so the caller has to keep the list and any notify calls
 * in step.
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
import com.quanenor.mllive.bean.HnSearchTopicfgBean;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.utils.HNUtil;

import java.util.List;

public class HnSearchTopicAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference rather than copied, so the caller's later changes to the list show up
     * here; a null list gives zero rows.
     */
    private List<HnSearchTopicfgBean.ItemsBean> mItemsBeen;

    public HnSearchTopicAdapter(Context context, List<HnSearchTopicfgBean.ItemsBean> itemsBeen) {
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
        View view = mInflater.inflate(R.layout.item_recy_topic_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        if (HNUtil.isNotEmpty(mItemsBeen.get(position).getName())){
            ((ViewHolder) holder).recyTopicTv.setText(mItemsBeen.get(position).getName());
        }
        // Example: a total of 5 shows "5个直播", while zero takes the else branch and shows "0个直播".
        if (mItemsBeen.get(position).getTotal()!=0){
            ((ViewHolder) holder).recyLiveCountTv.setText(mItemsBeen.get(position).getTotal()+ "个直播");
        }else{
            ((ViewHolder) holder).recyLiveCountTv.setText( "0个直播");
        }
        // The listener captures the bind-time position and reads the list again on click, so it
        // acts on whatever item sits at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both name and id must be non-empty to navigate; if either is empty the tap does
                // nothing.
                if (HNUtil.isNotEmpty(mItemsBeen.get(position).getName()) && HNUtil.isNotEmpty(mItemsBeen.get(position).getId())){
                    goTopicActivity(mItemsBeen.get(position).getName(),mItemsBeen.get(position).getId());
                }
            }
        });

    }

    /**
     * 跳转到话题页，传入话题名称和话题ID
     * @param name       topicName
     * @param id         topicId
     */
    private void goTopicActivity(String name,String id) {
        Intent intent = new Intent(mContext, HnTopicActivity.class);
        // NEW_TASK lets startActivity work when mContext is not an Activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.Intent.TOPIC_INFO, name);
        intent.putExtra(Constants.Intent.TOPIC_INFO_ID, id);
        mContext.startActivity(intent);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView recyTopicTv;
        public TextView recyLiveCountTv;

        public ViewHolder(View itemView) {
            super(itemView);
            recyTopicTv = (TextView) itemView.findViewById(R.id.recy_topic_tv);
            recyLiveCountTv = (TextView) itemView.findViewById(R.id.recy_live_count_tv);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // The base adapter uses this as the count of data rows.
        return mItemsBeen != null ? mItemsBeen.size() : 0;
    }

}
