/*
 * Response model whose payload d is a list of BackSynch entries. getD reads the list, and setD
 * replaces it as a whole.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.BackSynch;
import com.live.game.http.BaseResponseModel;

import java.util.List;

public class BackSynchModel extends BaseResponseModel{

    private List<BackSynch> d;

    public List<BackSynch> getD() {
        return d;
    }

    public void setD(List<BackSynch> d) {
        this.d = d;
    }
}
