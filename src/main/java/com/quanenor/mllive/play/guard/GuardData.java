package com.quanenor.mllive.play.guard;

import java.util.ArrayList;

/**
 * 守护信息 /app/1/getGuardInfo: the guard terms that can be bought.
 */
public class GuardData {

    private ArrayList<MonthsBean> months;

    public ArrayList<MonthsBean> getMonths() {
        return months;
    }

    /**
     * One term: month is its length in months, price its cost in coins.
     */
    public static class MonthsBean {

        private int month;
        private int price;

        public int getMonth() {
            return month;
        }

        public int getPrice() {
            return price;
        }
    }
}
