package com.quanenor.mllive;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's start (README): launches the manifest's launcher activity under Robolectric and follows
 * each activity the app starts, as Android's activity manager would, idling the main looper so that
 * network answers arrive; prints each screen's class and saves a screenshot of it in target/screens.
 * main() starts the backend stand-in (stubs/server) first. What a user does on the screens comes from
 * the setting start.do, steps split by ';': "mEdPhone=13900000001" types into the view with that id,
 * any other step taps the view with that id or text (e.g. "跳过;mEdPhone=...;mEdPass=...;mTvLogin").
 * The start tests drive it through {@link #follow(Intent, int, String)}; the jobs' tests through jobs.Screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static final File SCREENS = new File(System.getProperty("screens.dir", "target/screens"));

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        server.start();
        Result result = JUnitCore.runClasses(AppStart.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        follow(launch, Integer.getInteger("start.steps", 12), System.getProperty("start.do", ""));
    }

    /**
     * Lets about the given time pass on the main looper's clock and on the wall clock together, so
     * that timers fire and background answers post back; then, on the wall clock alone, lets the
     * app's HTTP requests still on their way (late on a loaded machine) answer.
     */
    public static void idle(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        for (int waited = 0; waited < 10000 && requestsOnTheirWay(); waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean requestsOnTheirWay() {
        try {
            java.lang.reflect.Field client = com.live.game.http.HNUtil.class.getDeclaredField("client");
            client.setAccessible(true);
            ExecutorService pool = ((com.loopj.android.http.AsyncHttpClient) client.get(null)).getThreadPool();
            return ((ThreadPoolExecutor) pool).getActiveCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the intent's activity and each one it opens in turn, doing the user's steps on the
     * screen where their views are; returns the screens reached.
     */
    public static List<Activity> follow(Intent intent, int steps, String userSteps) throws Exception {
        List<Activity> screens = new ArrayList<>();
        List<String> todo = new ArrayList<>(Arrays.asList(userSteps.split(";")));
        todo.removeAll(Arrays.asList(""));
        SCREENS.mkdirs();
        while (intent != null && steps-- > 0) {
            if (intent.getComponent() == null) {
                System.out.println("started " + intent + ", not a screen of the app");
                break;
            }
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            screens.add(activity);
            intent = null;
            for (int waited = 0; intent == null && waited < 15; waited++) {
                idle(400);
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            String name = screens.size() + "-" + cls.getSimpleName();
            screenshot(activity, new File(SCREENS, name + ".png"));
            while (intent == null && !todo.isEmpty() && act(activity, todo.get(0))) {
                todo.remove(0);
                for (int waited = 0; intent == null && waited < 10; waited++) {
                    idle(400);
                    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
            System.out.println("screen " + name + (activity.isFinishing() ? " (finished)" : ""));
        }
        return screens;
    }

    /** Does one user step on the activity; false when the screen has no view for it. */
    public static boolean act(Activity activity, String step) {
        boolean done = act(activity.getWindow().getDecorView(), step);
        if (done) {
            System.out.println("  did " + step + " on " + activity.getClass().getSimpleName());
        }
        return done;
    }

    /** Does one user step on a view under root (a screen's or a dialog's); false when there is none for it. */
    public static boolean act(View root, String step) {
        String[] typed = step.split("=", 2);
        int id = root.getResources().getIdentifier(typed[0], "id", RuntimeEnvironment.getApplication().getPackageName());
        View view = id != 0 ? root.findViewById(id) : null;
        if (view == null && typed.length == 1) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, step, View.FIND_VIEWS_WITH_TEXT);
            view = found.isEmpty() ? null : found.get(0);
        }
        if (view == null) {
            return false;
        }
        if (typed.length == 2) {
            ((TextView) view).setText(typed[1]);
        } else {
            view.performClick();
        }
        return true;
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
