/*
 * A lazily created singleton that forwards each activity into AppManager's stack, so finishing
 * pages by class or exiting the app also reaches them.
 */
package com.quanenor.mllive.utils;

import android.app.Activity;

import com.quanenor.mllive.config.AppManager;

/**
 * 页面登记：BaseFrameActivity 创建时登记自己。登记进 AppManager 的同一个页面栈，
 * 所以按类关闭页面、exit() 退出应用时也包括它们(重复登记只算一次)。
 */
public class HnManagerActivity {

    private static HnManagerActivity instance;

    private HnManagerActivity() {
    }

    /**
     * synchronized stops two concurrent first calls from creating two instances.
     */
    public static synchronized HnManagerActivity getInstance() {
        if (instance == null) {
            instance = new HnManagerActivity();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        AppManager.getInstance().addActivity(activity);
    }
}
