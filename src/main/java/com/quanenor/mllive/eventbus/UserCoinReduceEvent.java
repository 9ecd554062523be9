/*
 * Immutable event holding one coin amount as a string, set once.
 */
package com.quanenor.mllive.eventbus;

public class UserCoinReduceEvent {

    private final String coin;

    public UserCoinReduceEvent(String coin) {
        this.coin = coin;
    }

    public String getCoin() {
        return coin;
    }
}
