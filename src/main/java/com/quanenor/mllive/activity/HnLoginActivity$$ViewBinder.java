/*
 * Connects the login screen's layout to the HnLoginActivity fields. bind looks up nine views by
 * resource id in the given source and stores each one in the matching target field. It sends
 * clicks on seven of those views to the single target.onClick handler, and unbind later clears the
 * same nine fields. The field and method names in the description strings only appear in the error
 * raised when a required view is missing.
 */
package com.quanenor.mllive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class HnLoginActivity$$ViewBinder<T extends HnLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the description string when an id is absent,
   * so a layout missing any of these ids stops binding at that view. castView then converts the
   * view to the declared field type, for example LinearLayout for mLLClause.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mLLClause, "field 'mLLClause' and method 'onClick'");
    target.mLLClause = finder.castView(view, R.id.mLLClause, "field 'mLLClause'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has finished
    // being handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'mLlWeixin' and method 'onClick'");
    target.mLlWeixin = finder.castView(view, R.id.ll_weixin, "field 'mLlWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'mLlQq' and method 'onClick'");
    target.mLlQq = finder.castView(view, R.id.ll_qq, "field 'mLlQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weibo, "field 'mLlWeibo' and method 'onClick'");
    target.mLlWeibo = finder.castView(view, R.id.ll_weibo, "field 'mLlWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone and password fields are only bound and get no click listener, because onClick
    // reads their text instead.
    view = finder.findRequiredView(source, R.id.mEdPhone, "field 'mEdPhone'");
    target.mEdPhone = finder.castView(view, R.id.mEdPhone, "field 'mEdPhone'");
    view = finder.findRequiredView(source, R.id.mEdPass, "field 'mEdPass'");
    target.mEdPass = finder.castView(view, R.id.mEdPass, "field 'mEdPass'");
    view = finder.findRequiredView(source, R.id.mTvLogin, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = finder.castView(view, R.id.mTvLogin, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvRegister, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = finder.castView(view, R.id.mTvRegister, "field 'mTvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvForget, "field 'mTvForget' and method 'onClick'");
    target.mTvForget = finder.castView(view, R.id.mTvForget, "field 'mTvForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.mLLClause = null;
    target.mLlWeixin = null;
    target.mLlQq = null;
    target.mLlWeibo = null;
    target.mEdPhone = null;
    target.mEdPass = null;
    target.mTvLogin = null;
    target.mTvRegister = null;
    target.mTvForget = null;
  }
}
