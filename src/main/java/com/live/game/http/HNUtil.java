/*
 * Shared base for the HTTP helpers. It holds one static client with connect and response timeouts
 * and one Gson instance used by the response handlers, plus logging, density-conversion and
 * RSA-encryption helpers.
 */
package com.live.game.http;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.live.game.utils.Base64Utils;
import com.live.game.utils.DsRSAUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.io.InputStream;
import java.security.PublicKey;
import java.text.SimpleDateFormat;

public class HNUtil {
    public static final boolean DEBUG = true;

    public static void log(final String TAG, final String MSG) {
        Log.i(TAG, MSG);
    }

    private static final SimpleDateFormat FORMAT_Y_M_D = new SimpleDateFormat("yyyy-MM-dd");
    protected static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // Connect timeout 25 s and response timeout 20 s, set once when the class loads and shared
        // by every request.
        client.setTimeout(25 * 1000); // 设置链接超时
        client.setResponseTimeout(20 * 1000);
    }

    public static Gson gson = new Gson();

    public static int dip2px(Context context,float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Encrypts the default-charset bytes of jsonStr with the public key read from assets and
     * Base64-encodes the result. On any exception the trace is printed and the result stays empty.
     */
    public static String encryptJson(FragmentActivity act, String jsonStr) {
        String result = "";
        try {
            InputStream inPublic = act.getResources().getAssets().open("rsa_public_key.pem");
            PublicKey publicKey = DsRSAUtils.loadPublicKey(inPublic);
            byte[] encryptByte = DsRSAUtils.encryptData(jsonStr.getBytes(), publicKey);
            result = Base64Utils.encode(encryptByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }
}
