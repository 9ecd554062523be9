/*
 * Holds a user nickname in a public mutable field that is also reachable through a getter and
 * setter.
 */
package com.quanenor.mllive.eventbus;

public class HnUserNickEvent {

    public String userNick;

    public HnUserNickEvent(String userNick) {
        this.userNick = userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserNick() {
        return userNick;
    }
}
