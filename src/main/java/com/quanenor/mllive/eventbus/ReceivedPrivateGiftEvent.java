/*
 * Immutable event wrapping one PrivateGiftSocket, which is fixed at construction and returned
 * as-is by getPrivateGift.
 */
package com.quanenor.mllive.eventbus;

import com.quanenor.mllive.bean.PrivateGiftSocket;

public class ReceivedPrivateGiftEvent {

    private final PrivateGiftSocket privateGift;

    public ReceivedPrivateGiftEvent(PrivateGiftSocket privateGift) {
        this.privateGift = privateGift;
    }

    public PrivateGiftSocket getPrivateGift() {
        return privateGift;
    }
}
