/*
 * Shows one banner's detail picture. On start it reads a slide id and a title from the launching
 * intent, sets the title and requests the slide from the server. The response handler takes the
 * first image name, loads it through Glide as a bitmap, and resizes mIvImg to a height scaled from
 * the bitmap according to the view's width before showing it. The back image finishes the
 * activity. Views are bound by the generated binder, so callbacks that arrive after unbinding find
 * mIvImg null.
 */
package com.quanenor.mllive.activity.third;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.recyler.CommRecyclerAdapter;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.BannerModel;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class HnBannerDetailsAct extends BaseActivity {


    @Bind(R.id.login_back_img)
    ImageView loginBackImg;
    @Bind(R.id.login_back_tv)
    TextView loginBackTv;
    @Bind(R.id.login_top_rela)
    RelativeLayout loginTopRela;
    @Bind(R.id.logint_goregiter_tv)
    TextView logintGoregiterTv;
    @Bind(R.id.mIvImg)
    ImageView mIvImg;

    private List<String> mDatas = new ArrayList<String>();
    private CommRecyclerAdapter mAdapter;
    private String id;
    @Bind(R.id.login_title_tv)
    TextView loginTitleTv;

    @Override
    public int getContextViewId() {
        return R.layout.act_banner_details;
    }

    @Override
    public void getInitView() {
        // Both extras may be absent, and a null id simply leaves slide_id out of the request.
        id = getIntent().getStringExtra("id");
        loginTitleTv.setText(getIntent().getStringExtra(Constants.Intent.CATOUSE_TITLE));
        requestDate(id);
    }

    @Override
    public void getInitData() {

    }

    /**
     * Sends slide_id only when id is non-empty, so a missing id yields a request without that
     * parameter. Failures reach hnErr, which does nothing, leaving the image blank.
     */
    protected void requestDate(String id) {
        RequestParam params = RequestParam.builder(this);
        if (!TextUtils.isEmpty(id))
            params.put("slide_id", id);
        CommonUtil.request(this, "/app/1/getSlideShow",
                params, "",
                new HNResponseHandler<BannerModel>(null, BannerModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // model is cast to BannerModel, the class given to the handler, and only
                        // its first entry is used. An empty list loads nothing but still installs
                        // the click listener below.
                        if (mIvImg != null && (((BannerModel) model).getD() != null)) {
                            if (((BannerModel) model).getD().size() > 0){
                                final String pic = ((BannerModel) model).getD().get(0);
                                Glide.with(HnBannerDetailsAct.this).load("http://media.example/upload/" + pic).asBitmap().listener(new RequestListener<String, Bitmap>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                        return false;
                                    }
                                    @Override
                                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        int intrinsicHeight = resource.getHeight();
                                        if (mIvImg.getWidth() >= 1440) {//适配 2k屏幕
                                            mIvImg.setLayoutParams(new LinearLayout.LayoutParams(mIvImg.getWidth(), intrinsicHeight * 2));
                                            mIvImg.setImageBitmap(resource);
                                        } else if (mIvImg.getWidth() >= 1080) {
                                            mIvImg.setLayoutParams(new LinearLayout.LayoutParams(mIvImg.getWidth(), (int) (intrinsicHeight * 1.5)));
                                            mIvImg.setImageBitmap(resource);
                                        } else {
                                            mIvImg.setLayoutParams(new LinearLayout.LayoutParams(mIvImg.getWidth(), intrinsicHeight));
                                            mIvImg.setImageBitmap(resource);
                                        }
                                        return true;
                                    }
                                }).into(mIvImg);

                            }
                            mIvImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int height = mIvImg.getHeight();
                                }
                            });
                        }
                    }
                    @Override
                    public void hnErr(int errCode, String msg) {

                    }
                });
    }

    @OnClick(R.id.login_back_img)
    public void onClick() {

        finish();
    }
}
