/*
 * Binds the views of StopLiveActivity's layout to its annotated fields and wires their clicks.
 * bind looks up each view by id through the finder, casts it to the field's declared type and
 * stores it on the target. For the six clickable views it also attaches a listener that forwards
 * to the target's single onClick. unbind clears the same ten fields, so after it runs none of them
 * may be used until bind is called again.
 */
package com.quanenor.mllive.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class StopLiveActivity$$ViewBinder<T extends StopLiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder abstracts where views come from, so the same code works whatever `source` is. The
   * order of the lookups does not matter, since each one is independent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent from the source. The quoted description
    // names the field, so that error points at the binding that broke.
    view = (View) finder.findRequiredView(source, R.id.mTvTime, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.mTvTime, "field 'mTvTime'");
    view = (View) finder.findRequiredView(source, R.id.audience_num, "field 'mAudienceNum'");
    target.mAudienceNum = (TextView) finder.castView(view, R.id.audience_num, "field 'mAudienceNum'");
    view = (View) finder.findRequiredView(source, R.id.get_coin_num, "field 'mGetCoinNum'");
    target.mGetCoinNum = (TextView) finder.castView(view, R.id.get_coin_num, "field 'mGetCoinNum'");
    // The description also names 'onClick' because this view both fills a field and gets a click
    // listener.
    view = (View) finder.findRequiredView(source, R.id.to_homepage, "field 'mToHomepage' and method 'onClick'");
    target.mToHomepage = (TextView) finder.castView(view, R.id.to_homepage, "field 'mToHomepage'");
    // DebouncingOnClickListener drops rapid repeat clicks. This keeps a double tap from, for
    // example, opening the share flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every clickable view forwards to the same target method. That method tells the views
        // apart by their id.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
    target.mClose = (ImageView) finder.castView(view, R.id.close, "field 'mClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.live_title, "field 'mLiveTitle'");
    target.mLiveTitle = (TextView) finder.castView(view, R.id.live_title, "field 'mLiveTitle'");
    view = (View) finder.findRequiredView(source, R.id.share_sina_rb, "field 'mShareSinaRb' and method 'onClick'");
    target.mShareSinaRb = (RadioButton) finder.castView(view, R.id.share_sina_rb, "field 'mShareSinaRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.share_wechat_rb, "field 'mShareWechatRb' and method 'onClick'");
    target.mShareWechatRb = (RadioButton) finder.castView(view, R.id.share_wechat_rb, "field 'mShareWechatRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.share_qq_rb, "field 'mShareQqRb' and method 'onClick'");
    target.mShareQqRb = (RadioButton) finder.castView(view, R.id.share_qq_rb, "field 'mShareQqRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.share_friends_rb, "field 'mShareFriendsRb' and method 'onClick'");
    target.mShareFriendsRb = (RadioButton) finder.castView(view, R.id.share_friends_rb, "field 'mShareFriendsRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields set in bind. It does not remove the click listeners, which stay on
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvTime = null;
    target.mAudienceNum = null;
    target.mGetCoinNum = null;
    target.mToHomepage = null;
    target.mClose = null;
    target.mLiveTitle = null;
    target.mShareSinaRb = null;
    target.mShareWechatRb = null;
    target.mShareQqRb = null;
    target.mShareFriendsRb = null;
  }
}
