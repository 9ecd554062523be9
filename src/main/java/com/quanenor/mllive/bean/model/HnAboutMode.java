/*
 * Response model whose payload is one public String d with a plain getter and setter.
 */
package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

public class HnAboutMode extends BaseResponseModel{
    public String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}
