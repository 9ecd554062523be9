/*
 * Wires the views of WithdrawSelAct's layout into its fields and routes clicks to its onClick.
 * bind looks up each view by resource id in source, casts it to the field's declared type and
 * stores it. It also attaches a debouncing click listener to the three views that WithdrawSelAct
 * lists in its @OnClick. unbind clears the same thirteen fields, so bind must run after the layout
 * exists and unbind undoes exactly what bind assigned.
 */
package com.quanenor.mllive.activity.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class WithdrawSelAct$$ViewBinder<T extends WithdrawSelAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails here with an
   * error naming the field from the description string. Without that, a null field would only fail
   * later. The single view local is reused for each id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'loginBackImg' and method 'onClick'");
    target.loginBackImg = finder.castView(view, R.id.login_back_img, "field 'loginBackImg'");
    // The listener captures target and forwards the clicked view. DebouncingOnClickListener drops
    // a repeat click that arrives before the previous click has been released, so a quick double
    // tap is not delivered twice to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.mIvAliTag, "field 'mIvAliTag'");
    target.mIvAliTag = finder.castView(view, R.id.mIvAliTag, "field 'mIvAliTag'");
    view = finder.findRequiredView(source, R.id.mTvAliTag, "field 'mTvAliTag'");
    target.mTvAliTag = finder.castView(view, R.id.mTvAliTag, "field 'mTvAliTag'");
    // The listener sits on mLLAliSel itself, so onClick receives that id and takes the branch that
    // posts the ALIPAY choice.
    view = finder.findRequiredView(source, R.id.mLLAliSel, "field 'mLLAliSel' and method 'onClick'");
    target.mLLAliSel = finder.castView(view, R.id.mLLAliSel, "field 'mLLAliSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mIvWxTag, "field 'mIvWxTag'");
    target.mIvWxTag = finder.castView(view, R.id.mIvWxTag, "field 'mIvWxTag'");
    view = finder.findRequiredView(source, R.id.mTvWxTag, "field 'mTvWxTag'");
    target.mTvWxTag = finder.castView(view, R.id.mTvWxTag, "field 'mTvWxTag'");
    view = finder.findRequiredView(source, R.id.mLLWxSel, "field 'mLLWxSel' and method 'onClick'");
    target.mLLWxSel = finder.castView(view, R.id.mLLWxSel, "field 'mLLWxSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvAliName, "field 'mTvAliName'");
    target.mTvAliName = finder.castView(view, R.id.mTvAliName, "field 'mTvAliName'");
    view = finder.findRequiredView(source, R.id.mTvWxName, "field 'mTvWxName'");
    target.mTvWxName = finder.castView(view, R.id.mTvWxName, "field 'mTvWxName'");
  }

  /**
   * Sets each field bound above back to null so the activity no longer references its views after
   * unbinding. This list must match bind's, or a view added to bind but not here stays referenced.
   */
  @Override public void unbind(T target) {
    target.loginBackImg = null;
    target.loginBackTv = null;
    target.loginTitleTv = null;
    target.logintGoregiterTv = null;
    target.loginTopRela = null;
    target.mIvAliTag = null;
    target.mTvAliTag = null;
    target.mLLAliSel = null;
    target.mIvWxTag = null;
    target.mTvWxTag = null;
    target.mLLWxSel = null;
    target.mTvAliName = null;
    target.mTvWxName = null;
  }
}
