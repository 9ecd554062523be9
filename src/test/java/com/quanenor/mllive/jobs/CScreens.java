package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.activity.HnLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The C jobs' user: a real login, then taps and typing on each screen the app opens. */
final class CScreens {

    /** The screens opened, oldest first, with their controllers (back() resumes the one below). */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Logs in on the login screen and reaches MainActivity. */
    static CScreens login(String phone, String password) throws Exception {
        CScreens s = new CScreens();
        Activity login = s.open(new Intent(RuntimeEnvironment.getApplication(), HnLoginActivity.class));
        s.type(login, "mEdPhone", phone);
        s.type(login, "mEdPass", password);
        s.tap(login, "mTvLogin");
        s.next(MainActivity.class);
        return s;
    }

    /** The user allows what the app asks for. */
    CScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the screen; the one below is paused and stopped, as Android does. */
    Activity open(Intent intent) throws Exception {
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        stack.add(c);
        AppStart.idle(1500);
        AppStart.screenshot(c.get(), new File(AppStart.SCREENS, "C-" + c.get().getClass().getSimpleName() + ".png"));
        return c.get();
    }

    /** The screen the app started last (it must be of the class given), opened. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Class<T> cls) throws Exception {
        Intent intent = null;
        for (int waited = 0; intent == null && waited < 20; waited++) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                AppStart.idle(300);
            }
        }
        assertNotNull("no screen started, wanted " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return (T) open(intent);
    }

    /** Finishes the top screen and resumes the one below, as the back key does. */
    Activity back() throws Exception {
        ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
        top.pause().stop().destroy();
        while (stack.get(stack.size() - 1).get().isFinishing()) {
            stack.remove(stack.size() - 1);
        }
        ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
        below.restart().resume();
        AppStart.idle(1500);
        return below.get();
    }

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Taps the view with that id or text, then lets answers arrive. */
    void tap(Activity a, String idOrText) throws Exception {
        assertTrue("no view " + idOrText + " on " + a.getClass().getSimpleName(), AppStart.act(a, idOrText));
        AppStart.idle(1500);
    }

    void type(Activity a, String id, String text) {
        assertTrue("no view " + id, AppStart.act(a, id + "=" + text));
    }

    /** Taps row pos of the list (AdapterView) with that id. */
    void item(Activity a, String listId, int pos) throws Exception {
        android.widget.AdapterView<?> list = view(a, listId);
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        AppStart.idle(1500);
    }

    /** Taps row pos of the RecyclerView with that id (the view sub inside the row, or the row). */
    void row(Activity a, String listId, int pos, String sub) throws Exception {
        android.support.v7.widget.RecyclerView list = view(a, listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        View target = sub == null ? row : row.findViewById(a.getResources().getIdentifier(sub, "id", a.getPackageName()));
        target.performClick();
        AppStart.idle(1500);
    }

    static int rows(Activity a, String listId) {
        return CScreens.<android.support.v7.widget.RecyclerView>view(a, listId).getAdapter().getItemCount();
    }

    /** Taps the view with that id on the dialog shown last. */
    void inDialog(String id) throws Exception {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        d.findViewById(d.getContext().getResources().getIdentifier(id, "id", d.getContext().getPackageName())).performClick();
        AppStart.idle(1500);
    }

    /** The picker the screen asked for (startActivityForResult) hands back this file, as Android does. */
    void pick(Activity a, File file) throws Exception {
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        AppStart.idle(2500);
    }

    /** The intent of the screen the app started last, not opened. */
    static Intent started() throws Exception {
        Intent intent = null;
        for (int waited = 0; intent == null && waited < 20; waited++) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                AppStart.idle(300);
            }
        }
        assertNotNull("no screen started", intent);
        return intent;
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V view(Activity a, String id) {
        int res = a.getResources().getIdentifier(id, "id", a.getPackageName());
        V v = (V) a.getWindow().getDecorView().findViewById(res);
        assertNotNull("no view " + id, v);
        return v;
    }

    static String text(Activity a, String id) {
        return CScreens.<TextView>view(a, id).getText().toString();
    }
}
