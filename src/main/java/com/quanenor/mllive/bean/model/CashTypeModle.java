package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

import java.io.Serializable;

/**
 * 提现方式 /app/1/getCashMethod
 * d : {"alipay":{"status":1,"account":"..."},"weixin":{"status":1,"account":"..."}}
 */
public class CashTypeModle extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    /**
     * Serializable, since it is handed to WithdrawSelAct as the "bean" extra.
     */
    public static class DBean implements Serializable {

        private AlipayBean alipay;
        private WeixinBean weixin;

        public AlipayBean getAlipay() {
            return alipay;
        }

        public WeixinBean getWeixin() {
            return weixin;
        }

        /**
         * status 1 means the account passed review; 0 means it is still under review.
         */
        public static class AlipayBean implements Serializable {

            private int status;
            private String account;

            public int getStatus() {
                return status;
            }

            public String getAccount() {
                return account;
            }
        }

        /**
         * Same shape as AlipayBean: status 1 reviewed, 0 under review.
         */
        public static class WeixinBean implements Serializable {

            private int status;
            private String account;

            public int getStatus() {
                return status;
            }

            public String getAccount() {
                return account;
            }
        }
    }
}
