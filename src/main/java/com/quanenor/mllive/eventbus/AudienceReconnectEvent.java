/*
 * Holds no data; only its class tells it apart from others.
 */
package com.quanenor.mllive.eventbus;

public class AudienceReconnectEvent {
    public AudienceReconnectEvent() {
    }
}
