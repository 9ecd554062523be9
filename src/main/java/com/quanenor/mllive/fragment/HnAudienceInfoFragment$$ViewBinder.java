/*
 * Uses ButterKnife's finder to fill and clear the two view fields of HnAudienceInfoFragment. bind
 * looks up the pager and root layout by id and casts each into its field; unbind nulls both fields
 * so that the fragment keeps no view references.
 */
package com.quanenor.mllive.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;

public class HnAudienceInfoFragment$$ViewBinder<T extends HnAudienceInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the given field description, when the id is absent from the
    // source view.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mRootView = null;
  }
}
