/*
 * Base activity that removes the title bar, registers each created activity with
 * HnManagerActivity, and logs every lifecycle callback under one tag, each after calling the
 * superclass method.
 */
package com.quanenor.mllive.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;

import com.quanenor.mllive.utils.HnManagerActivity;
import com.orhanobut.logger.Logger;

public class BaseFrameActivity extends AppCompatActivity {

    private static final String TAG = "Lifes_Cycler";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any setContentView call; BaseActivity.onCreate calls setContentView
        // only after this super.onCreate returns, so the order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Logger.d("BaseFrameActivity onCreate...");
        // Runs once per onCreate, so a recreated activity is added again as a new instance.
        HnManagerActivity.getInstance().addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.t(TAG).d("BaseActivity onStart Invoke...");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.t(TAG).d("BaseActivity onRestart Invoke...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.t(TAG).d("BaseActivity onResume Invoke...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.t(TAG).d("BaseActivity onPause Invoke...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.t(TAG).d("BaseActivity onStop Invoke...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("BaseActivity onDestroy Invoke...");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.t(TAG).d("BaseActivity onLowMemory Invoke...");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses android.util.Log rather than Logger, so this line ignores the Logger level and tag
        // settings.
        Log.d(TAG, "BaseActivity onBackPressed Invoke...");
    }
}
