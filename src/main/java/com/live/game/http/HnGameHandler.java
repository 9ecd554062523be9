/*
 * Response handler for endpoints without a status envelope. The whole body is parsed straight into
 * the caller's class and stored in model, then hnSuccess receives the raw string. Transport
 * failures and start and finish events are handled exactly as in HNResponseHandler, with code 3
 * for network errors.
 */
package com.live.game.http;

import android.util.Log;

import com.google.gson.JsonParseException;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

public abstract class HnGameHandler<T> extends BaseHandler {

    protected OnRequestErrCallBack errCallBack;
    public T model;
    public Class<T> cls;
    /**
     * Held weakly so the listener can be collected while a request runs; events are then dropped.
     */
    private WeakReference<OnHttpStateCallback> httpStateCallBack;

    protected HnGameHandler(Class<T> tClass) {
        this.cls = tClass;
    }

    protected HnGameHandler(OnRequestErrCallBack errCallBack, Class<T> cls) {
        this.cls = cls;
        this.errCallBack = errCallBack;
    }

    protected HnGameHandler(OnRequestErrCallBack errCallBack, Class<T> cls, OnHttpStateCallback httpStateCallBack) {
        this.cls = cls;
        this.errCallBack = errCallBack;
        if (httpStateCallBack != null) {
            this.httpStateCallBack = new WeakReference<>(httpStateCallBack);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (httpStateCallBack != null && httpStateCallBack.get() != null) {
            httpStateCallBack.get().requestStart();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (httpStateCallBack != null && httpStateCallBack.get() != null) {
            httpStateCallBack.get().requestFinish();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (throwable instanceof UnknownHostException) {
            hnErr(3, "无法连接服务器");
        } else {
            hnErr(3, "请求失败，请检查网络！");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (HNUtil.DEBUG) {
            Log.e("json:游戏", responseString);
        }
        try {
            model = HNUtil.gson.fromJson(responseString, cls);
        } catch (JsonParseException e) {
            hnErr(5, "服务器异常-解析异常");
            return;
        }
        hnSuccess(responseString);
    }

}
