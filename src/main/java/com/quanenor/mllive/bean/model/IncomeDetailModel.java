/*
 * Nests paging counters and a list of ItemsEntity records inside DEntity, next to a game_income
 * string there and a top-level double consume.
 */
package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

import java.util.List;

public class IncomeDetailModel extends BaseResponseModel {

    public DEntity d;
    public double consume;

    public static class DEntity {

        public String game_income;
        public int next;
        public int pagetotal;
        public int total;
        public int page;
        public int pagesize;
        public int prev;
        public List<ItemsEntity> items;

        public static class ItemsEntity {

            /**
             * Every item field, including num and gain, is a String, so numeric use needs parsing
             * first.
             */
            public String fname;
            public String fid;
            public String num;
            public String gname;
            public String gain;
            public String ctime;
        }
    }
}
