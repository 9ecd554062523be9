/*
 * Wraps the outcome of a config or URL request: one constructor stores a response model and the
 * other a text message, leaving the other field null, while type says which request it answers.
 */
package com.live.game.net;

import com.live.game.http.BaseResponseModel;

public class PokerCallBackEvent {

    /**
     * Values for type; the constructors accept any int and do not check it against these.
     */
    public static final int POKER_CONFIG = 1;
    public static final int POKER_URL = 2;
    private BaseResponseModel model;
    private int type;
    private String msg;
    private boolean isSuccess;

    public PokerCallBackEvent(int type, boolean isSuccess, BaseResponseModel model) {
        this.type = type;
        this.isSuccess = isSuccess;
        this.model = model;
    }

    public PokerCallBackEvent(int type, boolean isSuccess, String msg) {
        this.type = type;
        this.isSuccess = isSuccess;
        this.msg = msg;
    }


    public BaseResponseModel getModel() {
        return model;
    }

    public void setModel(BaseResponseModel model) {
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
