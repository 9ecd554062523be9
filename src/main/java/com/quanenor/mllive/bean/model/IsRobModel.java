/*
 * Wraps one IsRob in private field d, reachable only through getD and setD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.IsRob;
import com.live.game.http.BaseResponseModel;

public class IsRobModel extends BaseResponseModel {

    private IsRob d;

    public IsRob getD() {
        return d;
    }

    public void setD(IsRob d) {
        this.d = d;
    }

}
