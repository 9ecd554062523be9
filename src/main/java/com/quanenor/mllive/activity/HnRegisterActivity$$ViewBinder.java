/*
 * Binds the registration form's views into HnRegisterActivity and routes clicks from four of them
 * to its onClick. These are the back image, the code field, the submit button and the get-code
 * text. bind needs the inflated layout containing every id listed. unbind nulls the nine fields it
 * set.
 */
package com.quanenor.mllive.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;
import com.quanenor.mllive.widget.HnEditText;

public class HnRegisterActivity$$ViewBinder<T extends HnRegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if its id is missing. The description string names the field
   * and any method, so the failure message points at the binding.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = finder.castView(view, R.id.login_back_img, "field 'mLoginBackImg'");
    // The debouncing listener ignores rapid repeat taps, so a double tap leads to one onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
    target.mLogintGoregiterTv = finder.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
    view = finder.findRequiredView(source, R.id.mEdPhone, "field 'mRegPhoneEt'");
    target.mRegPhoneEt = finder.castView(view, R.id.mEdPhone, "field 'mRegPhoneEt'");
    // The verification-code field also forwards clicks to onClick. That method has no case for
    // this id, so the tap does nothing there.
    view = finder.findRequiredView(source, R.id.mEdCode, "field 'mRegCodeEt' and method 'onClick'");
    target.mRegCodeEt = finder.castView(view, R.id.mEdCode, "field 'mRegCodeEt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.reg_password_et, "field 'mRegPasswordEt'");
    target.mRegPasswordEt = finder.castView(view, R.id.reg_password_et, "field 'mRegPasswordEt'");
    // The submit button's click is debounced, so a quick double tap sends one register request
    // rather than two.
    view = finder.findRequiredView(source, R.id.reg_longin_btn, "field 'mRegLonginBtn' and method 'onClick'");
    target.mRegLonginBtn = finder.castView(view, R.id.reg_longin_btn, "field 'mRegLonginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The get-code text is bound as mRegCodeBtn. The countdown timer later disables it and updates
    // its label.
    view = finder.findRequiredView(source, R.id.mTvGetCode, "field 'mRegCodeBtn' and method 'onClick'");
    target.mRegCodeBtn = finder.castView(view, R.id.mTvGetCode, "field 'mRegCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_title_tv, "field 'mLoginTitleTv'");
    target.mLoginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'mLoginTitleTv'");
    view = finder.findRequiredView(source, R.id.login_top_rela, "field 'mLoginTopRela'");
    target.mLoginTopRela = finder.castView(view, R.id.login_top_rela, "field 'mLoginTopRela'");
  }

  @Override
  public void unbind(T target) {
    target.mLoginBackImg = null;
    target.mLogintGoregiterTv = null;
    target.mRegPhoneEt = null;
    target.mRegCodeEt = null;
    target.mRegPasswordEt = null;
    target.mRegLonginBtn = null;
    target.mRegCodeBtn = null;
    target.mLoginTitleTv = null;
    target.mLoginTopRela = null;
  }
}
