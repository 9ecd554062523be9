/*
 * Response model whose public d is a list of HnObtainTopicBean entries, with a getter and a
 * setter.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnObtainTopicBean;
import com.live.game.http.BaseResponseModel;

import java.util.List;

public class HnObtainTopicMode extends BaseResponseModel{
    public List<HnObtainTopicBean> d;

    public List<HnObtainTopicBean> getD() {
        return d;
    }

    public void setD(List<HnObtainTopicBean> d) {
        this.d = d;
    }

    @Override
    public String toString() {
        return "HnObtainTopicMode{" +
                "d=" + d +
                '}';
    }
}
