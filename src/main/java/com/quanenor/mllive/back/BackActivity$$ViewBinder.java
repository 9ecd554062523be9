/*
 * Connects the playback screen's layout views to fields of a BackActivity and routes clicks on
 * three of them to its onClick method. bind looks up each id in the source, casts the view to the
 * field's type and stores it, attaching a click listener right after the cast where one is needed.
 * unbind clears the same thirteen fields so the activity stops holding the views.
 */
package com.quanenor.mllive.back;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

/**
 * The type bound lets one binder fill the package-visible fields of BackActivity or of any
 * subclass of it.
 */
public class BackActivity$$ViewBinder<T extends BackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with the quoted description when an id is
   * absent from the source, so a layout missing any of these ids stops binding at that point. The
   * local view variable is reused for each id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.VideoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.VideoView, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.room_header_img, "field 'mRoomHeaderImg'");
    target.mRoomHeaderImg = finder.castView(view, R.id.room_header_img, "field 'mRoomHeaderImg'");
    view = finder.findRequiredView(source, R.id.room_star_name, "field 'mRoomStarName'");
    target.mRoomStarName = finder.castView(view, R.id.room_star_name, "field 'mRoomStarName'");
    view = finder.findRequiredView(source, R.id.room_star_online, "field 'mRoomStarOnline'");
    target.mRoomStarOnline = finder.castView(view, R.id.room_star_online, "field 'mRoomStarOnline'");
    view = finder.findRequiredView(source, R.id.room_star_liner, "field 'mRoomStarLiner'");
    target.mRoomStarLiner = finder.castView(view, R.id.room_star_liner, "field 'mRoomStarLiner'");
    // The description names both the field and onClick because this one view feeds both the field
    // and the click handler.
    view = finder.findRequiredView(source, R.id.room_star_focus, "field 'mRoomStarFocus' and method 'onClick'");
    target.mRoomStarFocus = finder.castView(view, R.id.room_star_focus, "field 'mRoomStarFocus'");
    // The debouncing listener filters out clicks that arrive in quick succession before handing
    // the view on to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.room_star_rela, "field 'mRoomStarRela'");
    target.mRoomStarRela = finder.castView(view, R.id.room_star_rela, "field 'mRoomStarRela'");
    view = finder.findRequiredView(source, R.id.coin, "field 'mDotCoin'");
    target.mDotCoin = finder.castView(view, R.id.coin, "field 'mDotCoin'");
    view = finder.findRequiredView(source, R.id.vcoin_con, "field 'mVcoinCon' and method 'onClick'");
    target.mVcoinCon = finder.castView(view, R.id.vcoin_con, "field 'mVcoinCon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.roomid, "field 'mRoomid'");
    target.mRoomid = finder.castView(view, R.id.roomid, "field 'mRoomid'");
    view = finder.findRequiredView(source, R.id.room_top_container, "field 'mRoomTopContainer'");
    target.mRoomTopContainer = finder.castView(view, R.id.room_top_container, "field 'mRoomTopContainer'");
    view = finder.findRequiredView(source, R.id.ll_music, "field 'mLlMusic'");
    target.mLlMusic = finder.castView(view, R.id.ll_music, "field 'mLlMusic'");
    view = finder.findRequiredView(source, R.id.mRlContent, "field 'mRlContent' and method 'onClick'");
    target.mRlContent = finder.castView(view, R.id.mRlContent, "field 'mRlContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners attached in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mRoomHeaderImg = null;
    target.mRoomStarName = null;
    target.mRoomStarOnline = null;
    target.mRoomStarLiner = null;
    target.mRoomStarFocus = null;
    target.mRoomStarRela = null;
    target.mDotCoin = null;
    target.mVcoinCon = null;
    target.mRoomid = null;
    target.mRoomTopContainer = null;
    target.mLlMusic = null;
    target.mRlContent = null;
  }
}
