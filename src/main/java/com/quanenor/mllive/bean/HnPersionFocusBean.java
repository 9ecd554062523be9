/*
 * Represents one page of another user's followings, each item combining profile text (id, nick,
 * avatar, sex, introduction, wealth level, location) with live status, live title and audience
 * count, all strings with plain accessors. There are no paging fields here, so paging must be
 * tracked outside this class.
 */
package com.quanenor.mllive.bean;

import java.util.List;

/**
 * 某用户的关注列表 /app/1/getUserFollowings 的一页。
 */
public class HnPersionFocusBean {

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

    /**
     * Static nested so rows can be created without an outer page instance.
     */
    public static class ItemsBean {

        private String id;
        private String nick;
        private String avatar;
        private String sex;
        private String intro;
        private String richlvl;
        /**
         * Location text, kept as received.
         */
        private String addr;
        /**
         * Text flag: "1".equals(livestatus) tests it and returns false for null, so a missing
         * status reads as not live.
         */
        private String livestatus; // "1"直播中
        private String livetitle;
        /**
         * Audience count as text; parse before arithmetic, as null or non-numeric text makes
         * Integer.parseInt throw.
         */
        private String liveonlines;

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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getRichlvl() {
            return richlvl;
        }

        public void setRichlvl(String richlvl) {
            this.richlvl = richlvl;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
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
    }
}
