/*
 * Binds the back image and the topic list of AddTopicActivity into its fields. Debounced
 * back-image taps are forwarded to onClick(View), with the tapped view passed on so the activity
 * can switch on its id. unbind nulls both fields again.
 */
package com.quanenor.mllive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class AddTopicActivity$$ViewBinder<T extends AddTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = finder.castView(view, R.id.login_back_img, "field 'mLoginBackImg'");
    // The clicked view p0 is forwarded, which lets AddTopicActivity.onClick tell views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ad_topic_listview, "field 'mAdTopicListview'");
    target.mAdTopicListview = finder.castView(view, R.id.ad_topic_listview, "field 'mAdTopicListview'");
  }

  @Override public void unbind(T target) {
    target.mLoginBackImg = null;
    target.mAdTopicListview = null;
  }
}
