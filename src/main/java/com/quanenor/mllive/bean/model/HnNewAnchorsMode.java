/*
 * Response model wrapping a HnNewAnchorsBean in d. Its toString prints only d, for example
 * HnNewAnchorsMode{d=null} before setD runs.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnNewAnchorsBean;
import com.live.game.http.BaseResponseModel;

public class HnNewAnchorsMode extends BaseResponseModel {
    public HnNewAnchorsBean d;

    public HnNewAnchorsBean getD() {
        return d;
    }

    public void setD(HnNewAnchorsBean d) {
        this.d = d;
    }

    @Override
    public String toString() {
        return "HnNewAnchorsMode{" +
                "d=" + d +
                '}';
    }
}
