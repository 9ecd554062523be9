/*
 * Sends GET, POST, upload and download requests through the static HTTP client inherited from
 * HNUtil, and adds device checks for camera, microphone and network. The two request overloads and
 * requestPost check connectivity and install a cookie store built from the context on the shared
 * client. All six network calls add the saved token as an authorization header when one exists,
 * then pass the URL and handler to the client. Relative targets are resolved against one fixed
 * base host, with query strings from RequestParam.httpFormat. The cookie helpers turn the stored
 * cookie list into a header-style string or pull single values out of it.
 */
package com.live.game.http;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.live.game.utils.PreferenceUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtil extends HNUtil {

    /**
     * These recording settings are public and mutable, and isAudioPermission reads them at call
     * time.
     */
    public static int audioSource = MediaRecorder.AudioSource.MIC;//音频源：麦克风
    public static int sampleRateInHz = 44100;//录制频率
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;//录制频道
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;//音频格式
    /**
     * Overwritten by isAudioPermission with the minimum buffer size the platform reports for the
     * settings above; it stays 0 until that runs.
     */
    public static int bufferSizeInBytes = 0;//录制最小buffer大小

    /**
     * Tries to open the default camera and write its own parameters back; any exception from
     * opening or configuring gives false. The camera is released whenever it was opened, so a
     * successful check leaves it free for other use.
     */
    public static boolean isCameraCanUse() {
        boolean mCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            mCanUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return mCanUse;
    }

    /**
     * Checks microphone access by actually starting a recording with the static settings: only a
     * recorder that reaches RECORDSTATE_RECORDING counts as available. An IllegalStateException
     * from startRecording is logged, and false then comes from the state check below.
     */
    public static boolean isAudioPermission() {
        bufferSizeInBytes = 0;
        // The buffer is sized from the current rate, channel and format, so changing those fields
        // changes this value too.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                channelConfig, audioFormat, bufferSizeInBytes);
        try {
            //开始录制音频
            audioRecord.startRecording();
            log("mainActivity", "try");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            log("mainActivity", "catch");
        }
        int recordingState = audioRecord.getRecordingState();
        log("mainActivity", "recordingState为:" + recordingState);
        //检测是否正在录音
        if (recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            log("mainActivity", "不等于ing返回false");
            // Released on the failure path too, so the recorder never outlives this call.
            audioRecord.release();
            return false;
        } else {
            log("mainActivity", "返回true");
            //必须要停止，否则会一直占用麦克风资源
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
    }

    /**
     * check net
     *
     * @param context active by the context
     * @return whether a network is connected or connecting
     */
    public static boolean checkConnectionOk(Context context) {
        boolean result = true;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and that case is
        // treated as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            result = false;
        }
        return result;
    }


    /**
     * GET request for handlers that report through hnSuccess and hnErr. A null context makes it
     * return with no callback at all. When offline it calls hnErr(3, ...) directly on the caller's
     * thread and sends nothing.
     */
    public static void request(Context context, String targetUrl, final RequestParam param, String tag,
                               BaseHandler httpResponseHandler) {
        if (context == null) {
            return;
        }
        if (!CommonUtil.checkConnectionOk(context)) {
            httpResponseHandler.hnErr(3, "请求失败，请检查网络！");
        } else {
            // A new persistent cookie store is set on the shared client for every request, so
            // cookies stored through this context go out with it and cookies from the response are
            // kept.
            PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
            client.setCookieStore(myCookieStore);
            String actionUrl;
            StringBuilder urlBuilder = new StringBuilder();
            if (param != null && param.size() > 0) {
                // A target that does not contain "http" anywhere is treated as a path on the fixed
                // base host: "/room/list" with {page=2} becomes the base host followed by
                // "/room/list?page=2". A target that contains "http" is used as given.
                if (!targetUrl.contains("http")) {
                    urlBuilder.append("https://live.example")
                            .append(targetUrl)
                            .append("?")
                            .append(RequestParam.httpFormat(param));
                    actionUrl = urlBuilder.toString();
                } else {
                    urlBuilder.append(targetUrl)
                            .append("?")
                            .append(RequestParam.httpFormat(param));
                    actionUrl = urlBuilder.toString();
                }
            } else {
                // Without parameters no "?" is appended, and an empty RequestParam is handled the
                // same as null.
                if (!targetUrl.contains("http")) {
                    actionUrl = urlBuilder.append("https://live.example").append(targetUrl).toString();
                } else {
                    actionUrl = targetUrl;
                }
            }
            log(tag, "请求:" + actionUrl);
            List<Cookie> cookies = myCookieStore.getCookies();
            getCookieText(cookies);
            httpResponseHandler.setTag(tag);
            // The token header is added only when a non-empty token is saved, and it is set on the
            // shared client, not on this request alone.
            if(!TextUtils.isEmpty(PreferenceUtils.getString("token", ""))) {
                client.addHeader("authorization", PreferenceUtils.getString("token",""));
            }
            client.get(actionUrl, httpResponseHandler);
        }
    }

    /**
     * Builds and sends the URL exactly as the BaseHandler overload does, but for any response
     * handler. When offline it calls sendFailureMessage with status 0 and an IOException, so the
     * failure reaches the handler through its failure path rather than a direct hnErr call.
     */
    public static void request(Context context, String targetUrl, final RequestParam param, String tag,
                               AsyncHttpResponseHandler httpResponseHandler) {
        if (context == null) {
            return;
        }
        if (CommonUtil.checkConnectionOk(context)) {
            PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
            client.setCookieStore(myCookieStore);
            String actionUrl;
            StringBuilder urlBuilder = new StringBuilder();
            if (param != null && param.size() > 0) {
                if (!targetUrl.contains("http")) {
                    urlBuilder.append("https://live.example")
                            .append(targetUrl)
                            .append("?")
                            .append(RequestParam.httpFormat(param));
                    actionUrl = urlBuilder.toString();
                } else {
                    urlBuilder.append(targetUrl)
                            .append("?")
                            .append(RequestParam.httpFormat(param));
                    actionUrl = urlBuilder.toString();
                }
            } else {
                if (!targetUrl.contains("http")) {
                    actionUrl = urlBuilder.append("https://live.example").append(targetUrl).toString();
                } else {
                    actionUrl = targetUrl;
                }
            }
            log(tag, "请求:" + actionUrl);
            List<Cookie> cookies = myCookieStore.getCookies();
            getCookieText(cookies);
            httpResponseHandler.setTag(tag);
            if(!TextUtils.isEmpty(PreferenceUtils.getString("token", ""))) {
                client.addHeader("authorization", PreferenceUtils.getString("token",""));
            }
            client.get(actionUrl, httpResponseHandler);
        } else {
            httpResponseHandler.sendFailureMessage(0, null, null, new IOException("请求失败，请检查网络！"));
        }
    }

    /**
     * POSTs param as the request body to targetUrl exactly as given, with no base host added, so
     * callers must pass a full URL. When offline it returns without sending anything and without
     * calling the handler.
     */
    public static void requestPost(Context context, String targetUrl, RequestParams param, String tag, AsyncHttpResponseHandler
            httpResponseHandler) {
        if (CommonUtil.checkConnectionOk(context)) {
            PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
            client.setCookieStore(myCookieStore);
            List<Cookie> cookies = myCookieStore.getCookies();
            getCookieText(cookies);
            httpResponseHandler.setTag(tag);
            if(!TextUtils.isEmpty(PreferenceUtils.getString("token", ""))) {
                client.addHeader("authorization", PreferenceUtils.getString("token",""));
            }
            client.post(targetUrl, param, httpResponseHandler);
        }
    }

    /**
     * targetUrl is used as a local file path. The file is posted as the multipart field "file" to
     * the fixed image upload endpoint. No connectivity check or cookie store is applied here.
     */
    public static void uploadFile(String targetUrl, AsyncHttpResponseHandler httpResponseHandler) {
        FileRequestParam param = new FileRequestParam();
        try {
            param.put("file", new File(targetUrl));
        } catch (FileNotFoundException e) {
            // A missing file is reported through the handler's failure path, and the method
            // returns before any header is added or anything is sent.
            httpResponseHandler.sendFailureMessage(0, null, null, e);
            return;
        }
        if(!TextUtils.isEmpty(PreferenceUtils.getString("token", ""))) {
            client.addHeader("authorization", PreferenceUtils.getString("token",""));
        }
        client.post("https://live.example/upload/index.php", param, httpResponseHandler);
    }

    public static void uploadVideo(String targetUrl, AsyncHttpResponseHandler httpResponseHandler) {
        FileRequestParam param = new FileRequestParam();
        try {
            param.put("file", new File(targetUrl));
        } catch (FileNotFoundException e) {
            httpResponseHandler.sendFailureMessage(0, null, null, e);
            return;
        }
        // URL encoding is switched off on the shared client, not per request, and this method
        // never switches it back on.
        client.setURLEncodingEnabled(false);
        if(!TextUtils.isEmpty(PreferenceUtils.getString("token", ""))) {
            client.addHeader("authorization", PreferenceUtils.getString("token",""));
        }
        client.post("https://live.example/upload/video.php", param, httpResponseHandler);
    }

    /**
     * The fixed base host is always prefixed, so targetUrl must be a path. The file handler
     * receives the response body.
     */
    public static void downloadFile(String targetUrl, final FileAsyncHttpResponseHandler httpResponseHandler) {
        String actionUrl = "https://live.example" + targetUrl;
        if(!TextUtils.isEmpty(PreferenceUtils.getString("token", ""))) {
            client.addHeader("authorization", PreferenceUtils.getString("token", ""));
        }
        client.get(actionUrl, httpResponseHandler);
    }

    /**
     * Joins all lines with their line breaks removed, so "a\nb" becomes "ab", and decodes with the
     * platform default charset. On an IOException the text read so far is returned, and the reader
     * is closed in finally either way.
     */
    public static String toString(InputStream is) {
        BufferedReader reader = null;
        StringBuilder buffer = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String tempString;
            while ((tempString = reader.readLine()) != null) {
                buffer.append(tempString);
            }
            is.close();
        } catch (IOException ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 读取cookies
     */
    public static String getCookieText(List<Cookie> cookies) {
        StringBuffer cookieText = new StringBuffer();
        Cookie cookie;
        String cookieName;
        String cookieValue;
        for (int i = 0; i < cookies.size(); i++) {
            cookie = cookies.get(i);
            cookieName = cookie.getName();
            cookieValue = cookie.getValue();
            if (TextUtils.isEmpty(cookieName) || TextUtils.isEmpty(cookieValue)) {
                continue;
            }
            cookieText.append(cookieName + "=");
            cookieText.append(cookieValue + "; ");
        }
        return cookieText.toString();
    }

    /**
     * 获取登陆方式
     * @param cookies cookies
     * @return logintype
     */
    public static String getCookieLoginType(List<Cookie> cookies) {
        Map<String, String> tempCookieMap = new HashMap<>();
        for (Cookie tempCookie : cookies) {
            tempCookieMap.put(tempCookie.getName(), tempCookie.getValue());
        }
        String logintype = tempCookieMap.get("logintype");
        if (TextUtils.isEmpty(logintype)) {
            return null;
        } else {
            return logintype;
        }
    }

    /**
     * 获取uid
     * @param cookies cookies
     * @return uid
     */
    public static String getCookieUid(List<Cookie> cookies) {
        Map<String, String> tempCookieMap = new HashMap<>();
        for (Cookie tempCookie : cookies) {
            tempCookieMap.put(tempCookie.getName(), tempCookie.getValue());
        }
        String uid = tempCookieMap.get("uid");
        if (TextUtils.isEmpty(uid)) {
            return null;
        } else {
            return uid;
        }
    }
}
