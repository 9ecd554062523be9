/*
 * Binds the private-message screen's views to the activity's fields in bind and clears those
 * fields again in unbind. Each view is looked up by id in the source, cast to its field's type and
 * stored on the target. The back image and the top-right text view also get a click listener that
 * forwards to the activity's single onClick, which then switches on the view id.
 */
package com.quanenor.mllive.activity.second;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class HnPrivateActivity$$ViewBinder<T extends HnPrivateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the inflated
    // layout, so every field assigned here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'loginBackImg' and method 'onClick'");
    target.loginBackImg = finder.castView(view, R.id.login_back_img, "field 'loginBackImg'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_back_tv, "field 'loginBackTv'");
    target.loginBackTv = finder.castView(view, R.id.login_back_tv, "field 'loginBackTv'");
    view = finder.findRequiredView(source, R.id.login_title_tv, "field 'loginTitleTv'");
    target.loginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'loginTitleTv'");
    view = finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'logintGoregiterTv' and method 'onClick'");
    target.logintGoregiterTv = finder.castView(view, R.id.logint_goregiter_tv, "field 'logintGoregiterTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_top_rela, "field 'loginTopRela'");
    target.loginTopRela = finder.castView(view, R.id.login_top_rela, "field 'loginTopRela'");
    view = finder.findRequiredView(source, R.id.mRecycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.mRecycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.mRefreshView, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.mRefreshView, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.mLLEmpty, "field 'mLLEmpty'");
    target.mLLEmpty = finder.castView(view, R.id.mLLEmpty, "field 'mLLEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned so the activity keeps no view references after unbind;
    // the click listeners remain set on the views themselves.
    target.loginBackImg = null;
    target.loginBackTv = null;
    target.loginTitleTv = null;
    target.logintGoregiterTv = null;
    target.loginTopRela = null;
    target.mRecycler = null;
    target.mRefreshView = null;
    target.mLLEmpty = null;
  }
}
