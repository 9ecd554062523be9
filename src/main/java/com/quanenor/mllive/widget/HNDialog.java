/*
 * Confirm dialog. The constructor inflates the layout and wires both buttons. The setters change
 * the title, description and button text or colour, and addListener stores the single callback
 * that the confirm button runs.
 */
package com.quanenor.mllive.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.R;

/**
 * 确认框：标题、说明、"取消"和"确定"两个按钮。点"取消"只关闭；点"确定"关闭后把点击交给
 * addListener 给的监听（再次 addListener 会替换之前的监听）。按钮文字和颜色可改。
 */
public class HNDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvDesc;
    private TextView mTvOk;
    private TextView mTvCancel;
    private View.OnClickListener listener;

    public HNDialog(Context context) {
        super(context, R.style.comm_dialog_style);
        setContentView(R.layout.dialog_hn_dialog);
        mTvTitle = (TextView) findViewById(R.id.dialogs_hn_title);
        mTvDesc = (TextView) findViewById(R.id.dialogs_hn_desc);
        mTvOk = (TextView) findViewById(R.id.dialogs_hn_ok);
        mTvCancel = (TextView) findViewById(R.id.dialogs_hn_cancel);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener may show
                // another dialog.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 标题为空时不显示标题行
     */
    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
        // Empty or null text hides the title row, and non-empty text shows it again.
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setDescription(String description) {
        mTvDesc.setText(description);
    }

    public void addListener(View.OnClickListener listener) {
        // Passing null removes the callback, and confirm then only dismisses.
        this.listener = listener;
    }

    /**
     * 文字为空时保留默认的"确定"
     */
    public void setOKText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTvOk.setText(text);
        }
    }

    /**
     * 文字为空时保留默认的"取消"
     */
    public void setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTvCancel.setText(text);
        }
    }

    public void setOKTextColor(int color) {
        mTvOk.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        mTvCancel.setTextColor(color);
    }
}
