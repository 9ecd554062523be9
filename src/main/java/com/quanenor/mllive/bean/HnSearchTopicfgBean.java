/*
 * Holds one topic-search result page as a list of items, each with a topic id and name as strings
 * and its live count as an int.
 */
package com.quanenor.mllive.bean;

import java.util.List;

/**
 * 搜索话题（/app/1/searchLiveclass）返回的 d。
 */
public class HnSearchTopicfgBean {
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
        private String id;//话题id
        private String name;//话题名称
        /**
         * Primitive, so it reads 0 both when unset and when the topic has no lives.
         */
        private int total;//该话题下的直播个数

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
