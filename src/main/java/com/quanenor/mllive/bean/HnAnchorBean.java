/*
 * Represents one page of popular anchors: the current page, the total page count and a list of
 * items, each describing an anchor and their room through text fields for status, cover, title,
 * audience, location and game. No paging logic lives here; page and total let a caller tell
 * whether more remain, for example page 3 with total 3 is the last page, while page 2 with total 3
 * is not.
 */
package com.quanenor.mllive.bean;

import java.util.List;

/**
 * 热门主播 /app/1/getHotAnchors 的一页。
 */
public class HnAnchorBean {

    /**
     * Primitive ints read 0 until set, so page 0 with total 0 means neither value was set.
     */
    private int page; // 当前页
    private int total; // 总页数
    /**
     * Null when never set; treat it as empty before iterating.
     */
    private List<ItemsBean> items;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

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
         * Room number as text, so leading zeros survive.
         */
        private String livename; // 房间号
        private String livelogo; // 直播封面
        private String livetitle;
        private String liveonlines;
        private String liveaddress;
        /**
         * Compare as text: "1".equals(livestatus) tests for live and returns false for null.
         */
        private String livestatus; // "1"直播中，"0"未直播
        /**
         * Switching on a null String throws NullPointerException, so check this for null before a
         * switch.
         */
        private String gameFlag; // 游戏标识，"0"无游戏，"1"~"6"对应游戏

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

        public String getLivename() {
            return livename;
        }

        public void setLivename(String livename) {
            this.livename = livename;
        }

        public String getLivelogo() {
            return livelogo;
        }

        public void setLivelogo(String livelogo) {
            this.livelogo = livelogo;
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

        public String getLivestatus() {
            return livestatus;
        }

        public void setLivestatus(String livestatus) {
            this.livestatus = livestatus;
        }

        public String getGameFlag() {
            return gameFlag;
        }

        public void setGameFlag(String gameFlag) {
            this.gameFlag = gameFlag;
        }
    }
}
