/*
 * Response model carrying one HnSearchUserBean in a public d, read through getD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnSearchUserBean;
import com.live.game.http.BaseResponseModel;

public class HnSearchUserMode extends BaseResponseModel {

    public HnSearchUserBean d;

    public HnSearchUserBean getD() {
        return d;
    }

}
