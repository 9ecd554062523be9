/*
 * Response model holding a HnPersionFocusBean in a public d, with getD and setD as its accessors.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnPersionFocusBean;
import com.live.game.http.BaseResponseModel;

public class HnPersionFocusMode extends BaseResponseModel{

    public HnPersionFocusBean d;

    public HnPersionFocusBean getD() {
        return d;
    }

    public void setD(HnPersionFocusBean d) {
        this.d = d;
    }

}
