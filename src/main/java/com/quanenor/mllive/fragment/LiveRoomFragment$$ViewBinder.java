/*
 * Binds LiveRoomFragment's header views and pager from the inflated layout into its fields, and
 * wires the search and rank images to the fragment's onClick. The search image gets both a field
 * and a listener, while the rank image gets only a listener. unbind nulls the six fields but
 * leaves the listeners on the views.
 */
package com.quanenor.mllive.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;
import com.quanenor.mllive.widget.CommonTabLayout;

public class LiveRoomFragment$$ViewBinder<T extends LiveRoomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view reports every binding
    // that depended on it.
    view = finder.findRequiredView(source, R.id.home_tab_search_img, "field 'mHomeTabSearchImg' and method 'onClick'");
    target.mHomeTabSearchImg = finder.castView(view, R.id.home_tab_search_img, "field 'mHomeTabSearchImg'");
    // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap does not open
    // the screen twice; each accepted tap is forwarded to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_tab_layout, "field 'mHomeTabLayout'");
    target.mHomeTabLayout = finder.castView(view, R.id.home_tab_layout, "field 'mHomeTabLayout'");
    view = finder.findRequiredView(source, R.id.home_tab_title, "field 'mHomeTabTitle'");
    target.mHomeTabTitle = finder.castView(view, R.id.home_tab_title, "field 'mHomeTabTitle'");
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'mHomeViewpager'");
    target.mHomeViewpager = finder.castView(view, R.id.home_viewpager, "field 'mHomeViewpager'");
    view = finder.findRequiredView(source, R.id.rl_home_con, "field 'mRlHomeCon'");
    target.mRlHomeCon = finder.castView(view, R.id.rl_home_con, "field 'mRlHomeCon'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // This view is only a click target. The rank image has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.home_tab_rank_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mHomeTabSearchImg = null;
    target.mHomeTabLayout = null;
    target.mHomeTabTitle = null;
    target.mHomeViewpager = null;
    target.mRlHomeCon = null;
    target.ll = null;
  }
}
