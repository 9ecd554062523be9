/*
 * Immutable event holding a single isOpenGl boolean set once.
 */
package com.quanenor.mllive.eventbus;

public class OpenGlEvent {
    private final boolean isOpenGl;

    public OpenGlEvent(boolean isOpenGl) {
        this.isOpenGl = isOpenGl;
    }

    public boolean isOpenGl() {
        return isOpenGl;
    }
}
