/*
 * Wraps a SendGuard in private field d, reached only through getD and setD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.SendGuard;
import com.live.game.http.BaseResponseModel;

public class SendGuardModel extends BaseResponseModel {

    private SendGuard d;

    public SendGuard getD() {
        return d;
    }

    public void setD(SendGuard d) {
        this.d = d;
    }
}
