/*
 * Serializable beans for one page of a conversation's messages; PrivateLetterDialog hands the
 * parsed page to PrivateChat.newInstance. A page carries its paging numbers and a list of items,
 * and each item is a sender avatar plus one message.
 */
package com.quanenor.mllive.privateLetter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 私信详情 /app/1/getPrimsgDetail 的一页消息。作为 "detail" 经 Intent / Bundle 传给私信界面，
 * 所以必须 Serializable。
 */
public class PrivateLetterDetail implements Serializable {

    private int page; // 本页页码
    private int next; // 下一页页码；与 page 相同表示已是最后一页
    /**
     * Null until set, so readers must check it before iterating.
     */
    private ArrayList<ItemsBean> items;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public ArrayList<ItemsBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One message on the page together with its sender's avatar. The nested classes must be
     * Serializable too, because Java serialization throws NotSerializableException on any field
     * whose type is not.
     */
    public static class ItemsBean implements Serializable {
        private String sender_avatar; // 发信人头像
        private MessageBean message;

        public String getSender_avatar() {
            return sender_avatar;
        }

        public void setSender_avatar(String sender_avatar) {
            this.sender_avatar = sender_avatar;
        }

        public MessageBean getMessage() {
            return message;
        }

        public void setMessage(MessageBean message) {
            this.message = message;
        }

        /**
         * Every value here is a string, including the timestamp and the coin value, so each reader
         * parses them itself.
         */
        public static class MessageBean implements Serializable {
            private String content; // 文本内容
            private String sender_uid; // 发信人 id
            private String create_time; // 发送时间，数字时间戳
            private String gifticon; // 礼物图标；空串表示文本消息
            private String gift_coin; // 礼物价值

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSender_uid() {
                return sender_uid;
            }

            public void setSender_uid(String sender_uid) {
                this.sender_uid = sender_uid;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getGifticon() {
                return gifticon;
            }

            public void setGifticon(String gifticon) {
                this.gifticon = gifticon;
            }

            public String getGift_coin() {
                return gift_coin;
            }

            public void setGift_coin(String gift_coin) {
                this.gift_coin = gift_coin;
            }
        }
    }
}
