/*
 * Connects BindPhoneActivity to its layout. bind looks up eleven views by id and casts each into
 * the matching field of the target. Four of them also get a click listener that forwards to
 * target.onClick. unbind later sets the same eleven fields back to null, so code that runs after
 * it, such as the activity's countdown timer, must check those fields for null.
 */
package com.quanenor.mllive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from source, and the quoted text names the field
   * in the error message, so every one of these ids must exist in the layout being bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup and before the next reassignment.
    View view;
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = finder.castView(view, R.id.login_back_img, "field 'mLoginBackImg'");
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs; doClick passes the
    // tapped view so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv' and method 'onClick'");
    target.mLoginBackTv = finder.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no listener, such as the title and the phone input, are only stored here for the
    // activity to read or change.
    view = finder.findRequiredView(source, R.id.login_title_tv, "field 'mLoginTitleTv'");
    target.mLoginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'mLoginTitleTv'");
    view = finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
    target.mLogintGoregiterTv = finder.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
    view = finder.findRequiredView(source, R.id.login_top_rela, "field 'mLoginTopRela'");
    target.mLoginTopRela = finder.castView(view, R.id.login_top_rela, "field 'mLoginTopRela'");
    view = finder.findRequiredView(source, R.id.bind_phone, "field 'mBindPhone'");
    target.mBindPhone = finder.castView(view, R.id.bind_phone, "field 'mBindPhone'");
    view = finder.findRequiredView(source, R.id.verify_code, "field 'mVerifyCode' and method 'onClick'");
    target.mVerifyCode = finder.castView(view, R.id.verify_code, "field 'mVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_phone_container, "field 'mBindPhoneContainer'");
    target.mBindPhoneContainer = finder.castView(view, R.id.bind_phone_container, "field 'mBindPhoneContainer'");
    view = finder.findRequiredView(source, R.id.input_verify, "field 'mInputVerify'");
    target.mInputVerify = finder.castView(view, R.id.input_verify, "field 'mInputVerify'");
    view = finder.findRequiredView(source, R.id.verify_container, "field 'mVerifyContainer'");
    target.mVerifyContainer = finder.castView(view, R.id.verify_container, "field 'mVerifyContainer'");
    view = finder.findRequiredView(source, R.id.bind_ensure_btn, "field 'mBindEnsureBtn' and method 'onClick'");
    target.mBindEnsureBtn = finder.castView(view, R.id.bind_ensure_btn, "field 'mBindEnsureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mBindPhone = null;
    target.mVerifyCode = null;
    target.mBindPhoneContainer = null;
    target.mInputVerify = null;
    target.mVerifyContainer = null;
    target.mBindEnsureBtn = null;
  }
}
