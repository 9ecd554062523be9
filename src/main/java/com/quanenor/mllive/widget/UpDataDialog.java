/*
 * Drives one update prompt through states held in its views and the apk field: asking,
 * downloading, and then finished or failed. onClick sends the right button to startDownload until
 * a file arrives, and to HnApkDownload.install after that. The left button dismisses the dialog
 * and, in forced mode, also finishes the hosting Activity. startDownload hands the address to
 * HnApkDownload.start, and its Listener updates the bar, the percent text, the message and the
 * right button's label.
 */
package com.quanenor.mllive.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.utils.HnToast;

import java.io.File;

/**
 * 新版本更新框。点"立即更新"下载 downUrl 的安装包，框里显示进度，下完打开系统安装界面
 * （下完后按钮变成"安装"，可再次打开安装界面；失败时变成"重试"）。
 * 启动页用的是强制更新：返回键关不掉，左边按钮是"退出"，点了关闭启动页。
 * 设置页（HnUpGradeDialog）用的是可选更新：左边按钮是"以后再说"，只关闭本框，下载在后台继续。
 */
public class UpDataDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final String downUrl;
    private final boolean force;

    private TextView mTvMsg;
    private TextView mTvProgress;
    private ProgressBar mPbDownload;
    private View mLlProgress;
    private View mLlButtons;
    private TextView mTvRight;
    // 已下好的安装包，为 null 表示还没下
    private File apk;

    public UpDataDialog(Context context, String downUrl) {
        // The public constructor is the forced variant; only code in this package can ask for the
        // optional one.
        this(context, downUrl, true);
    }

    UpDataDialog(Context context, String downUrl, boolean force) {
        super(context, R.style.comm_dialog_style);
        this.context = context;
        this.downUrl = downUrl;
        this.force = force;
        setContentView(R.layout.dialog_update);
        mTvMsg = (TextView) findViewById(R.id.dialogs_update_msg);
        mTvProgress = (TextView) findViewById(R.id.dialogs_update_percent);
        mPbDownload = (ProgressBar) findViewById(R.id.dialogs_update_progress);
        mLlProgress = findViewById(R.id.dialogs_update_progress_ll);
        mLlButtons = findViewById(R.id.dialogs_update_buttons);
        TextView left = (TextView) findViewById(R.id.dialogs_update_left);
        mTvRight = (TextView) findViewById(R.id.dialogs_update_right);
        left.setText(force ? R.string.dialogs_update_exit : R.string.dialogs_update_later);
        mTvMsg.setText(force ? R.string.dialogs_update_force : R.string.dialogs_update_ask);
        left.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        // A forced prompt ignores the back key, and neither variant closes on an outside touch.
        setCancelable(!force);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialogs_update_left) {
            dismiss();
            // The Activity check matters because a non-Activity context has nothing to finish; the
            // optional variant never finishes anything here.
            if (force && context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else if (apk != null) {
            HnApkDownload.install(context, apk);
        } else {
            startDownload();
        }
    }

    private void startDownload() {
        // An empty address shows a toast and leaves the buttons in place, so the user can still
        // leave.
        if (TextUtils.isEmpty(downUrl)) {
            HnToast.showToastShort(R.string.dialogs_update_no_url);
            return;
        }
        // Hiding the buttons while the download runs keeps a second download from being started.
        mLlButtons.setVisibility(View.GONE);
        mLlProgress.setVisibility(View.VISIBLE);
        mPbDownload.setProgress(0);
        mTvProgress.setText("0%");
        mTvMsg.setText(R.string.dialogs_update_downloading);
        HnApkDownload.start(context, downUrl, new HnApkDownload.Listener() {
            @Override
            public void onProgress(int percent) {
                mPbDownload.setProgress(percent);
                mTvProgress.setText(percent + "%");
            }

            @Override
            public void onFinish(File file) {
                // A null file leaves apk null, so the next right-button press starts a fresh
                // download, which is what the retry label offers.
                apk = file;
                mLlProgress.setVisibility(View.GONE);
                mLlButtons.setVisibility(View.VISIBLE);
                mTvMsg.setText(file != null ? R.string.dialogs_update_done : R.string.dialogs_update_failed);
                mTvRight.setText(file != null ? R.string.dialogs_update_install : R.string.dialogs_update_retry);
            }
        });
    }
}
