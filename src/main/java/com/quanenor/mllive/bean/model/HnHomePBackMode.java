/*
 * Response model holding one HnHomePBackBean in a private d, so it can be reached only through
 * getD and setD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnHomePBackBean;
import com.live.game.http.BaseResponseModel;

public class HnHomePBackMode extends BaseResponseModel{
    private HnHomePBackBean d;

    public HnHomePBackBean getD() {
        return d;
    }

    public void setD(HnHomePBackBean d) {
        this.d = d;
    }

}
