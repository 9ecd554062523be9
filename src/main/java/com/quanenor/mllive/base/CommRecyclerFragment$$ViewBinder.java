/*
 * Binds the list fragment's recycler, swipe-refresh layout, empty-state container and empty-state
 * text from the inflated layout into the target's fields, and sends taps on the empty-state
 * container to the target's onClick. bind must run after the layout is inflated, and unbind clears
 * the same four fields.
 */
package com.quanenor.mllive.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;

public class CommRecyclerFragment$$ViewBinder<T extends CommRecyclerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mRecycler, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) finder.castView(view, R.id.mRecycler, "field 'mRecycler'");
    view = (View) finder.findRequiredView(source, R.id.mRefresh, "field 'mRefresh'");
    target.mRefresh = (HnSwipeRefreshLayout) finder.castView(view, R.id.mRefresh, "field 'mRefresh'");
    // The description names both the field and the click method, so the error raised for a missing
    // view points at both.
    view = (View) finder.findRequiredView(source, R.id.nodata_lr, "field 'nodataLr' and method 'onClick'");
    target.nodataLr = (LinearLayout) finder.castView(view, R.id.nodata_lr, "field 'nodataLr'");
    // The debouncing listener collapses rapid repeated taps into a single onClick, so one tap
    // starts only one page-1 reload.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      }
    );
    view = (View) finder.findRequiredView(source, R.id.tv_empty_des, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) finder.castView(view, R.id.tv_empty_des, "field 'mTvEmpty'");
  }

  /**
   * Views are not touched here; only the fragment's references are cleared, and touching them
   * after this returns null.
   */
  @Override
  public void unbind(T target) {
    target.mRecycler = null;
    target.mRefresh = null;
    target.nodataLr = null;
    target.mTvEmpty = null;
  }
}
