/*
 * Wraps one UserDetail in private field d on BaseResponseModel, exposed only through getD and
 * setD.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.UserDetail;
import com.live.game.http.BaseResponseModel;

public class UserDetailModel extends BaseResponseModel {

    private UserDetail d;

    public UserDetail getD() {
        return d;
    }

    public void setD(UserDetail d) {
        this.d = d;
    }
}
