/*
 * Response model exposing a public HnBindWeChat2Bean d through a getter, with no setter.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.HnBindWeChat2Bean;
import com.live.game.http.BaseResponseModel;

public class HnBindWeChat2Model extends BaseResponseModel{
    public HnBindWeChat2Bean d;

    public HnBindWeChat2Bean getD() {
        return d;
    }
}
