/*
 * Binds the views of the account-check screen into the activity's fields, and sends taps on the
 * back image, the get-code text and the next text to the activity's onClick. bind finds each
 * required view by id, casts it into the matching field, and gives the three clickable views a
 * debouncing listener. unbind sets the same fields back to null. The activity's callbacks check
 * for null, so they do nothing once this has run.
 */
package com.quanenor.mllive.activity.second;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

/**
 * T is bounded to RestartAccCheckAct, so the binder can write that activity's package-private
 * fields directly.
 */
public class RestartAccCheckAct$$ViewBinder<T extends com.quanenor.mllive.activity.second.RestartAccCheckAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each field is assigned before the variable is
    // overwritten by the next findRequiredView call.
    View view;
    // findRequiredView fails with an exception naming this field if the id is not in the inflated
    // layout. A layout change that drops a view breaks binding at startup, not later.
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'loginBackImg' and method 'onClick'");
    target.loginBackImg = finder.castView(view, R.id.login_back_img, "field 'loginBackImg'");
    // The debouncing listener drops a second tap that arrives before the first one is handled.
    // This keeps a double tap from running onClick twice.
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
    view = finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'logintGoregiterTv'");
    target.logintGoregiterTv = finder.castView(view, R.id.logint_goregiter_tv, "field 'logintGoregiterTv'");
    view = finder.findRequiredView(source, R.id.login_top_rela, "field 'loginTopRela'");
    target.loginTopRela = finder.castView(view, R.id.login_top_rela, "field 'loginTopRela'");
    view = finder.findRequiredView(source, R.id.mEdPhone, "field 'mEdPhone'");
    target.mEdPhone = finder.castView(view, R.id.mEdPhone, "field 'mEdPhone'");
    // Taps on the get-code view also go through the shared onClick. The activity tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.mTvGetCode, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = finder.castView(view, R.id.mTvGetCode, "field 'mTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mEdCode, "field 'mEdCode'");
    target.mEdCode = finder.castView(view, R.id.mEdCode, "field 'mEdCode'");
    view = finder.findRequiredView(source, R.id.mEdBeforeAcc, "field 'mEdBeforeAcc'");
    target.mEdBeforeAcc = finder.castView(view, R.id.mEdBeforeAcc, "field 'mEdBeforeAcc'");
    view = finder.findRequiredView(source, R.id.mEdNewAcc, "field 'mEdNewAcc'");
    target.mEdNewAcc = finder.castView(view, R.id.mEdNewAcc, "field 'mEdNewAcc'");
    view = finder.findRequiredView(source, R.id.mEdRealName, "field 'mEdRealName'");
    target.mEdRealName = finder.castView(view, R.id.mEdRealName, "field 'mEdRealName'");
    view = finder.findRequiredView(source, R.id.mTvTag, "field 'mTvTag'");
    target.mTvTag = finder.castView(view, R.id.mTvTag, "field 'mTvTag'");
    // The next button goes to the same onClick, which decides between phone check and account
    // submit at tap time.
    view = finder.findRequiredView(source, R.id.mTvNext, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = finder.castView(view, R.id.mTvNext, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLLPhone, "field 'mLLPhone'");
    target.mLLPhone = finder.castView(view, R.id.mLLPhone, "field 'mLLPhone'");
  }

  @Override
  public void unbind(T target) {
    target.loginBackImg = null;
    target.loginBackTv = null;
    target.loginTitleTv = null;
    target.logintGoregiterTv = null;
    target.loginTopRela = null;
    target.mEdPhone = null;
    target.mTvGetCode = null;
    target.mEdCode = null;
    target.mEdBeforeAcc = null;
    target.mEdNewAcc = null;
    target.mEdRealName = null;
    target.mTvTag = null;
    target.mTvNext = null;
    target.mLLPhone = null;
  }
}
