/*
 * Shows short toasts with the application context. When called off the main thread, it posts the
 * work to a Handler bound to the main looper.
 */
package com.quanenor.mllive.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短时 Toast，可在任意线程调用，总在主线程显示；空文本不显示
 */
public class HnToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToastShort(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // On the main thread the toast is shown at once instead of being queued behind pending
        // messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(HnUiUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(HnUiUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToastShort(int resId) {
        // The string is resolved first, so an empty resource string is skipped too.
        showToastShort(HnUiUtils.getString(resId));
    }
}
