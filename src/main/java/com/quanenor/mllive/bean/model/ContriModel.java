/*
 * Response model whose payload d is a list of Contribu entries; getD returns null until setD runs.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.Contribu;
import com.live.game.http.BaseResponseModel;

import java.util.List;

public class ContriModel extends BaseResponseModel{

    private List<Contribu> d;

    public List<Contribu> getD() {
        return d;
    }

    public void setD(List<Contribu> d) {
        this.d = d;
    }

}
