/*
 * Holds whether a phone is bound, as a boolean that is false when unset, and the bound number as
 * text.
 */
package com.quanenor.mllive.bean;

/**
 * 是否绑定手机 /app/1/isBindMobile 的返回。
 */
public class HnIsBindMoblieBean {

    private boolean isbind; // 是否已绑定手机
    private String phone; // 绑定的手机号

    public boolean isIsbind() {
        return isbind;
    }

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
