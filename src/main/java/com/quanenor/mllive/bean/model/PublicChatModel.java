package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

/**
 * 公用聊天室地址 /app/1/getPubNotifyUrl; d is the notify socket URL.
 */
public class PublicChatModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }
}
