/*
 * Binds the views of the account-type selection screen into the activity's fields. bind casts each
 * required view into its field and gives the back, Alipay and WeChat views a debouncing listener
 * that calls the activity's shared onClick. unbind nulls all the fields set in bind. The binding
 * fails at once with a field-named exception if the layout lacks any of these ids.
 */
package com.quanenor.mllive.activity.second;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

/**
 * The type bound lets the binder assign RestartAccSelAct's package-private fields without
 * reflection.
 */
public class RestartAccSelAct$$ViewBinder<T extends com.quanenor.mllive.activity.second.RestartAccSelAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'loginBackImg' and method 'onClick'");
    target.loginBackImg = finder.castView(view, R.id.login_back_img, "field 'loginBackImg'");
    // Each of the three clickable views uses the same onClick, which tells them apart by view id.
    // Debouncing drops a second tap that comes in before the first is handled.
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
    view = finder.findRequiredView(source, R.id.mTvAccAliPay, "field 'mTvAccAliPay' and method 'onClick'");
    target.mTvAccAliPay = finder.castView(view, R.id.mTvAccAliPay, "field 'mTvAccAliPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvAccWeiXin, "field 'mTvAccWeiXin' and method 'onClick'");
    target.mTvAccWeiXin = finder.castView(view, R.id.mTvAccWeiXin, "field 'mTvAccWeiXin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.loginBackImg = null;
    target.loginBackTv = null;
    target.loginTitleTv = null;
    target.logintGoregiterTv = null;
    target.loginTopRela = null;
    target.mTvAccAliPay = null;
    target.mTvAccWeiXin = null;
  }
}
