/*
 * Models a room-socket snapshot of who is online. data holds the viewer count as text and a list
 * of viewers, each with an int uid, an avatar and a guard level, for rebuilding the avatar strip.
 */
package com.quanenor.mllive.bean;

import java.util.List;

/**
 * 房间 socket 的在线用户消息：count 为在线人数，onlines 为在线用户。
 */
public class RoomOnlinesSocket {
    /**
     * Null if the message lacks data. Guard before reading count or onlines.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String, so parse it with a fallback before using it numerically.
         */
        private String count;
        /**
         * Null when absent. An empty list is a valid snapshot meaning no one is listed.
         */
        private List<OnlinesBean> onlines;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<OnlinesBean> getOnlines() {
            return onlines;
        }

        public void setOnlines(List<OnlinesBean> onlines) {
            this.onlines = onlines;
        }

        public static class OnlinesBean {
            /**
             * An int, while OnlineBean.id is a String, so convert it with String.valueOf when
             * building strip entries.
             */
            private int uid;
            private String avatar;
            private String guardlvl;//守护等级，0 表示不是守护

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getGuardlvl() {
                return guardlvl;
            }

            public void setGuardlvl(String guardlvl) {
                this.guardlvl = guardlvl;
            }
        }
    }
}
