/*
 * Event that carries the tapped GiftModel; the model is set once in the constructor and cannot be
 * replaced.
 */
package com.quanenor.mllive.gift;

/**
 * 点了左侧礼物条上送礼人的头像；收到的一方按 getGift().getSendUserId() 打开这个用户的资料卡。
 */
public class GiftHeaderClickEvent {

    private final GiftModel gift;

    public GiftHeaderClickEvent(GiftModel gift) {
        this.gift = gift;
    }

    public GiftModel getGift() {
        return gift;
    }
}
