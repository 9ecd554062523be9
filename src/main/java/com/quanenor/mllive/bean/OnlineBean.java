/*
 * Represents one avatar in the room's top online strip. It is built through its constructor and
 * has no setters, so each instance is fixed once created.
 */
package com.quanenor.mllive.bean;

/**
 * 直播间顶部在线头像条的一项（真实用户或机器人），由 socket 消息里的用户拼出。
 */
public class OnlineBean {
    private String id;
    private String avatar;
    /**
     * A String, so compare it with "0".equals(...).
     */
    private String guardLvl;//守护等级，机器人为 "0"

    public OnlineBean(String id, String avatar, String guardLvl) {
        this.id = id;
        this.avatar = avatar;
        this.guardLvl = guardLvl;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGuardLvl() {
        return guardLvl;
    }
}
