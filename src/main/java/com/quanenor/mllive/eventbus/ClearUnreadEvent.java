/*
 * Immutable event holding one unread value as a string, set once.
 */
package com.quanenor.mllive.eventbus;

public class ClearUnreadEvent {

    private final String unread;

    public ClearUnreadEvent(String unread) {
        this.unread = unread;
    }

    public String getUnread() {
        return unread;
    }
}
