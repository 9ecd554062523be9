/*
 * Wraps the settings-page update prompt in a DialogFragment. newInstance stores the download
 * address and the has-update flag in the fragment arguments, and onCreateDialog reads them back to
 * build either an optional UpDataDialog or a plain CommDialog titled with the up-to-date message.
 */
package com.quanenor.mllive.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.quanenor.mllive.R;

/**
 * 设置页的"版本更新"。有新版本（isUpdata 为 true）时是可选更新的 UpDataDialog：
 * 可下载安装也可"以后再说"；没有新版本时只提示"当前已是最新版本"。
 */
public class HnUpGradeDialog extends DialogFragment {

    private static final String KEY_URL = "downUrl";
    private static final String KEY_UPDATA = "isUpdata";

    public static HnUpGradeDialog newInstance(String downUrl, boolean isUpdata) {
        HnUpGradeDialog dialog = new HnUpGradeDialog();
        Bundle args = new Bundle();
        args.putString(KEY_URL, downUrl);
        args.putBoolean(KEY_UPDATA, isUpdata);
        // The values go in the arguments rather than in fields, so the framework hands them back
        // when it recreates the fragment.
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.getBoolean(KEY_UPDATA)) {
            // Passing false picks the optional variant: a later button, and the back key closes
            // it.
            return new UpDataDialog(getActivity(), args.getString(KEY_URL), false);
        }
        return CommDialog.newInstance(getActivity()).setTitle(getString(R.string.dialogs_update_latest));
    }
}
