/*
 * Models an invitation pushed over the notification socket. data holds the inviting anchor and the
 * invited user, and the receiver uses anchor details such as nick, avatar and livetitle to show
 * who is inviting them into which room.
 */
package com.quanenor.mllive.bean;

/**
 * 通知 socket 的 "invitation" 消息：anchor 邀请 tuser 进入房间。
 */
public class InviteSocket {
    /**
     * Null when the message carries no data object. Callers must guard before reaching anchor or
     * tuser.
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
         * The inviter. Its fields are enough to render the invitation without another profile
         * request.
         */
        private AnchorBean anchor;
        /**
         * Only the target's id is parsed. The receiving client can compare it with its own user id
         * to confirm the invitation is meant for it.
         */
        private TuserBean tuser;

        public AnchorBean getAnchor() {
            return anchor;
        }

        public void setAnchor(AnchorBean anchor) {
            this.anchor = anchor;
        }

        public TuserBean getTuser() {
            return tuser;
        }

        public void setTuser(TuserBean tuser) {
            this.tuser = tuser;
        }

        /**
         * Every field is a String, including richlvl, so level comparisons need parsing first.
         */
        public static class AnchorBean {
            private String id;
            private String nick;
            private String avatar;
            private String sex;
            private String richlvl;
            /**
             * The title of the anchor's current broadcast, shown alongside the invitation.
             */
            private String livetitle;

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

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getRichlvl() {
                return richlvl;
            }

            public void setRichlvl(String richlvl) {
                this.richlvl = richlvl;
            }

            public String getLivetitle() {
                return livetitle;
            }

            public void setLivetitle(String livetitle) {
                this.livetitle = livetitle;
            }
        }

        /**
         * Deliberately minimal: any other keys sent for the invited user are not parsed into this
         * object.
         */
        public static class TuserBean {
            private String id;//被邀请用户id

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
