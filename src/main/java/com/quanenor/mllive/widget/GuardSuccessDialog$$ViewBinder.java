/*
 * Binds GuardSuccessDialog's three annotated views from the inflated layout and sends clicks on
 * the confirm button to the dialog's onClick. Its unbind clears those fields again.
 */
package com.quanenor.mllive.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class GuardSuccessDialog$$ViewBinder<T extends com.quanenor.mllive.widget.GuardSuccessDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted text names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.mTvMsg, "field 'mTvMsg'");
        target.mTvMsg = finder.castView(view, R.id.mTvMsg, "field 'mTvMsg'");
        view = finder.findRequiredView(source, R.id.guard_ensure, "field 'mGuardEnsure' and method 'onClick'");
        target.mGuardEnsure = finder.castView(view, R.id.guard_ensure, "field 'mGuardEnsure'");
        // ButterKnife's debouncing listener ignores a second click that arrives while the first is
        // still being handled, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.mLLBg, "field 'mLLBg'");
        target.mLLBg = finder.castView(view, R.id.mLLBg, "field 'mLLBg'");
    }

    /**
     * Reached through ButterKnife.unbind in onDestroyView. It clears only the fields; the click
     * listener stays on the view.
     */
    @Override public void unbind(T target) {
        target.mTvMsg = null;
        target.mGuardEnsure = null;
        target.mLLBg = null;
    }
}
