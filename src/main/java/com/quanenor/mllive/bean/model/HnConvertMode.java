/*
 * Response model carrying one HnConvertBean in a public d, with getD and setD as accessors.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnConvertBean;
import com.live.game.http.BaseResponseModel;

public class HnConvertMode extends BaseResponseModel {

    public HnConvertBean d;

    public HnConvertBean getD() {
        return d;
    }

    public void setD(HnConvertBean d) {
        this.d = d;
    }
}
