/*
 * Nests paging counters and a list of ItemsEntity records inside DEntity, with a double consume
 * kept on the outer model. DEntity and ItemsEntity implement Serializable, so a page or one record
 * can be serialized without the outer model.
 */
package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class WithdrawLogModel extends BaseResponseModel {

    public DEntity d;
    /**
     * consume sits outside d, so it stays readable even when d is null.
     */
    public double consume;

    public DEntity getD() {
        return d;
    }

    public void setD(DEntity d) {
        this.d = d;
    }

    /**
     * Serializing DEntity also writes out items, which works only when the runtime List behind it
     * is itself serializable, as ArrayList is.
     */
    public static class DEntity implements Serializable {

        public int next;
        public int pagetotal;
        public int total;
        public int page;
        public int pagesize;
        public int prev;
        /**
         * items defaults to null, so readers must treat a null list like an empty page.
         */
        public List<ItemsEntity> items;

        /**
         * Without a declared serialVersionUID, adding or removing fields changes the computed one
         * and stops older serialized records from reading back.
         */
        public static class ItemsEntity implements Serializable {

            public String user_id;
            public String apply_time;
            public String account_nick;
            public String account;
            /**
             * money, balance and dot are strings like every other field here, so amounts must be
             * parsed before any arithmetic or comparison.
             */
            public String money;
            public String dot;
            public String id;
            /**
             * status and type are also strings, so comparisons against them must use equals, not
             * ==.
             */
            public String status;
            public String verify_describe;
            public String order_sn;
            public String audit_time;
            public String type;
            public String balance;

            /**
             * Each setter below only assigns its field, matching direct writes to the public
             * field.
             */
            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setApply_time(String apply_time) {
                this.apply_time = apply_time;
            }

            public void setAccount_nick(String account_nick) {
                this.account_nick = account_nick;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setDot(String dot) {
                this.dot = dot;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setVerify_describe(String verify_describe) {
                this.verify_describe = verify_describe;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setAudit_time(String audit_time) {
                this.audit_time = audit_time;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            /**
             * Each getter returns its field unchanged, so a null field reads back as null.
             */
            public String getUser_id() {
                return user_id;
            }

            public String getApply_time() {
                return apply_time;
            }

            public String getAccount_nick() {
                return account_nick;
            }

            public String getAccount() {
                return account;
            }

            public String getMoney() {
                return money;
            }

            public String getDot() {
                return dot;
            }

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getVerify_describe() {
                return verify_describe;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getAudit_time() {
                return audit_time;
            }

            public String getType() {
                return type;
            }

            public String getBalance() {
                return balance;
            }
        }
    }
}
