/*
 * Holds one playing card's rank and suit as read from the server; the rank field num is read and
 * written through getValue and setValue.
 */
package com.live.game.bean;

/**
 * 一张牌: {"num":"12","suit":"1"}，num 为点数(1-13)，suit 为花色(0-3)
 */
public class CardsBean {

    private int num;
    private int suit;

    public int getValue() {
        return num;
    }

    public void setValue(int num) {
        this.num = num;
    }

    public int getSuit() {
        return suit;
    }

    public void setSuit(int suit) {
        this.suit = suit;
    }

    @Override
    public String toString() {
        return "CardsBean{num=" + num + ", suit=" + suit + '}';
    }
}
