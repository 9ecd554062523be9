/*
 * Connects ChangePwdActivity to its layout. bind looks up twelve views by id and casts each into
 * the matching target field. It adds a click listener that forwards to target.onClick on four of
 * them: the back image, the title, the code label and the confirm button. unbind sets the same
 * twelve fields to null, which is why the activity's timer checks mVerifyCode before using it.
 */
package com.quanenor.mllive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if its id is absent from source, and the quoted text names
   * the field in the error, so the layout must contain all twelve ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reassigned for each lookup, so each setOnClickListener must come before
    // the next reassignment.
    View view;
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = finder.castView(view, R.id.login_back_img, "field 'mLoginBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back text gets no listener here, unlike in BindPhoneActivity's binder, so only the back
    // image closes this screen.
    view = finder.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv'");
    target.mLoginBackTv = finder.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'");
    view = finder.findRequiredView(source, R.id.login_title_tv, "field 'mLoginTitleTv' and method 'onClick'");
    target.mLoginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'mLoginTitleTv'");
    // The title is wired to onClick, but onClick has no case for its id, so a tap on it ends in
    // the default branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // The new-password input is the one field this binder has beyond BindPhoneActivity's.
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'mNewPwd'");
    target.mNewPwd = finder.castView(view, R.id.new_pwd, "field 'mNewPwd'");
    view = finder.findRequiredView(source, R.id.bind_ensure_btn, "field 'mBindEnsureBtn' and method 'onClick'");
    target.mBindEnsureBtn = finder.castView(view, R.id.bind_ensure_btn, "field 'mBindEnsureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners remain on the views.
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
    target.mNewPwd = null;
    target.mBindEnsureBtn = null;
  }
}
