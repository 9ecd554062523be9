/*
 * Binds the live-setup screen's views into the activity's fields and routes its clickable views to
 * the activity's onClick. bind looks up each view by id, casts it into the matching field where
 * there is one, and attaches a debouncing click listener that forwards to target.onClick. unbind
 * clears the seven view fields it filled.
 */
package com.quanenor.mllive.live;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class BeforeLiveActivity$$ViewBinder<T extends BeforeLiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the description string when the id is absent
   * from source, so a layout missing any of these ids breaks binding immediately instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
    target.mClose = finder.castView(view, R.id.close, "field 'mClose'");
    // DebouncingOnClickListener drops further clicks that arrive before the next frame, so a
    // double tap on close or start only reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // live_title and live_secret_select get fields only and no listener; the activity reads them
    // when building the start request.
    view = finder.findRequiredView(source, R.id.live_title, "field 'mLiveTitle'");
    target.mLiveTitle = finder.castView(view, R.id.live_title, "field 'mLiveTitle'");
    view = finder.findRequiredView(source, R.id.add_topic, "field 'mAddTopic' and method 'onClick'");
    target.mAddTopic = finder.castView(view, R.id.add_topic, "field 'mAddTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_secret_select, "field 'mLiveSecretSelect'");
    target.mLiveSecretSelect = finder.castView(view, R.id.live_secret_select, "field 'mLiveSecretSelect'");
    view = finder.findRequiredView(source, R.id.start_live, "field 'mStartLive' and method 'onClick'");
    target.mStartLive = finder.castView(view, R.id.start_live, "field 'mStartLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.mTvSel, "field 'mTvSel' and method 'onClick'");
    target.mTvSel = finder.castView(view, R.id.mTvSel, "field 'mTvSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three share buttons get a listener but no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.share_wechat_rb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_qq_rb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_friends_rb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are cleared; listeners stay attached to the views, and each still holds
   * target.
   */
  @Override public void unbind(T target) {
    target.mClose = null;
    target.mLiveTitle = null;
    target.mAddTopic = null;
    target.mLiveSecretSelect = null;
    target.mStartLive = null;
    target.mCity = null;
    target.mTvSel = null;
  }
}
