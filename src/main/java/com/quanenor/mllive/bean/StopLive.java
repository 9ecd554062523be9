/*
 * Holds the summary figures of a finished live session, each through a plain getter and setter:
 * viewer count and duration as text, the title, and a float amount. It implements Serializable, so
 * it can go through Java serialization.
 */
package com.quanenor.mllive.bean;

import java.io.Serializable;

public class StopLive implements Serializable {
    private String count;//观看人次
    /**
     * A float, unlike the String count, so fractional amounts are kept.
     */
    private float dot;//钻石，
    private String duration;//直播时长 ：时；分；秒。
    private String livetitle;//直播标题

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public float getDot() {
        return dot;
    }

    public void setDot(float dot) {
        this.dot = dot;
    }

    public String getLivetitle() {
        return livetitle;
    }

    public void setLivetitle(String livetitle) {
        this.livetitle = livetitle;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }
}
