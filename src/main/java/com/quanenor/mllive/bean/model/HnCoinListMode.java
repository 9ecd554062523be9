/*
 * Response model whose public d is a list of HnCoinListBean entries, with a getter and no setter.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnCoinListBean;
import com.live.game.http.BaseResponseModel;

import java.util.List;

public class HnCoinListMode extends BaseResponseModel{
    public List<HnCoinListBean> d;

    public List<HnCoinListBean> getD() {
        return d;
    }

}
