/*
 * EditText that moves the cursor to the end of the text after every setText.
 */
package com.quanenor.mllive.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 不带清除图标的 HnEditText（直播间聊天输入框等地方，右侧紧挨着发送按钮）。
 * setText 之后光标放到文字末尾，方便接着输入。
 */
public class HnEditTextNoImg extends AppCompatEditText {

    public HnEditTextNoImg(Context context) {
        super(context);
    }

    public HnEditTextNoImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnEditTextNoImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Covers setText calls that leave the text null, so setSelection is only reached when
        // there is text.
        if (getText() != null) {
            setSelection(getText().length());
        }
    }
}
