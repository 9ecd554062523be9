/*
 * Keeps one process-wide stack of open activities so screens can be closed by instance, by class,
 * or all at once on exit. Every public method is synchronized on the single instance, so the stack
 * is only read or changed under that lock. addActivity also prunes entries whose activities are
 * finishing or destroyed, so the stack does not hold dead screens.
 */
package com.quanenor.mllive.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理：页面创建时入栈，可按实例或按类关闭页面，exit() 关闭全部页面退出应用
 */
public class AppManager {

    /**
     * Created lazily by getInstance; the synchronized getter ensures that only one instance is
     * ever made.
     */
    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 入栈；同时清掉栈里已经结束的页面
     */
    public synchronized void addActivity(Activity activity) {
        // Removing through the iterator lets the loop prune entries without a
        // ConcurrentModificationException.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
        // Guards against pushing the same activity twice.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 出栈并关闭该页面（不在栈里也会关闭）
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭栈里所有该类的页面
     */
    public synchronized void finishActivity(Class<?> cls) {
        // Matches are gathered first because finishActivity(Activity) removes from the stack,
        // which would break a for-each loop over it.
        List<Activity> matched = new ArrayList<>();
        for (Activity a : activityStack) {
            // Exact class match only: instances of subclasses of cls are left open.
            if (a.getClass().equals(cls)) {
                matched.add(a);
            }
        }
        for (Activity a : matched) {
            finishActivity(a);
        }
    }

    /**
     * 退出应用：关闭栈里的全部页面
     */
    public synchronized void exit() {
        // Copies the stack before clearing it, so the finish calls run on a snapshot.
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity a : all) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }
}
