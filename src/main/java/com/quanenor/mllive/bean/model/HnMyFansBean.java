package com.quanenor.mllive.bean.model;

import java.util.List;

/**
 * One page of a followers or followings list. page equals next on the last page.
 */
public class HnMyFansBean {

    private int page;
    private int next;
    private List<ItemsBean> items;

    public int getPage() {
        return page;
    }

    public int getNext() {
        return next;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One user. richlvl and liveonlines are strings; checked is the local selection state of the
     * invite list and is not sent by the server.
     */
    public static class ItemsBean {

        private String id;
        private String nick;
        private String avatar;
        private String sex;
        private String intro;
        private String richlvl;
        private String addr;
        private String livetitle;
        private String liveonlines;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getIntro() {
            return intro;
        }

        public String getRichlvl() {
            return richlvl;
        }

        public String getAddr() {
            return addr;
        }

        public String getLivetitle() {
            return livetitle;
        }

        public String getLiveonlines() {
            return liveonlines;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
