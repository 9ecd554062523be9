/*
 * Represents one page of system messages as a list of time-and-text items with plain accessors.
 */
package com.quanenor.mllive.bean;

import java.util.List;

/**
 * 系统消息 /app/1/getSystemMsg 的一页。
 */
public class GetSystemMsg {

    /**
     * Stays null when never set, so callers should treat null like an empty page before iterating.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private String ctime; // 发送时间
        private String msg; // 消息内容

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
