/*
 * Serializable pair of strings, an image and a link, with plain getters and setters and no checks
 * on either value.
 */
package com.quanenor.mllive.bean;

import java.io.Serializable;

/**
 * DESC: 首页的热门游戏 和 热门活动 的广告条数据 Bean
 */

public class HomePageHotGameBanner implements Serializable {
    private String img;//广告图片
    private String link;//H5跳转链接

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
