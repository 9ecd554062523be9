/*
 * Alert dialog showing one message and a single button that closes it. setMsg can be called again
 * at any time to replace the text of a reused instance.
 */
package com.quanenor.mllive.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.R;

/**
 * 提示框：一段提示文字和一个"确定"按钮，点"确定"关闭。BaseActivity 复用同一个实例，
 * 每次用 setMsg 换文字后再 show。
 */
public class HNAlert extends Dialog {

    private TextView mTvMsg;

    public HNAlert(Context context, String msg) {
        super(context, R.style.comm_dialog_style);
        setContentView(R.layout.dialog_hn_alert);
        mTvMsg = (TextView) findViewById(R.id.dialogs_alert_msg);
        findViewById(R.id.dialogs_alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Can only run after mTvMsg has been looked up above.
        setMsg(msg);
    }

    public void setMsg(String msg) {
        mTvMsg.setText(msg);
    }
}
