/*
 * Wraps one LuckyMoneyResult in private field d on top of BaseResponseModel, accessed only through
 * getD and setD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.LuckyMoneyResult;
import com.live.game.http.BaseResponseModel;

public class LuckyMoneyResultModel extends BaseResponseModel {

    private LuckyMoneyResult d;

    public LuckyMoneyResult getD() {
        return d;
    }

    public void setD(LuckyMoneyResult d) {
        this.d = d;
    }
    
}
