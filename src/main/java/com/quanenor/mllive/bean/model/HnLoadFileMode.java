package com.quanenor.mllive.bean.model;

import com.live.game.http.BaseResponseModel;

/**
 * 上传文件的返回 {c, m, url}; url is the uploaded file's path relative to the upload base.
 */
public class HnLoadFileMode extends BaseResponseModel {

    private String url;

    public String getUrl() {
        return url;
    }
}
