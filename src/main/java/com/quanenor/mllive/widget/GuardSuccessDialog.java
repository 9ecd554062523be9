/*
 * Shows a centered dialog whose message and background come from arguments packed by newInstance.
 * onCreate reads the arguments back, then onCreateDialog inflates the layout, binds the views and
 * calls setData. The confirm button dismisses the dialog. A static field holds the most recently
 * created instance and is cleared when that instance is dismissed by the button or its view is
 * destroyed. Without arguments, the fields keep their zero or null defaults.
 */
package com.quanenor.mllive.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.utils.HNUtil;

public class GuardSuccessDialog extends AppCompatDialogFragment {
    private String TAG = "GuardSuccessDialog";
    private BaseActivity mActivity;
    private int mLevel;
    private String mExpi;
    private String mUserNick;
    private String mFlag;
    @Bind(R.id.mTvMsg)
    TextView mTvMsg;
    @Bind(R.id.guard_ensure)
    TextView mGuardEnsure;
    @Bind(R.id.mLLBg)
    LinearLayout mLLBg;

    /**
     * Set by every newInstance call and cleared when that instance's view is destroyed. The button
     * dismisses the instance it belongs to.
     */
    private static GuardSuccessDialog sDialog;

    public static GuardSuccessDialog newInstance(int level, String expi, String userNick, String flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("level", level);
        bundle.putString("expi", expi);
        bundle.putString("userNick", userNick);
        bundle.putString("flag", flag);
        sDialog = new GuardSuccessDialog();
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, otherwise this cast fails; onCreateDialog
        // later inflates the layout with it.
        mActivity = (BaseActivity) getActivity();
        HNUtil.log(TAG, "走到oncreate方法中");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keys missing from the bundle fall back to 0 or to an empty string.
            mLevel = bundle.getInt("level", 0);
            mExpi = bundle.getString("expi", "");
            mUserNick = bundle.getString("userNick", "");
            mFlag = bundle.getString("flag", "");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = View.inflate(mActivity, R.layout.layout_guard_success, null);
        // The views must be bound before setData runs, because setData writes to them.
        ButterKnife.bind(this, inflate);
        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(inflate);
        // Touching outside closes the dialog without going through dialogDismiss; onDestroyView
        // then clears sDialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        setData();
        return dialog;
    }

    private void setData() {
        // The flag is compared ignoring case. For "audience" the message uses a fixed
        // second-person word, and for "anchor" it uses the user's nickname. Any other flag leaves
        // the layout's own text in place.
        if ("audience".equalsIgnoreCase(mFlag)) {
            mTvMsg.setText(String.format(getResources().getString(R.string.dialog_gurad), "你", mExpi));
        } else if ("anchor".equalsIgnoreCase(mFlag)) {
            mTvMsg.setText(String.format(getResources().getString(R.string.dialog_gurad), mUserNick, mExpi));
        }
        // Levels 1 to 3 each pick a banner background; any other value keeps the layout's default
        // background.
        if (mLevel == 1) {
            mLLBg.setBackground(getResources().getDrawable(R.mipmap.banner_qingtong));
        } else if (mLevel == 2) {
            mLLBg.setBackground(getResources().getDrawable(R.mipmap.banner_baiyin));
        } else if (mLevel == 3) {
            mLLBg.setBackground(getResources().getDrawable(R.mipmap.banner_huangjing));
        }
    }

    @OnClick({R.id.guard_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guard_ensure:
                dialogDismiss();
                break;
        }
    }

    // 释放弹框
    private void dialogDismiss() {
        dismiss();
        // The static is cleared only while it still points at this instance, so a newer instance
        // created in the meantime stays referenced.
        if (sDialog == this) {
            sDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Goes through the generated binder, which sets the three view fields back to null.
        ButterKnife.unbind(this);
        if (sDialog == this) {
            sDialog = null;
        }
    }

}
