/*
 * Stand-in for the old WeChat SDK com.tencent.mm.sdk (not served here). There is no WeChat to pay
 * with: a pay request is answered at once, unpaid (errCode -2, as when the user backs out of the
 * payment), by starting the app's <package>.wxapi.WXPayEntryActivity with the answer, the way
 * WeChat returns to the app. handleIntent reads that answer back and gives it to the handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static class StandInApi implements IWXAPI {

        private static final String TAG = "WXAPIStandIn";
        private static final String EXTRA_TYPE = "wxapi_standin_type";
        private static final String EXTRA_ERR_CODE = "wxapi_standin_err_code";
        /** the user backed out: nothing was paid */
        private static final int ERR_USER_CANCEL = -2;

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq pay = (PayReq) req;
            Log.i(TAG, "pay request " + pay.prepayId + " answered unpaid");
            Intent back = new Intent();
            back.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            back.putExtra(EXTRA_TYPE, pay.getType());
            back.putExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
            context.startActivity(back);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            if (intent.getIntExtra(EXTRA_TYPE, 0) != PayReq.TYPE_PAY) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
