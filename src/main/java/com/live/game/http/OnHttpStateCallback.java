/*
 * Listener that the response handlers notify when a request starts and finishes.
 */
package com.live.game.http;

public interface OnHttpStateCallback {
    void requestStart();

    void requestFinish();
}
