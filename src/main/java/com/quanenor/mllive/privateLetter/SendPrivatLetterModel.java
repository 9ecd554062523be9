/*
 * Extends BaseResponseModel with one SendPrivateLetter field, d, read and written through a plain
 * getter and setter.
 */
package com.quanenor.mllive.privateLetter;

import com.live.game.http.BaseResponseModel;

public class SendPrivatLetterModel  extends BaseResponseModel {

    private SendPrivateLetter d;

    public SendPrivateLetter getD() {
        return d;
    }

    public void setD(SendPrivateLetter d) {
        this.d = d;
    }
}
