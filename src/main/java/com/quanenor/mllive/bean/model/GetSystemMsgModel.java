package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.GetSystemMsg;
import com.live.game.http.BaseResponseModel;

/**
 * 系统消息 /app/1/getSystemMsg; d holds one page of messages.
 */
public class GetSystemMsgModel extends BaseResponseModel {

    private GetSystemMsg d;

    public GetSystemMsg getD() {
        return d;
    }
}
