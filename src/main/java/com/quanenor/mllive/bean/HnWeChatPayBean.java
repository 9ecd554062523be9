/*
 * Wraps the WeChat Pay order response. data holds the fields the client hands to the WeChat SDK to
 * open the payment sheet. Gson fills the fields by name, and one field needs an explicit key
 * mapping because its JSON name cannot be a Java identifier.
 */
package com.quanenor.mllive.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单（/app/1/wxPay）返回的 d，data 中是调起微信支付所需的参数。
 */
public class HnWeChatPayBean {
    /**
     * Null when the order call returns no data. Callers must check it before reading the payment
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String appid;
        private String noncestr;
        /**
         * package is a Java keyword, so the value lives in packageX. SerializedName maps the JSON
         * key package onto it, and without the annotation the field would stay null.
         */
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        /**
         * A long, so second- or millisecond-based timestamps fit without overflow. A missing key
         * reads as 0.
         */
        private long timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
