/*
 * Two int amounts, dot and money, each defaulting to 0 and changed only through their setters.
 */
package com.quanenor.mllive.bean;

public class MyProfitBean {
    private int dot;

    private int money;

    public int getDot() {
        return dot;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
