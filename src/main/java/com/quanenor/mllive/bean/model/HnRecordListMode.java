/*
 * Response model holding one HnRecordListBean in a public d, read through getD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnRecordListBean;
import com.live.game.http.BaseResponseModel;

public class HnRecordListMode extends BaseResponseModel {
    public HnRecordListBean d;

    public HnRecordListBean getD() {
        return d;
    }
}
