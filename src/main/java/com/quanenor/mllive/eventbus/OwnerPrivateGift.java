/*
 * Immutable value holding five strings for a private gift: its name, icon, message, avatar and
 * consume amount. All five are set once, in the constructor's argument order, and each has its own
 * getter.
 */
package com.quanenor.mllive.eventbus;

public class OwnerPrivateGift {

    private final String giftName;
    private final String giftIcon;
    private final String msg;
    private final String avatar;
    private final String giftConsume;

    public OwnerPrivateGift(String giftName, String giftIcon, String msg, String avatar, String giftConsume) {
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.msg = msg;
        this.avatar = avatar;
        this.giftConsume = giftConsume;

    }

    public String getGiftConsume() {
        return giftConsume;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMsg() {
        return msg;
    }
}
