/*
 * Binds a ranking list of users: name, level, avatar, and a count followed by "次". Positions 0 to
 * 2 show a medal background in the index slot with no number, and position 0 also gets a coloured
 * border on its circular avatar. From position 3 onward, the slot shows the 1-based rank on a
 * plain shape with a 4dp margin. The layout and view lookups come from CommRecyclerAdapter through
 * getLayoutID and onBindView.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.recyler.BaseViewHolder;
import com.quanenor.mllive.adapter.recyler.CommRecyclerAdapter;
import com.quanenor.mllive.bean.model.ShareRankModel;
import com.quanenor.mllive.utils.HNUtil;
import com.live.game.wight.FrescoImageView;

import java.util.List;

public class ShareRankAdapte extends CommRecyclerAdapter
{
    private List<ShareRankModel.DBean.ItemsBean> mData;
    private Context context;
    private int      mar;

    public ShareRankAdapte(List<ShareRankModel.DBean.ItemsBean> mData, Context context)
    {
        this.mData = mData;
        this.context = context;
        // 4dp is converted to pixels once, for the margin around rank numbers below the top three.
        mar = HNUtil.dip2px(context, 4);
    }

    @Override
    protected void onBindView(BaseViewHolder holder, int position)
    {
        holder.setTextViewText(R.id.mTvName, mData.get(position).getNick());
        holder.setTextViewText(R.id.mTvLevel, mData.get(position).getRichlvl());
        TextView mTvIndex = holder.getView(R.id.mTvIndex);
        TextView mTvCount = holder.getView(R.id.mTvCount);
        FrescoImageView mIvIco = holder.getView(R.id.mIvIco);
        // Cleared first so a recycled row that showed a rank number does not keep it in a medal
        // slot.
        mTvIndex.setText("");
        // Fresh params are created on every bind, and every branch sets their margins, so no
        // margin carries over from a recycled row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        RoundingParams roundingParams;
        if (position == 0)
        {
            roundingParams = RoundingParams.asCircle().setBorder(context.getResources().getColor(R.color.contri_frist), 2f);
            layoutParams.setMargins(0, 0, 0, 0);
            mTvIndex.setBackgroundResource(R.drawable.contri_1);
            mTvIndex.setLayoutParams(layoutParams);
        }
        else if (position == 1)
        {
            roundingParams = RoundingParams.asCircle().setBorder(Color.TRANSPARENT, 0f);
            layoutParams.setMargins(0, 0, 0, 0);
            mTvIndex.setBackgroundResource(R.drawable.contri_2);
            mTvIndex.setLayoutParams(layoutParams);

        }
        else if (position == 2)
        {
            roundingParams = RoundingParams.asCircle().setBorder(Color.TRANSPARENT, 0f);
            layoutParams.setMargins(0, 0, 0, 0);
            mTvIndex.setBackgroundResource(R.drawable.contri_3);
            mTvIndex.setLayoutParams(layoutParams);

        }
        else
        {
            roundingParams = RoundingParams.asCircle().setBorder(Color.TRANSPARENT, 0f);
            layoutParams.setMargins(mar, mar, mar, mar);
            mTvIndex.setBackgroundResource(R.drawable.shape_contri);
            // Integer addition happens before the string concatenation, so position 3 shows "4".
            mTvIndex.setText(position + 1 + "");
            mTvIndex.setLayoutParams(layoutParams);
        }
        // Rounding is set on every bind because a recycled view may still have the first-place
        // border.
        GenericDraweeHierarchy hierarchy = mIvIco.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);
        mIvIco.setImageURI(Uri.parse("http://live.example/upload/" + mData.get(position).getAvatar()));
        String count="0";
        // If num does not parse as a float, the raw string is shown without the "次" suffix.
        try {
            count = mData.get(position).getNum();
            mTvCount.setText(HNUtil.setCoin(Float.valueOf(count),"w") +"次");
        } catch (NumberFormatException e) {
            mTvCount.setText(count);
            e.printStackTrace();
        }
    }


    /**
     * For values of 10000 or more, the integer part is divided by 1000 and a decimal point is put
     * before the last digit. For example, 123456 becomes 123, then "12.3" followed by tag. Smaller
     * values return the integer part only, so 9876.5 gives "9876".
     */
    private String setCoin(float coin,String tag) {
        String s;
        int tempCoin = (int)coin;
        if (coin >= 10000) {
            tempCoin /= 1000;
            String coinStr = tempCoin + "";
            s = coinStr.substring(0, coinStr.length() - 1) + "." + coinStr.substring(coinStr.length() - 1, coinStr.length())+tag;
        } else {
            s = "" + tempCoin;
        }
        return s;
    }

    @Override
    protected int getLayoutID(int position)
    {
        return R.layout.item_contri;
    }

    @Override
    public int getItemCount()
    {
        // Requires mData to be non-null.
        return mData.size();
    }
}
