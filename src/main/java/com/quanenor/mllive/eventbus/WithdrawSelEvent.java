/*
 * Carries a withdrawal tag string; the static ALIPAY and WXPAY constants give its two named
 * values.
 */
package com.quanenor.mllive.eventbus;

public class WithdrawSelEvent {
    public static String ALIPAY = "Ali";
    public static String WXPAY = "Wx";

    private String tag;

    public WithdrawSelEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
