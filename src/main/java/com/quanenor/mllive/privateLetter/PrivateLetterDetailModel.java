package com.quanenor.mllive.privateLetter;

import com.live.game.http.BaseResponseModel;

/**
 * Response wrapper whose payload, a PrivateLetterDetail, is carried in the field d.
 */
public class PrivateLetterDetailModel extends BaseResponseModel {
    private PrivateLetterDetail d;

    public PrivateLetterDetail getD() {
        return d;
    }

    public void setD(PrivateLetterDetail d) {
        this.d = d;
    }
}
