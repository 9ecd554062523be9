/*
 * Stand-in for the Alipay SDK com.alipay.sdk.app.PayTask (not served here). There is no Alipay to
 * pay with: every order is answered at once, unpaid, with the answer Alipay gives when the user
 * backs out of the payment (resultStatus 6001, user cancelled). Only tests, through reflection,
 * set the static field paid, to see the app's paid branch (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String TAG = "AlipayStandIn";
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * Pays orderInfo (the signed order string from the server). Like the real SDK it is called
     * off the main thread; the map has resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Log.i(TAG, "order answered " + (paid ? "paid: " : "unpaid: ") + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
