/*
 * Holds the profile a room user sees in the user detail dialog: identity, counters, and the
 * relation flags isfollow and isadmin. It implements Serializable without a serialVersionUID so it
 * can travel in a Bundle, which means field changes alter the default serialized form.
 */
package com.quanenor.mllive.bean;

import java.io.Serializable;

/**
 * 房间里的用户详情（/app/1/getRoomUserInfo），经 Bundle 传给 UserDetailDialog。
 */
public class UserDetail implements Serializable {
    private String id;
    private String nick;
    private String avatar;
    private String richlvl;
    /**
     * A String, so test it with "0".equals(lvlname) rather than a numeric check.
     */
    private String lvlname;//认证名称，"0" 表示没有
    private String intro;
    /**
     * The totals are text, so parse them before arithmetic or comparison.
     */
    private String received;//收到
    private String send;//送出
    /**
     * Follow counts are text and null when the key is absent.
     */
    private String followings;
    private String followers;
    /**
     * Primitive booleans, so a missing key reads as false: not followed and not a manager.
     */
    private boolean isfollow;
    private boolean isadmin;
    /**
     * Null if the server sends none, so guard before opening a conversation with it.
     */
    private String dialog_id;//与该用户的私信会话id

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

    public String getLvlname() {
        return lvlname;
    }

    public void setLvlname(String lvlname) {
        this.lvlname = lvlname;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getReceived() {
        return received;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public String getSend() {
        return send;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public String getFollowings() {
        return followings;
    }

    public void setFollowings(String followings) {
        this.followings = followings;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public boolean isIsfollow() {
        return isfollow;
    }

    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }

    public boolean isIsadmin() {
        return isadmin;
    }

    public void setIsadmin(boolean isadmin) {
        this.isadmin = isadmin;
    }

    public String getDialog_id() {
        return dialog_id;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }
}
