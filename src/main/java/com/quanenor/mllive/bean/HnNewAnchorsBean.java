/*
 * Represents one page of newest anchors as a list of items holding id, nick, avatar, anchor level
 * and room number, all strings with plain accessors and no paging fields.
 */
package com.quanenor.mllive.bean;

import java.util.List;

/**
 * 最新主播 /app/1/getNewAnchors 的一页。
 */
public class HnNewAnchorsBean {

    /**
     * Null when never set; treat it as empty before iterating.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private String id;
        private String nick;
        private String avatar;
        /**
         * Level as text, so parse before comparing; as strings "10" sorts before "9".
         */
        private String anchorlvl; // 主播等级
        /**
         * Room number text; keeping it a string lets leading zeros survive.
         */
        private String livename; // 房间号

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

        public String getAnchorlvl() {
            return anchorlvl;
        }

        public void setAnchorlvl(String anchorlvl) {
            this.anchorlvl = anchorlvl;
        }

        public String getLivename() {
            return livename;
        }

        public void setLivename(String livename) {
            this.livename = livename;
        }
    }
}
