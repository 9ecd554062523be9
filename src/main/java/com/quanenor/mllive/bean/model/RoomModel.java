package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.RoomInfo;
import com.live.game.http.BaseResponseModel;

/**
 * 进入房间 /app/1/enterroom; d is the room handed to the audience screen.
 */
public class RoomModel extends BaseResponseModel {

    private RoomInfo d;

    public RoomInfo getD() {
        return d;
    }
}
