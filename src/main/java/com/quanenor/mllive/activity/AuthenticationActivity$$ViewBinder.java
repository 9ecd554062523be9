/*
 * Binds each view of the authentication screen to the matching field of an AuthenticationActivity
 * target and sends clicks from seven of them to the target's one onClick method. bind looks each
 * id up through the Finder, casts the view into its field, and gives the clickable ones a
 * debouncing listener. unbind clears the same eighteen fields, so the target no longer holds those
 * views. bind must run before any of these fields are read.
 */
package com.quanenor.mllive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

/**
 * The type parameter lets one binder serve AuthenticationActivity and any subclass, and writes go
 * straight to its package-visible fields.
 */
public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view found just
    // before it.
    View view;
    // The description string only names the field and method for the error the Finder raises when
    // a required view is missing from the layout.
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = finder.castView(view, R.id.login_back_img, "field 'mLoginBackImg'");
    // A DebouncingOnClickListener drops a repeat click that arrives before the previous one has
    // been handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler only get the lookup and the cast.
    view = finder.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv'");
    target.mLoginBackTv = finder.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'");
    view = finder.findRequiredView(source, R.id.login_title_tv, "field 'mLoginTitleTv'");
    target.mLoginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'mLoginTitleTv'");
    view = finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
    target.mLogintGoregiterTv = finder.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
    view = finder.findRequiredView(source, R.id.login_top_rela, "field 'mLoginTopRela'");
    target.mLoginTopRela = finder.castView(view, R.id.login_top_rela, "field 'mLoginTopRela'");
    view = finder.findRequiredView(source, R.id.apply_name_tv, "field 'mApplyNameTv'");
    target.mApplyNameTv = finder.castView(view, R.id.apply_name_tv, "field 'mApplyNameTv'");
    view = finder.findRequiredView(source, R.id.apply_phone_tv, "field 'mApplyPhoneTv'");
    target.mApplyPhoneTv = finder.castView(view, R.id.apply_phone_tv, "field 'mApplyPhoneTv'");
    view = finder.findRequiredView(source, R.id.apply_idcard_tv, "field 'mApplyIdcardTv'");
    target.mApplyIdcardTv = finder.castView(view, R.id.apply_idcard_tv, "field 'mApplyIdcardTv'");
    // The three photo slots each forward to onClick, and the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.apply_imgone_img, "field 'mApplyImgoneImg' and method 'onClick'");
    target.mApplyImgoneImg = finder.castView(view, R.id.apply_imgone_img, "field 'mApplyImgoneImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_imgtwo_img, "field 'mApplyImgtwoImg' and method 'onClick'");
    target.mApplyImgtwoImg = finder.castView(view, R.id.apply_imgtwo_img, "field 'mApplyImgtwoImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_imgthree_img, "field 'mApplyImgthreeImg' and method 'onClick'");
    target.mApplyImgthreeImg = finder.castView(view, R.id.apply_imgthree_img, "field 'mApplyImgthreeImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The video preview image is not clickable itself, while its surrounding layout, bound next,
    // takes the click.
    view = finder.findRequiredView(source, R.id.load_video_img, "field 'mLoadVideoImg'");
    target.mLoadVideoImg = finder.castView(view, R.id.load_video_img, "field 'mLoadVideoImg'");
    view = finder.findRequiredView(source, R.id.load_vide_re, "field 'mLoadVideRe' and method 'onClick'");
    target.mLoadVideRe = finder.castView(view, R.id.load_vide_re, "field 'mLoadVideRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_ensure_btn, "field 'mApplyEnsureBtn' and method 'onClick'");
    target.mApplyEnsureBtn = finder.castView(view, R.id.apply_ensure_btn, "field 'mApplyEnsureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_authfailure, "field 'mTvAuthFailure'");
    target.mTvAuthFailure = finder.castView(view, R.id.tv_authfailure, "field 'mTvAuthFailure'");
    // The id apply_des_tv fills the field mEdAli, so the id and field names differ here.
    view = finder.findRequiredView(source, R.id.apply_des_tv, "field 'mEdAli'");
    target.mEdAli = finder.castView(view, R.id.apply_des_tv, "field 'mEdAli'");
    view = finder.findRequiredView(source, R.id.mTvGetCode, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = finder.castView(view, R.id.mTvGetCode, "field 'mTvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view is cast to the declared field type, TextView, even though the field is used for
    // text input.
    view = finder.findRequiredView(source, R.id.mEdCode, "field 'mEdCode'");
    target.mEdCode = finder.castView(view, R.id.mEdCode, "field 'mEdCode'");
  }

  /**
   * unbind nulls fields in the same set bind filled, but it leaves the click listeners on the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mApplyNameTv = null;
    target.mApplyPhoneTv = null;
    target.mApplyIdcardTv = null;
    target.mApplyImgoneImg = null;
    target.mApplyImgtwoImg = null;
    target.mApplyImgthreeImg = null;
    target.mLoadVideoImg = null;
    target.mLoadVideRe = null;
    target.mApplyEnsureBtn = null;
    target.mTvAuthFailure = null;
    target.mEdAli = null;
    target.mTvGetCode = null;
    target.mEdCode = null;
  }
}
