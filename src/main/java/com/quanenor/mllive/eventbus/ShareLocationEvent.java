/*
 * Immutable event carrying one boolean telling whether location sharing is on.
 */
package com.quanenor.mllive.eventbus;

public class ShareLocationEvent {

    private final boolean isShareLocation;

    public ShareLocationEvent(boolean isShareLocation) {
        this.isShareLocation = isShareLocation;
    }

    public boolean isShareLocation() {
        return isShareLocation;
    }
}
