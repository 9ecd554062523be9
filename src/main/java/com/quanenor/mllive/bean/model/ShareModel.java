/*
 * Wraps one Share in private field d, reachable only through getD and setD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.Share;
import com.live.game.http.BaseResponseModel;

public class ShareModel extends BaseResponseModel {

    private Share d;

    public Share getD() {
        return d;
    }

    public void setD(Share d) {
        this.d = d;
    }

}
