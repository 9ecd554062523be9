/*
 * Binds the hot-feed fragment's empty-data layout and its RecyclerView to their fields by id,
 * failing with the quoted field name when either id is missing. unbind clears both fields, so
 * later reads of them see null.
 */
package com.quanenor.mllive.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;

// Generated code from Butter Knife. Do not modify!
public class HnHomeHotFragment$$ViewBinder<T extends com.quanenor.mllive.fragment.HnHomeHotFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nodata_lr, "field 'mNodataLr'");
    target.mNodataLr = finder.castView(view, R.id.nodata_lr, "field 'mNodataLr'");
    view = finder.findRequiredView(source, R.id.hot_recyclerview, "field 'mHotRecyclerview'");
    target.mHotRecyclerview = finder.castView(view, R.id.hot_recyclerview, "field 'mHotRecyclerview'");
  }

  @Override public void unbind(T target) {
    target.mNodataLr = null;
    target.mHotRecyclerview = null;
  }
}
