/*
 * Binds a ranked list of contributors into item_contri rows: name, level, a rank badge, a round
 * avatar and a count with a trailing icon. The first three positions get medal backgrounds with no
 * number, and later positions get a shape background showing the one-based rank. The list is held
 * by reference, so the item count follows the caller's list.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.recyler.BaseViewHolder;
import com.quanenor.mllive.adapter.recyler.CommRecyclerAdapter;
import com.quanenor.mllive.bean.Contribu;
import com.quanenor.mllive.utils.HNUtil;
import com.live.game.wight.FrescoImageView;

import java.util.List;

public class CommContriAdapte extends CommRecyclerAdapter {

    private List<Contribu> mData;
    private Context context;
    /**
     * 4dp converted to pixels once and used as the badge margin for ranks past third.
     */
    private int mar;

    public CommContriAdapte(List<Contribu> data, Context context) {
        mData = data;
        this.context = context;
        mar = HNUtil.dip2px(context, 4);
    }

    @Override
    protected void onBindView(BaseViewHolder holder, int position) {

        holder.setTextViewText(R.id.mTvName,mData.get(position).getNick());
        holder.setTextViewText(R.id.mTvLevel,mData.get(position).getRichlvl());


        TextView mTvIndex= holder.getView(R.id.mTvIndex);
        TextView mTvCount= holder.getView(R.id.mTvCount);
        FrescoImageView mIvIco= holder.getView(R.id.mIvIco);
        // Cleared first because holders are recycled, and a row reused for a top-three slot would
        // otherwise keep an earlier number.
        mTvIndex.setText("");

        RoundingParams params;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        // Only the first row draws a two-pixel coloured ring around the avatar. Every branch
        // builds fresh layout params, so a recycled row never keeps the margins of another rank.
        // For position 3 the badge text becomes 4.
        if (position == 0) {
            params = RoundingParams.asCircle().setBorder(context.getResources().getColor(R.color.contri_frist), 2);
            lp.setMargins(0,0,0,0);
            mTvIndex.setBackgroundResource(R.drawable.contri_1);
            mTvIndex.setLayoutParams(lp);
        }else if(position == 1){
            params = RoundingParams.asCircle().setBorder(0, 0);
            lp.setMargins(0,0,0,0);
            mTvIndex.setBackgroundResource(R.drawable.contri_2);
            mTvIndex.setLayoutParams(lp);

        }else if(position == 2){
            params = RoundingParams.asCircle().setBorder(0, 0);
            lp.setMargins(0,0,0,0);
            mTvIndex.setBackgroundResource(R.drawable.contri_3);
            mTvIndex.setLayoutParams(lp);
        }else {
            params = RoundingParams.asCircle().setBorder(0, 0);
            lp.setMargins(mar, mar, mar, mar);
            mTvIndex.setBackgroundResource(R.drawable.shape_contri);
            mTvIndex.setText("" + (position + 1));
            mTvIndex.setLayoutParams(lp);
        }
        GenericDraweeHierarchy hierarchy = mIvIco.getHierarchy();
        hierarchy.setRoundingParams(params);
        mIvIco.setImageURI(Uri.parse("http://media.example/upload/"+mData.get(position).getAvatar()));
        String value=mData.get(position).getValue();
        // A missing or zero value falls back to total_dot, and Float.valueOf then requires the
        // chosen text to parse as a number.
        if(TextUtils.isEmpty(value)||"0".equals(mData.get(position).getValue())){
            value=mData.get(position).getTotal_dot();
        }

        mTvCount.setText(HNUtil.setCoin(Float.valueOf(value),"w"));
        Drawable drawable = context.getResources().getDrawable(R.mipmap.sunbeans);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws with whatever bounds the drawable already has, which is why
        // the bounds are set to its minimum size first.
        mTvCount.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected int getLayoutID(int position) {
        return R.layout.item_contri;
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }
}
