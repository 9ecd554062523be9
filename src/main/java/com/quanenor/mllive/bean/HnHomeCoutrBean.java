/*
 * Represents one page of the user's room-control list, each item a user with profile text fields
 * plus an isadmin flag, all strings with plain accessors.
 */
package com.quanenor.mllive.bean;

import java.util.List;

/**
 * 我的场控列表的一页。
 */
public class HnHomeCoutrBean {

    /**
     * Null when never set; treat it as an empty page before iterating.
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
        /**
         * Wealth level as text; string order puts "10" before "9", so parse before comparing.
         */
        private String richlvl;
        /**
         * Text flag: "1".equals(isadmin) tests the controller state and returns false for null.
         */
        private String isadmin; // "1"为场控(可取消)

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

        public String getIsadmin() {
            return isadmin;
        }

        public void setIsadmin(String isadmin) {
            this.isadmin = isadmin;
        }
    }
}
