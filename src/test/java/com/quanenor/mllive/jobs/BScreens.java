package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.activity.HnLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The B jobs' user: a real login, then taps, swipes and typing on the screens the app opens. */
final class BScreens {

    final List<Activity> opened = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Logs in on the login screen and reaches MainActivity. */
    static BScreens login(String phone) throws Exception {
        BScreens s = new BScreens();
        Activity login = s.open(new Intent(RuntimeEnvironment.getApplication(), HnLoginActivity.class));
        AppStart.act(login, "mEdPhone=" + phone);
        AppStart.act(login, "mEdPass=123456");
        s.tap(login, "mTvLogin");
        s.next(MainActivity.class);
        return s;
    }

    Activity open(Intent intent) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(
                intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        Activity a = c.get();
        opened.add(a);
        controllers.add(c);
        AppStart.idle(1500);
        AppStart.screenshot(a, new File(AppStart.SCREENS, "B-" + a.getClass().getSimpleName() + ".png"));
        return a;
    }

    /** The intent the app started last (skipping the permission prompts); it must be for cls. */
    static Intent started(Class<?> cls) throws Exception {
        Intent intent = null;
        for (int waited = 0; waited < 20; waited++) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                break;
            }
            AppStart.idle(300);
        }
        assertNotNull("no screen started, wanted " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Class<T> cls) throws Exception {
        return (T) open(started(cls));
    }

    /** The user leaves the screen for another and comes back to it. */
    void pauseAndResume(Activity a) throws Exception {
        controllers.get(opened.indexOf(a)).pause().stop().restart().resume();
        AppStart.idle(1500);
    }

    Activity top() {
        return opened.get(opened.size() - 1);
    }

    /** Taps the view with that id or text, then lets answers arrive. */
    void tap(Activity a, String idOrText) throws Exception {
        assertTrue("no view " + idOrText + " on " + a.getClass().getSimpleName(), AppStart.act(a, idOrText));
        AppStart.idle(1500);
    }

    static void tap(View v) throws Exception {
        assertTrue(v.performClick());
        AppStart.idle(1500);
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V view(View root, String id) {
        V v = (V) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
        assertNotNull("no view " + id, v);
        return v;
    }

    static <V extends View> V view(Activity a, String id) {
        return view(a.getWindow().getDecorView(), id);
    }

    static String text(View root, String id) {
        return BScreens.<TextView>view(root, id).getText().toString();
    }

    static String text(Activity a, String id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Row pos of the list (header rows count): the one shown, else one made and bound as the list would. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int pos) {
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(pos);
        if (shown != null && !list.isLayoutRequested()) {
            return shown.itemView;
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    /** Scrolls the list to its end, then the finger pulls up from the bottom of the pull layout. */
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

    /** The dialogs shown so far whose window holds that text. */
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
}
