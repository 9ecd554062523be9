/*
 * Binds CommRecyclerActivity's view fields by id and wires two click handlers. bind looks up each
 * required view and stores it in the target's field after a cast. For nodata_lr and login_back_img
 * it also attaches a debouncing listener that forwards to target.onClick, which tells the two
 * apart by id. unbind sets every bound field back to null, and BaseActivity.onDestroy reaches it
 * through ButterKnife.unbind.
 */
package com.quanenor.mllive.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class CommRecyclerActivity$$ViewBinder<T extends CommRecyclerActivity> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView throws an exception naming the field from the description string if the
      // id is absent, so the layout must contain all eight ids.
      view = finder.findRequiredView(source, R.id.mRecycler, "field 'mRecycler'");
      target.mRecycler = finder.castView(view, R.id.mRecycler, "field 'mRecycler'");
      view = finder.findRequiredView(source, R.id.mRefresh, "field 'mRefresh'");
      target.mRefresh = finder.castView(view, R.id.mRefresh, "field 'mRefresh'");
      view = finder.findRequiredView(source, R.id.nodata_lr, "field 'nodataLr' and method 'onClick'");
      target.nodataLr = finder.castView(view, R.id.nodata_lr, "field 'nodataLr'");
      // DebouncingOnClickListener ignores further clicks that arrive right after one is handled,
      // so a double tap on the empty view starts one reload, not two.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onClick(view);
         }
      });
      view = finder.findRequiredView(source, R.id.login_back_img, "field 'loginBackImg' and method 'onClick'");
      target.loginBackImg = finder.castView(view, R.id.login_back_img, "field 'loginBackImg'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onClick(view);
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
   }

   @Override
   public void unbind(T target) {
      target.mRecycler = null;
      target.mRefresh = null;
      target.nodataLr = null;
      target.loginBackImg = null;
      target.loginBackTv = null;
      target.loginTitleTv = null;
      target.logintGoregiterTv = null;
      target.loginTopRela = null;
   }
}
