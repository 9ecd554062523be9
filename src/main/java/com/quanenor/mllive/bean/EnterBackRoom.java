/*
 * Bundles what the replay screen needs to start: the anchor, the current user id, the follow flag,
 * and the replay stream and chat addresses. Every field, including the nested Anchor, must stay
 * Serializable for the Intent transfer to succeed.
 */
package com.quanenor.mllive.bean;

import java.io.Serializable;

/**
 * 进入回放 /app/1/enterPlaybackRoom 的返回，通过 Intent 传给 BackActivity，所以必须 Serializable。
 */
public class EnterBackRoom implements Serializable {

    private Anchor anchor;
    private String ownerid; // 当前用户 id
    /**
     * Primitive, so it is false when never set.
     */
    private boolean followed; // 是否已关注主播
    private String live; // 回放播放地址
    private String notify; // 回放聊天室地址

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }
}
