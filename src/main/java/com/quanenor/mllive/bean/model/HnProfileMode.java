/*
 * Response wrapper for the profile request; the base model carries the status and d holds the
 * returned profile.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnProfileBean;
import com.live.game.http.BaseResponseModel;

/**
 * 用户资料 /app/1/getProfile.
 */
public class HnProfileMode extends BaseResponseModel {

    private HnProfileBean d;

    public HnProfileBean getD() {
        return d;
    }
}
