/*
 * Holds in d a DBean carrying two strings, data and order_no, each behind a plain getter and
 * setter.
 */
package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

public class StringModel extends BaseResponseModel {

    private DBean d;

    public void setD(DBean d) {
        this.d = d;
    }

    public DBean getD() {
        return d;
    }

    /**
     * Both fields start null, so callers reading data or order_no must handle a DBean that was
     * never filled.
     */
    public static class DBean {

        private String data;
        private String order_no;

        public void setData(String data) {
            this.data = data;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getData() {
            return data;
        }

        public String getOrder_no() {
            return order_no;
        }
    }
}
