/*
 * Turns upload callbacks from the HTTP client into this app's callbacks. Progress is forwarded
 * unchanged, and transport failures become error 3. A reply is parsed into a JsonObject and
 * checked for the common c code; only then is it mapped onto cls and stored in model before
 * hnSuccess runs. The other codes passed to hnErr are 5 for an unreadable or empty reply, 6 for a
 * server error (c 0 or 500, with m) and 7 for not logged in (c 10000).
 */
package com.quanenor.mllive.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.live.game.http.BaseHandler;
import com.live.game.http.HNUtil;

import java.net.UnknownHostException;

import cz.msebera.android.httpclient.Header;

/**
 * 描述:文件上传（图片、视频）的响应处理类。
 * 上传进度通过 hnProgress 回调；返回的 JSON 解析成 cls 放入 model 后回调 hnSuccess。
 * 返回里带 c 字段时按通用结构判断：0 或 500 为后台错误（带 m），10000 为未登录。
 */
public abstract class HNUploadHandler<T> extends BaseHandler {

    /**
     * Filled just before hnSuccess, so subclasses read the parsed reply from here.
     */
    public T model;
    public Class<T> cls;

    protected HNUploadHandler(Class<T> cls) {
        this.cls = cls;
    }

    /**
     * 上传进度：已发送字节数 / 总字节数
     */
    public abstract void hnProgress(long bytesWritten, long totalSize);

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        hnProgress(bytesWritten, totalSize);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // An unknown host gets its own message; any other failure reports the generic upload
        // error, both with code 3.
        if (throwable instanceof UnknownHostException) {
            hnErr(3, "无法连接服务器");
        } else {
            hnErr(3, "上传失败，请检查网络！");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (HNUtil.DEBUG) {
            HNUtil.log("上传 json", responseString);
        }
        if (responseString == null) {
            hnErr(5, "服务器异常");
            return;
        }
        JsonObject json;
        try {
            JsonElement element = new JsonParser().parse(responseString);
            // A bare array or primitive reply is rejected just like malformed text.
            if (element == null || !element.isJsonObject()) {
                hnErr(5, "服务器异常");
                return;
            }
            json = element.getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            hnErr(5, "服务器异常");
            return;
        }
        // c is compared as a string, so both 10000 and "10000" match; a reply without c, or with
        // any other c, goes on to parsing.
        if (json.has("c") && json.get("c").isJsonPrimitive()) {
            // m defaults to empty when it is absent or not a primitive.
            String m = json.has("m") && json.get("m").isJsonPrimitive() ? json.get("m").getAsString() : "";
            String c = json.get("c").getAsString();
            //登录异常
            if ("10000".equals(c)) {
                hnErr(7, m);
                return;
            }
            //后台错误
            if ("0".equals(c) || "500".equals(c)) {
                hnErr(6, m);
                return;
            }
        }
        try {
            model = HNUtil.gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            hnErr(5, "服务器异常");
            return;
        }
        // A null model is reported as error 5, so hnSuccess always has a model to read.
        if (model == null) {
            hnErr(5, "服务器异常");
            return;
        }
        hnSuccess(responseString);
    }
}
