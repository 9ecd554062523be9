/*
 * Carries one anchor's identity and live-room figures as plain strings with getters and setters.
 * Numeric values such as the star-coin total and the online count stay text, so callers parse them
 * and must handle null or non-numeric input themselves.
 */
package com.quanenor.mllive.bean;

import java.io.Serializable;

/**
 * 直播间/回放房间里的主播信息，随 RoomInfo、EnterBackRoom 一起序列化传给下一个界面，所以必须 Serializable。
 */
public class Anchor implements Serializable {

    /**
     * Stored as text, so equality checks on ids must use equals rather than ==.
     */
    private String id;
    private String nick; // 昵称
    private String avator; // 头像(相对上传目录的文件名)
    private String dot; // 主播收到的星币
    private String liveonlines; // 在线人数
    private String liveprivate; // "1"为私密直播，"0"为公开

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

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getDot() {
        return dot;
    }

    public void setDot(String dot) {
        this.dot = dot;
    }

    public String getLiveonlines() {
        return liveonlines;
    }

    public void setLiveonlines(String liveonlines) {
        this.liveonlines = liveonlines;
    }

    public String getLiveprivate() {
        return liveprivate;
    }

    public void setLiveprivate(String liveprivate) {
        this.liveprivate = liveprivate;
    }
}
