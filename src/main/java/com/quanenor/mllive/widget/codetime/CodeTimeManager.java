/*
 * Shared countdown for a verification-code button: it disables the given TextView, shows the
 * remaining seconds on each tick, and re-enables it with a retry label when time runs out.
 * newInstance stores the view, request type tag and context in static fields, then creates the
 * timer once with Constants.TIME.COUNTDOWN and a one-second interval. Later calls only replace
 * those statics, so the single timer drives whichever view was passed last. onVerify checks the
 * phone number, starts the timer and sends the SMS request tagged with the stored type.
 */
package com.quanenor.mllive.widget.codetime;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.application.HnApplication;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.BaseResponseModel;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HnToast;

public class CodeTimeManager extends CountDownTimer {
    /**
     * Static state shared by every caller, replaced on each newInstance call and read by the timer
     * callbacks and the SMS request.
     */
    public static CodeTimeManager instance;
    public static TextView textView;
    public static String tag;
    public static Context context;

    public static CodeTimeManager newInstance(TextView textView, String tag, Context context) {
        CodeTimeManager.textView = textView;
        CodeTimeManager.tag = tag;
        CodeTimeManager.context = context;
        // The lock is taken only while no instance exists. The duration is fixed when the timer is
        // first created and does not change on later calls.
        if (instance == null) {
            synchronized (CodeTimeManager.class) {
                if (instance == null) {
                    instance = new CodeTimeManager(Constants.TIME.COUNTDOWN, 1000L);
                }
            }
        }
        return instance;
    }

    public CodeTimeManager(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long l) {

        // Resources come from the application context, and the stored context is only tested for
        // null. Integer division shows whole seconds, so 59500 ms left displays 59.
        if (textView != null && context != null) {
            textView.setText(String.format(HnApplication.getContext().getResources().getString(R.string.edit_code_ing), l / 1000 + ""));
            textView.setEnabled(false);
            textView.setTextColor(HnApplication.getContext().getResources().getColor(R.color.main_color));
        }
    }

    @Override
    public void onFinish() {

        if (textView != null && context != null) {
            textView.setEnabled(true);
            textView.setText(HnApplication.getContext().getResources().getString(R.string.edit_code_again));
            textView.setTextColor(HnApplication.getContext().getResources().getColor(R.color.main_color));
        }
    }

    public void onVerify(String phomeStr, Context context) {

        if (instance != null || context == null) {
            // Accepts 11 digits where the first is 1 and the second is 3 to 8, such as
            // 13812345678. A null, empty or other value only shows a format-error toast.
            if (!TextUtils.isEmpty(phomeStr) && phomeStr.matches("^1[3-8]\\d{9}$")) {
                // The countdown starts before the request is sent, so the button stays disabled
                // for the full period even if sending fails.
                instance.start();
                executeVerinfy(phomeStr, context);
            } else {
                HnToast.showToastShort("手机号码格式错误");
            }
        }
    }

    private void executeVerinfy(String phomeStr, Context context) {

        RequestParam requestParam = RequestParam.builder(context);
        requestParam.put("phone", phomeStr);
        // The tag from the latest newInstance call tells the server which kind of code to send.
        requestParam.put("type", tag);
        CommonUtil.request(context, "/app/1/sendSms", requestParam, "验证码", new HNResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseBody) {

                HnToast.showToastShort("发送验证码");
            }

            @Override
            public void hnErr(int errCode, String errMsg) {

                HnToast.showToastShort("验证码获取失败，请稍后重试");
            }
        });
    }
}
