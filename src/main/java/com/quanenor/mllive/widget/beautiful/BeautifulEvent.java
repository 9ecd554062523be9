/*
 * Carries which beauty slider moved, as one of the TYPE constants, and its new position as a
 * fraction; BeautifulSetPop posts it on the EventBus so subscribers can apply the level.
 */
package com.quanenor.mllive.widget.beautiful;

public class BeautifulEvent {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_BAR1 = 1;
    public static final int TYPE_BAR2 = 2;
    public static final int TYPE_BAR3 = 3;

    /**
     * Starts as TYPE_NORMAL, but the only constructor overwrites both fields.
     */
    private int TYPE = TYPE_NORMAL;
    private float pos = 0f;

    public BeautifulEvent(int TYPE, float pos) {
        this.TYPE = TYPE;
        this.pos = pos;
    }

    public float getPos() {
        return pos;
    }

    public void setPos(float pos) {
        this.pos = pos;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }
}
