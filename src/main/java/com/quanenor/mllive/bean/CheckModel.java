/*
 * Wraps the version-check reply: the inherited response base plus a nested DBean holding the
 * latest Android version number and download address as strings.
 */
package com.quanenor.mllive.bean;

import com.live.game.http.BaseResponseModel;

/**
 * 版本检测 /app/1/getVersion 的返回。
 */
public class CheckModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        /**
         * Being text, it must be parsed before any numeric comparison; null or non-numeric text
         * makes Integer.parseInt throw.
         */
        private String android; // 服务器上安卓最新版本号(整数字符串)
        private String downurl; // 新版本下载地址

        public String getAndroid() {
            return android;
        }

        public void setAndroid(String android) {
            this.android = android;
        }

        public String getDownurl() {
            return downurl;
        }

        public void setDownurl(String downurl) {
            this.downurl = downurl;
        }
    }
}
