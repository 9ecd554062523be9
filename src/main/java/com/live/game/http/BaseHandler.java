/*
 * Text response handler whose subclasses end each request with either the raw body or an error
 * code and message.
 */
package com.live.game.http;

import com.loopj.android.http.TextHttpResponseHandler;

public abstract class BaseHandler extends TextHttpResponseHandler {

    public abstract void hnSuccess(String response);

    public abstract void hnErr(int errCode, String errMsg);

}
