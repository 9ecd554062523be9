/*
 * Serializable image-and-link pair; both Strings are stored and returned unchanged, and either may
 * be null.
 */
package com.quanenor.mllive.bean;

import java.io.Serializable;

/**
 * DESC: 首页顶部的广告轮播 数据Bean
 */

public class HomePageTopBanner implements Serializable {

    private String img;//广告图片
    private String link;//H5跳转的链接地址

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
