/*
 * Service that takes a serialized Gift from each start command and queues a
 * LottieManager.DownZipTask built from it on a fixed pool of three threads. The pool is created
 * lazily on the first command. onDestroy shuts the pool down, and binding is not supported.
 */
package com.quanenor.mllive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quanenor.mllive.gift.Gift;
import com.quanenor.mllive.widget.lottle.LottieManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnimService extends Service {
    private ExecutorService executorService;

    /**
     * Reads the Gift serialized under "bean" and queues its DownZipTask on the service's
     * three-thread pool, created on first use.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On a sticky restart the system may pass a null intent; the resulting exception, like a
        // failed cast, is caught below and only printed, and the command still returns
        // START_STICKY.
        try {
            Gift bean = (Gift) intent.getSerializableExtra("bean");
            if (executorService == null) {
                executorService = Executors.newFixedThreadPool(3);
            }
            LottieManager.DownZipTask downZipTask = new LottieManager.DownZipTask(bean);
            executorService.submit(downZipTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (executorService != null) {
            // shutdown lets already submitted tasks run but rejects new ones, and does not wait
            // for them to finish.
            executorService.shutdown();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only ever started.
        return null;
    }

}
