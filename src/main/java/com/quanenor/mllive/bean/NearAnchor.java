/*
 * Public page counters and an items list of ItemsBean records; every field is public with no
 * accessors, and distance is kept as text.
 */
package com.quanenor.mllive.bean;

import java.util.List;

public class NearAnchor {

    public int total;
    public int prev;
    public int next;
    public int pagetotal;
    public int page;
    public int pagesize;

    public List<ItemsBean> items;

    public static class ItemsBean {

        public String id;
        public String nick;
        public String avatar;
        public String distance;

    }

}
