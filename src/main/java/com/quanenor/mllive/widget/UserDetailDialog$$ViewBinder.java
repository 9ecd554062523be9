/*
 * Connects the views of the user detail layout to the UserDetailDialog fields and sends their
 * clicks to its single onClick method. bind looks up 23 view ids under source through the Finder,
 * casts each view to the type of its field and stores it on target. For eight of those ids it also
 * attaches a debouncing listener that passes the clicked view to target.onClick, which then
 * branches on the view id. unbind sets the same 23 fields back to null, so it pairs with one
 * earlier bind on the same target.
 */
package com.quanenor.mllive.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;

public class UserDetailDialog$$ViewBinder<T extends com.quanenor.mllive.widget.UserDetailDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs after the dialog's content view has been inflated, and source is the root the Finder
   * searches. findRequiredView fails with an error that includes the quoted description if an id
   * is missing from the layout, and castView fails if the view's class does not fit the field.
   * Either failure stops binding partway, so the fields after it stay unset.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup, so each setOnClickListener call must
    // come right after its own castView, before the next findRequiredView overwrites view.
    View view;
    view = finder.findRequiredView(source, R.id.room_report_tv, "field 'mRoomReportTv' and method 'onClick'");
    target.mRoomReportTv = finder.castView(view, R.id.room_report_tv, "field 'mRoomReportTv'");
    // The debouncing listener drops a quick second tap, so one press cannot send, for example, two
    // follow or report requests. All eight listeners forward to the same target.onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gag, "field 'mGag' and method 'onClick'");
    target.mGag = finder.castView(view, R.id.gag, "field 'mGag'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.klickout, "field 'mKlickout' and method 'onClick'");
    target.mKlickout = finder.castView(view, R.id.klickout, "field 'mKlickout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The mute/kick container is bound without a listener, because only its two child buttons are
    // clickable; setData shows or hides it as a whole.
    view = finder.findRequiredView(source, R.id.gag_klick_con, "field 'mGagKlickCon'");
    target.mGagKlickCon = finder.castView(view, R.id.gag_klick_con, "field 'mGagKlickCon'");
    view = finder.findRequiredView(source, R.id.room_dismiss_img, "field 'mRoomDismissImg' and method 'onClick'");
    target.mRoomDismissImg = finder.castView(view, R.id.room_dismiss_img, "field 'mRoomDismissImg'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // From here, views without a click handler are display-only fields that setData fills from the
    // UserDetail.
    view = finder.findRequiredView(source, R.id.anchor_head_img, "field 'mAnchorHeadImg'");
    target.mAnchorHeadImg = finder.castView(view, R.id.anchor_head_img, "field 'mAnchorHeadImg'");
    view = finder.findRequiredView(source, R.id.room_nickname_tv, "field 'mRoomNicknameTv'");
    target.mRoomNicknameTv = finder.castView(view, R.id.room_nickname_tv, "field 'mRoomNicknameTv'");
    view = finder.findRequiredView(source, R.id.level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.room_nickname_liear, "field 'mRoomNicknameLiear'");
    target.mRoomNicknameLiear = finder.castView(view, R.id.room_nickname_liear, "field 'mRoomNicknameLiear'");
    view = finder.findRequiredView(source, R.id.room_vnumber_tv, "field 'mRoomVnumberTv'");
    target.mRoomVnumberTv = finder.castView(view, R.id.room_vnumber_tv, "field 'mRoomVnumberTv'");
    view = finder.findRequiredView(source, R.id.room_intro_tv, "field 'mRoomIntroTv'");
    target.mRoomIntroTv = finder.castView(view, R.id.room_intro_tv, "field 'mRoomIntroTv'");
    view = finder.findRequiredView(source, R.id.room_put_gift_tv, "field 'mRoomPutGiftTv'");
    target.mRoomPutGiftTv = finder.castView(view, R.id.room_put_gift_tv, "field 'mRoomPutGiftTv'");
    view = finder.findRequiredView(source, R.id.room_pull_gift_tv, "field 'mRoomPullGiftTv'");
    target.mRoomPullGiftTv = finder.castView(view, R.id.room_pull_gift_tv, "field 'mRoomPullGiftTv'");
    view = finder.findRequiredView(source, R.id.room_focus_tv, "field 'mRoomFocusTv'");
    target.mRoomFocusTv = finder.castView(view, R.id.room_focus_tv, "field 'mRoomFocusTv'");
    view = finder.findRequiredView(source, R.id.room_fans_tv, "field 'mRoomFansTv'");
    target.mRoomFansTv = finder.castView(view, R.id.room_fans_tv, "field 'mRoomFansTv'");
    // The follow button's handler checks the current follow state and either follows or unfollows.
    view = finder.findRequiredView(source, R.id.tv_isfollowed, "field 'mTvIsfollowed' and method 'onClick'");
    target.mTvIsfollowed = finder.castView(view, R.id.tv_isfollowed, "field 'mTvIsfollowed'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The guard button is bound with a click handler, but setData may disable it when the user
    // shown is already an admin.
    view = finder.findRequiredView(source, R.id.guard, "field 'mGuard' and method 'onClick'");
    target.mGuard = finder.castView(view, R.id.guard, "field 'mGuard'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.private_letter, "field 'mPrivateLetter' and method 'onClick'");
    target.mPrivateLetter = finder.castView(view, R.id.private_letter, "field 'mPrivateLetter'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.room_homepage_tv, "field 'mRoomHomepageTv' and method 'onClick'");
    target.mRoomHomepageTv = finder.castView(view, R.id.room_homepage_tv, "field 'mRoomHomepageTv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.followed_container, "field 'mFollowedContainer'");
    target.mFollowedContainer = finder.castView(view, R.id.followed_container, "field 'mFollowedContainer'");
    view = finder.findRequiredView(source, R.id.rl_top_con, "field 'mRlTopCon'");
    target.mRlTopCon = finder.castView(view, R.id.rl_top_con, "field 'mRlTopCon'");
    view = finder.findRequiredView(source, R.id.fl_bottom_con, "field 'mFlBottomCon'");
    target.mFlBottomCon = finder.castView(view, R.id.fl_bottom_con, "field 'mFlBottomCon'");
    view = finder.findRequiredView(source, R.id.mTvAuth, "field 'mTvAuth'");
    target.mTvAuth = finder.castView(view, R.id.mTvAuth, "field 'mTvAuth'");
  }

  /**
   * Clears every field that bind assigned, so the detached layout is no longer held by the
   * fragment. Callbacks that arrive later must null-check these fields before use, as the follow
   * callbacks do.
   */
  @Override public void unbind(T target) {
    target.mRoomReportTv = null;
    target.mGag = null;
    target.mKlickout = null;
    target.mGagKlickCon = null;
    target.mRoomDismissImg = null;
    target.mAnchorHeadImg = null;
    target.mRoomNicknameTv = null;
    target.mLevel = null;
    target.mRoomNicknameLiear = null;
    target.mRoomVnumberTv = null;
    target.mRoomIntroTv = null;
    target.mRoomPutGiftTv = null;
    target.mRoomPullGiftTv = null;
    target.mRoomFocusTv = null;
    target.mRoomFansTv = null;
    target.mTvIsfollowed = null;
    target.mGuard = null;
    target.mPrivateLetter = null;
    target.mRoomHomepageTv = null;
    target.mFollowedContainer = null;
    target.mRlTopCon = null;
    target.mFlBottomCon = null;
    target.mTvAuth = null;
  }
}
