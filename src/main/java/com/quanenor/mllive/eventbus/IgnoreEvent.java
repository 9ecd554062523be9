/*
 * An empty marker object whose type alone carries its meaning.
 */
package com.quanenor.mllive.eventbus;

public class IgnoreEvent {
    public IgnoreEvent() {
    }
}
