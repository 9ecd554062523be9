package com.quanenor.mllive.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanenor.mllive.AppStart;
import com.quanenor.mllive.MainActivity;
import com.quanenor.mllive.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The wallet jobs' steps (D1-D3): log in from the app's start, open screens, wait for answers. */
final class DJobs {

    private DJobs() {
    }

    /** Logs in from the launcher with a seeded phone; returns the MainActivity reached. */
    static MainActivity login(String phone) throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> screens = AppStart.follow(launch, 6, "跳过;mEdPhone=" + phone + ";mEdPass=123456;mTvLogin");
        Activity last = screens.get(screens.size() - 1);
        assertTrue(String.valueOf(screens), last instanceof MainActivity);
        return (MainActivity) last;
    }

    /** Opens 我的 from the home page's avatar and taps the grid entry with that text; returns the screen it opens. */
    static Activity mine(MainActivity main, String entry) throws Exception {
        tap(main, "fiv_user_avatar");
        Activity mine = next();
        GridView grid = (GridView) mine.findViewById(R.id.grid_user_con);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.tv_content);
            if (entry.equals(text.getText().toString())) {
                grid.performItemClick(grid.getChildAt(i), i, 0);
                return next();
            }
        }
        throw new AssertionError("no " + entry + " on the Mine tab");
    }

    /** Starts the screen the app asked for last and lets its answers arrive. */
    static Activity next() throws Exception {
        Intent intent = null;
        for (int i = 0; intent == null && i < 20; i++) {
            AppStart.idle(100);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen started", intent);
        return open(intent);
    }

    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        AppStart.idle(1200);
        AppStart.screenshot(a, new File(AppStart.SCREENS, "D-" + cls.getSimpleName() + ".png"));
        return a;
    }

    /** Taps the view with that id or text, then lets the answers arrive. */
    static void tap(Activity a, String step) throws Exception {
        assertTrue(step, AppStart.act(a, step));
        AppStart.idle(1200);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the view with that id in row pos of the list. */
    static String row(RecyclerView list, int pos, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    /** The list of the bill tab that fragment class shows. */
    static RecyclerView bill(Activity bills, Class<?> tab) {
        for (Fragment f : ((FragmentActivity) bills).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.mRecycler);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** On the recharge screen: taps the price of package pos, then the pay choice (mTvAli / mTvWx). */
    static void pay(Activity recharge, int pos, int choice) throws Exception {
        RecyclerView list = (RecyclerView) recharge.findViewById(R.id.recharge_list);
        list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.item_recha_money).performClick();
        AppStart.idle(200);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(choice).performClick();
        AppStart.idle(1500);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Scrolls the list to its end, then drags the finger up over it past the layout's trigger: a pull-up for more. */
    static void pullUp(View layout, RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.idle(100);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.9f;
        float step = layout.getResources().getDisplayMetrics().density * 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 8 * step, 0));
        AppStart.idle(1200);
    }
}
