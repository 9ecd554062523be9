/*
 * Offers video recording or gallery picking in a bottom dialog and hands the result to an
 * OnVideoCallBack as a readable local path. The callback must be set with setOnVideoCallBack
 * before a result arrives, because onActivityResult reads it only once. The fragment dismisses
 * itself before delivering anything. A file-scheme uri is delivered at once. Any other uri is
 * copied by copyToCache on a separate thread, and the result is posted back to the main looper.
 */
package com.quanenor.mllive.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选视频：底部弹出"录制视频"、"从相册选择视频"、"取消"。
 * 选了前两项就打开录像或相册（startActivityForResult），结果回到本对话框的 onActivityResult。
 * 选到的视频是本地文件时直接用它的路径，否则在后台复制到缓存目录；之后在主线程回调
 * OnVideoCallBack.onVideo(本地文件路径, 选到的 uri)。取消或读取失败时回调 onVideo(null, null)。
 */
public class HnSelectVideoDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "HnSelectVideoDialog";
    /**
     * These codes let onActivityResult recognise its own two requests; any other code goes to
     * super untouched.
     */
    private static final int REQUEST_RECORD = 0x3B1;
    private static final int REQUEST_ALBUM = 0x3B2;

    /**
     * May stay null; results are then dropped, but the dialog still closes and a content copy
     * still runs.
     */
    private OnVideoCallBack onVideoCallBack;

    public static HnSelectVideoDialog newInstance() {
        return new HnSelectVideoDialog();
    }

    public void setOnVideoCallBack(OnVideoCallBack onVideoCallBack) {
        this.onVideoCallBack = onVideoCallBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The shared media-selection layout is reused, and the two option texts are set here for
        // video.
        Dialog dialog = new Dialog(getActivity(), R.style.dialogs_bottom_style);
        dialog.setContentView(R.layout.dialog_select_media);
        TextView first = (TextView) dialog.findViewById(R.id.dialogs_select_first);
        TextView second = (TextView) dialog.findViewById(R.id.dialogs_select_second);
        first.setText(R.string.dialogs_record_video);
        second.setText(R.string.dialogs_pick_video);
        first.setOnClickListener(this);
        second.setOnClickListener(this);
        dialog.findViewById(R.id.dialogs_select_cancel).setOnClickListener(this);
        // Bottom gravity and full width keep the dialog along the bottom edge of the screen.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialogs_select_first) {
            startPicker(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
        } else if (id == R.id.dialogs_select_second) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            startPicker(intent, REQUEST_ALBUM);
        } else {
            dismiss();
        }
    }

    /**
     * Started from the fragment so that the result returns to this fragment's onActivityResult. If
     * no app can handle the intent, only a toast appears and the dialog stays open.
     */
    private void startPicker(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            HnToast.showToastShort(R.string.dialogs_no_app);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_RECORD && requestCode != REQUEST_ALBUM) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The callback and the application context are taken before dismissing, while the fragment
        // is still attached. The application context stays usable for the background copy after
        // the activity goes away.
        final OnVideoCallBack callBack = onVideoCallBack;
        // A cancelled result and a result without data both give a null uri, reported as
        // onVideo(null, null).
        final Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        final Context context = getActivity().getApplicationContext();
        // The allowing-state-loss variant avoids an exception when the result arrives after the
        // activity has saved its state.
        dismissAllowingStateLoss();
        if (uri == null) {
            if (callBack != null) {
                callBack.onVideo(null, null);
            }
            return;
        }
        // A file uri already names a readable path, so nothing is copied.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            if (callBack != null) {
                callBack.onVideo(uri.getPath(), uri);
            }
            return;
        }
        // Created here so the callback runs on the UI thread even though the copy runs off it.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = copyToCache(context, uri);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path == null) {
                            HnToast.showToastShort(R.string.dialogs_pick_failed);
                        }
                        if (callBack != null) {
                            // On a failed copy the uri is withheld too, so callers see the same
                            // (null, null) as a cancel.
                            callBack.onVideo(path, path == null ? null : uri);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    /**
     * 把 uri 的内容复制成缓存目录下的 mp4 文件，返回文件路径；失败时返回 null
     */
    private static String copyToCache(Context context, Uri uri) {
        // The name comes from the current time in milliseconds, giving video<millis>.mp4.
        File file = new File(HnPhotoUtils.getCacheDir(context), "video" + System.currentTimeMillis() + ".mp4");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null for some providers; that counts as a failure.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Only the read count is written, so a final partial chunk of 8192-byte reads is not
            // padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            HNUtil.log(TAG, "视频读取失败：" + e.getMessage());
            return null;
        } finally {
            // Close errors are ignored, so they do not change the returned path.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * url is the local file path, or null when nothing usable was picked.
     */
    public interface OnVideoCallBack {
        void onVideo(String url, Uri uri);
    }
}
