/*
 * Models a room-socket message listing robot viewers. Each entry gives an int uid plus nick,
 * avatar and level, which the receiver can turn into OnlineBean entries for the avatar strip.
 */
package com.quanenor.mllive.bean;

import java.util.List;

/**
 * 房间 socket 的机器人列表消息。
 */
public class RobotSocket {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null if the message carries no onlines key. Guard before looping.
         */
        private List<OnlinesBean> onlines;

        public List<OnlinesBean> getOnlines() {
            return onlines;
        }

        public void setOnlines(List<OnlinesBean> onlines) {
            this.onlines = onlines;
        }

        public static class OnlinesBean {
            /**
             * An int, while OnlineBean and most other ids are Strings, so convert it with
             * String.valueOf before comparing or storing.
             */
            private int uid;
            private String nick;
            private String avatar;
            /**
             * Level as text, which must be parsed before comparison.
             */
            private String richlvl;

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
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

            public String getRichlvl() {
                return richlvl;
            }

            public void setRichlvl(String richlvl) {
                this.richlvl = richlvl;
            }
        }
    }
}
