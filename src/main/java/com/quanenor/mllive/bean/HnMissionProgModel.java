/*
 * Extends BaseResponseModel with a payload, d, that pairs an achieved count with a total count.
 */
package com.quanenor.mllive.bean;

import com.live.game.http.BaseResponseModel;

public class HnMissionProgModel extends BaseResponseModel {

    private DBean d;

    public void setD(DBean d) {
        this.d = d;
    }

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * Both counts default to 0; a caller computing achieve_num / total_num must guard the zero
         * total, since 0 of 0 divides by zero in integer math.
         */
        private int achieve_num;
        private int total_num;

        public void setAchieve_num(int achieve_num) {
            this.achieve_num = achieve_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public int getAchieve_num() {
            return achieve_num;
        }

        public int getTotal_num() {
            return total_num;
        }
    }
}
