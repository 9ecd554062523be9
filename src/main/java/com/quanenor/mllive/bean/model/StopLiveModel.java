/*
 * Wraps one StopLive in private field d on BaseResponseModel, exposed only through getD and setD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.StopLive;
import com.live.game.http.BaseResponseModel;

public class StopLiveModel extends BaseResponseModel {

    private StopLive d;

    public StopLive getD() {
        return d;
    }

    public void setD(StopLive d) {
        this.d = d;
    }
}
