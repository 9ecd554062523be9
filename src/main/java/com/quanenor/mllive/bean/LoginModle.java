/*
 * Extends BaseResponseModel with two payloads: d, a DBean carrying a login token string, and b, an
 * HnProfileBean.
 */
package com.quanenor.mllive.bean;

import com.live.game.http.BaseResponseModel;

public class LoginModle extends BaseResponseModel {

    private DBean d;
    /**
     * Null until setB is called, and independent of d, so either can be present without the other.
     */
    private HnProfileBean b;

    public HnProfileBean getB() {
        return b;
    }

    public void setB(HnProfileBean b) {
        this.b = b;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private String loginToken;

        public void setLoginToken(String loginToken) {
            this.loginToken = loginToken;
        }

        public String getLoginToken() {
            return loginToken;
        }
    }
}
