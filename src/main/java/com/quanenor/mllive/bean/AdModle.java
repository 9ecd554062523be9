/*
 * Holds the startup-ad reply: the inherited response base plus one nested DBean carrying the
 * image, target address and title, each reached only through plain getters and setters with no
 * checks or defaults.
 */
package com.quanenor.mllive.bean;

import com.live.game.http.BaseResponseModel;

/**
 * 启动广告 /app/1/getAd 的返回，d 为空时不显示广告。
 */
public class AdModle extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Nested static so it can be built without an enclosing AdModle instance.
     */
    public static class DBean {

        private String image; // 广告图片
        private String url; // 点击跳转的地址
        private String title; // 广告标题

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
