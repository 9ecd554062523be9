/*
 * Response model for the diamond balance: the shared c and m fields from BaseResponseModel plus
 * the balance in d.
 */
package com.live.game.bean;

import com.live.game.http.BaseResponseModel;

/**
 * 我的钻石(/app/1/getMycoin)：{"c":200,"m":"","d":1234}，d 为钻石余额
 */
public class DiamondModel extends BaseResponseModel {

    /**
     * 数字或带引号的数字都可解析；调用方取整后显示
     */
    private double d;

    public double getD() {
        return d;
    }

    public void setD(double d) {
        this.d = d;
    }
}
