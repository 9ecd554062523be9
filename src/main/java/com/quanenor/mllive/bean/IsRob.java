/*
 * Pairs a presence flag with a state code; state is a String, so compare it with equals, and null
 * means no state was set.
 */
package com.quanenor.mllive.bean;

public class IsRob {

    private boolean isrob;// true 是有这个红包

    private String state; //0表示可抢、1表示已经抢过、2表示派完


    public boolean isIsrob() {
        return isrob;
    }

    public void setIsrob(boolean isrob) {
        this.isrob = isrob;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
