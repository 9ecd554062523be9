/*
 * Response model holding one HnPersonFansBean in a public d, with a getter and a setter.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnPersonFansBean;
import com.live.game.http.BaseResponseModel;

public class HnPersonFansMode extends BaseResponseModel {
    public HnPersonFansBean d;

    public HnPersonFansBean getD() {
        return d;
    }

    public void setD(HnPersonFansBean d) {
        this.d = d;
    }
}
