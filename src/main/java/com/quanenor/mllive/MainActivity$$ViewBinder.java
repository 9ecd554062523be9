/*
 * Connects the views in a MainActivity layout to that activity's fields, and sends taps on three
 * tab frames to its onClick method. bind looks up each view by its resource id in the source,
 * casts it to the field's type and stores it in the field. The description string names the field,
 * so a failed lookup or cast reports which binding broke. unbind clears the same fields so the
 * activity stops holding its views. bind must run before any of these fields are read, and unbind
 * after the views are no longer used.
 */
package com.quanenor.mllive;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends com.quanenor.mllive.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.content_layout2, "field 'mContentLayout2'");
    target.mContentLayout2 = finder.castView(view, R.id.content_layout2, "field 'mContentLayout2'");
    // The one local variable is reused for each lookup, so the listener must be attached here,
    // before the variable is reassigned to the next view.
    view = finder.findRequiredView(source, R.id.main_home_fram, "field 'mMainHomeFram' and method 'onClick'");
    target.mMainHomeFram = finder.castView(view, R.id.main_home_fram, "field 'mMainHomeFram'");
    // A debouncing listener drops a click that arrives before the previous click has finished
    // being dispatched, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_me_fram, "field 'mMainMeFram' and method 'onClick'");
    target.mMainMeFram = finder.castView(view, R.id.main_me_fram, "field 'mMainMeFram'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_live_fram, "field 'mMainLiveFram' and method 'onClick'");
    target.mMainLiveFram = finder.castView(view, R.id.main_live_fram, "field 'mMainLiveFram'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views are only stored in fields; the bottom bar, the icons and the labels
    // get no click listener.
    view = finder.findRequiredView(source, R.id.mian_bottom_fram, "field 'mMianBottomFram'");
    target.mMianBottomFram = finder.castView(view, R.id.mian_bottom_fram, "field 'mMianBottomFram'");
    view = finder.findRequiredView(source, R.id.main_home_img, "field 'mMainHomeImg'");
    target.mMainHomeImg = finder.castView(view, R.id.main_home_img, "field 'mMainHomeImg'");
    view = finder.findRequiredView(source, R.id.main_me_img, "field 'mMainMeImg'");
    target.mMainMeImg = finder.castView(view, R.id.main_me_img, "field 'mMainMeImg'");
    view = finder.findRequiredView(source, R.id.main_live_img, "field 'mMainLiveImg'");
    target.mMainLiveImg = finder.castView(view, R.id.main_live_img, "field 'mMainLiveImg'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tv_home'");
    target.tv_home = finder.castView(view, R.id.tv_home, "field 'tv_home'");
    view = finder.findRequiredView(source, R.id.tv_me, "field 'tv_me'");
    target.tv_me = finder.castView(view, R.id.tv_me, "field 'tv_me'");
  }

  @Override
  public void unbind(T target) {
    // All eleven fields assigned in bind are nulled. The click listeners stay attached to the
    // frame views themselves.
    target.mContentLayout = null;
    target.mContentLayout2 = null;
    target.mMainHomeFram = null;
    target.mMainMeFram = null;
    target.mMainLiveFram = null;
    target.mMianBottomFram = null;
    target.mMainHomeImg = null;
    target.mMainMeImg = null;
    target.mMainLiveImg = null;
    target.tv_home = null;
    target.tv_me = null;
  }
}
