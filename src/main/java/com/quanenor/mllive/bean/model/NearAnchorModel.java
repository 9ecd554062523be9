/*
 * Wraps one NearAnchor in private field d on top of BaseResponseModel, exposed only through getD
 * and setD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.NearAnchor;
import com.live.game.http.BaseResponseModel;

public class NearAnchorModel extends BaseResponseModel {

    private NearAnchor d;

    public NearAnchor getD() {
        return d;
    }

    public void setD(NearAnchor d) {
        this.d = d;
    }

}
