/*
 * Response model whose payload is a boolean d. It stays false until setD(true) runs.
 */
package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

public class GetXpModel extends BaseResponseModel{

    /**
     * d : true
     */

    private boolean d;

    public boolean getD() {
        return d;
    }

    public void setD(boolean d) {
        this.d = d;
    }
}
