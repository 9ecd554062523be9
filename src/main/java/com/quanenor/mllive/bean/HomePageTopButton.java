/*
 * Serializable button description whose strings are read together: app decides how link is
 * interpreted, and tip only matters for one app value.
 */
package com.quanenor.mllive.bean;

import java.io.Serializable;

/**
 * DESC: 首页顶部 button 的数据Bean
 */

public class HomePageTopButton implements Serializable {

    // 按钮标题
    private String title;
    // 按钮图片
    private String img;
    // “0”表示普通的H5跳转，“1”表示原生功能跳转，“2”表示第三方APP跳转
    private String app;
    // 当app为“0”，跳转H5的链接地址；当app为“1”，对应原生功能；当app为“2”，一般跳转第三方APP的首页地址
    private String link;
    // 只有当app为“1”的时候TIP才生效，对应跳转菜单的功能id
    private String tip;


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

    /**
     * app is a String, so compare it with equals("1") rather than as a number; an unset app reads
     * as null and matches none of the three documented codes.
     */
    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }


}
