package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

/**
 * 领取宝箱奖励 /app/1/rewardgame; a non-empty d means a reward was granted.
 */
public class HnGetGiftModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }
}
