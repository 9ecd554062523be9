/*
 * Pairs a coin amount kept as a String with an int guard level that reads 0 until set, with no
 * logic beyond plain accessors.
 */
package com.quanenor.mllive.bean;

public class SendGuard {
    private String coin;
    private int guardlvl;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getGuardlvl() {
        return guardlvl;
    }

    public void setGuardlvl(int guardlvl) {
        this.guardlvl = guardlvl;
    }
}
