/*
 * Response model holding a HnSystemInfoBean in a public d, with getD and setD as accessors.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnSystemInfoBean;
import com.live.game.http.BaseResponseModel;

public class HnSystemInfoMode extends BaseResponseModel {
    public HnSystemInfoBean d;

    public HnSystemInfoBean getD() {
        return d;
    }

    public void setD(HnSystemInfoBean d) {
        this.d = d;
    }
}
