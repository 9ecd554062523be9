/*
 * Builds each card of a sliding banner: it inflates the card layout, loads the image for that
 * position with Glide, and opens the banner detail screen on tap. The image URL, banner id and
 * title come from three separate lists read by the same position. So imgUrl, bannerBeen and the
 * model's data must be aligned and long enough for every position shown.
 */
package com.quanenor.mllive.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.crazysunj.cardslideview.CardHandler;
import com.crazysunj.cardslideview.ElasticCardView;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.third.HnBannerDetailsAct;
import com.quanenor.mllive.bean.HotBannerBean;
import com.quanenor.mllive.bean.model.HotBannerModel;
import com.quanenor.mllive.config.Constants;

import java.util.List;

/**
 * 卡片的值和绘制
 */
class MyCardHandler implements CardHandler<String> {


    List<String > imgUrl;
    List<HotBannerBean> bannerBeen;
    HotBannerModel model;
    public MyCardHandler(List<String> imgUrl, List<HotBannerBean> bannerBeen, HotBannerModel model) {
        this.imgUrl = imgUrl;
        this.model = model;
        this.bannerBeen = bannerBeen;

    }


    @Override
    public View onBind(Context context, String data, int position, int mode) {
        View view = View.inflate(context, R.layout.item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.images);
        ElasticCardView cardView = (ElasticCardView) view.findViewById(R.id.cardview);
        // Mode 0 is the default mode and the only one that turns on corner-overlap prevention and
        // compat padding for the card.
        boolean isDefaultMode = mode == 0;
        cardView.setPreventCornerOverlap(isDefaultMode);
        cardView.setUseCompatPadding(isDefaultMode);

        //显示网络图片
        Glide.with(context).load(imgUrl.get(position)).into(imageView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,HnBannerDetailsAct.class);
                // The id is passed as a string, and the title comes from the model's list rather
                // than from bannerBeen.
                intent.putExtra("id",""+bannerBeen.get(position).getId());
                intent.putExtra(Constants.Intent.CATOUSE_TITLE,model.getD().get(position).getTitle());
                context.startActivity(intent);
            }
        });

                    return view;
    }
}
