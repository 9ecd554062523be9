/*
 * Finds the required splash root view by id and stores it in the activity's mSplashRlRoot field;
 * unbind clears that field again.
 */
package com.quanenor.mllive.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;

public class HnSplashActivity$$ViewBinder<T extends HnSplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_rl_root, "field 'mSplashRlRoot'");
    target.mSplashRlRoot = finder.castView(view, R.id.splash_rl_root, "field 'mSplashRlRoot'");
  }

  @Override
  public void unbind(T target) {
    target.mSplashRlRoot = null;
  }
}
