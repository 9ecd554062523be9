/*
 * Generic BaseResponseModel whose payload d is a List of any element type; getD returns null until
 * setD runs.
 */
package com.quanenor.mllive.bean;

import com.live.game.http.BaseResponseModel;

import java.util.List;

public class ListModle<T> extends BaseResponseModel{

    private List<T> d;

    public void setD(List<T> d) {
        this.d = d;
    }

    public List<T> getD() {
        return d;
    }
}
