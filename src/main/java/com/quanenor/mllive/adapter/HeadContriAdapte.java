/*
 * Binds contributors into item_contri rows with the same rank styling as CommContriAdapte: medals
 * for the first three, a numbered shape with 4dp margins after that, and a ringed avatar for first
 * place. The count shown is either the follower count or the contribution value, chosen once by
 * which constructor built the adapter, and an optional icon resource sits after it. CustomHolder
 * caches the row's five views, so binding only sets content.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.Contribu;
import com.quanenor.mllive.utils.HNUtil;
import com.live.game.wight.FrescoImageView;

import java.util.List;

public class HeadContriAdapte extends BaseRecyclerAdapter<HeadContriAdapte.CustomHolder> {

    private List<Contribu> mData;
    private Context context;
    /**
     * Badge margin in pixels, 4dp converted once per adapter.
     */
    private int mar;
    /**
     * When true, rows show followers rather than value, and the choice is fixed by the constructor
     * used.
     */
    private boolean isFans = false;
    @DrawableRes
    private  int drawInt;

    public HeadContriAdapte(List<Contribu> data, Context context,@DrawableRes int id) {
        mData = data;
        this.context = context;
        mar = HNUtil.dip2px(context, 4);
        isFans = false;
        this.drawInt = id;
    }
    /**
     * This overload sets isFans to true, so every row shows follower counts.
     */
    public HeadContriAdapte(List<Contribu> data, Context context, boolean isfans, @DrawableRes int id) {
        mData = data;
        this.context = context;
        mar = HNUtil.dip2px(context, 4);
        isFans = true;
        this.drawInt = id;
    }



    @Override
    public CustomHolder getViewHolder(View view) {
        return new CustomHolder(view);
    }


    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new CustomHolder(LayoutInflater.from(context).inflate(R.layout.item_contri, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position, boolean isItem) {
        holder.mTvName.setText(mData.get(position).getNick());
        holder.mTvLevel.setText(mData.get(position).getRichlvl());
        // Reset before styling because a recycled holder may still carry the number from a later
        // rank.
        holder.mTvIndex.setText("");

        RoundingParams params;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        // Each branch sets a background and fresh layout params, so a reused row drops its
        // previous rank look. Position 5 gets the text 6 and margins of mar on every side.
        if (position == 0) {
            params = RoundingParams.asCircle().setBorder(context.getResources().getColor(R.color.contri_frist), 2);
            lp.setMargins(0,0,0,0);
            holder.mTvIndex.setBackgroundResource(R.drawable.contri_1);
            holder.mTvIndex.setLayoutParams(lp);
        }else if(position == 1){
            params = RoundingParams.asCircle().setBorder(0, 0);
            lp.setMargins(0,0,0,0);
            holder.mTvIndex.setBackgroundResource(R.drawable.contri_2);
            holder.mTvIndex.setLayoutParams(lp);

        }else if(position == 2){
            params = RoundingParams.asCircle().setBorder(0, 0);
            lp.setMargins(0,0,0,0);
            holder.mTvIndex.setBackgroundResource(R.drawable.contri_3);
            holder.mTvIndex.setLayoutParams(lp);
        }else {
            params = RoundingParams.asCircle().setBorder(0, 0);
            lp.setMargins(mar, mar, mar, mar);
            holder.mTvIndex.setBackgroundResource(R.drawable.shape_contri);
            holder.mTvIndex.setText("" + (position + 1));
            holder.mTvIndex.setLayoutParams(lp);
        }
        GenericDraweeHierarchy hierarchy = holder.mIvIco.getHierarchy();
        hierarchy.setRoundingParams(params);
        holder.mIvIco.setImageURI(Uri.parse("http://media.example/upload/" + mData.get(position).getAvatar()));
        String value;
        if (isFans) {
            value = mData.get(position).getFollowers();
        } else{
            value = mData.get(position).getValue();
        }
        // A missing or empty count is shown as 0 instead of reaching Float.valueOf, while other
        // non-numeric text still makes it throw.
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }

        holder.mTvCount.setText(HNUtil.setCoin(Float.valueOf(value), "w"));
        // With drawInt 0 no icon is set. Bounds must be set before setCompoundDrawables because
        // that method draws with the drawable's existing bounds.
        if (drawInt!=0) {
            Drawable drawable = context.getResources().getDrawable(drawInt);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvCount.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Reads the caller's list directly, so the list passed to the constructor must not be
        // null.
        return mData.size();
    }


    public static class CustomHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvLevel;
        TextView mTvIndex;
        TextView mTvCount;
        FrescoImageView mIvIco;

        public CustomHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.mTvName);
            mTvLevel = (TextView) itemView.findViewById(R.id.mTvLevel);
            mTvIndex = (TextView) itemView.findViewById(R.id.mTvIndex);
            mTvCount = (TextView) itemView.findViewById(R.id.mTvCount);
            mIvIco = (FrescoImageView) itemView.findViewById(R.id.mIvIco);
        }

    }


}
