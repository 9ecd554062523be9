package com.quanenor.mllive.bean.model;

/**
 * Tells the home screen that a kind of unread message changed; type names that kind (3 is posted
 * after unread follow messages were ignored).
 */
public class HomeMsgEvent {

    private final int type;

    public HomeMsgEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
