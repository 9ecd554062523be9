/*
 * Response model whose payload d wraps a single total_dot value.
 */
package com.quanenor.mllive.bean;

import com.live.game.http.BaseResponseModel;

public class VCoinModel extends BaseResponseModel {

    /**
     * d : {"total_dot":"1241.65"}
     */

    private DBean d;

    public void setD(DBean d) {
        this.d = d;
    }

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * total_dot : 1241.65
         */

        private String total_dot;

        public void setTotal_dot(String total_dot) {
            this.total_dot = total_dot;
        }

        public String getTotal_dot() {
            return total_dot;
        }
    }
}
