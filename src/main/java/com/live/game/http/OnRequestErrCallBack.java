/*
 * Session-level error callback; HNResponseHandler calls loginErr with code 7 when the server
 * returns code 10000.
 */
package com.live.game.http;

/**
 * 描述:请求登录异常回调
 */
public interface OnRequestErrCallBack {
    void loginErr(int errCode, String errMsg);

    void costErr(int errCode, String errMsg);
}
