/*
 * Response model holding a HnMyFansBean in a private d. With no import for it, that bean type must
 * come from this same package.
 */
package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

public class HnMyFansMode extends BaseResponseModel{

    private HnMyFansBean d;

    public HnMyFansBean getD() {
        return d;
    }

    public void setD(HnMyFansBean d) {
        this.d = d;
    }

}
