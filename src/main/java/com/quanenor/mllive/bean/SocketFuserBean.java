/*
 * Holds the sender profile shared by room-socket messages, including ReceivedSockedBean and
 * LevelBean. All fields are Strings, so numeric values such as level and coin need parsing before
 * use.
 */
package com.quanenor.mllive.bean;

/**
 * 房间 socket 消息里的用户（发送者）。
 */
public class SocketFuserBean {
    /**
     * A String id. Compare it with equals, not ==.
     */
    private String id;
    private String nick;
    private String avatar;
    private String richlvl;//用户等级
    /**
     * Text, which must be parsed before comparing it with a price.
     */
    private String coin;//发送者剩余的金币

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRichlvl() {
        return richlvl;
    }

    public void setRichlvl(String richlvl) {
        this.richlvl = richlvl;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
