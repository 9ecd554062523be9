/*
 * Loads a URL into an ImageView with Glide using centerCrop, bound to the view's own context. A
 * null view is ignored.
 */
package com.quanenor.mllive.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 把网络图片加载进普通 ImageView(用 Glide 加载，居中裁剪填满)。
 */
public class PicassoUtils {

    public static void loadImg(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).centerCrop().into(imageView);
    }
}
