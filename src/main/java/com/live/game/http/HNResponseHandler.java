/*
 * Checks each text response in two passes. It first parses the body as BaseResponseModel to read
 * status code c and message m, then parses it into the caller's class as model, and only then runs
 * hnSuccess. Errors reach hnErr as small codes: 3 for transport failures, 5 for unparseable or
 * empty responses, and 6 for server codes 0 or 500. Server code 10000 goes to the optional login
 * callback instead. Start and finish events are forwarded to a weakly held state callback.
 */
package com.live.game.http;

import com.google.gson.JsonParseException;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

/**
 * 描述:网络请求通用相应处理类
 */
public abstract class HNResponseHandler<T extends BaseResponseModel> extends BaseHandler {

    protected OnRequestErrCallBack errCallBack;
    public T model;
    public Class<T> cls;
    /**
     * Held weakly so a pending request does not keep the listener reachable; once it is collected,
     * start and finish events are silently dropped.
     */
    private WeakReference<OnHttpStateCallback> httpStateCallBack;

    protected HNResponseHandler(Class<T> tClass) {
        this.cls = tClass;
    }

    protected HNResponseHandler(OnRequestErrCallBack errCallBack, Class<T> cls) {
        this.cls = cls;
        this.errCallBack = errCallBack;
    }

    protected HNResponseHandler(OnRequestErrCallBack errCallBack, Class<T> cls, OnHttpStateCallback httpStateCallBack) {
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
        // An UnknownHostException gets its own message, and every other failure gets the generic
        // network message, both with code 3.
        if (throwable instanceof UnknownHostException) {
            hnErr(3, "无法连接服务器");
        } else {
            hnErr(3, "请求失败，请检查网络！");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (HNUtil.DEBUG) {
            HNUtil.log("游戏 json", responseString);
        }
        BaseResponseModel baseResponseModel;
        try {
            baseResponseModel = HNUtil.gson.fromJson(responseString, BaseResponseModel.class);
        } catch (JsonParseException e) {
            hnErr(5, "服务器异常");
            return;
        }
        //服务器异常判断
        if (baseResponseModel == null
                || String.valueOf(baseResponseModel.getC()) == null
                || String.valueOf(baseResponseModel.getC()).equals("")) {
            hnErr(5, "服务器异常");
            return;
        }
        //登录异常判断
        if (String.valueOf(baseResponseModel.getC()).equals("10000")) {
            if(errCallBack != null){
                if (HNUtil.DEBUG) {
                    HNUtil.log("errCallBack", "没有登录！");
                }
                errCallBack.loginErr(7, baseResponseModel.getM());
            }
            return;
        }
        //后台错误
        if (baseResponseModel.getC() == 0 || baseResponseModel.getC() == 500) {
            hnErr(6, baseResponseModel.getM());
            return;
        }
        try {
            // If this second parse throws, model keeps whatever value it held before, so model is
            // only meaningful once hnSuccess runs.
            model = HNUtil.gson.fromJson(responseString, cls);
        } catch (JsonParseException e) {
            hnErr(5, "服务器异常");
            return;
        }
        //服务器异常判断
        if (model == null
                || String.valueOf(baseResponseModel.getC()) == null
                || String.valueOf(baseResponseModel.getC()).equals("")) {
            hnErr(5, "服务器异常");
            return;
        }
        // hnSuccess receives the raw string; subclasses read the parsed object from model.
        hnSuccess(responseString);
    }

}
