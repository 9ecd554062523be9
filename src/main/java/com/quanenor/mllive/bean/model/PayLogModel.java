/*
 * Nests paging counters and a list of ItemsEntity records inside DEntity, next to a separate
 * top-level double consume value.
 */
package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

import java.util.List;

public class PayLogModel extends BaseResponseModel {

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

        public static class ItemsEntity {

            /**
             * All item values, coin, money and usercoin included, are strings, so any arithmetic
             * or comparison on them needs parsing first.
             */
            public String coin;
            public String method;
            public String money;
            public String orderno;
            public String ctime;
            public String usercoin;
            public String status;
        }
    }
}
