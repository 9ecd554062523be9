/*
 * Shows a fixed-size 300 by 440 dip dialog holding one image loaded with Glide from the given
 * source, with the bg_home_tip drawable shown if loading fails. The close icon is made visible
 * only from the Glide callback once an image is ready, and only then, if the link is not empty,
 * does tapping the image open WebViewWithProgressActivity with the link under the "url" extra.
 * Instances come from newInstance, and the views are built in onCreate when the dialog is first
 * shown.
 */
package com.quanenor.mllive.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.WebViewWithProgressActivity;
import com.live.game.utils.HnDimenUtil;

public class HomePageDialog extends Dialog {
    private String mSrc;
    private String mUrl;
    private Context mContext;
    private ImageView mIvImg;
    private ImageView mIvBack;


    public static HomePageDialog newInstance(Context context, String src, String url) {
        return new HomePageDialog(context, src, url);
    }

    private HomePageDialog(Context context, String src, String url) {
        // comm_dialog_style supplies the dialog theme; the window size is set separately in init.
        super(context, R.style.comm_dialog_style);
        this.mContext = context;
        this.mSrc = src;
        this.mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflated with a null parent and set as the content, so the size comes from the window
        // attributes set at the end of init, not from the layout's root.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_home_page, null);
        setContentView(inflate);
        mIvImg = (ImageView) findViewById(R.id.mIvImg);
        mIvBack = (ImageView) findViewById(R.id.mIvBack);
        // The anonymous target extends GlideDrawableImageViewTarget, so super.onResourceReady
        // still puts the image into mIvImg before the extra steps run.
        Glide.with(mContext).load(mSrc).error(R.drawable.bg_home_tip).into(new GlideDrawableImageViewTarget(mIvImg) {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                // This is the only place this code shows mIvBack, so the close icon appears only
                // after an image has loaded.
                mIvBack.setVisibility(View.VISIBLE);
                // An empty link leaves the image without a click listener, so tapping it does
                // nothing.
                if (!mUrl.isEmpty()) {
                    mIvImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebViewWithProgressActivity.class);
                            intent.putExtra("url", mUrl);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded so that dismiss runs only while the dialog is on screen.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // The attributes are set after setContentView, so the 300 by 440 dip size overrides the
        // window's default size.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) HnDimenUtil.dip2px(mContext, 300);
        lp.height = (int) HnDimenUtil.dip2px(mContext, 440);
        dialogWindow.setAttributes(lp);
    }
}
