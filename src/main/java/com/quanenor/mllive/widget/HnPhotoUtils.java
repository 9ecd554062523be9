/*
 * Static file helpers. bitmapToFile and the APK download both write into getCacheDir, and
 * getShareUri turns such files into Uris that other apps can open. The Uri is a plain file Uri
 * before API 24 and a FileProvider Uri from then on.
 */
package com.quanenor.mllive.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnUiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件工具：把 bitmap 存成待上传的 jpg，给拍照/安装用的文件生成可交给别的应用的 Uri。
 */
public class HnPhotoUtils {

    private static final String TAG = "HnPhotoUtils";

    /**
     * bitmap 以 jpg（质量 90）写到缓存目录下名为 fileName 的文件，返回这个文件。
     * 写失败时记日志，仍返回这个文件（可能不存在或不完整）。
     */
    public static File bitmapToFile(Bitmap bitmap, String fileName) {
        // The file is resolved through the app-wide context, and an existing file with the same
        // name is overwritten.
        File file = new File(getCacheDir(HnUiUtils.getContext()), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90. flush and close run even if the compression fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            HNUtil.log(TAG, "图片保存失败：" + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }

    /**
     * 缓存目录：优先外部缓存，没有时用内部缓存
     */
    static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // The external cache is used only when it exists or can be created; otherwise the internal
        // cache is used.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * 交给相机、安装器等别的应用的文件 Uri。7.0 起经 FileProvider（authority 为 包名.fileprovider），
     * 之前直接用 file:// Uri。清单里没有这个 provider 时返回 null。
     */
    static Uri getShareUri(Context context, File file) {
        // API 24 is Android 7.0. Below it, a file Uri can be handed to other apps directly.
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        }
        try {
            // The authority must match the one the provider declares, here the package name plus
            // ".fileprovider".
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            // 清单里没有这个 provider（NullPointerException）或文件不在它的路径里（IllegalArgumentException）
            HNUtil.log(TAG, "没有可用的 FileProvider：" + e.getMessage());
            return null;
        }
    }
}
