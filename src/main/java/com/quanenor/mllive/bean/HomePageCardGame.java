/*
 * Serializable holder for a title, an image and a link, each a plain String with a getter and
 * setter and no checks, so null values are stored as given.
 */
package com.quanenor.mllive.bean;

import java.io.Serializable;

public class HomePageCardGame implements Serializable {
    private String title;//标题
    private String img;//游戏图标
    private String link;//链接地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
