/*
 * Serializable data holder for one game record, with a plain getter and setter per field and no
 * validation or derived values.
 */
package com.live.game.bean;

import java.io.Serializable;

/**
 * Because it is Serializable, instances can be written with Java object streams, and every field's
 * type, String, is itself serializable.
 */
public class Game implements Serializable {
    
    /**
     * Every field is a String, including mPower, status, createTime and createDate, so any
     * conversion to numbers or dates is left to the reader. Each field stays null until its setter
     * runs.
     */
    private String id;
    private String rID;
    private String uID;
    private String mID;
    private String createTime;
    private String createDate;
    private String status;
    private String mName;
    private String mPower;
    private String info;

    public String getId() {
        return id;
    }

    /**
     * Setters store the argument as given, null included, with no trimming or checks.
     */
    public void setId(String id) {
        this.id = id;

    }

    public String getRID() {
        return rID;
    }

    public void setRID(String rID) {
        this.rID = rID;

    }

    public String getUID() {
        return uID;
    }

    public void setUID(String uID) {
        this.uID = uID;

    }

    public String getMID() {
        return mID;
    }

    public void setMID(String mID) {
        this.mID = mID;

    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;

    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;

    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;

    }
    public String getMName() {
        return mName;
    }

    public void setMName(String mName) {
        this.mName = mName;

    }
    public String getMPower() {
        return mPower;
    }

    public void setMPower(String mPower) {
        this.mPower = mPower;

    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;

    }
    
}
