/*
 * Extends BaseResponseModel with one PrivateLetterList field, d, read and written through a plain
 * getter and setter.
 */
package com.quanenor.mllive.privateLetter;

import com.live.game.http.BaseResponseModel;

public class PrivateLetterListModel extends BaseResponseModel {
    private PrivateLetterList d;

    public PrivateLetterList getD() {
        return d;
    }

    public void setD(PrivateLetterList d) {
        this.d = d;
    }
}
