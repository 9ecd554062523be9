/*
 * Response whose d field holds the GuardData list of guard terms.
 */
package com.quanenor.mllive.play.guard;

import com.live.game.http.BaseResponseModel;

public class GuardModel extends BaseResponseModel {

    private GuardData d;

    public GuardData getD() {
        return d;
    }
}
