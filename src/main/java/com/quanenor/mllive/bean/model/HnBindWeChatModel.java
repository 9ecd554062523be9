/*
 * Response model with a public HnBindWeChatBean d and only a getter. It has the same shape as
 * HnBindWeChat2Model.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnBindWeChatBean;
import com.live.game.http.BaseResponseModel;

public class HnBindWeChatModel extends BaseResponseModel{
    public HnBindWeChatBean d;

    public HnBindWeChatBean getD() {
        return d;
    }
}
