/*
 * Describes one leaderboard row, or the viewer's own header entry, as seven text fields with
 * getters and setters and no logic. Counts, ranks and levels all stay strings, so display code
 * chooses between value and total_dot and interprets place itself.
 */
package com.quanenor.mllive.bean;

/**
 * 贡献榜/排行榜的一行，也是榜单头部的本人(owner)信息。
 */
public class Contribu {

    private String nick;
    private String avatar;
    private String richlvl; // 财富等级
    private String value; // 贡献值(数字字符串)
    private String total_dot; // value 为空或 "0" 时显示的总星币
    private String followers; // 粉丝数(数字字符串)
    /**
     * Because an empty string and "0" both mean unranked, a check must cover both, plus null when
     * the field was never set.
     */
    private String place; // 名次，空或 "0" 表示未上榜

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTotal_dot() {
        return total_dot;
    }

    public void setTotal_dot(String total_dot) {
        this.total_dot = total_dot;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
