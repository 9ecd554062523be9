/*
 * Stand-in for the old WeChat SDK com.tencent.mm.sdk (not served here): a WeChat Pay request built
 * from the order the server returned.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    /** WeChat's type of a pay request and of its answer */
    public static final int TYPE_PAY = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    public int getType() {
        return TYPE_PAY;
    }
}
