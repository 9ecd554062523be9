/*
 * Carries one binding flag; each read through the getter also writes the current value to the
 * debug log via Logger.d.
 */
package com.quanenor.mllive.bean;

import com.orhanobut.logger.Logger;

public class HnBindWeChatBean {
    private boolean isBindWechat;

    public boolean isIsBindWechat() {
        Logger.d("----isBindWechat----"+isBindWechat);
        return isBindWechat;
    }

    public void setIsBindWechat(boolean isBindWechat) {
        this.isBindWechat = isBindWechat;
    }
}
