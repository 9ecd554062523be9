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

    static void collect(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }
}
