/*
 * Binds the two RecyclerViews and the refresh layout that HnHomeNewFragment reads from its layout.
 * Each view is looked up by id in source with findRequiredView and cast into its field. unbind
 * clears the same three fields, so fragment code that uses them depends on bind having run.
 */
package com.quanenor.mllive.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;

public class HnHomeNewFragment$$ViewBinder<T extends HnHomeNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_recycle_gv, "field 'mNewRecycleGv'");
    target.mNewRecycleGv = finder.castView(view, R.id.new_recycle_gv, "field 'mNewRecycleGv'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.xrefreshview, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.new_recycle, "field 'mNewRecycle'");
    target.mNewRecycle = finder.castView(view, R.id.new_recycle, "field 'mNewRecycle'");
  }

  /**
   * Sets to null the three fields that bind assigned. The fragment's handlers check mRefreshLayout
   * for null before using it.
   */
  @Override public void unbind(T target) {
    target.mNewRecycleGv = null;
    target.mRefreshLayout = null;
    target.mNewRecycle = null;
  }
}
