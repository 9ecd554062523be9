package com.quanenor.mllive.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.InvitedActivity;
import com.quanenor.mllive.listener.HnAudienceActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Jobs E's way in: the viewer logs in from the launcher and enters room rid from an invitation. */
final class ERoom {

    private ERoom() {
    }

    /** The viewer 13900000001 logs in from the launcher; the screens up to MainActivity. */
    static List<Activity> login() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return AppStart.follow(launch, 6, "跳过;mEdPhone=13900000001;mEdPass=123456;mTvLogin");
    }

    static HnAudienceActivity enter(String rid) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        List<Activity> screens = login();
        Intent invited = new Intent(screens.get(screens.size() - 1), InvitedActivity.class).putExtra("id", rid);
        List<Activity> room = AppStart.follow(invited, 2, "invited_enter");
        return (HnAudienceActivity) room.get(room.size() - 1);
    }

    /** All the text shown under v (to find chat lines, names, counts). */
    static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                b.append(text(g.getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Another user (phone, password 123456) does something on the backend: path with its query. */
    static String as(String phone, String path) throws Exception {
        String login = get("/app/1/login?authtype=phone&uniqueid=test&authsecret=123456&authtoken=" + phone, null);
        String token = new com.google.gson.JsonParser().parse(login).getAsJsonObject()
                .getAsJsonObject("d").get("loginToken").getAsString();
        return get(path, token);
    }

    private static String get(String path, String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://live.example" + path).openConnection();
        if (token != null) {
            c.setRequestProperty("authorization", token);
        }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** The first view of class type under v. */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the last row of list whose holder (tag) is of class holder; false if there is none. */
    static boolean tapRow(android.widget.ListView list, Class<?> holder) {
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View row = list.getChildAt(i);
            if (holder.isInstance(row.getTag())) {
                int pos = list.getFirstVisiblePosition() + i;
                return list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
            }
        }
        return false;
    }

    /** Taps the view under root that shows text. */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The content of the dialog shown last. */
    static View dialog(android.support.v4.app.FragmentActivity a, String tag) {
        return ((android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog().getWindow().getDecorView();
    }

    static View dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A finger drags across v at half its height, from x0 to x1, in 10 steps of 10 ms. */
    static void swipe(View v, float x0, float x1) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, action, x0 + (x1 - x0) * Math.min(i, 10) / 10, y, 0));
        }
    }

    /**
     * The timer's next run falls due now, as when its period has passed: the timer's own thread
     * runs the task. (java.util keeps its fields closed to reflection, so Unsafe moves the time.)
     */
    static void due(java.util.Timer timer, java.util.TimerTask task) throws Exception {
        java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        sun.misc.Unsafe u = (sun.misc.Unsafe) f.get(null);
        Object queue = u.getObject(timer, u.objectFieldOffset(java.util.Timer.class.getDeclaredField("queue")));
        synchronized (queue) {
            u.putLong(task, u.objectFieldOffset(java.util.TimerTask.class.getDeclaredField("nextExecutionTime")), System.currentTimeMillis());
            queue.notify();
        }
    }

    /** Field name of object o (a screen's private state). */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The fragment of class type under fm, however deep. */
    static <T> T fragment(android.support.v4.app.FragmentManager fm, Class<T> type) {
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
