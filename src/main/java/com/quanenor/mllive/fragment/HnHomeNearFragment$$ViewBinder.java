/*
 * Binds the three views that HnHomeNearFragment reads from its layout. For each id,
 * findRequiredView looks the view up in source, and castView assigns it to the matching field. The
 * quoted field name is the label used for that field. unbind clears the same three fields, so
 * fragment code that uses them depends on bind having run.
 */
package com.quanenor.mllive.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;

public class HnHomeNearFragment$$ViewBinder<T extends HnHomeNearFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.xrefreshview, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.nodata_lr, "field 'mNodataLr'");
    target.mNodataLr = finder.castView(view, R.id.nodata_lr, "field 'mNodataLr'");
  }

  /**
   * Sets to null the same three fields that bind filled. The null checks on mRefreshLayout in the
   * fragment's response handlers guard against running after this.
   */
  @Override public void unbind(T target) {
    target.mRecyclerview = null;
    target.mRefreshLayout = null;
    target.mNodataLr = null;
  }
}
