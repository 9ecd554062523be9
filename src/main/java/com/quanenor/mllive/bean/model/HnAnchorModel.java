/*
 * Response model wrapping a HnAnchorBean in a public d field, with getD and setD as accessors.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnAnchorBean;
import com.live.game.http.BaseResponseModel;

public class HnAnchorModel extends BaseResponseModel{

    public HnAnchorBean d;

    public HnAnchorBean getD() {
        return d;
    }

    public void setD(HnAnchorBean d) {
        this.d = d;
    }

}
