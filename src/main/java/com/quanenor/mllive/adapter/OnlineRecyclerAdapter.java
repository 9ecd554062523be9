/*
 * Shows online users' avatars from allList, with a guard badge when a user's guard level parses to
 * a number above zero. Binding the last position posts a HeaderLoadMoreEvent so a subscriber can
 * fetch more users. Tapping an avatar posts an OnlineHeaderEvent that carries the bound position
 * and the tapped view. The adapter keeps a reference to the caller's list rather than its own
 * copy.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.OnlineBean;
import com.quanenor.mllive.eventbus.HeaderLoadMoreEvent;
import com.quanenor.mllive.eventbus.OnlineHeaderEvent;
import com.live.game.wight.FrescoImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OnlineRecyclerAdapter extends RecyclerView.Adapter<OnlineRecyclerAdapter.MyViewHolder> {


    private final Context context;
    private final ArrayList<OnlineBean> allList;

    public OnlineRecyclerAdapter(Context context, ArrayList<OnlineBean> allList) {
        this.context = context;
        this.allList = allList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the layout params on the item XML's root are not
        // applied.
        View view = View.inflate(context, R.layout.online_recyclerview, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Binding the final position is the load-more trigger. For example, with 10 items, binding
        // position 9 posts the event, and it posts again each time that position is rebound.
        if (position == allList.size() - 1) {
            EventBus.getDefault().post(new HeaderLoadMoreEvent());
        }

        if (allList != null) {
            OnlineBean onlineBean = allList.get(position);
            String avatarUrl = onlineBean.getAvatar();
            String guardLv = onlineBean.getGuardLvl();

            // 头像图片
            final Uri uri = Uri.parse("http://live.example/upload/" + avatarUrl);
            if (holder.onlineHeader != null) {
                if (uri != null) {
                    holder.onlineHeader.setImageURI(uri);
                    holder.onlineHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position sent is the index captured when this row was bound.
                            EventBus.getDefault().post(new OnlineHeaderEvent(position,v));
                        }
                    });
                }
            }

            // 守护等级 设置图片
            int guardlvl = 0;
            // If guardLv does not parse, the exception is caught and the badge keeps whatever
            // visibility it had before.
            try {
                guardlvl = Integer.parseInt(guardLv);
                if (guardlvl > 0) {
                    holder.onlineRank.setVisibility(View.VISIBLE);
                    holder.onlineRank.setImageURI(Uri.parse("res:///2130903281"));
                } else {
                    holder.onlineRank.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, and the list size otherwise.
        return allList != null && allList.size() > 0 ? allList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        FrescoImageView onlineHeader;
        FrescoImageView onlineRank;
        public MyViewHolder(View view) {
            super(view);
            onlineHeader = (FrescoImageView) view.findViewById(R.id.online_header);
            onlineRank = (FrescoImageView) view.findViewById(R.id.online_rank);

        }

    }

}
