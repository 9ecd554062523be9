/*
 * Response model holding one HnHomeCoutrBean in a public d, read through getD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnHomeCoutrBean;
import com.live.game.http.BaseResponseModel;

public class HnHomeCoutrMode extends BaseResponseModel {
    public HnHomeCoutrBean d;

    public HnHomeCoutrBean getD() {
        return d;
    }
}
