/*
 * One chat entry built in a single constructor call; all six fields are public Strings, so any
 * code can change them after construction.
 */
package com.quanenor.mllive.bean;

public class PrivateChatBean {

    public String message;
    public String avatar;
    public String giftIcon;
    public String giftConsume;
    public String type;
    public String time;

    /**
     * Argument order matters: all six parameters are Strings, so swapping two still compiles.
     */
    public PrivateChatBean(String message, String avatar, String giftIcon,
                           String giftConsume, String type, String time) {
        this.message = message;
        this.avatar = avatar;
        this.giftIcon = giftIcon;
        this.giftConsume = giftConsume;
        this.type = type;
        this.time = time;
    }

}
