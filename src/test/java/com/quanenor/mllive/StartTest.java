/*
 * Launches the app from its launcher intent twice in one test and follows the screens through
 * AppStart.follow, with a StubServer running for the whole class. The first run types a phone and
 * password on the way. The second run relies on what the first left behind to go straight to
 * MainActivity.
 */
package com.quanenor.mllive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quanenor.mllive.activity.HnGuideActivity;
import com.quanenor.mllive.activity.HnLoginActivity;
import com.quanenor.mllive.activity.HnSplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

import java.util.ArrayList;
import java.util.List;

/** The start job, from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Static because JUnit's class-level hooks are static; one server serves every test in the
     * class.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Simple class names in the order the screens were reached.
     */
    private static List<String> names(List<Activity> screens) {
        List<String> names = new ArrayList<>();
        for (Activity screen : screens) {
            names.add(screen.getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void aNewUserSeesTheGuideThenLogsIn_andNextTimeComesStraightIn() throws Exception {
        // Granted first so that permission prompts do not stop the walk.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());

        // At most 6 screens; the steps tap the view whose text is 跳过, type into mEdPhone and
        // mEdPass, and then tap mTvLogin.
        List<String> first = names(AppStart.follow(launch, 6, "跳过;mEdPhone=13900000001;mEdPass=123456;mTvLogin"));
        assertEquals(HnSplashActivity.class.getSimpleName(), first.get(0));
        assertEquals(HnGuideActivity.class.getSimpleName(), first.get(1));
        assertEquals(HnLoginActivity.class.getSimpleName(), first.get(2));
        // Checked against the last entry, so screens between login and MainActivity do not matter.
        assertEquals(MainActivity.class.getSimpleName(), first.get(first.size() - 1));

        // Same process and application, so state from the first run carries over; login_back_img
        // is tapped only if a screen has that view.
        List<String> again = names(AppStart.follow(launch, 6, "login_back_img"));
        assertEquals(HnSplashActivity.class.getSimpleName(), again.get(0));
        // The list is passed as the failure message so the actual screen order shows.
        assertFalse(again.toString(), again.contains(HnGuideActivity.class.getSimpleName()));
        assertFalse(again.toString(), again.contains(HnLoginActivity.class.getSimpleName()));
        assertEquals(again.toString(), MainActivity.class.getSimpleName(), again.get(again.size() - 1));
    }
}
