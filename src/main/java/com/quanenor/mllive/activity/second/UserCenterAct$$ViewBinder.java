/*
 * Connects the user-center activity to its layout: each view field is looked up by resource id and
 * stored on the activity, and clickable views are wired to it. Every click listener forwards to
 * the activity's single onClick(View), which tells the views apart by id. unbind clears the same
 * fields afterwards, so bind must run once before unbind and the fields are usable only in
 * between.
 */
package com.quanenor.mllive.activity.second;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

/**
 * Typed on the activity class so that both bind and unbind can write the package-visible view
 * fields directly.
 */
public class UserCenterAct$$ViewBinder<T extends UserCenterAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up every required view from source, assigns the view fields, and sets click listeners in
   * the order the views are declared.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so each listener must be attached before the next
    // findRequiredView overwrites it.
    View view;
    // findRequiredView fails with an exception naming this field and method when the id is absent,
    // so a layout missing any of these views breaks binding at once.
    view = finder.findRequiredView(source, R.id.mTxLiving, "field 'mTxLiving' and method 'onClick'");
    // castView converts the found view to the field's declared type and reports the field name if
    // the view is of the wrong class.
    target.mTxLiving = finder.castView(view, R.id.mTxLiving, "field 'mTxLiving'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two
    // requests through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views from here on are display-only: they get a field but no listener.
    view = finder.findRequiredView(source, R.id.mIvIco, "field 'mIvIco'");
    target.mIvIco = finder.castView(view, R.id.mIvIco, "field 'mIvIco'");
    view = finder.findRequiredView(source, R.id.mTvAuth, "field 'mTvAuth'");
    target.mTvAuth = finder.castView(view, R.id.mTvAuth, "field 'mTvAuth'");
    view = finder.findRequiredView(source, R.id.mTvName, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.mTvName, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.mIvSex, "field 'mIvSex'");
    target.mIvSex = finder.castView(view, R.id.mIvSex, "field 'mIvSex'");
    view = finder.findRequiredView(source, R.id.mTvLevel, "field 'mTvLevel'");
    target.mTvLevel = finder.castView(view, R.id.mTvLevel, "field 'mTvLevel'");
    view = finder.findRequiredView(source, R.id.mTvId, "field 'mTvId'");
    target.mTvId = finder.castView(view, R.id.mTvId, "field 'mTvId'");
    view = finder.findRequiredView(source, R.id.mTvSign, "field 'mTvSign'");
    target.mTvSign = finder.castView(view, R.id.mTvSign, "field 'mTvSign'");
    view = finder.findRequiredView(source, R.id.mBoxLive, "field 'mBoxLive' and method 'onClick'");
    target.mBoxLive = finder.castView(view, R.id.mBoxLive, "field 'mBoxLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBoxCare, "field 'mBoxCare' and method 'onClick'");
    target.mBoxCare = finder.castView(view, R.id.mBoxCare, "field 'mBoxCare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBoxFans, "field 'mBoxFans' and method 'onClick'");
    target.mBoxFans = finder.castView(view, R.id.mBoxFans, "field 'mBoxFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTbFansContri, "field 'mTbFansContri' and method 'onClick'");
    target.mTbFansContri = finder.castView(view, R.id.mTbFansContri, "field 'mTbFansContri'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The collapsing header, list, refresh and empty-state containers are bound as plain fields;
    // the activity swaps adapters and visibility on them.
    view = finder.findRequiredView(source, R.id.mCollapsingToolbar, "field 'mCollapsingToolbar'");
    target.mCollapsingToolbar = finder.castView(view, R.id.mCollapsingToolbar, "field 'mCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.mAppbar, "field 'mAppbar'");
    target.mAppbar = finder.castView(view, R.id.mAppbar, "field 'mAppbar'");
    view = finder.findRequiredView(source, R.id.mRecycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.mRecycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.mRefresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.mRefresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.mLLEmpty, "field 'mLLEmpty'");
    target.mLLEmpty = finder.castView(view, R.id.mLLEmpty, "field 'mLLEmpty'");
    view = finder.findRequiredView(source, R.id.mTbCare, "field 'mTbCare'");
    target.mTbCare = finder.castView(view, R.id.mTbCare, "field 'mTbCare'");
    view = finder.findRequiredView(source, R.id.mTbPrivate, "field 'mTbPrivate'");
    target.mTbPrivate = finder.castView(view, R.id.mTbPrivate, "field 'mTbPrivate'");
    view = finder.findRequiredView(source, R.id.mTbBlack, "field 'mTbBlack'");
    target.mTbBlack = finder.castView(view, R.id.mTbBlack, "field 'mTbBlack'");
    view = finder.findRequiredView(source, R.id.mToolBar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.mToolBar, "field 'mToolBar'");
    // The last four views are only click targets: their listeners are attached but no field is
    // kept, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.mIvBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLbCare, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLbPrivate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLbBlack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; listeners stay on the
   * views, and the four click-only views are untouched.
   */
  @Override
  public void unbind(T target) {
    target.mTxLiving = null;
    target.mIvIco = null;
    target.mTvAuth = null;
    target.mTvName = null;
    target.mIvSex = null;
    target.mTvLevel = null;
    target.mTvId = null;
    target.mTvSign = null;
    target.mBoxLive = null;
    target.mBoxCare = null;
    target.mBoxFans = null;
    target.mTbFansContri = null;
    target.mCollapsingToolbar = null;
    target.mAppbar = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLLEmpty = null;
    target.mTbCare = null;
    target.mTbPrivate = null;
    target.mTbBlack = null;
    target.mToolBar = null;
  }
}
