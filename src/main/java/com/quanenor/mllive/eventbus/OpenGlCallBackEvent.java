/*
 * Immutable event carrying one boolean flag, isOpenGl, fixed at construction.
 */
package com.quanenor.mllive.eventbus;

public class OpenGlCallBackEvent {
    private final boolean isOpenGl;

    public OpenGlCallBackEvent(boolean isOpenGl) {
        this.isOpenGl = isOpenGl;
    }

    public boolean isOpenGl() {
        return isOpenGl;
    }
}
