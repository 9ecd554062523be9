/*
 * Downloads an update APK to the cache directory and then starts installing it. start writes the
 * downloading flag, then chooses a direct GET or CommonUtil.downloadFile. Its handler reports
 * progress, clears the flag on success or failure, and calls install only on success. install
 * builds a shareable Uri through HnPhotoUtils and opens the package installer, showing the saved
 * path when that is not possible.
 */
package com.quanenor.mllive.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.live.game.utils.PreferenceUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.quanenor.mllive.R;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * 新版本安装包的下载和安装（UpDataDialog 用）。
 * 下载期间偏好 "isupdata" 为 true（设置页据此不再打开更新框），下载结束（成功或失败）改回 false。
 * 下载成功后打开系统安装界面。
 */
final class HnApkDownload {

    private static final String TAG = "HnApkDownload";
    static final String KEY_DOWNLOADING = "isupdata";

    interface Listener {
        /**
         * 进度 0-100
         */
        void onProgress(int percent);

        /**
         * 结束：成功时 apk 是下好的安装包，失败时为 null
         */
        void onFinish(File apk);
    }

    private HnApkDownload() {
    }

    /**
     * 完整地址（http/https 开头）直接下载；相对路径交给 CommonUtil.downloadFile（接在接口域名后）。
     * 回调都在主线程。
     */
    static void start(Context context, String url, final Listener listener) {
        final Context app = context.getApplicationContext();
        // The file name is fixed, so each download overwrites the previous file.
        File apk = new File(HnPhotoUtils.getCacheDir(app), "update.apk");
        // The flag is set before the request starts, so the settings page sees it at once.
        PreferenceUtils.setBoolean(KEY_DOWNLOADING, true);
        FileAsyncHttpResponseHandler handler = new FileAsyncHttpResponseHandler(apk) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // When the server gives no total size, progress is not reported.
                if (totalSize > 0) {
                    // Example: 512 of 2048 bytes gives 25. min() keeps the value at or below 100.
                    listener.onProgress((int) Math.min(100, bytesWritten * 100 / totalSize));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                PreferenceUtils.setBoolean(KEY_DOWNLOADING, false);
                // Listener first, so the caller can close its UI before the installer opens.
                listener.onFinish(file);
                install(app, file);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                PreferenceUtils.setBoolean(KEY_DOWNLOADING, false);
                HNUtil.log(TAG, "下载失败：" + statusCode + " " + throwable);
                HnToast.showToastShort(R.string.dialogs_update_failed);
                listener.onFinish(null);
            }
        };
        // Only these two prefixes count as full addresses. Anything else is treated as a relative
        // path.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            new AsyncHttpClient().get(url, handler);
        } else {
            CommonUtil.downloadFile(url, handler);
        }
    }

    /**
     * 打开系统安装界面安装 apk
     */
    static void install(Context context, File apk) {
        Uri uri = HnPhotoUtils.getShareUri(context, apk);
        if (uri == null) {
            HnToast.showToastShort(context.getString(R.string.dialogs_update_saved, apk.getAbsolutePath()));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HnToast.showToastShort(context.getString(R.string.dialogs_update_saved, apk.getAbsolutePath()));
        }
    }
}
