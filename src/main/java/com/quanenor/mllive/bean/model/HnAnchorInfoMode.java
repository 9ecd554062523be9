/*
 * Response model wrapping a HnAnchorInfoBean in d. The field is public, so it can be read without
 * calling getD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnAnchorInfoBean;
import com.live.game.http.BaseResponseModel;

public class HnAnchorInfoMode extends BaseResponseModel{

    public HnAnchorInfoBean d;

    public HnAnchorInfoBean getD() {
        return d;
    }

    public void setD(HnAnchorInfoBean d) {
        this.d = d;
    }
}
