/*
 * Holds the anchor list shown on a topic page. Each ItemsBean combines the anchor's profile with
 * the current state of their live room. Every field is a String, including the status and viewer
 * count, so callers compare and parse text rather than numbers.
 */
package com.quanenor.mllive.bean;

import java.util.List;

/**
 * 话题页的主播列表（HnTopicMode 的 d）。
 */
public class HnTopicBean {
    /**
     * Null when the response has no items key. Check it before building the list.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        private String id;//主播id，也是房间id
        private String nick;
        private String avatar;
        /**
         * A String, so test it with "1".equals(livestatus). Using == or a numeric comparison does
         * not work on the text form.
         */
        private String livestatus;//直播状态：1 直播中，0 未直播
        private String livetitle;
        /**
         * Viewer count kept as text. Parse it before sorting or summing, and handle null when the
         * key is missing.
         */
        private String liveonlines;
        /**
         * Stored as returned. Nothing here checks its format or whether it is empty.
         */
        private String liveaddress;
        private String livename;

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

        public String getLivestatus() {
            return livestatus;
        }

        public void setLivestatus(String livestatus) {
            this.livestatus = livestatus;
        }

        public String getLivetitle() {
            return livetitle;
        }

        public void setLivetitle(String livetitle) {
            this.livetitle = livetitle;
        }

        public String getLiveonlines() {
            return liveonlines;
        }

        public void setLiveonlines(String liveonlines) {
            this.liveonlines = liveonlines;
        }

        public String getLiveaddress() {
            return liveaddress;
        }

        public void setLiveaddress(String liveaddress) {
            this.liveaddress = liveaddress;
        }

        public String getLivename() {
            return livename;
        }

        public void setLivename(String livename) {
            this.livename = livename;
        }
    }
}
