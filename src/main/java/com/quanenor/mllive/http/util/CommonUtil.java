/*
 * Static helpers for the live app's networking and device checks, built on the HTTP client and log
 * method inherited from HNUtil. The GET and POST helpers first check connectivity, install a
 * PersistentCookieStore for the given context on the shared client, and add the stored token as an
 * authorization header before sending. The upload and download helpers skip both the connectivity
 * check and the cookie store. The other methods probe camera and microphone access, read streams
 * and cookies into strings, open the soft keyboard after a delay, and split gift or guard lists
 * into pages of eight.
 */
package com.quanenor.mllive.http.util;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.quanenor.mllive.gift.Gift;
import com.live.game.http.BaseHandler;
import com.live.game.http.FileRequestParam;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.play.guard.GuardData;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnUiUtils;
import com.live.game.utils.PreferenceUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CommonUtil extends HNUtil {
    /**
     * 摄像头是否可用
     */
    public static boolean isCameraCanUse() {// 获取摄像机的权限
        boolean canUse = true;
        Camera mCamera = null;
        // Opens the default camera and writes its own parameters back. If the device has no
        // back-facing camera, Camera.open() returns null and getParameters throws, so that case, a
        // camera held by another app and a denied permission all land in the catch and yield
        // false.
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        // Release runs whether or not the probe failed, so the camera is not left locked after the
        // check.
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * These public static settings are read on each isAudioPermission call, so changing them
     * changes the probe's format; the defaults ask for 44100 Hz stereo 16-bit PCM from the
     * microphone.
     */
    public static int audioSource = MediaRecorder.AudioSource.MIC;// 音频获取源
    public static int sampleRateInHz = 44100;// 采样率
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;// 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;// 音频录制格式
    public static int bufferSizeInBytes = 0;


    public static boolean isAudioPermission() {   //判断麦克风是否可用
        // Recomputed on every call from the current settings, so the shared field holds the
        // minimum buffer size from the last probe.
        bufferSizeInBytes = 0;
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);
        //创建AudioRecord，AudioRecord的作用是采集音频
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                channelConfig, audioFormat, bufferSizeInBytes);

        //开始采集音频
        try{
            // If the recorder failed to initialize, startRecording throws IllegalStateException;
            // it is caught so that the state check below reports false instead.
            audioRecord.startRecording();
            log("mainActivity","try");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            log("mainActivity","catch");
        }

        //判断麦克风的状态
        int recordingState = audioRecord.getRecordingState();
        log("mainActivity","recordingState为:"+recordingState);

        // Only a recorder that actually entered the recording state counts as usable; both
        // branches release the recorder so the microphone is freed.
        if (recordingState == AudioRecord.RECORDSTATE_RECORDING) {
            log("mainActivity","返回true");
            //停止采集音频
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
        else {
            log("mainActivity","不等于ing返回false");
            audioRecord.release();
            return false;
        }

    }


    /**
     * 判断当前网络是否可用
     *
     * @param mContext
     * @return
     */
    public static boolean checkConnectionOk(Context mContext) {
        // Counts a network that is still connecting as available; with no active network,
        // getActiveNetworkInfo returns null and the result is false.
        ConnectivityManager mConnectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetwork = mConnectivity.getActiveNetworkInfo();
        if (mNetwork != null && mNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    public static void ToastShow(String text) {
        // Uses the application-wide context from HnUiUtils, so no Activity is needed to show the
        // toast.
        Toast.makeText(HnUiUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * get请求
     *
     * @param api
     * @param param
     * @param httpResponseHandler
     */
    public static void request(Context context, String api, RequestParam param, String tag, BaseHandler httpResponseHandler) {
        // A null context makes the call do nothing, and the handler gets no callback.
        if (null != context) {
            if (!checkConnectionOk(context)) {
                ToastShow("无网络服务,请检查您的网络！");
                // When offline, the user sees a toast and the handler receives error code 3, so
                // callers can still end their loading state.
                httpResponseHandler.hnErr(3, "请求失败，请检查网络！");
            } else {
                // Each call installs a cookie store backed by this context on the shared client,
                // so cookies saved from earlier responses are sent with this request.
                PersistentCookieStore cookieStore = new PersistentCookieStore(context);
                client.setCookieStore(cookieStore);
                String url;
                // Relative paths are prefixed with the base host, while an api containing the text
                // http anywhere is used as given. A non-empty param appends a query string:
                // "/room/list" with one parameter becomes the base host plus "/room/list?"
                // followed by the httpFormat output.
                if (param != null && param.size() > 0 ){
                    if (!api.contains("http")) {
                        url = "https://live.example" + api + "?" + RequestParam.httpFormat(param);
                    } else {
                        url = api + "?" + RequestParam.httpFormat(param);
                    }
                }else {
                    if (!api.contains("http")){
                        url = "https://live.example"+api;
                    }else{
                        url=api;
                    }
                }
                log(tag, "请求:" + url);
                // Called for its logging of the cookie count and names.
                List<Cookie> cookies = cookieStore.getCookies();
                getCookieText(cookies);
                httpResponseHandler.setTag(tag);
                // The token is added only when a non-empty one is stored, and the header is set on
                // the shared client rather than on this one request.
                if (!TextUtils.isEmpty(PreferenceUtils.getString("token", ""))){
                    client.addHeader("authorization",PreferenceUtils.getString("token",""));
                }
                client.get(url, httpResponseHandler);
            }
        }
    }
    /**
     * Same as the BaseHandler overload, except that with no network it does nothing at all: no
     * toast and no handler callback.
     */
    public static void request(Context context, String api, RequestParam param, String tag , AsyncHttpResponseHandler httpResponseHandler){
        if (null != context) {
           if (checkConnectionOk(context)) {
                PersistentCookieStore cookieStore = new PersistentCookieStore(context);
                client.setCookieStore(cookieStore);
                String url;
                if (param != null && param.size() > 0 ){
                    if (!api.contains("http")){
                        url = "https://live.example"+api+"?"+RequestParam.httpFormat(param);
                    }else{
                        url = api+"?"+RequestParam.httpFormat(param);
                    }
                }else {
                    if (!api.contains("http")){
                        url = "https://live.example"+api;
                    }else{
                        url=api;
                    }
                }
                log(tag, "请求:" + url);
                List<Cookie> cookies = cookieStore.getCookies();
                getCookieText(cookies);
                httpResponseHandler.setTag(tag);
                if (!TextUtils.isEmpty(PreferenceUtils.getString("token", ""))){
                    client.addHeader("authorization",PreferenceUtils.getString("token",""));
                }
                client.get(url, httpResponseHandler);
            }
        }
    }
    /**
     * post请求
     *
     * @param api
     * @param param
     * @param httpResponseHandler
     */
    public static void requestPost(Context context, String api, RequestParams param, String tag, AsyncHttpResponseHandler httpResponseHandler) {
         // When offline, only a toast is shown and the handler gets no callback.
         if (!checkConnectionOk(context)) {
            ToastShow("无网络服务,请检查您的网络！");
        } else {
            PersistentCookieStore cookieStore = new PersistentCookieStore(context);
            client.setCookieStore(cookieStore);
            List<Cookie> cookies = cookieStore.getCookies();
            getCookieText(cookies);
            httpResponseHandler.setTag(tag);
           Logger.d("---参数--"+param);
           if (!TextUtils.isEmpty(PreferenceUtils.getString("token", ""))){
               client.addHeader("authorization",PreferenceUtils.getString("token",""));
           }
            // The api is posted as given, with no base host added, and param is sent as the
            // request body.
            client.post(api, param, httpResponseHandler);
        }
    }

    /*上传图片*/
    public static void uploadFile(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Puts the file at the given path under the form field "file". If it does not exist, the
        // handler's failure path runs with status 0 and nothing is sent.
        FileRequestParam params = new FileRequestParam();
        try {
            params.put("file", new File(url));
        } catch (FileNotFoundException e) {
            httpResponseHandler.sendFailureMessage(0, null, null, e);
            return;
        }
        if (!TextUtils.isEmpty(PreferenceUtils.getString("token", ""))){
            client.addHeader("authorization",PreferenceUtils.getString("token",""));
        }
        // Posts to the fixed image upload endpoint on the base host, without the connectivity
        // check or cookie store used by request.
        client.post("https://live.example/upload/index.php", params, httpResponseHandler);
    }
    /*上传视频*/
    public static void uploadVideo(String url, AsyncHttpResponseHandler httpResponseHandler) {
        FileRequestParam params = new FileRequestParam();
        try {
            params.put("file", new File(url));
        } catch (FileNotFoundException e) {
            httpResponseHandler.sendFailureMessage(0, null, null, e);
            return;
        }
        // Turns off URL encoding on the shared client before the video post; the setting stays on
        // the client after this call.
        client.setURLEncodingEnabled(false);
        if (!TextUtils.isEmpty(PreferenceUtils.getString("token", ""))){
            client.addHeader("authorization",PreferenceUtils.getString("token",""));
        }
        client.post("https://live.example/upload/video.php", params, httpResponseHandler);
    }
    /**
     * 下载文件
     **/
    public static void downloadFile(String url, FileAsyncHttpResponseHandler httpResponseHandler) {
        // The url is always treated as a path on the base host: "/apk/app.apk" becomes the base
        // host followed by that path.
        String api = "https://live.example" + url;
        if (!TextUtils.isEmpty(PreferenceUtils.getString("token", ""))){
            client.addHeader("authorization",PreferenceUtils.getString("token",""));
        }
        client.get(api, httpResponseHandler);
    }

    /**
     * Joins lines with no separator, so a stream holding "ab\ncd" yields "abcd". On an
     * IOException, whatever was read so far is returned, and the finally block closes the stream.
     */
    public static String toString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Logger.e(e.toString());
        } finally {
            try {
                is.close();//关闭输入流Inputstream
            } catch (IOException e) {
                Logger.e(e.toString());
            }
        }
        return sb.toString();
    }

    /**
     * 拼接保存本地的cookie
     *
     * @return
     */
    public static String getCookieText(List<Cookie> cookies) {
        // Logs the count and every cookie name before building the text; an empty list gives "".
        Logger.d("Cookie", "cookies.size() = " + cookies.size());
        for (Cookie cookie : cookies) {
            Logger.d("cookie", cookie.getName());
        }
        StringBuffer cookieText = new StringBuffer();
        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            String cookieName = cookie.getName();
            String cookieValue = cookie.getValue();
            // Cookies with an empty name or value are skipped. Each kept cookie adds "name=value;
            // ", so uid 5 and token abc give "uid=5; token=abc; " with the trailing separator left
            // in place.
            if (!TextUtils.isEmpty(cookieName)
                    && !TextUtils.isEmpty(cookieValue)) {
                cookieText.append(cookieName + "=");
                cookieText.append(cookieValue + "; ");
            }
        }
        return cookieText.toString();
    }

    /**
     * 得到登录类型
     *
     * @return
     */
    public static String getCookieLoginType(List<Cookie> cookies) {
        // Later cookies with the same name overwrite earlier ones in the map, so the last
        // logintype cookie wins.
        Map<String, String> cookiesMap = new HashMap<>();
        Logger.d("---c--"+cookies.size());
        for (Cookie cookie : cookies) {
            cookiesMap.put(cookie.getName(), cookie.getValue());
        }
        String logintype = cookiesMap.get("logintype");
        // An empty value is turned into null, so callers only need a null check.
        if (TextUtils.isEmpty(logintype)) {
            logintype = null;
        }
        return logintype;
    }

    /**
     * 得到uid
     *
     * @return
     */
    public static String getCookieUid(List<Cookie> cookies) {
        Map<String, String> cookiesMap = new HashMap<>();
        for (Cookie cookie : cookies) {
            cookiesMap.put(cookie.getName(), cookie.getValue());
        }
        // Same lookup as getCookieLoginType: the last uid cookie wins, and a missing or empty
        // value returns null.
        String uid = cookiesMap.get("uid");
        Logger.d("---uid--"+uid);
        if (TextUtils.isEmpty(uid)) {
            uid = null;
        }
        return uid;
    }

    /**
     * 控制键盘弹出
     *
     * @param editText
     */
    public static void openSoftKeyBoard(final Context context, final EditText editText) {
        // Focus is requested first so the input method has a focused view to attach to.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Showing the keyboard is delayed 200 ms and runs on the Timer's own thread. Cancelling
        // the timer inside run ends that thread after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 200);
    }

    /**
     * 分页计算，每页8个
     *
     * @param list
     * @return
     */
    public static ArrayList<ArrayList<Gift>> pageGifts(ArrayList<Gift> list) {
        // The page count is the size divided by 8, rounded up: 17 gifts give 2 full pages plus 1
        // for the remainder, so 3 pages holding 8, 8 and 1.
        int Size = list.size() / 8;
        int Remainder = list.size() % 8;
        int pageSize;
        if (Remainder != 0) {
            pageSize = Size + 1;
        } else {
            pageSize = Size;
        }

        ArrayList<ArrayList<Gift>> giftList = new ArrayList<>();

        for (int i = 0; i < pageSize; i++) {
            giftList.add(i, new ArrayList<Gift>());
            // Math.min keeps the last page's end at the list size. addAll copies the sublist into
            // a new list, so later structural changes to the input do not resize the pages.
            giftList.get(i).addAll(list.subList(i * 8, Math.min(i * 8 + 8, list.size())));
        }
        // An empty input still returns one empty page, so the result never has zero pages.
        if (giftList.size() == 0) {
            giftList.add(new ArrayList<Gift>());
        }
        return giftList;
    }

    /**
     * 分页计算--守护，每页8个
     *
     * @param list
     * @return
     */
    public static ArrayList<ArrayList<GuardData.MonthsBean>> pageGuards(ArrayList<GuardData.MonthsBean> list) {
        // Same paging as pageGifts, for guard months: 16 entries give exactly 2 pages with no
        // remainder page, and an empty list gives one empty page.
        int Size = list.size() / 8;
        int Remainder = list.size() % 8;
        int pageSize;
        if (Remainder != 0) {
            pageSize = Size + 1;
        } else {
            pageSize = Size;
        }

        ArrayList<ArrayList<GuardData.MonthsBean>> giftList = new ArrayList<>();

        for (int i = 0; i < pageSize; i++) {
            giftList.add(i, new ArrayList<GuardData.MonthsBean>());
            giftList.get(i).addAll(list.subList(i * 8, Math.min(i * 8 + 8, list.size())));
        }
        if (giftList.size() == 0) {
            giftList.add(new ArrayList<GuardData.MonthsBean>());
        }
        return giftList;
    }
}
