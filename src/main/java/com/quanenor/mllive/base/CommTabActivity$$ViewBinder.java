/*
 * Binds the tab screen's header views, tab strip and ViewPager from the inflated layout into the
 * target's fields, and sends taps on the back image to the target's onClick. Every lookup is
 * required, so a layout that lacks any of these ids fails during bind and not later in
 * getInitView. unbind clears the same seven references so the activity no longer holds them.
 */
package com.quanenor.mllive.base;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;
import com.quanenor.mllive.widget.CommonTabLayout;

public class CommTabActivity$$ViewBinder<T extends CommTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This one lookup also wires a click handler, which is why its description names both the
    // field and the method.
    view = (View) finder.findRequiredView(source, R.id.login_back_img, "field 'loginBackImg' and method 'onClick'");
    target.loginBackImg = (ImageView) finder.castView(view, R.id.login_back_img, "field 'loginBackImg'");
    // Repeated fast taps are collapsed, so a burst of taps on the back image calls finish once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      }
    );
    view = (View) finder.findRequiredView(source, R.id.login_back_tv, "field 'loginBackTv'");
    target.loginBackTv = (TextView) finder.castView(view, R.id.login_back_tv, "field 'loginBackTv'");
    view = (View) finder.findRequiredView(source, R.id.login_title_tv, "field 'loginTitleTv'");
    target.loginTitleTv = (TextView) finder.castView(view, R.id.login_title_tv, "field 'loginTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'logintGoregiterTv'");
    target.logintGoregiterTv = (TextView) finder.castView(view, R.id.logint_goregiter_tv, "field 'logintGoregiterTv'");
    view = (View) finder.findRequiredView(source, R.id.login_top_rela, "field 'loginTopRela'");
    target.loginTopRela = (RelativeLayout) finder.castView(view, R.id.login_top_rela, "field 'loginTopRela'");
    // The cast checks that the view is a CommonTabLayout, so a layout that declares another view
    // type with this id fails here.
    view = (View) finder.findRequiredView(source, R.id.mTab, "field 'mTab'");
    target.mTab = (CommonTabLayout) finder.castView(view, R.id.mTab, "field 'mTab'");
    view = (View) finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.loginBackImg = null;
    target.loginBackTv = null;
    target.loginTitleTv = null;
    target.logintGoregiterTv = null;
    target.loginTopRela = null;
    target.mTab = null;
    target.mViewPager = null;
  }
}
