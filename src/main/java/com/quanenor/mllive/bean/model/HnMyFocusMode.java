package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnMyFocusBean;
import com.live.game.http.BaseResponseModel;

/**
 * 我的关注 /app/1/getUserFollowings; d holds one page of followed users.
 */
public class HnMyFocusMode extends BaseResponseModel {

    private HnMyFocusBean d;

    public HnMyFocusBean getD() {
        return d;
    }
}
