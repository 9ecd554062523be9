package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.StartLive;
import com.live.game.http.BaseResponseModel;

/**
 * 开始直播 /app/1/startLive; d carries the room socket URL and the anchor.
 */
public class StartLiveModel extends BaseResponseModel {

    private StartLive d;

    public StartLive getD() {
        return d;
    }
}
