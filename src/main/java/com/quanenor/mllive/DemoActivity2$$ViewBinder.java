/*
 * Binds the four views of DemoActivity2 into its fields, so the fields are usable only after bind
 * and before unbind. It also routes debounced taps on the start image to the activity's
 * no-argument onClick.
 */
package com.quanenor.mllive;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DemoActivity2$$ViewBinder<T extends DemoActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mLuckBg, "field 'mLuckBg'");
    target.mLuckBg = finder.castView(view, R.id.mLuckBg, "field 'mLuckBg'");
    view = finder.findRequiredView(source, R.id.mRotate, "field 'mRotate'");
    target.mRotate = finder.castView(view, R.id.mRotate, "field 'mRotate'");
    // The description names both the field and the click method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.mIvStart, "field 'mIvStart' and method 'onClick'");
    target.mIvStart = finder.castView(view, R.id.mIvStart, "field 'mIvStart'");
    // Debouncing means rapid repeat taps do not each start a spin; only the first click reaches
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_demo, "field 'activityDemo'");
    target.activityDemo = finder.castView(view, R.id.activity_demo, "field 'activityDemo'");
  }

  /**
   * Undoes bind field by field; once unbind has run, the activity must not touch these views until
   * they are bound again.
   */
  @Override public void unbind(T target) {
    target.mLuckBg = null;
    target.mRotate = null;
    target.mIvStart = null;
    target.activityDemo = null;
  }
}
