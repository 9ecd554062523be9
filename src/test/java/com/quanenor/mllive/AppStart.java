package com.quanenor.mllive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README): launches the manifest's launcher activity under Robolectric and follows
 * each activity the app starts, as Android's activity manager would, idling the main looper so that
 * network answers arrive; prints each screen's class and saves a screenshot of it in target/screens.
 * The backend stand-in must be listening (README's start command starts it first).
 * Tests drive it through {@link #follow(Intent, int)}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static final File SCREENS = new File(System.getProperty("screens.dir", "target/screens"));

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        follow(launch, Integer.getInteger("start.steps", 12));
    }

    /** Idles the main looper for about the given time, letting background answers post back. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the intent's activity and each one it opens in turn; returns the screens reached. */
    public static List<Activity> follow(Intent intent, int steps) throws Exception {
        List<Activity> screens = new ArrayList<>();
        SCREENS.mkdirs();
        while (intent != null && steps-- > 0) {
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
            System.out.println("screen " + name + (activity.isFinishing() ? " (finished)" : ""));
        }
        return screens;
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
