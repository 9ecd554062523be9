/*
 * Holds one carousel entry on the hot page: a numeric id, an image path and a title. It implements
 * Serializable without a serialVersionUID, so adding or removing fields changes the default
 * serialized form.
 */
package com.quanenor.mllive.bean;

import java.io.Serializable;

/**
 * 热门页轮播图（/app/1/getHome）的一项。
 */
public class HotBannerBean implements Serializable {
    /**
     * A primitive int, so a missing id reads as 0.
     */
    private int id;
    private String logo;//图片路径
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
