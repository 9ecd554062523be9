package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.activity.HnGuideActivity;
import com.quanenor.mllive.activity.HnLoginActivity;
import com.quanenor.mllive.activity.InvitedActivity;
import com.quanenor.mllive.listener.HnAudienceActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The user of the jobs' tests, on the app run from its start against the backend stand-in: logs in,
 * opens each screen the app starts (the one below pauses and stops, as on Android) and goes back,
 * taps, types and reads the views of screens, lists and dialogs. Also what other users do meanwhile,
 * through the backend.
 */
final class Screens {

    /** The time the app has to answer a tap (the HTTP requests still on their way are awaited besides). */
    private static final long AFTER_TAP = 1200;
    /** The time a screen just opened has for its first answers. */
    private static final long AFTER_OPEN = 1500;

    /** The screens opened, oldest first. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** The user allows what the app asks for. */
    Screens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The app from its launcher: the splash, then the guide of the first use, skipped; the login screen on top. */
    static Screens start() throws Exception {
        Screens s = new Screens();
        Application app = RuntimeEnvironment.getApplication();
        s.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        tap(s.next(HnGuideActivity.class), "acct_guide_skip");
        s.next(HnLoginActivity.class);
        return s;
    }

    /** A seeded user (password 123456) logs in from the app's start; the home screen on top. */
    static Screens login(String phone) throws Exception {
        Screens s = start();
        s.signIn(phone, "123456");
        return s;
    }

    /** On the login screen on top: the phone and the password typed, 登录 tapped; the home screen it opens. */
    MainActivity signIn(String phone, String password) throws Exception {
        Activity login = top();
        type(login, "mEdPhone", phone);
        type(login, "mEdPass", password);
        tap(login, "mTvLogin");
        return next(MainActivity.class);
    }

    /** Opens the intent's screen as Android does (the one below pauses and stops); its first answers arrive. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent) throws Exception {
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        stack.add(c);
        AppStart.idle(AFTER_OPEN);
        AppStart.screenshot(c.get(), new File(AppStart.SCREENS, c.get().getClass().getSimpleName() + ".png"));
        return (T) c.get();
    }

    /** The screen the app started last, which must be of class cls, opened. */
    <T extends Activity> T next(Class<T> cls) throws Exception {
        return open(started(cls));
    }

    /** The screen the app started last (its permission prompts aside), not opened; null when none comes within about 6 s. */
    static Intent started() throws Exception {
        for (int waited = 0; ; waited++) {
            Intent intent;
            do {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
            if (intent != null || waited == 20) {
                return intent;
            }
            AppStart.idle(300);
        }
    }

    static Intent started(Class<? extends Activity> cls) throws Exception {
        Intent intent = started();
        assertNotNull("no screen started, wanted " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The back key: the top screen goes, the one below (past those finished) restarts and resumes. */
    Activity back() throws Exception {
        stack.remove(stack.size() - 1).pause().stop().destroy();
        while (top().isFinishing()) {
            stack.remove(stack.size() - 1);
        }
        stack.get(stack.size() - 1).restart().resume();
        AppStart.idle(AFTER_OPEN);
        return top();
    }

    /** The user leaves the app and comes back: the top screen pauses, stops, restarts and resumes. */
    void leaveAndReturn() throws Exception {
        stack.get(stack.size() - 1).pause().stop().restart().resume();
        AppStart.idle(AFTER_OPEN);
    }

    /** The device turns: the top screen is built again from its saved state, fragments and all. */
    Activity turn() throws Exception {
        stack.get(stack.size() - 1).recreate();
        AppStart.idle(AFTER_OPEN);
        return top();
    }

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Taps the view of the screen with that id or text, then gives the app time to answer. */
    static void tap(Activity a, String idOrText) throws Exception {
        tap(a.getWindow().getDecorView(), idOrText);
    }

    /** Taps the view under root (a dialog's, a row's) with that id or text. */
    static void tap(View root, String idOrText) throws Exception {
        assertTrue("no view " + idOrText, AppStart.act(root, idOrText));
        AppStart.idle(AFTER_TAP);
    }

    static void tap(View v) throws Exception {
        assertTrue(v.performClick());
        AppStart.idle(AFTER_TAP);
    }

    /** Types into the view of the screen with that id. */
    static void type(Activity a, String id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    static void type(View root, String id, String text) {
        assertTrue("no view " + id, AppStart.act(root, id + "=" + text));
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V view(View root, String id) {
        V v = (V) root.findViewById(root.getResources().getIdentifier(id, "id",
                RuntimeEnvironment.getApplication().getPackageName()));
        assertNotNull("no view " + id, v);
        return v;
    }

    static <V extends View> V view(Activity a, String id) {
        return view(a.getWindow().getDecorView(), id);
    }

    /** What the view shows: a TextView's text, else each text shown under it followed by '|'. */
    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder shown = new StringBuilder();
        shownText(v, shown);
        return shown.toString();
    }

    private static void shownText(View v, StringBuilder shown) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            shown.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shownText(((ViewGroup) v).getChildAt(i), shown);
            }
        }
    }

    static String text(View root, String id) {
        return text(view(root, id));
    }

    static String text(Activity a, String id) {
        return text(view(a, id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Row pos of the list (header rows count) as the list lays it out; one made and bound as the list would when out of sight. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int pos) {
        if (list.isLayoutRequested() || list.getHeight() == 0) {
            int width = list.getWidth() > 0 ? list.getWidth() : 480;
            int height = list.getHeight() > 0 ? list.getHeight() : 2000;
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        }
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(pos);
        if (shown != null) {
            return shown.itemView;
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    /** Taps row pos of the list (a ListView's, a GridView's). */
    static void tapRow(AdapterView<?> list, int pos) throws Exception {
        if (list.getWidth() == 0) {
            list.measure(480, 800);
            list.layout(0, 0, 480, 800);
        }
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        AppStart.idle(AFTER_TAP);
    }

    /** Taps row pos of the screen's list with that id. */
    static void tapRow(Activity a, String listId, int pos) throws Exception {
        tapRow(Screens.<AdapterView<?>>view(a, listId), pos);
    }

    /** Taps the last row shown whose holder (tag) is of that class; false when there is none. */
    static boolean tapLastRow(ListView list, Class<?> holder) throws Exception {
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View row = list.getChildAt(i);
            if (holder.isInstance(row.getTag())) {
                int pos = list.getFirstVisiblePosition() + i;
                boolean tapped = list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                AppStart.idle(AFTER_TAP);
                return tapped;
            }
        }
        return false;
    }

    /** Scrolls the list to its end, then the finger pulls up from the bottom of the pull layout: a pull for more. */
    static void pullUp(RecyclerView list, View layout) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.idle(300);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x, y - 600, 0));
        AppStart.idle(2000);
    }

    /** The content of the dialog shown last (a DialogFragment's too). */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** The content of the screen's DialogFragment with that tag. */
    static View dialog(FragmentActivity a, String tag) {
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** The dialogs shown so far that show that text. */
    static List<Dialog> dialogsWith(String text) {
        List<Dialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ArrayList<View> views = new ArrayList<>();
            if (d.getWindow() != null) {
                d.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
            }
            if (!views.isEmpty()) {
                found.add(d);
            }
        }
        return found;
    }

    /** From the screen on top, an invitation's way into anchor rid's room (InvitedActivity, 进入); the room, settled. */
    HnAudienceActivity enter(String rid) throws Exception {
        tap(open(new Intent(top(), InvitedActivity.class).putExtra("id", rid)), "invited_enter");
        HnAudienceActivity room = next(HnAudienceActivity.class);
        AppStart.idle(4500);
        return room;
    }

    /**
     * From the home screen on top: the live button, then BeforeLiveActivity with the first topic
     * (AddTopicActivity), the live type (BeforeLiveTypeActivity: "mLLNormal", "mLLCow"...), the title
     * and the private flag; the screen that 开始直播 reaches (the form itself when it stays).
     */
    Activity goLive(String title, boolean privately, String liveType) throws Exception {
        tap(top(), "main_live_fram");
        Activity before = next(com.quanenor.mllive.live.BeforeLiveActivity.class);
        tap(before, "add_topic");
        tapRow(view(next(com.quanenor.mllive.activity.AddTopicActivity.class), "ad_topic_listview"), 0);
        tap(before, "mTvSel");
        Activity type = next(com.quanenor.mllive.activity.second.BeforeLiveTypeActivity.class);
        tap(type, liveType);
        tap(type, "logint_goregiter_tv");
        type(before, "live_title", title);
        if (privately) {
            tap(before, "live_secret_select");
        }
        tap(before, "start_live");
        Intent anchor = started();
        return anchor == null ? before : open(anchor);
    }

    /** The app's process ends with a test: the stand-in closes the app's sockets, so that what the app leaves open hears no later test. */
    static void closeSockets(stubs.server.StubServer server) {
        for (org.java_websocket.WebSocket c : server.sockets().getConnections()) {
            c.close();
        }
    }

    /** Another user (phone, password 123456) logs in on the backend and asks it path (with its query); the answer. */
    static String as(String phone, String path) throws Exception {
        String login = request(null, "/app/1/login?authtype=phone&uniqueid=test&authsecret=123456&authtoken=" + phone, null);
        return request(new JsonParser().parse(login).getAsJsonObject().getAsJsonObject("d").get("loginToken").getAsString(), path, null);
    }

    /** A request to the backend as the app makes it: the session token (if any) in the authorization header, the form (if any) posted. */
    static String request(String token, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://live.example" + path).openConnection();
        if (token != null) {
            c.setRequestProperty("authorization", token);
        }
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }
}
