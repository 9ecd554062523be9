/*
 * Connects the views of the profit screen's layout to the activity's fields and routes their
 * clicks to it, in the form ButterKnife expects for a generated binder. The bind method looks up
 * each id in the source, casts it into the matching field on the target, and gives the back icon,
 * the record link, the exchange button and the withdraw button a click listener that calls the
 * target's onClick. The unbind method clears the same twelve fields, so the activity must not
 * touch them after unbinding until bind runs again.
 */
package com.quanenor.mllive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class MyProfitActivity$$ViewBinder<T extends MyProfitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the steps view by view, reusing one local variable; the order of lookups does not matter
   * because each step reads only its own id from the source.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the layout; the
    // quoted text names the field and method so that error points at what needed the view.
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = finder.castView(view, R.id.login_back_img, "field 'mLoginBackImg'");
    // DebouncingOnClickListener drops a second tap that arrives while the first is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is only stored, with no listener, because the activity has no click handling
    // declared for it.
    view = finder.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv'");
    target.mLoginBackTv = finder.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'");
    view = finder.findRequiredView(source, R.id.login_title_tv, "field 'mLoginTitleTv'");
    target.mLoginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'mLoginTitleTv'");
    view = finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv' and method 'onClick'");
    target.mLogintGoregiterTv = finder.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_top_rela, "field 'mLoginTopRela'");
    target.mLoginTopRela = finder.castView(view, R.id.login_top_rela, "field 'mLoginTopRela'");
    view = finder.findRequiredView(source, R.id.exchange, "field 'mExchange' and method 'onClick'");
    target.mExchange = finder.castView(view, R.id.exchange, "field 'mExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.income_vdot_tv, "field 'mIncomeVdotTv'");
    target.mIncomeVdotTv = finder.castView(view, R.id.income_vdot_tv, "field 'mIncomeVdotTv'");
    view = finder.findRequiredView(source, R.id.incom_money_tv, "field 'mIncomMoneyTv'");
    target.mIncomMoneyTv = finder.castView(view, R.id.incom_money_tv, "field 'mIncomMoneyTv'");
    view = finder.findRequiredView(source, R.id.reflect_money_tv, "field 'mReflectMoneyTv' and method 'onClick'");
    target.mReflectMoneyTv = finder.castView(view, R.id.reflect_money_tv, "field 'mReflectMoneyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.load_lr, "field 'mLoadLr'");
    target.mLoadLr = finder.castView(view, R.id.load_lr, "field 'mLoadLr'");
    view = finder.findRequiredView(source, R.id.error_lr, "field 'mErrorLr'");
    target.mErrorLr = finder.castView(view, R.id.error_lr, "field 'mErrorLr'");
    view = finder.findRequiredView(source, R.id.myprofit_lr, "field 'mMyprofitLr'");
    target.mMyprofitLr = finder.castView(view, R.id.myprofit_lr, "field 'mMyprofitLr'");
  }

  /**
   * Nulls every bound field; after this the activity's null checks and NullPointerException
   * catches are what keep late network callbacks from crashing.
   */
  @Override public void unbind(T target) {
    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mExchange = null;
    target.mIncomeVdotTv = null;
    target.mIncomMoneyTv = null;
    target.mReflectMoneyTv = null;
    target.mLoadLr = null;
    target.mErrorLr = null;
    target.mMyprofitLr = null;
  }
}
