/*
 * Response model whose public d is a list of HnHomeBackListBean entries; only a getter is
 * declared.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnHomeBackListBean;
import com.live.game.http.BaseResponseModel;

import java.util.List;

public class HnHomeBackListMode extends BaseResponseModel {
    public List<HnHomeBackListBean> d;

    public List<HnHomeBackListBean> getD() {
        return d;
    }
}
