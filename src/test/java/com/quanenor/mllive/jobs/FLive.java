package com.quanenor.mllive.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Jobs F's way in: an anchor logs in from the launcher, goes live, and a plain client stands for a viewer. */
final class FLive {

    private FLive() {
    }

    /** Logs in from the launcher with the given phone; the home screen. */
    static MainActivity login(String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> screens = AppStart.follow(launch, 6, "跳过;mEdPhone=" + phone + ";mEdPass=123456;mTvLogin");
        return (MainActivity) screens.get(screens.size() - 1);
    }

    /** The next screen the app starts (null when none within about 6 s). */
    static Intent next() throws Exception {
        Intent intent = null;
        for (int waited = 0; intent == null && waited < 15; waited++) {
            AppStart.idle(400);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** The controller of the screen opened last (to send it to the background and back). */
    static org.robolectric.android.controller.ActivityController<? extends Activity> last;

    /** A viewer's request over HTTP, as the app sends it (the session token in the authorization header). */
    static String call(String token, String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://live.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("authorization", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** The first view of the given id under root, or null. */
    static View find(View root, int id) {
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Opens the screen of the intent, as Android would, and lets its first answers arrive. */
    static <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        last = Robolectric.buildActivity(cls, intent).setup();
        T activity = (T) last.get();
        AppStart.idle(1200);
        return activity;
    }

    /** Taps (or types into, with "id=text") a view of the screen; fails when it has none. */
    static void tap(Activity activity, String step) throws Exception {
        if (!AppStart.act(activity, step)) {
            throw new AssertionError("no view for " + step + " on " + activity.getClass().getSimpleName());
        }
        AppStart.idle(800);
    }

    /** Taps (or types into) a view of the dialog shown last (a DialogFragment's too). */
    static void tapDialog(String step) throws Exception {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tapIn(dialog.getWindow().getDecorView(), step);
    }

    static void tapIn(View root, String step) throws Exception {
        String[] typed = step.split("=", 2);
        View view = root.findViewById(root.getResources().getIdentifier(typed[0], "id",
                RuntimeEnvironment.getApplication().getPackageName()));
        if (view == null && typed.length == 1) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            root.findViewsWithText(found, step, View.FIND_VIEWS_WITH_TEXT);
            view = found.isEmpty() ? null : found.get(0);
        }
        if (view == null) {
            throw new AssertionError("no view for " + step);
        }
        if (typed.length == 2) {
            ((android.widget.TextView) view).setText(typed[1]);
        } else {
            view.performClick();
        }
        AppStart.idle(800);
    }

    /** Taps row position of a list as the user would. */
    static void tapRow(AdapterView<?> list, int position) throws Exception {
        View row = list.getAdapter().getView(position, null, (ListView) list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        AppStart.idle(800);
    }

    /**
     * From the home screen: the live button, then BeforeLiveActivity with the first topic (AddTopicActivity),
     * the plain type (BeforeLiveTypeActivity), the title and the private flag; the screen reached by 开始直播.
     */
    static Activity goLive(MainActivity main, String title, boolean privately) throws Exception {
        return goLive(main, title, privately, "mLLNormal");
    }

    /** The same with the live type (e.g. "mLLCow" for a game room). */
    static Activity goLive(MainActivity main, String title, boolean privately, String liveType) throws Exception {
        tap(main, "main_live_fram");
        Activity before = open(next());
        tap(before, "add_topic");
        Activity topics = open(next());
        tapRow((ListView) topics.findViewById(com.quanenor.mllive.R.id.ad_topic_listview), 0);
        tap(before, "mTvSel");
        Activity type = open(next());
        tap(type, liveType);
        tap(type, "logint_goregiter_tv");
        tap(before, "live_title=" + title);
        if (privately) {
            tap(before, "live_secret_select");
        }
        tap(before, "start_live");
        Intent anchor = next();
        return anchor == null ? before : open(anchor);
    }

    /** A viewer's plain client on a socket URL: it keeps each text frame it gets. */
    static final class Client extends WebSocketAdapter {
        final List<String> got = new CopyOnWriteArrayList<>();
        final WebSocket ws;

        Client(String url) throws Exception {
            ws = new WebSocketFactory().createSocket(url, 5000).addListener(this).connect();
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) {
            got.add(text);
        }

        boolean waitFor(String part) throws Exception {
            for (int i = 0; i < 40; i++) {
                for (String s : got) {
                    if (s.contains(part)) {
                        return true;
                    }
                }
                AppStart.idle(100);
            }
            return false;
        }
    }
}
