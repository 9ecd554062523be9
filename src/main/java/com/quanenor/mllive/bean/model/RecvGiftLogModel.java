package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

import java.util.List;

/**
 * The paging fields and consume default to zero when unassigned; items defaults to null, not an
 * empty list.
 */
public class RecvGiftLogModel extends BaseResponseModel {

    public DEntity d;
    public double consume;

    public static class DEntity {

        public int next;
        public int pagetotal;
        public int total;
        public int page;
        public int pagesize;
        public int prev;
        public List<ItemsEntity> items;

        /**
         * num and consume are strings and must be parsed before any arithmetic; gain is a number
         * (BillGetListFrag formats it with %.0f).
         */
        public static class ItemsEntity {

            public String fname;
            public String num;
            public String gname;
            public String consume;
            public String ctime;
            public double gain;
            public String favatar;
            public String icon;
        }
    }
}
