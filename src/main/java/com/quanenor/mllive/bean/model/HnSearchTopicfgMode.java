/*
 * Response model carrying one HnSearchTopicfgBean in a public d, with a getter and no setter.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnSearchTopicfgBean;
import com.live.game.http.BaseResponseModel;

public class HnSearchTopicfgMode extends BaseResponseModel {
    public HnSearchTopicfgBean d;

    public HnSearchTopicfgBean getD() {
        return d;
    }


}
