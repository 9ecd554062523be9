/*
 * Serializable record of one ranking entry with plain accessors. score is the only numeric field
 * and the rest are Strings.
 */
package com.live.game.bean;

import java.io.Serializable;

public class GameRank implements Serializable {
    
    private String roomID;
    private String uID;
    /**
     * score is a primitive int, so an entry that was never set reads as 0 rather than null.
     * Callers cannot tell that apart from a real zero score.
     */
    private int score;
    private String uName;
    private String event;
    private String type;
    private String img;

    public String getRoomID() {
        return roomID;
    }

    /**
     * Setters assign without checks, and the String fields accept null.
     */
    public void setRoomID(String roomID) {
        this.roomID = roomID;

    }

    public String getUID() {
        return uID;
    }

    public void setUID(String uID) {
        this.uID = uID;

    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;

    }

    public String getUName() {
        return uName;
    }

    public void setUName(String uName) {
        this.uName = uName;

    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;

    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;

    }

}
