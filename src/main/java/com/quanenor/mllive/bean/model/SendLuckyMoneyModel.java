/*
 * Wraps one SendLuckeyMoney value in private field d on top of BaseResponseModel, with getD and
 * setD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.SendLuckeyMoney;
import com.live.game.http.BaseResponseModel;

public class SendLuckyMoneyModel extends BaseResponseModel {

    private SendLuckeyMoney d;

    public SendLuckeyMoney getD() {
        return d;
    }

    public void setD(SendLuckeyMoney d) {
        this.d = d;
    }


}
