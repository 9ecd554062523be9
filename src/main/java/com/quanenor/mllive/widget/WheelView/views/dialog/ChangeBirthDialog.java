/*
 * Builds a year, month and day picker from three WheelViews whose positions map to values by fixed
 * offsets: the year index plus 1900, the month index plus 1 and the day index plus 1. The select
 * fields hold the chosen date. Wheel listeners update those fields, and a year or month change
 * calls updateDays to rebuild the day wheel for the new month length. setDate and the constructor
 * push the fields onto the wheels through showSelection, and the sure button reads them back.
 */
package com.quanenor.mllive.widget.WheelView.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quanenor.mllive.R;
import com.quanenor.mllive.widget.WheelView.views.adapters.NumericWheelAdapter;
import com.quanenor.mllive.widget.WheelView.views.views.OnWheelChangedListener;
import com.quanenor.mllive.widget.WheelView.views.views.WheelView;

import java.util.Calendar;

/**
 * 生日选择：年、月、日三个滚轮，从屏幕底部弹出。
 * 日的行数跟着年月变（2 月按闰年算 28/29 天）。点"确定"把选中的年月日以数字字符串
 * （如 "1990"、"5"、"12"）交给 OnBirthListener 并关闭，点"取消"只关闭。
 */
public class ChangeBirthDialog extends Dialog implements View.OnClickListener {

    private static final int MIN_YEAR = 1900;

    private WheelView mWvYear;
    private WheelView mWvMonth;
    private WheelView mWvDay;

    private final int maxYear;
    private int selectYear;
    private int selectMonth;
    private int selectDay;

    private OnBirthListener onBirthListener;

    public ChangeBirthDialog(Context context) {
        super(context, R.style.dialogs_bottom_style);
        setContentView(R.layout.dialog_change_birth);
        Calendar calendar = Calendar.getInstance();
        // The current year is the last selectable year, and today is the starting selection.
        maxYear = calendar.get(Calendar.YEAR);
        selectYear = calendar.get(Calendar.YEAR);
        selectMonth = calendar.get(Calendar.MONTH) + 1;
        selectDay = calendar.get(Calendar.DAY_OF_MONTH);

        mWvYear = (WheelView) findViewById(R.id.dialogs_wv_year);
        mWvMonth = (WheelView) findViewById(R.id.dialogs_wv_month);
        mWvDay = (WheelView) findViewById(R.id.dialogs_wv_day);
        findViewById(R.id.dialogs_birth_cancel).setOnClickListener(this);
        findViewById(R.id.dialogs_birth_sure).setOnClickListener(this);

        mWvYear.setViewAdapter(new NumericWheelAdapter(context, MIN_YEAR, maxYear, "%d年"));
        mWvMonth.setViewAdapter(new NumericWheelAdapter(context, 1, 12, "%d月"));
        mWvMonth.setCyclic(true);
        mWvDay.setCyclic(true);
        // The day wheel needs its adapter before showSelection positions it, so updateDays runs
        // first.
        updateDays();
        showSelection();

        // Listeners are attached only after the first positioning, so those initial moves do not
        // fire them.
        mWvYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A wheel position becomes a value by the same offset showSelection subtracts; for
                // example, index 90 gives 1990.
                selectYear = MIN_YEAR + newValue;
                updateDays();
            }
        });
        mWvMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectMonth = newValue + 1;
                updateDays();
            }
        });
        mWvDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectDay = newValue + 1;
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 选中某一天，month 为 1-12。超出范围的值收到最近的合法值。
     */
    public void setDate(int year, int month, int day) {
        selectYear = Math.max(MIN_YEAR, Math.min(maxYear, year));
        selectMonth = Math.max(1, Math.min(12, month));
        // Only the lower bound is applied to the day here; updateDays then caps it at the month's
        // length, so 31 in a 30-day month becomes 30.
        selectDay = Math.max(1, day);
        updateDays();
        showSelection();
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialogs_birth_sure && onBirthListener != null) {
            onBirthListener.onClick(String.valueOf(selectYear), String.valueOf(selectMonth), String.valueOf(selectDay));
        }
        dismiss();
    }

    private void showSelection() {
        mWvYear.setCurrentItem(selectYear - MIN_YEAR);
        mWvMonth.setCurrentItem(selectMonth - 1);
        mWvDay.setCurrentItem(selectDay - 1);
    }

    /**
     * 按当前年月重设日的行数，已选的日超过当月天数时改成当月最后一天。
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() wipes the time fields so that only the year, the month and day 1 are set;
        // getActualMaximum then gives 29 for February of a leap year and 28 otherwise.
        calendar.clear();
        calendar.set(selectYear, selectMonth - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (selectDay > days) {
            selectDay = days;
        }
        // The index is taken before the new adapter goes in. setViewAdapter silently clamps the
        // wheel's own position to the new count, and setCurrentItem then moves it to this index,
        // notifying the day listener only if the position differs.
        int current = selectDay - 1;
        mWvDay.setViewAdapter(new NumericWheelAdapter(getContext(), 1, days, "%d日"));
        mWvDay.setCurrentItem(current);
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }
}
