/*
 * Describes one recharge or exchange package: diamond count, price in yuan and bonus as ints, and
 * the star-coin cost of exchange as a string.
 */
package com.quanenor.mllive.bean;

/**
 * 充值/兑换套餐中的一项。
 */
public class HnCoinListBean {

    private int coin; // 钻石数
    private int money; // 价格(元)
    private int give; // 赠送数，0 为不赠送
    /**
     * Unlike the int fields it is text, so parse it before arithmetic.
     */
    private String dot; // 兑换所需星币(整数字符串)

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getGive() {
        return give;
    }

    public void setGive(int give) {
        this.give = give;
    }

    public String getDot() {
        return dot;
    }

    public void setDot(String dot) {
        this.dot = dot;
    }
}
