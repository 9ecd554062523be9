/*
 * Plain bean for the reply to sending a private message: data holds the returned text msg and the
 * sender fuser with id, nick and avatar. There are no defaults, so every field stays null until
 * set.
 */
package com.quanenor.mllive.privateLetter;

/**
 * 发送私信 /app/1/sendPrimsg 的返回：服务器回送的消息与发信人。
 */
public class SendPrivateLetter {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The message text as the reply carries it.
         */
        private String msg;
        private FuserBean fuser; // 发信人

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
         * The sender's id, nickname and avatar, all kept as strings.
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
    }
}
