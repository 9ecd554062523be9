/*
 * Response model holding a HnTopicBean in a public d. Its toString prints only d, giving
 * HnTopicMode{d=null} while d is unset.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnTopicBean;
import com.live.game.http.BaseResponseModel;

public class HnTopicMode extends BaseResponseModel {
    public HnTopicBean d;

    public HnTopicBean getD() {
        return d;
    }

    public void setD(HnTopicBean d) {
        this.d = d;
    }

    @Override
    public String toString() {
        return "HnTopicMode{" +
                "d=" + d +
                '}';
    }
}
