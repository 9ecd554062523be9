/*
 * Reads the three keys out of the map once, in the constructor, and stores them. The getters
 * return the stored strings, so later changes to the map are not seen.
 */
package com.quanenor.mllive.alipay;

import java.util.Map;

/**
 * 支付宝同步返回的支付结果（PayTask.payV2 的返回 Map）：
 * resultStatus 结果码（9000 成功、8000 处理中、4000 失败、6001 用户取消、6002 网络错误），
 * result 需要验签的结果串，memo 说明文字。缺少的项为 null。
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
