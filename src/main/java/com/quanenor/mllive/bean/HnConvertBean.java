/*
 * Holds the two balances after an exchange as ints, which are 0 when unset.
 */
package com.quanenor.mllive.bean;

/**
 * 兑换接口 /app/1/doctocoin 的返回：兑换后的余额。
 */
public class HnConvertBean {

    private int coin; // 兑换后的蜜梨余额
    private int dot; // 兑换后剩余的蜜豆

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getDot() {
        return dot;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }
}
