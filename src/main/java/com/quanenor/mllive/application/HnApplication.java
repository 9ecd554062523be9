/*
 * Application-wide setup that runs once per process before any activity. It exposes the
 * application context, the main thread id and a main-thread Handler through static getters. In
 * onCreate it initializes preferences, streaming, logging, the Fresco image pipeline and
 * share-platform settings. attachBaseContext installs MultiDex before onCreate runs, so classes
 * from secondary dex files are available to that setup.
 */
package com.quanenor.mllive.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.SharedPreferencesUtils;
import com.live.game.utils.PreferenceUtils;
import com.orhanobut.logger.Logger;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HnApplication extends Application {
    private static final String TAG = "-=vTimeLive=-";

    public static Context mContext;
    private static int mMainThreadId;
    private static Handler mMainThreadHandler;

    public static List<String> allMp3 = new ArrayList<>();

    public static Context getContext() {
        return mContext;
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }

    public static Handler getMainLooperHandler() {
        return mMainThreadHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        SharedPreferencesUtils.config(this);
        // Set before the PreferenceUtils.init call below, which reads it through getContext;
        // moving this line later would pass null.
        mContext = getApplicationContext();
        StreamingEnv.init(getApplicationContext());

        // onCreate runs on the main thread, so this thread id and the no-argument Handler, which
        // binds to the current looper, both belong to the main thread.
        mMainThreadId = android.os.Process.myTid();
        mMainThreadHandler = new Handler();
        initLogger();

        PreferenceUtils.init(HnApplication.getContext());

        // Downsampling lets the pipeline decode large images at a reduced size. The log line below
        // only prints the disk cache directory next to getCacheDir for comparison.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .build();
        HNUtil.log(TAG, "Fresco MainDiskCacheConfig path and system default cache dir:" +
                ((File) config.getMainDiskCacheConfig().getBaseDirectoryPathSupplier().get()).getPath() + "-->" + getCacheDir());
        Fresco.initialize(this, config);

        //分享的配置
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");

        Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

        Log.e("", "");

    }


    private void initLogger(){
        Logger.init(TAG)
                .methodCount(3)
                .hideThreadInfo()
                .logLevel(Constants.LOGGER_CIF)
                .methodOffset(2);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //分包
        MultiDex.install(this);
    }
}
