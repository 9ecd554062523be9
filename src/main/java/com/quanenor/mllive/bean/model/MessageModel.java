/*
 * Wraps one PublicMessageInfo in private field d, read through getD and replaced through setD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.PublicMessageInfo;
import com.live.game.http.BaseResponseModel;

public class MessageModel extends BaseResponseModel {

    private PublicMessageInfo d;

    public PublicMessageInfo getD() {
        return d;
    }

    public void setD(PublicMessageInfo d) {
        this.d = d;
    }
}
