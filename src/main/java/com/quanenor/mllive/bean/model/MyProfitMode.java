/*
 * Adds a MyProfitBean, d, to BaseResponseModel; d is public and also has getD and setD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.MyProfitBean;
import com.live.game.http.BaseResponseModel;

public class MyProfitMode extends BaseResponseModel {

    public MyProfitBean d;

    public MyProfitBean getD() {
        return d;
    }

    public void setD(MyProfitBean d) {
        this.d = d;
    }


}
