/*
 * EditText with a clear icon. init loads the icon and attaches a text watcher. The watcher and
 * onFocusChanged both call updateClearIcon, which adds or removes the icon in the right
 * compound-drawable slot. onTouchEvent clears the text when an UP lands inside the icon's strip.
 */
package com.quanenor.mllive.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quanenor.mllive.R;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点一下清空内容。
 * 布局里设置的左、上、下图标保持不变。
 */
public class HnEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public HnEditText(Context context) {
        super(context);
        init();
    }

    public HnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HnEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.views_edit_clear);
        int size = getResources().getDimensionPixelSize(R.dimen.views_edit_clear_size);
        // setCompoundDrawables draws using the bounds the drawable already has, so they must be
        // set here.
        mClearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Guards against calls made before init() has loaded the drawable.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        Drawable right = show ? mClearDrawable : null;
        // The drawables are reset only when the icon actually changes, which avoids a needless
        // relayout on every keystroke.
        if (d[2] != right) {
            setCompoundDrawables(d[0], d[1], right, d[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable
                && mClearDrawable != null) {
            // Example: width 400, right padding 20 and icon 40 give iconLeft 340. The test accepts
            // x from 340 up to 400, which also covers the padding.
            int iconLeft = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            if (event.getX() >= iconLeft && event.getX() <= getWidth()) {
                // The change fires afterTextChanged, which hides the icon.
                setText("");
                // The event is consumed, so the tap does not also move the cursor.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
