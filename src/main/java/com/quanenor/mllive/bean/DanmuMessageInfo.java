/*
 * Models one bullet-comment push as nested holders: the outer data wraps the sender, the anchor
 * and the message text, and the anchor part carries only the anchor's updated star-coin balance.
 * Every level is a plain getter/setter bean, so any missing level stays null and readers must
 * check data, fuser and tuser before dereferencing.
 */
package com.quanenor.mllive.bean;

/**
 * 房间 socket 推送的弹幕消息(type 为 sendlaba)。
 */
public class DanmuMessageInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private FuserBean fuser; // 发弹幕的人
        private TuserBean tuser; // 主播
        private String msg; // 弹幕内容

        public FuserBean getFuser() {
            return fuser;
        }

        public void setFuser(FuserBean fuser) {
            this.fuser = fuser;
        }

        public TuserBean getTuser() {
            return tuser;
        }

        public void setTuser(TuserBean tuser) {
            this.tuser = tuser;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Static nesting lets a reflective parser instantiate it without a DataBean instance.
         */
        public static class FuserBean {

            private String id;
            private String nick;
            private String avatar;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        public static class TuserBean {

            /**
             * Text rather than a number, so it can be shown directly but must be parsed before
             * arithmetic.
             */
            private String dot; // 主播当前星币

            public String getDot() {
                return dot;
            }

            public void setDot(String dot) {
                this.dot = dot;
            }
        }
    }
}
