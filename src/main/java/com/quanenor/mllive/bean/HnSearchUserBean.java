/*
 * Holds one page of user search results for adding room managers. The outer object carries the
 * paging counters, and each ItemsBean is one matched user whose isadmin flag marks whether they
 * already hold the role. Callers read page and next together to decide whether another request is
 * needed.
 */
package com.quanenor.mllive.bean;

import java.util.List;

/**
 * 搜索用户（/app/1/searchUser，添加场控）返回的 d。page 等于 next 时表示已是最后一页。
 */
public class HnSearchUserBean {
    private int page;
    /**
     * Compared with page to stop paging. If the response omits both keys, both stay 0, so the page
     * reads as the last one.
     */
    private int next;
    /**
     * Null when the response has no items key, so check it before iterating.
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

    /**
     * One search hit. Every field except isadmin is a String, so numeric values such as richlvl
     * must be parsed before any arithmetic or ordering.
     */
    public static class ItemsBean {
        private String id;
        private String nick;
        private String avatar;
        private String sex;
        private String intro;
        private String richlvl;
        /**
         * A primitive int, so a missing key reads as 0, meaning not a manager. Test it with == 1
         * rather than != 0.
         */
        private int isadmin;//1 已是场控，0 不是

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

        public int getIsadmin() {
            return isadmin;
        }

        public void setIsadmin(int isadmin) {
            this.isadmin = isadmin;
        }
    }
}
