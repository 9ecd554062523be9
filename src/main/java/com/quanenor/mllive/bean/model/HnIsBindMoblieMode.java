/*
 * Response model with a public HnIsBindMoblieBean d and a getter, without a setter.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnIsBindMoblieBean;
import com.live.game.http.BaseResponseModel;

public class HnIsBindMoblieMode extends BaseResponseModel {

    public HnIsBindMoblieBean d;

    public HnIsBindMoblieBean getD() {
        return d;
    }

}
