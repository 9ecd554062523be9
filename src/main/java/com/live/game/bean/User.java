/*
 * Holds one user record as a Serializable bean with seventeen private String fields. Each field
 * has a matching getter and setter that store and return the value unchanged, with no validation
 * and no defaults, so every field starts as null. Values that look numeric, dated or boolean are
 * still kept as text: level, score, hit count, anchor flag, and the create and active times.
 * Callers therefore parse or compare them as strings.
 */
package com.live.game.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or renaming members changes that value and makes previously serialized instances
 * unreadable.
 */
public class User implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String uID;

    public String getUID() {
        return uID;
    }

    public void setUID(String uID) {
        this.uID = uID;
    }

    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String uName;

    public String getUName() {
        return uName;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    private String uLevel;

    public String getULevel() {
        return uLevel;
    }

    public void setULevel(String uLevel) {
        this.uLevel = uLevel;
    }

    private String uScore;

    public String getUScore() {
        return uScore;
    }

    public void setUScore(String uScore) {
        this.uScore = uScore;
    }

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    private String roomID;

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    private String powerID;

    public String getPowerID() {
        return powerID;
    }

    public void setPowerID(String powerID) {
        this.powerID = powerID;
    }

    /**
     * Stored as text, so counting or incrementing it needs Integer.parseInt or similar, which
     * throws on null or non-digit values.
     */
    private String hitTimes;

    public String getHitTimes() {
        return hitTimes;
    }

    public void setHitTimes(String hitTimes) {
        this.hitTimes = hitTimes;
    }

    /**
     * Kept as a String rather than a boolean, so a check on it has to compare text values chosen
     * by whoever sets it.
     */
    private String isAnchor;

    public String getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(String isAnchor) {
        this.isAnchor = isAnchor;
    }

    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String createDate;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    private String activeTime;

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    private String activeDate;

    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
