/*
 * Response model with a list of strings in d and a separate consume number. consume is held as a
 * double, as in the sample value 1000.
 */
package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

import java.util.List;

public class BannerModel extends BaseResponseModel{

    /**
     * consume : 1000
     */

    private double consume;
    private List<String> d;

    public void setConsume(double consume) {
        this.consume = consume;
    }

    public void setD(List<String> d) {
        this.d = d;
    }

    public double getConsume() {
        return consume;
    }

    public List<String> getD() {
        return d;
    }
}
