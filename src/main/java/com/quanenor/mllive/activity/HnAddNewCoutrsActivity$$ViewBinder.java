/*
 * Binds the activity's layout views to its fields and sends clicks on three of them to its onClick
 * method, using ButterKnife's Finder. bind looks up each required view by resource id and casts it
 * into the matching target field. It gives the two back controls and the search control a
 * debouncing listener that calls target.onClick. unbind sets all thirteen fields back to null, so
 * the activity no longer holds the views after the pair is used.
 */
package com.quanenor.mllive.activity;

import android.view.View;

import com.quanenor.mllive.R;

@SuppressWarnings("unchecked")
public class HnAddNewCoutrsActivity$$ViewBinder<T extends com.quanenor.mllive.activity.HnAddNewCoutrsActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * The same local view is reused for every lookup: each view is found once, stored in its field
   * and, where needed, given its listener before the next lookup replaces it.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, so a missing view is
    // reported against both. Every view here is required, so the layout must contain all thirteen
    // ids.
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = finder.castView(view, R.id.login_back_img, "field 'mLoginBackImg'");
    // A debouncing listener is used so that a fast double tap does not reach onClick twice. All
    // three listeners call the same onClick, which tells the views apart by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv' and method 'onClick'");
    target.mLoginBackTv = finder.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on, views that appear only as fields get no listener, so clicks on them never
    // reach onClick.
    view = finder.findRequiredView(source, R.id.login_title_tv, "field 'mLoginTitleTv'");
    target.mLoginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'mLoginTitleTv'");
    view = finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
    target.mLogintGoregiterTv = finder.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
    view = finder.findRequiredView(source, R.id.login_top_rela, "field 'mLoginTopRela'");
    target.mLoginTopRela = finder.castView(view, R.id.login_top_rela, "field 'mLoginTopRela'");
    view = finder.findRequiredView(source, R.id.coutr_search_tv, "field 'mCoutrSearchTv' and method 'onClick'");
    target.mCoutrSearchTv = finder.castView(view, R.id.coutr_search_tv, "field 'mCoutrSearchTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coutr_addfans_tv, "field 'mCoutrAddfansTv'");
    target.mCoutrAddfansTv = finder.castView(view, R.id.coutr_addfans_tv, "field 'mCoutrAddfansTv'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.xrefreshview, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.load_lr, "field 'mLoadLr'");
    target.mLoadLr = finder.castView(view, R.id.load_lr, "field 'mLoadLr'");
    view = finder.findRequiredView(source, R.id.error_lr, "field 'mErrorLr'");
    target.mErrorLr = finder.castView(view, R.id.error_lr, "field 'mErrorLr'");
    view = finder.findRequiredView(source, R.id.nodata_lr, "field 'mNodataLr'");
    target.mNodataLr = finder.castView(view, R.id.nodata_lr, "field 'mNodataLr'");
    view = finder.findRequiredView(source, R.id.tv_empty_des, "field 'mTvEmptyDes'");
    target.mTvEmptyDes = finder.castView(view, R.id.tv_empty_des, "field 'mTvEmptyDes'");
  }

  /**
   * This must clear exactly the fields that bind assigns. A field added to bind but left out here
   * keeps its view reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mCoutrSearchTv = null;
    target.mCoutrAddfansTv = null;
    target.mRecyclerview = null;
    target.xRefreshView = null;
    target.mLoadLr = null;
    target.mErrorLr = null;
    target.mNodataLr = null;
    target.mTvEmptyDes = null;
  }
}
