/*
 * Immutable event wrapping one PrivateMsgSocket, which is fixed at construction and returned as-is
 * by getPrivateMsg.
 */
package com.quanenor.mllive.eventbus;

import com.quanenor.mllive.bean.PrivateMsgSocket;

public class ReceivedPrivateEvent {

    private final PrivateMsgSocket privateMsg;

    public ReceivedPrivateEvent(PrivateMsgSocket privateMsg) {
        this.privateMsg = privateMsg;
    }

    public PrivateMsgSocket getPrivateMsg() {
        return privateMsg;
    }
}
