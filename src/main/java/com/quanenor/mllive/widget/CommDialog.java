/*
 * A Dialog whose content view is set once in the constructor. The setters return this for
 * chaining, and the kind of listener chosen decides which buttons are visible. Only one of the two
 * listener fields is set at a time, because setting one clears the other. onClick dismisses first
 * and then dispatches by view id, so a callback runs after this dialog has closed.
 */
package com.quanenor.mllive.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.R;

/**
 * 通用提示框：一行提示文字，下面一个或两个按钮，用链式调用配置：
 * CommDialog.newInstance(ctx).setTitle("...").setClickListen(...).showDialog()。
 * 传 OneSelDialog 时只有一个"确定"按钮；传 TwoSelDialog 时左右两个按钮（默认"取消"/"确定"，
 * 可用 setLeftText/setRightText 改）。点任何按钮都先关闭对话框再回调。
 */
public class CommDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvSure;
    private View mLlTwo;

    private OneSelDialog oneSelDialog;
    private TwoSelDialog twoSelDialog;

    public static CommDialog newInstance(Context context) {
        return new CommDialog(context);
    }

    public CommDialog(Context context) {
        super(context, R.style.comm_dialog_style);
        setContentView(R.layout.dialog_comm);
        mTvTitle = (TextView) findViewById(R.id.dialogs_comm_title);
        mTvLeft = (TextView) findViewById(R.id.dialogs_comm_left);
        mTvRight = (TextView) findViewById(R.id.dialogs_comm_right);
        mTvSure = (TextView) findViewById(R.id.dialogs_comm_sure);
        mLlTwo = findViewById(R.id.dialogs_comm_two);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        // Starts in single-button mode, so a dialog shown without any listener offers only the
        // confirm button, and that button just closes it.
        showButtons(false);
    }

    public CommDialog setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public CommDialog setLeftText(String text) {
        mTvLeft.setText(text);
        return this;
    }

    public CommDialog setRightText(String text) {
        mTvRight.setText(text);
        return this;
    }

    /**
     * 单按钮
     */
    public CommDialog setClickListen(OneSelDialog listener) {
        oneSelDialog = listener;
        // Clearing the other listener stops a two-button callback from firing after a switch to
        // single-button mode.
        twoSelDialog = null;
        showButtons(false);
        return this;
    }

    /**
     * 左右两个按钮
     */
    public CommDialog setClickListen(TwoSelDialog listener) {
        twoSelDialog = listener;
        oneSelDialog = null;
        showButtons(true);
        return this;
    }

    public CommDialog showDialog() {
        show();
        return this;
    }

    /**
     * The two-button row and the single confirm button are never visible together.
     */
    private void showButtons(boolean two) {
        mLlTwo.setVisibility(two ? View.VISIBLE : View.GONE);
        mTvSure.setVisibility(two ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback closes the dialog even when no listener of the matching
        // kind is set.
        dismiss();
        int id = v.getId();
        if (id == R.id.dialogs_comm_sure) {
            // Each branch checks for null, because only the listener matching the current mode is
            // non-null.
            if (oneSelDialog != null) {
                oneSelDialog.sureClick();
            }
        } else if (id == R.id.dialogs_comm_left) {
            if (twoSelDialog != null) {
                twoSelDialog.leftClick();
            }
        } else if (id == R.id.dialogs_comm_right) {
            if (twoSelDialog != null) {
                twoSelDialog.rightClick();
            }
        }
    }

    public interface OneSelDialog {
        void sureClick();
    }

    public interface TwoSelDialog {
        void leftClick();

        void rightClick();
    }
}
