/*
 * Loading dialog with a spinner and a caption. setTag replaces the caption and falls back to the
 * default loading text when empty.
 */
package com.quanenor.mllive.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.quanenor.mllive.R;

/**
 * 加载中：转圈和一行文字。tag 是这次加载的说明，显示在转圈下面，为空时显示"加载中..."。
 * 按返回键可取消（回调 setOnCancelListener 给的监听），点外面不关闭。
 */
public class HNLoadingDialog extends Dialog {

    private TextView mTvTag;

    public HNLoadingDialog(Context context) {
        super(context, R.style.comm_dialog_style);
        setContentView(R.layout.dialog_hn_loading);
        mTvTag = (TextView) findViewById(R.id.dialogs_loading_text);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Null shows the default caption until a caller sets a tag.
        setTag(null);
    }

    public void setTag(String tag) {
        mTvTag.setText(TextUtils.isEmpty(tag) ? getContext().getString(R.string.dialogs_loading) : tag);
    }
}
