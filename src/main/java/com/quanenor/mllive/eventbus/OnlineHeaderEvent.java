/*
 * Immutable event pairing an int position with a view. Both are supplied to the constructor and
 * exposed by getters.
 */
package com.quanenor.mllive.eventbus;

import android.view.View;

public class OnlineHeaderEvent {

    private final int position;
    private final View v;

    public OnlineHeaderEvent(int position, View v) {
        this.position = position;
        this.v = v;
    }

    public int getPosition() {
        return position;
    }

    public View getV() {
        return v;
    }
}
