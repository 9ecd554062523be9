/*
 * Represents one page of a user's replays: the current page, the next page number and a list of
 * replay items with ids, title, time, avatar, nick and location as strings. The page and next ints
 * drive paging, since next equal to page marks the last page; for example page 2 with next 3 means
 * more remain, while page 3 with next 3 means stop.
 */
package com.quanenor.mllive.bean;

import java.util.List;

/**
 * 用户回放列表 /app/1/getUserPlayBackList 的一页。
 */
public class HnHomePBackBean {

    private int page; // 当前页
    /**
     * Both ints are 0 when unset, so a reply missing both looks like a last page, as 0 equals 0.
     */
    private int next; // 下一页，等于 page 时为最后一页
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

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private String id; // 回放 id
        private String uid; // 主播 id
        private String liveid;
        private String livetitle;
        /**
         * Kept as the text received, with no parsing or format rule here.
         */
        private String handle_time; // 回放时间
        private String avatar;
        private String nick;
        private String addr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getLiveid() {
            return liveid;
        }

        public void setLiveid(String liveid) {
            this.liveid = liveid;
        }

        public String getLivetitle() {
            return livetitle;
        }

        public void setLivetitle(String livetitle) {
            this.livetitle = livetitle;
        }

        public String getHandle_time() {
            return handle_time;
        }

        public void setHandle_time(String handle_time) {
            this.handle_time = handle_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
    }
}
