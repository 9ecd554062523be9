/*
 * Response model carrying one HnSearchUserfgBean in a public d, exposed by a getter only.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnSearchUserfgBean;
import com.live.game.http.BaseResponseModel;

public class HnSearchUserfgMode extends BaseResponseModel {
    public HnSearchUserfgBean d;

    public HnSearchUserfgBean getD() {
        return d;
    }

}
