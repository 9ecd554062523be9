/*
 * Models a private gift notification from the notification socket. data holds the message text,
 * the sender's id and avatar, and the gift's icon and price, which is enough to show the notice
 * without fetching more.
 */
package com.quanenor.mllive.bean;

/**
 * 通知 socket 的 "sendprigift" 消息：收到的私信礼物。
 */
public class PrivateGiftSocket {
    /**
     * Null if the message lacks data. Guard before reading fuser or gift.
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
         * Accompanying text, which may be null if the key is absent.
         */
        private String msg;
        private FuserBean fuser;//送礼人
        private GiftBean gift;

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

        public GiftBean getGift() {
            return gift;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        /**
         * Holds only id and avatar. No nickname is parsed for the sender.
         */
        public static class FuserBean {
            private String id;
            private String avatar;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * Identifies the gift visually by icon. No gift id or name is parsed.
         */
        public static class GiftBean {
            private String icon;
            /**
             * The price is text, so parse it before doing any arithmetic.
             */
            private String consume;//礼物价格

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getConsume() {
                return consume;
            }

            public void setConsume(String consume) {
                this.consume = consume;
            }
        }
    }
}
