/*
 * Mutable event with one show flag, set by the constructor and changeable later through setShow.
 */
package com.quanenor.mllive.eventbus;

public class HnLoadingEvent {
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public HnLoadingEvent(boolean b) {
        this.isShow = b;
    }
}
