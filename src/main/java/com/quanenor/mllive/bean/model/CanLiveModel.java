/*
 * Response model wrapping one CanLive object in d. The comment lists count and types as sample
 * keys of that payload.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.CanLive;
import com.live.game.http.BaseResponseModel;

public class CanLiveModel extends BaseResponseModel {


    /**
     * count : 0
     * types : normal
     */

    private CanLive d;

    public CanLive getD() {
        return d;
    }

    public void setD(CanLive d) {
        this.d = d;
    }

}
