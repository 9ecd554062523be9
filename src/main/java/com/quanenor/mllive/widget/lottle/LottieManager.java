/*
 * Downloads zipped Lottie animations and unpacks each into its own folder under external storage,
 * then plays them one at a time on a LottieAnimationView. Missing animations go to AnimService
 * through startDownload; downZip fetches a zip and extracts it into LottieAnim/<tag>, where the
 * tag comes from the flv URL. readSDJson loads data.json and its images from that folder and uses
 * giftQueue as a FIFO list of waiting animations. Each animation's end listener starts the next
 * one. The singleton also shares static URL-prefix settings that downZip reads, plus the isFrist
 * flag and the last decoded bitmap, which the listeners change.
 */
package com.quanenor.mllive.widget.lottle;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.quanenor.mllive.gift.Gift;
import com.quanenor.mllive.service.AnimService;
import com.quanenor.mllive.utils.HnToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LottieManager {
    /**
     * Single shared instance, created lazily by either getInstance overload.
     */
    private static LottieManager instance = null;
    /**
     * List reused by getMainDirs; it is cleared and refilled on each call rather than replaced.
     */
    private List<String> mDirs = new ArrayList<>();
    public static final String MainDirName = "LottieAnim";
    private ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Set by whichever getInstance overload ran last, so that call decides whether later downloads
     * in downZip prefix spliceUrl to the flv.
     */
    private static boolean needSpliceUrl = false;
    private static String spliceUrl = "";
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Holds flv strings; while a fresh request is playing, its own entry stays at the head until
     * its end listener polls it off.
     */
    public Queue<String> giftQueue = new LinkedList<>();

    /**
     * Last bitmap handed to Lottie by the image delegate; it is recycled when the animation ends.
     */
    private Bitmap bitmap;

    /**
     * Resets needSpliceUrl on every call, so any download after this uses the flv as a complete
     * URL.
     */
    public static LottieManager getInstance() {
        needSpliceUrl = false;
        if (instance == null) {
            synchronized (LottieManager.class) {
                instance = new LottieManager();
            }
        }
        return instance;
    }

    /**
     * @param url 动画默认路径
     */
    public static LottieManager getInstance(String url) {
        needSpliceUrl = true;
        spliceUrl = url;
        if (instance == null) {
            synchronized (LottieManager.class) {
                instance = new LottieManager();
            }
        }
        return instance;
    }


    public void startDownload(Gift bean, Context context) {
        //开启服务
        context.startService(new Intent(context, AnimService.class)
                .putExtra("bean", bean));
    }

    /**
     * Resolves to the external storage root plus LottieAnim; every animation folder sits directly
     * under this path.
     */
    private static String getMainDirPath() {
        String path = MainDirName;
        String SDCard = Environment.getExternalStorageDirectory() + "";
        return SDCard + File.separator + path;
    }

    /**
     * For an flv ending in ".../rose.zip" the tag is "rose", giving <main>/rose/data.json.
     */
    private static String getJsonPath(Gift bean) {
        String fileName = "data.json";
        return getMainDirPath() + File.separator + getUrlTag(bean.getFlv()) + File.separator + fileName;
    }

    private String getJsonPath(String flv) {
        String fileName = "data.json";
        return getMainDirPath() + File.separator + getUrlTag(flv) + File.separator + fileName;
    }

    /**
     * Drops everything up to the first '/', e.g. "rose/images/img_0.png" becomes
     * "images/img_0.png"; with no '/', indexOf gives -1, so the whole name is kept.
     */
    private static String getChildDir(String fullName) {
        return fullName.substring(fullName.indexOf("/") + 1);
    }


    /**
     * True while a fresh (not isNext) animation plays; it tells the end listener to poll that
     * animation's own queue entry off before taking the next one.
     */
    private boolean isFrist;

    /**
     * Entry point for a new request; isNext is false, so the animation is queued rather than
     * treated as a follow-on.
     */
    public synchronized void readSDJson(Context context, final LottieAnimationView animationview, String flv) {
        readSDJson(context, animationview, flv, false);
    }

    /**
     * Takes the larger of the rounded height and width ratios, e.g. 3000x2000 against 1000x1000
     * gives max(3, 2) = 3. Because the ratios are rounded, 1400x1400 gives round(1.4) = 1, so no
     * subsampling happens.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * @description 获得按比例缩小后的图片
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels, which
        // calculateInSampleSize needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // RGB_565 uses two bytes per pixel and carries no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = calculateInSampleSize(options, 1000, 1000);
        options.inJustDecodeBounds = false;
        Bitmap pic = null;
        try {
            pic = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception | OutOfMemoryError e) {
            // Retrying with a 500 target roughly doubles the sample size, e.g. 3000 wide becomes
            // 6; if this decode also fails, the error propagates.
            options.inSampleSize = calculateInSampleSize(options, 500, 500);
            options.inJustDecodeBounds = false;
            pic = BitmapFactory.decodeFile(filePath, options);
        }
        return pic;
    }

    public synchronized void readSDJson(final Context context, final LottieAnimationView animationview
            , String flv, boolean isNext) {
        // Returns without queueing anything, so a null view drops the request.
        if (animationview == null) return;
        final String jsonPath = getJsonPath(flv);
        File jsonFile = new File(jsonPath);
        // Image assets are read from the tag folder itself, with each asset's file name joined
        // under it.
        final String imgFilePath = getMainDirPath() + File.separator + getUrlTag(flv);
        File imgFile = new File(imgFilePath);
        FileInputStream fis = null;
        if (jsonFile.exists()) {
            try {
                fis = new FileInputStream(jsonFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The flv is not queued when files are missing, so after the download finishes the caller
        // must request it again to play it.
        if (fis == null || !imgFile.exists()) {
            Gift bean = new Gift();
            bean.setFlv(flv);
            startDownload(bean, context);
            HnToast.showToastShort("下载最新动画中");
            return;
        }
        final String absolutePath = imgFile.getAbsolutePath();
        // The queue head is the animation on screen. A fresh request plays at once only when
        // nothing is queued and the view is idle; otherwise it just waits in the queue. Calls from the end listener
        // pass isNext, so they play without being queued a second time.
        if ((isEmptyQue() && animationview.getVisibility() != View.VISIBLE) || isNext) {
            // Only fresh requests are added; isNext calls already had their entry polled by the
            // end listener.
            if (!isNext) {
                isFrist = true;
                addQueue(flv);
            }
            // Called for each image asset; every call overwrites the bitmap field, so only the
            // last decoded asset is recycled at the end.
            animationview.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset asset) {
                    //图片解析方式
                    //在这里可以进行对图片的处理
                    bitmap = getSmallBitmap(absolutePath + File.separator + asset.getFileName());
                    return bitmap;
                }
            });
            // The composition arrives in the listener; if the view is visible by then, the
            // composition is dropped and nothing plays.
            LottieComposition.Factory.fromInputStream(fis, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    if (animationview == null) return;
                    if (animationview.getVisibility() != View.INVISIBLE && animationview.getVisibility() != View.GONE) {
                        return;
                    }
                    animationview.setComposition(composition);
                    animationview.playAnimation();  //动画播放，动画结束后，将其设为不可见，并清除动画内容
                    // The view becomes visible only after play starts; the update listener acts
                    // only while the view is visible.
                    animationview.setVisibility(View.VISIBLE);
                }
            });
            // A new listener is added for each play, and it removes itself at the final frame so
            // listeners do not pile up on the view.
            animationview.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Fraction exactly 1 marks the last frame, so the cleanup runs once per
                    // animation.
                    if (animation.getAnimatedFraction() == 1 && animationview != null) {
                        if (animationview.getVisibility() == View.VISIBLE) {
                            animationview.removeUpdateListener(this);
                            // For a fresh play the head is still this animation's own flv, so it
                            // is discarded here before the next one is taken.
                            if (isFrist) {
                                getQueue();
                                isFrist = false;
                            }
                            if (!isEmptyQue()) {
                                //执行队列取出下一个动画
                                final String flv = getQueue();
                                // The Handler attaches to the looper of the thread running this
                                // update callback, so readSDJson runs again on that thread.
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        readSDJson(context, animationview, flv, true);
                                    }
                                }, 1000L);

                            }
                            animationview.setImageResource(0);
                            // "**" matches every layer, so any color filter set on the view is
                            // cleared before the next composition.
                            animationview.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, (LottieValueCallback<ColorFilter>) null);
                        }
                        // Setting INVISIBLE, not GONE or VISIBLE, is what lets the idle check and
                        // onCompositionLoaded accept the next animation.
                        animationview.setVisibility(View.INVISIBLE);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
            });
        } else {
            // The request waits until a running animation ends; the stream is closed because it is
            // not parsed now.
            addQueue(flv);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps downZip so it can run on a worker thread, since it does network and file I/O.
     */
    public static class DownZipTask implements Runnable {
        private Gift bean;

        public DownZipTask(Gift bean) {
            this.bean = bean;
        }

        @Override
        public void run() {
            downZip(bean);
        }
    }

    public static void downZip(Gift bean) {
        ZipInputStream inZip = null;
        FileOutputStream outark = null;
        try {
            URL url = null;
            // With needSpliceUrl set, a base like "base/" plus flv "gift/rose.zip" forms the URL;
            // the folder tag still comes from the flv alone.
            if (needSpliceUrl && !TextUtils.isEmpty(spliceUrl)) {
                //url拼接
                url = new URL(spliceUrl + bean.getFlv());
            } else {
                url = new URL(bean.getFlv());
            }

            URLConnection conn = url.openConnection();
            inZip = new ZipInputStream(conn.getInputStream());
            File file = null;
            File mainDir = new File(getMainDirPath());
            if (!mainDir.exists()) {
                mainDir.mkdirs();
            }
            // Each getNextEntry positions the stream at that entry's data, and inZip.read returns
            // -1 at the entry's end.
            for (ZipEntry e = null; (e = inZip.getNextEntry()) != null; ) {
                String fullName = e.getName();
                File dir = new File(getMainDirPath(), getUrlTag(bean.getFlv()) + "");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (!e.isDirectory()) {
                    //子目录 拼接好文件完整路径
                    file = new File(getMainDirPath() + File.separator + getUrlTag(bean.getFlv()), getChildDir(fullName));
                    //跳过会写到动画目录之外的条目
                    if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    // New files are always written; existing ones are rewritten only when their
                    // size differs from the entry's.
                    if (!file.exists()) {
                        file.createNewFile();
                        outark = new FileOutputStream(file);
                        //此方法会从zipin读取字节写到outark中
                        byte[] downLoadBuffer = new byte[1024 * 4];
                        int count = 0;
                        while ((count = inZip.read(downLoadBuffer)) > 0) {
                            outark.write(downLoadBuffer, 0, count);
                        }
                        outark.close();
                    } else {
                        //判断文件相同
                        FileInputStream fis = new FileInputStream(file);
                        // For a streamed zip the entry size can be -1 when unknown; that never
                        // matches a file length, so such entries are always rewritten.
                        long size = e.getSize();
                        long cSize = fis.available();
                        fis.close();
                        if (size != cSize) {
                            //不相同的情况下重新写入
                            file.createNewFile();
                            outark = new FileOutputStream(file);
                            //此方法会从zipin读取字节写到outark中
                            byte[] downLoadBuffer = new byte[1024 * 4];
                            int count = 0;
                            while ((count = inZip.read(downLoadBuffer)) > 0) {
                                outark.write(downLoadBuffer, 0, count);
                            }
                            outark.close();
                        }
                    }


                }
            }
            inZip.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outark != null) {
                    outark.close();
                }
                if (inZip != null) {
                    inZip.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the byte count reported by available(); a missing file is created empty and reported
     * as 0.
     */
    public Long getFileSizes(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            f.createNewFile();
            System.out.println("文件不存在");
        }
        return size;
    }

    /**
     * The user's answer is delivered to the activity's onRequestPermissionsResult with request
     * code 1.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * 获取主目录下至少含两个文件的子目录名
     *
     * @return
     */
    private synchronized List<String> getMainDirs() {
        if (mDirs != null) {
            mDirs.clear();
            File dirs = new File(getMainDirPath());
            if (dirs.exists()) {
                File[] listFiles = dirs.listFiles();
                File file = null;
                for (int i = 0; listFiles != null && i < listFiles.length; i++) {
                    file = listFiles[i];
                    if (!file.isDirectory()) {
                        continue;
                    }
                    //至少有两个文件才反馈
                    if (file.listFiles().length > 1) {
                        mDirs.add(file.getName());
                    }
                }
                return mDirs;
            }
        }
        return null;
    }

    /**
     * Takes the last '/' segment up to its first dot, so ".../rose.v2.zip" gives "rose"; a null or
     * empty URL gives "".
     */
    private static String getUrlTag(String url) {
        String str = null;
        if (TextUtils.isEmpty(url)) {
            str = "";
        } else {
            String[] urls = url.split("/");
            String tag = urls[urls.length - 1];
            if (tag.contains(".")) {
                str = tag.substring(0, tag.indexOf("."));
            } else {
                str = tag;
            }
        }
        return str;
    }


    /**
     * True when some animation folder with at least two entries has the same tag as the URL.
     */
    public boolean checkGiftTag(String url) {
        boolean isExist = false;
        // A local takes the result, so mDirs stays set for the later calls.
        List<String> dirs = getMainDirs();
        if (dirs != null) {
            for (String tag : dirs) {
                if (tag.equals(getUrlTag(url))) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    //添加
    public void addQueue(String url) {
        giftQueue.add(url);
    }

    //取得
    public String getQueue() {
        // Returns null when the queue is empty.
        return giftQueue.poll();
    }

    //是否为空
    public boolean isEmptyQue() {
        return giftQueue.isEmpty();
    }

    //清空队列
    public void clearQue() {
        // Emptying the queue during playback means the end listener finds nothing to play next and
        // only hides the view.
        giftQueue.clear();
    }
}
