/*
 * Wires AdH5Act's header views and its web view container into its fields. bind looks up each of
 * the six ids, casts the view and stores it. Both back views, the image and the text, get a
 * debouncing listener that forwards to target.onClick. unbind nulls the six fields again.
 */
package com.quanenor.mllive.activity.third;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;
import com.quanenor.mllive.widget.HnWebViewWithProgress;

public class AdH5Act$$ViewBinder<T extends AdH5Act> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'loginBackImg' and method 'onClick'");
    target.loginBackImg = finder.castView(view, R.id.login_back_img, "field 'loginBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the WithdrawSelAct and EditInfoAct binders, this one also makes the back text
    // clickable, matching AdH5Act's @OnClick list. Both back views therefore reach the same
    // onClick branch.
    view = finder.findRequiredView(source, R.id.login_back_tv, "field 'loginBackTv' and method 'onClick'");
    target.loginBackTv = finder.castView(view, R.id.login_back_tv, "field 'loginBackTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_title_tv, "field 'loginTitleTv'");
    target.loginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'loginTitleTv'");
    view = finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'logintGoregiterTv'");
    target.logintGoregiterTv = finder.castView(view, R.id.logint_goregiter_tv, "field 'logintGoregiterTv'");
    view = finder.findRequiredView(source, R.id.login_top_rela, "field 'loginTopRela'");
    target.loginTopRela = finder.castView(view, R.id.login_top_rela, "field 'loginTopRela'");
    // mWebProg is cast to the HnWebViewWithProgress field type. AdH5Act pulls its WebView from
    // this field in getInitData, so that call depends on this assignment having run first.
    view = finder.findRequiredView(source, R.id.mWebProg, "field 'mWebProg'");
    target.mWebProg = finder.castView(view, R.id.mWebProg, "field 'mWebProg'");
  }

  /**
   * Clears every field bound above so the activity drops its view references.
   */
  @Override
  public void unbind(T target) {
    target.loginBackImg = null;
    target.loginBackTv = null;
    target.loginTitleTv = null;
    target.logintGoregiterTv = null;
    target.loginTopRela = null;
    target.mWebProg = null;
  }
}
