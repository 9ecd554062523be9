/*
 * Three buttons feed one flow. The camera and album choices launch an external picker from this
 * fragment. onActivityResult turns whatever comes back into a size-limited bitmap through decode,
 * with rotate straightening camera photos, then calls the callback and closes. The only state kept
 * between launch and result is cameraFile, which is saved and restored with the instance state.
 * The callback is set by the caller and is not restored.
 */
package com.quanenor.mllive.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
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
import java.io.IOException;
import java.io.InputStream;

/**
 * 选图片：底部弹出"拍照"、"从相册选择"、"取消"。
 * 选了前两项就打开相机或相册（startActivityForResult），结果回到本对话框的 onActivityResult，
 * 把图片解码成 bitmap 后交给 OnImageCallBack.onImage(bitmap, uri)，然后关闭。
 * 取消选图或读不出图片时回调 onImage(null, null)。
 * type 为 "up"（上传用）时长边缩到 800 像素以内，其他情况 1280 以内。
 */
public class HnSelectPicDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "HnSelectPicDialog";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CAMERA_FILE = "cameraFile";
    private static final int REQUEST_CAMERA = 0x3A1;
    private static final int REQUEST_ALBUM = 0x3A2;
    private static final int MAX_SIDE_UPLOAD = 800;
    private static final int MAX_SIDE = 1280;

    /**
     * Not part of the saved state; after recreation it stays null until set again, and the result
     * is then dropped.
     */
    private OnImageCallBack onImageCallBack;
    // 拍照时照片写到这个文件；为 null 时相机只回传一张缩略图
    private File cameraFile;

    public static HnSelectPicDialog newInstance(String type) {
        HnSelectPicDialog dialog = new HnSelectPicDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnImageCallBack(OnImageCallBack onImageCallBack) {
        this.onImageCallBack = onImageCallBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restores the path saved in onSaveInstanceState, so a camera result that arrives after
        // recreation still finds the full-size photo instead of falling back to the thumbnail.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_CAMERA_FILE) != null) {
            cameraFile = new File(savedInstanceState.getString(KEY_CAMERA_FILE));
        }
        Dialog dialog = new Dialog(getActivity(), R.style.dialogs_bottom_style);
        dialog.setContentView(R.layout.dialog_select_media);
        TextView first = (TextView) dialog.findViewById(R.id.dialogs_select_first);
        TextView second = (TextView) dialog.findViewById(R.id.dialogs_select_second);
        first.setText(R.string.dialogs_take_photo);
        second.setText(R.string.dialogs_pick_photo);
        first.setOnClickListener(this);
        second.setOnClickListener(this);
        dialog.findViewById(R.id.dialogs_select_cancel).setOnClickListener(this);
        // Anchors the dialog at the bottom of the screen and stretches it to full width.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(KEY_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialogs_select_first) {
            openCamera();
        } else if (id == R.id.dialogs_select_second) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startPicker(intent, REQUEST_ALBUM);
        } else {
            dismiss();
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The current time in milliseconds makes each capture file name unique, so a new photo
        // never overwrites an earlier one.
        File file = new File(HnPhotoUtils.getCacheDir(getActivity()), "camera" + System.currentTimeMillis() + ".jpg");
        Uri uri = HnPhotoUtils.getShareUri(getActivity(), file);
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The read and write grants let the camera app write through the shared uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraFile = file;
        } else {
            // Clears the path left by an earlier capture, so an old file is never taken as this
            // capture's result.
            cameraFile = null;
        }
        startPicker(intent, REQUEST_CAMERA);
    }

    private void startPicker(Intent intent, int requestCode) {
        try {
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult rather than only to the host activity.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // With no app able to handle the intent, a toast is shown and the dialog stays open.
            HnToast.showToastShort(R.string.dialogs_no_app);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two codes this dialog uses are handled here; any other result goes to super
        // unchanged.
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Bitmap bitmap = null;
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // A photo file of length 0 means the camera wrote nothing there, so the code falls
                // back to the thumbnail in the "data" extra.
                if (cameraFile != null && cameraFile.length() > 0) {
                    uri = Uri.fromFile(cameraFile);
                    bitmap = rotate(decode(uri), cameraFile);
                } else if (data != null && data.getExtras() != null
                        && data.getExtras().get("data") instanceof Bitmap) {
                    // A thumbnail has no file behind it, so uri stays null and the callback
                    // receives a bitmap with a null uri.
                    bitmap = (Bitmap) data.getExtras().get("data");
                }
            } else if (data != null && data.getData() != null) {
                uri = data.getData();
                bitmap = decode(uri);
            }
            // When decoding fails, uri is cleared so the callback never gets a uri without a
            // bitmap. A cancelled pick skips this block, so it shows no toast and delivers null,
            // null.
            if (bitmap == null) {
                uri = null;
                HnToast.showToastShort(R.string.dialogs_pick_failed);
            }
        }
        // Without a callback the image is dropped, but the dialog still closes below.
        if (onImageCallBack != null) {
            onImageCallBack.onImage(bitmap, uri);
        }
        // Allows the dismiss even if the host's state is already saved, which can happen when a
        // result is delivered before the host resumes.
        dismissAllowingStateLoss();
    }

    /**
     * 按长边上限解码：先读尺寸算采样率，解码后仍超出时再等比缩小。读不出时返回 null。
     */
    private Bitmap decode(Uri uri) {
        // Arguments with type "up" give 800; any other type, or missing arguments, give 1280.
        int maxSide = "up".equals(getArguments() == null ? null : getArguments().getString(KEY_TYPE))
                ? MAX_SIDE_UPLOAD : MAX_SIDE;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only reads the width and height. It uses up the stream, which is why
            // the uri is opened a second time for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Keeps doubling while half the long side still reaches maxSide. For a 4000x3000 image
            // with maxSide 800: 4000/2 and 4000/4 are at least 800, but 4000/8 is 500, so sample
            // ends at 4. If the bounds could not be read, both sizes are 0 and sample stays 1.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
                sample *= 2;
            }
            // Fresh options are created, so inJustDecodeBounds is false for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getActivity().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Finishes the reduction that sampling only approximates. In the example above, the
            // 1000x750 decode is scaled by 800/1000 = 0.8 to 800x600.
            if (longSide > maxSide) {
                float scale = maxSide / (float) longSide;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            return bitmap;
        } catch (IOException | SecurityException e) {
            HNUtil.log(TAG, "图片读取失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * 相机照片按 EXIF 方向转正
     */
    private Bitmap rotate(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // Read from the saved file itself. Any orientation value other than the three
            // rotations below leaves degrees at 0.
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            // If the orientation cannot be read, the photo is returned as decoded, without
            // rotation.
            HNUtil.log(TAG, "读不到照片方向：" + e.getMessage());
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The rotated image is a new bitmap with width and height swapped for 90 and 270 degrees;
        // filtering is on for smoother edges.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * onImage receives null, null on cancel or failure; a bitmap with a null uri for a camera
     * thumbnail; and otherwise a bitmap with the uri of its source.
     */
    public interface OnImageCallBack {
        void onImage(Bitmap bitmap, Uri uri);
    }
}
