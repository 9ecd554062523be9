/*
 * Response model wrapping a HnBlackListBean in a public d. It is read through getD and written
 * through setD or by direct assignment.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnBlackListBean;
import com.live.game.http.BaseResponseModel;

public class HnBlackListMode extends BaseResponseModel{
    public HnBlackListBean d;

    public HnBlackListBean getD() {
        return d;
    }

    public void setD(HnBlackListBean d) {
        this.d = d;
    }
}
