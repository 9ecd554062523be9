/*
 * Stand-in for the AMap location SDK (not served here; location is a device). The place comes
 * from settings (system properties): location.city (default 北京市), location.lat (39.9087),
 * location.lng (116.3975). location.error set to a number answers that error code instead of a
 * fix (12 is the SDK's "no location permission"). Fixes are delivered on the main thread: one
 * per startLocation with onceLocation, else one every interval until stopLocation.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationListener l = listener;
            if (option.onceLocation) {
                started = false;
            } else {
                main.postDelayed(this, Math.max(option.interval, 1000));
            }
            if (l != null) {
                l.onLocationChanged(fix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        main.removeCallbacks(deliver);
        started = true;
        main.post(deliver);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation fix() {
        String error = System.getProperty("location.error");
        if (error != null && !error.trim().isEmpty() && !error.trim().equals("0")) {
            int code;
            try {
                code = Integer.parseInt(error.trim());
            } catch (NumberFormatException e) {
                code = 1;
            }
            return new AMapLocation(null, 0, 0, code, code == 12 ? "缺少定位权限" : "定位失败");
        }
        String city = option.needAddress ? System.getProperty("location.city", "北京市") : null;
        return new AMapLocation(city, number("location.lat", 39.9087), number("location.lng", 116.3975), 0, "success");
    }

    private static double number(String key, double def) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
