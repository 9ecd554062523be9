/*
 * Response model whose public d is a list of HnPersonWardBean entries, exposed through a getter
 * only.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnPersonWardBean;
import com.live.game.http.BaseResponseModel;

import java.util.List;

public class HnPersonWardMode extends BaseResponseModel {
    public List<HnPersonWardBean> d;

    public List<HnPersonWardBean> getD() {
        return d;
    }
}
