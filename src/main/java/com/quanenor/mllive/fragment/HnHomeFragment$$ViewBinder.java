/*
 * Wires the home fragment's views to its fields and sends clicks on the avatar and the search icon
 * to its onClick. bind looks up each view by id in the source, casts it to the field's type and
 * assigns it. unbind clears the same seven fields, so none of them point at views after unbinding.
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
import com.live.game.wight.FrescoImageView;

// Generated code from Butter Knife. Do not modify!
public class HnHomeFragment$$ViewBinder<T extends com.quanenor.mllive.fragment.HnHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this field and method when the id is not in the
    // layout; castView reuses the field part of that string in its own error.
    view = finder.findRequiredView(source, R.id.fiv_user_avatar, "field 'mFivUserAvatar' and method 'onClick'");
    target.mFivUserAvatar = finder.castView(view, R.id.fiv_user_avatar, "field 'mFivUserAvatar'");
    // Butter Knife's DebouncingOnClickListener drops extra clicks that arrive before the current
    // one is handled, so a quick double tap reaches onClick once. Both icons call the same
    // onClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_search_img, "field 'mHomeTabSearchImg' and method 'onClick'");
    target.mHomeTabSearchImg = finder.castView(view, R.id.home_tab_search_img, "field 'mHomeTabSearchImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The remaining views have no click binding and are only assigned.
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
  }

  @Override public void unbind(T target) {
    target.mFivUserAvatar = null;
    target.mHomeTabSearchImg = null;
    target.mHomeTabLayout = null;
    target.mHomeTabTitle = null;
    target.mHomeViewpager = null;
    target.mRlHomeCon = null;
    target.ll = null;
  }
}
