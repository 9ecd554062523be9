/*
 * Holds a list of HotBannerBean entries in d on top of BaseResponseModel; d is public and also
 * exposed through getD and setD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HotBannerBean;
import com.live.game.http.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class HotBannerModel extends BaseResponseModel implements Serializable {

    public List<HotBannerBean> d;

    public List<HotBannerBean> getD() {
        return d;
    }

    public void setD(List<HotBannerBean> d) {
        this.d = d;
    }

    @Override
    public String toString() {
        return "HotBannerModel{" +
                "d=" + d +
                '}';
    }
}
