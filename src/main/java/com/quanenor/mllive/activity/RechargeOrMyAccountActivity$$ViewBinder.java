/*
 * Connects each view in the recharge layout to its field on the target activity. bind looks up
 * every id in the source, casts it to the field's type and stores it, and also attaches a click
 * listener to the two back views. unbind clears all fifteen fields again. A field that gets a
 * value in bind must also be cleared in unbind, and the reverse.
 */
package com.quanenor.mllive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class RechargeOrMyAccountActivity$$ViewBinder<T extends RechargeOrMyAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that uses the description string when the id is missing
   * from source, and castView fails the same way when the view is not of the field's type. The
   * strings only affect those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view object is stored in the field and given a listener. Both back views call the
    // single onClick method, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = finder.castView(view, R.id.login_back_img, "field 'mLoginBackImg'");
    // DebouncingOnClickListener drops further clicks until the next frame, so a fast double tap on
    // the back view reaches onClick only once.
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
    // From here on, each id only fills a field and gets no listener.
    view = finder.findRequiredView(source, R.id.login_title_tv, "field 'mLoginTitleTv'");
    target.mLoginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'mLoginTitleTv'");
    view = finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
    target.mLogintGoregiterTv = finder.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
    view = finder.findRequiredView(source, R.id.login_top_rela, "field 'mLoginTopRela'");
    target.mLoginTopRela = finder.castView(view, R.id.login_top_rela, "field 'mLoginTopRela'");
    view = finder.findRequiredView(source, R.id.recharge_header_img, "field 'mRechargeHeaderImg'");
    target.mRechargeHeaderImg = finder.castView(view, R.id.recharge_header_img, "field 'mRechargeHeaderImg'");
    view = finder.findRequiredView(source, R.id.recharge_tv, "field 'mRechargeTv'");
    target.mRechargeTv = finder.castView(view, R.id.recharge_tv, "field 'mRechargeTv'");
    view = finder.findRequiredView(source, R.id.recharge_money_tv, "field 'mRechargeMoneyTv'");
    target.mRechargeMoneyTv = finder.castView(view, R.id.recharge_money_tv, "field 'mRechargeMoneyTv'");
    // The field mRecyclerview is filled from the id recharge_list; the two names differ.
    view = finder.findRequiredView(source, R.id.recharge_list, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recharge_list, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.load_lr, "field 'mLoadLr'");
    target.mLoadLr = finder.castView(view, R.id.load_lr, "field 'mLoadLr'");
    view = finder.findRequiredView(source, R.id.error_lr, "field 'mErrorLr'");
    target.mErrorLr = finder.castView(view, R.id.error_lr, "field 'mErrorLr'");
    view = finder.findRequiredView(source, R.id.nodata_lr, "field 'mNodataLr'");
    target.mNodataLr = finder.castView(view, R.id.nodata_lr, "field 'mNodataLr'");
    view = finder.findRequiredView(source, R.id.recharge_lr, "field 'mRechargeLr'");
    target.mRechargeLr = finder.castView(view, R.id.recharge_lr, "field 'mRechargeLr'");
    view = finder.findRequiredView(source, R.id.mTvBanner, "field 'mTvBanner'");
    target.mTvBanner = finder.castView(view, R.id.mTvBanner, "field 'mTvBanner'");
    view = finder.findRequiredView(source, R.id.mRlFrist, "field 'mRlFrist'");
    target.mRlFrist = finder.castView(view, R.id.mRlFrist, "field 'mRlFrist'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views. The activity's
   * network callbacks test mRechargeMoneyTv for null so that they skip view work after this runs.
   */
  @Override public void unbind(T target) {
    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mRechargeHeaderImg = null;
    target.mRechargeTv = null;
    target.mRechargeMoneyTv = null;
    target.mRecyclerview = null;
    target.mLoadLr = null;
    target.mErrorLr = null;
    target.mNodataLr = null;
    target.mRechargeLr = null;
    target.mTvBanner = null;
    target.mRlFrist = null;
  }
}
