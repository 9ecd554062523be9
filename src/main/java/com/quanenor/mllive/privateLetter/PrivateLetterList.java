/*
 * Plain beans for one page of /app/1/getPrimsgList as PrivateLetterDialog reads it. Each row has
 * both parties' names and avatars, the last message, an unread count, and a nested
 * MessageDialogBean with the two ids and read flags. Sender and receiver mean who started the
 * conversation, so openChat compares its own id with sender_uid to choose which name, id and flag
 * belong to the other side. These classes are not Serializable, so they cannot go into a Bundle as
 * they are.
 */
package com.quanenor.mllive.privateLetter;

import java.util.List;

/**
 * 私信会话列表 /app/1/getPrimsgList 的一页。
 */
public class PrivateLetterList {

    /**
     * Null when absent; requestList checks for that before adding rows.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One conversation row. openChat changes unread and the read flags on this same object, and
     * the adapter redraws from it without reloading.
     */
    public static class ItemsBean {
        private String sender_name; // 会话发起人昵称
        private String receiver_name; // 会话接收人昵称
        private String sender_avatar; // 会话发起人头像
        private String receiver_avatar; // 会话接收人头像
        private String content; // 最后一条消息的文本
        private String create_time; // 最后一条消息的时间，数字时间戳
        /**
         * Zero or less, when the read flag is not "1", is still counted as one unread message by
         * openChat.
         */
        private int unread; // 当前用户在这个会话里没读的消息条数
        private MessageDialogBean messageDialog;

        public String getSender_name() {
            return sender_name;
        }

        public void setSender_name(String sender_name) {
            this.sender_name = sender_name;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public String getSender_avatar() {
            return sender_avatar;
        }

        public void setSender_avatar(String sender_avatar) {
            this.sender_avatar = sender_avatar;
        }

        public String getReceiver_avatar() {
            return receiver_avatar;
        }

        public void setReceiver_avatar(String receiver_avatar) {
            this.receiver_avatar = receiver_avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public MessageDialogBean getMessageDialog() {
            return messageDialog;
        }

        public void setMessageDialog(MessageDialogBean messageDialog) {
            this.messageDialog = messageDialog;
        }

        /**
         * 一个会话：双方 id 与各自的已读标记("1" 已读)。
         */
        public static class MessageDialogBean {
            /**
             * Sent as dialog_id when the conversation's messages are requested.
             */
            private String id; // 会话 id
            private String sender_uid;
            private String receiver_uid;
            /**
             * The starter's read flag; openChat sets it to "1" when its own id is the sender.
             */
            private String sender_read;
            /**
             * The other party's read flag; openChat sets it to "1" when its own id is the
             * receiver.
             */
            private String receiver_read;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSender_uid() {
                return sender_uid;
            }

            public void setSender_uid(String sender_uid) {
                this.sender_uid = sender_uid;
            }

            public String getReceiver_uid() {
                return receiver_uid;
            }

            public void setReceiver_uid(String receiver_uid) {
                this.receiver_uid = receiver_uid;
            }

            public String getSender_read() {
                return sender_read;
            }

            public void setSender_read(String sender_read) {
                this.sender_read = sender_read;
            }

            public String getReceiver_read() {
                return receiver_read;
            }

            public void setReceiver_read(String receiver_read) {
                this.receiver_read = receiver_read;
            }
        }
    }
}
