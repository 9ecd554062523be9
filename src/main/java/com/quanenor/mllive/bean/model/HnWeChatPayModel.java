/*
 * Adds to BaseResponseModel one HnWeChatPayBean, d, readable directly or through getD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnWeChatPayBean;
import com.live.game.http.BaseResponseModel;

public class HnWeChatPayModel extends BaseResponseModel {

    public HnWeChatPayBean d;

    public HnWeChatPayBean getD() {
        return d;
    }
}
