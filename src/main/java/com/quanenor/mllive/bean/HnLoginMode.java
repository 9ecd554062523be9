/*
 * Extends BaseResponseModel with a payload, d, holding a reward indicator, a task id and a coin
 * amount kept as text.
 */
package com.quanenor.mllive.bean;

import com.live.game.http.BaseResponseModel;

public class HnLoginMode extends BaseResponseModel{

    private DBean d;

    public void setD(DBean d) {
        this.d = d;
    }

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * An int, so an unset value reads as 0.
         */
        private int isReward;
        private String task_id;
        /**
         * Stored as a String, so callers must parse it before doing arithmetic.
         */
        private String coin;

        public void setIsReward(int isReward) {
            this.isReward = isReward;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public int getIsReward() {
            return isReward;
        }

        public String getTask_id() {
            return task_id;
        }

        public String getCoin() {
            return coin;
        }
    }
}
