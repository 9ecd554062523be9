/*
 * Holds one SendPrivateGift in private field d, read with getD and replaced with setD, over
 * BaseResponseModel.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.SendPrivateGift;
import com.live.game.http.BaseResponseModel;

public class SendPrvateGiftModel extends BaseResponseModel {

    private SendPrivateGift d;

    public SendPrivateGift getD() {
        return d;
    }

    public void setD(SendPrivateGift d) {
        this.d = d;
    }
}
