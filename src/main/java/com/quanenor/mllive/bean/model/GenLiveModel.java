/*
 * Response model holding a single GenLive payload in d, written by setD and read by getD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.GenLive;
import com.live.game.http.BaseResponseModel;

public class GenLiveModel extends BaseResponseModel{

    private GenLive d;

    public GenLive getD() {
        return d;
    }

    public void setD(GenLive d) {
        this.d = d;
    }


}
