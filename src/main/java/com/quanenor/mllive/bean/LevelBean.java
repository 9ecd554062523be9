/*
 * Models a room-socket message announcing that a user reached a new level. It reuses
 * SocketFuserBean for the user, so the same profile fields as chat messages are available for
 * rendering the announcement.
 */
package com.quanenor.mllive.bean;

/**
 * 房间 socket 的用户升级消息。
 */
public class LevelBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private SocketFuserBean fuser;//升级的用户
        /**
         * A String, so parse it before numeric comparison. It is null if the key is absent.
         */
        private String lvl;//升到的等级

        public SocketFuserBean getFuser() {
            return fuser;
        }

        public void setFuser(SocketFuserBean fuser) {
            this.fuser = fuser;
        }

        public String getLvl() {
            return lvl;
        }

        public void setLvl(String lvl) {
            this.lvl = lvl;
        }
    }
}
