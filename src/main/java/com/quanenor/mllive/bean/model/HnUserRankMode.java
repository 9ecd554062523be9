package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

/**
 * 我的等级; d is the URL of the level page.
 */
public class HnUserRankMode extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }
}
