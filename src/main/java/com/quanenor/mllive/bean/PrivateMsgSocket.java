/*
 * Models a private message notification from the notification socket: message text plus the
 * sender's id and avatar.
 */
package com.quanenor.mllive.bean;

/**
 * 通知 socket 的 "sendprimsg" 消息：收到的私信。
 */
public class PrivateMsgSocket {
    /**
     * Null if the message lacks data. Guard before reading msg or fuser.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String msg;
        private FuserBean fuser;//发信人

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public FuserBean getFuser() {
            return fuser;
        }

        public void setFuser(FuserBean fuser) {
            this.fuser = fuser;
        }

        /**
         * id has a getter but no setter, so it is filled only by field-level parsing and cannot be
         * assigned from code.
         */
        public static class FuserBean {
            private String id;
            private String avatar;

            public String getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
