package com.quanenor.mllive.eventbus;

public class EmptyDataEvent {

    private final int pos;

    /**
     * pos is the list position of the row to remove, e.g. after an unfollow.
     */
    public EmptyDataEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
