/*
 * Serializable data holder for one monster record, exposing each String field through a plain
 * getter and setter with no checks or derived values.
 */
package com.live.game.bean;

import java.io.Serializable;

public class Monster implements Serializable {
    
    /**
     * Every field is a String, including mPower, mStatus and the two creation fields, so numeric
     * or date handling is left to callers. Unset fields read as null.
     */
    private String id;
    private String mName;
    private String mPower;
    private String intro;
    private String pic;
    private String mStatus;
    private String createTime;
    private String createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;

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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;

    }

    public String getPic() {
        return pic;
    }

    /**
     * pic is stored as given, and nothing here checks its form.
     */
    public void setPic(String pic) {
        this.pic = pic;

    }

    public String getMStatus() {
        return mStatus;
    }

    public void setMStatus(String mStatus) {
        this.mStatus = mStatus;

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
    
}
