/*
 * Models the sign-in-elsewhere notice by nesting the user id and the new device's identifier under
 * data.
 */
package com.quanenor.mllive.bean;

/**
 * 通知 socket 的 hasLogin 消息：同一账号在别处登录。
 */
public class HasLoginMsgSocket {

    /**
     * Null when never set, so readers must check it before reading uid or uniqueid.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String uid; // 在别处登录的用户 id
        private String uniqueid; // 新登录设备的唯一标识

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUniqueid() {
            return uniqueid;
        }

        public void setUniqueid(String uniqueid) {
            this.uniqueid = uniqueid;
        }
    }
}
