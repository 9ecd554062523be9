/*
 * Binds MineActivity's view fields and click handlers in the form ButterKnife expects. bind looks
 * up each required view by id in source, casts it to the field's type and stores it on the target.
 * It also wraps eight clickable views in debouncing listeners that all forward to target.onClick.
 * unbind sets the same eighteen view fields back to null. The ids and fields here must stay in
 * step with the @Bind and @OnClick annotations on MineActivity and with its layout.
 */
package com.quanenor.mllive.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;
import com.live.game.wight.FrescoImageView;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners capture it; source is whatever root the Finder
   * searches. Each findRequiredView throws if the id is absent, so a missing view fails here at
   * binding time, and the description string names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_title_tv, "field 'mLoginTitleTv'");
    target.mLoginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'mLoginTitleTv'");
    view = finder.findRequiredView(source, R.id.ll_topcontainer, "field 'mLlTopContainer'");
    target.mLlTopContainer = finder.castView(view, R.id.ll_topcontainer, "field 'mLlTopContainer'");
    // A view that is both a field and a click target is looked up once, and the listener goes on
    // the same object that was stored in the field.
    view = finder.findRequiredView(source, R.id.iv_user_setting, "field 'mIvUserSetting' and method 'onClick'");
    target.mIvUserSetting = finder.castView(view, R.id.iv_user_setting, "field 'mIvUserSetting'");
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap opens a screen once. Every listener here routes to the single onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onClick'");
    target.mIvMessage = finder.castView(view, R.id.iv_message, "field 'mIvMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fiv_user_avatar, "field 'mFivUserAvatar'");
    target.mFivUserAvatar = finder.castView(view, R.id.fiv_user_avatar, "field 'mFivUserAvatar'");
    view = finder.findRequiredView(source, R.id.tv_user_nick, "field 'mTvUserNick'");
    target.mTvUserNick = finder.castView(view, R.id.tv_user_nick, "field 'mTvUserNick'");
    view = finder.findRequiredView(source, R.id.tv_user_level, "field 'mTvUserLevel'");
    target.mTvUserLevel = finder.castView(view, R.id.tv_user_level, "field 'mTvUserLevel'");
    view = finder.findRequiredView(source, R.id.grid_user_con, "field 'mGridUserCon'");
    target.mGridUserCon = finder.castView(view, R.id.grid_user_con, "field 'mGridUserCon'");
    view = finder.findRequiredView(source, R.id.tv_user_id, "field 'mTvUserId'");
    target.mTvUserId = finder.castView(view, R.id.tv_user_id, "field 'mTvUserId'");
    view = finder.findRequiredView(source, R.id.tv_user_auth, "field 'mTvUserAuth'");
    target.mTvUserAuth = finder.castView(view, R.id.tv_user_auth, "field 'mTvUserAuth'");
    view = finder.findRequiredView(source, R.id.mTvFans, "field 'mTvFans'");
    target.mTvFans = finder.castView(view, R.id.mTvFans, "field 'mTvFans'");
    view = finder.findRequiredView(source, R.id.mTvCare, "field 'mTvCare'");
    target.mTvCare = finder.castView(view, R.id.mTvCare, "field 'mTvCare'");
    view = finder.findRequiredView(source, R.id.mTvSign, "field 'mTvSign'");
    target.mTvSign = finder.castView(view, R.id.mTvSign, "field 'mTvSign'");
    view = finder.findRequiredView(source, R.id.mTvLives, "field 'mTvLives'");
    target.mTvLives = finder.castView(view, R.id.mTvLives, "field 'mTvLives'");
    // The live row is bound like the header icons: as a field, so executeNet can change its
    // visibility, and as a click target.
    view = finder.findRequiredView(source, R.id.mLbLive, "field 'mLbLive' and method 'onClick'");
    target.mLbLive = finder.castView(view, R.id.mLbLive, "field 'mLbLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mIvMsg, "field 'mIvMsg'");
    target.mIvMsg = finder.castView(view, R.id.mIvMsg, "field 'mIvMsg'");
    view = finder.findRequiredView(source, R.id.mIvTag, "field 'mIvTag'");
    target.mIvTag = finder.castView(view, R.id.mIvTag, "field 'mIvTag'");
    // zhibo_view is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.zhibo_view, "field 'zhibo_view'");
    target.zhibo_view = view;
    // The remaining five ids have no field on MineActivity; only their click listeners are
    // attached, and unbind does not touch them.
    view = finder.findRequiredView(source, R.id.login_back_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_back_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLbCare, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLbFans, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRbInfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mLoginTitleTv = null;
    target.mLlTopContainer = null;
    target.mIvUserSetting = null;
    target.mIvMessage = null;
    target.mFivUserAvatar = null;
    target.mTvUserNick = null;
    target.mTvUserLevel = null;
    target.mGridUserCon = null;
    target.mTvUserId = null;
    target.mTvUserAuth = null;
    target.mTvFans = null;
    target.mTvCare = null;
    target.mTvSign = null;
    target.mTvLives = null;
    target.mLbLive = null;
    target.mIvMsg = null;
    target.mIvTag = null;
    target.zhibo_view = null;
  }
}
