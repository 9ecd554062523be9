/*
 * Keeps a list of LuckyMoneyDetail in private field d; getD hands back that same list, not a copy.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.LuckyMoneyDetail;
import com.live.game.http.BaseResponseModel;

import java.util.List;

public class LuckyMoneyDetailModel extends BaseResponseModel {

    private List<LuckyMoneyDetail> d;

    public List<LuckyMoneyDetail> getD() {
        return d;
    }

    public void setD(List<LuckyMoneyDetail> d) {
        this.d = d;
    }


}
