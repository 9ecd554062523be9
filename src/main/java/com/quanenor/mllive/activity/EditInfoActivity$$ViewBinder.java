/*
 * Binds the edit-profile screen's views to the fields of the activity, and `unbind` releases them.
 * `bind` looks up each view by resource id, casts it to its field's type and stores it on the
 * target. For eight of those views it also installs a click listener that forwards to the target's
 * single `onClick`. `bind` needs the layout to be in place already, and `unbind` clears exactly
 * the fields that `bind` filled.
 */
package com.quanenor.mllive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;
import com.live.game.wight.FrescoImageView;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value is cast and stored before the next lookup
    // overwrites it.
    View view;
    // `findRequiredView` fails with an error built from the description string when the id is
    // absent from `source`. The text names both the field and the click method so a missing view
    // can be traced to either.
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    // `castView` converts the found view to the declared field type, here `ImageView`. A view of
    // another type fails with a message naming the field.
    target.mLoginBackImg = finder.castView(view, R.id.login_back_img, "field 'mLoginBackImg'");
    // Butter Knife's `DebouncingOnClickListener` suppresses rapid repeat clicks before calling
    // `doClick`. A double tap therefore does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this method forwards to the same `onClick`, which tells the views
        // apart by `getId()`. Adding a clickable view needs both a listener here and a case there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv'");
    target.mLoginBackTv = finder.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'");
    view = finder.findRequiredView(source, R.id.login_title_tv, "field 'mLoginTitleTv'");
    target.mLoginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'mLoginTitleTv'");
    view = finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
    target.mLogintGoregiterTv = finder.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
    view = finder.findRequiredView(source, R.id.login_top_rela, "field 'mLoginTopRela'");
    target.mLoginTopRela = finder.castView(view, R.id.login_top_rela, "field 'mLoginTopRela'");
    view = finder.findRequiredView(source, R.id.next_img, "field 'mNextImg'");
    target.mNextImg = finder.castView(view, R.id.next_img, "field 'mNextImg'");
    view = finder.findRequiredView(source, R.id.nick, "field 'mNick'");
    target.mNick = finder.castView(view, R.id.nick, "field 'mNick'");
    view = finder.findRequiredView(source, R.id.next_1, "field 'mNext1'");
    target.mNext1 = finder.castView(view, R.id.next_1, "field 'mNext1'");
    // Container rows like this one are the tap targets for editing. The plain `next_*` arrows and
    // labels around them are bound only as fields.
    view = finder.findRequiredView(source, R.id.nick_container, "field 'mNickContainer' and method 'onClick'");
    target.mNickContainer = finder.castView(view, R.id.nick_container, "field 'mNickContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_2, "field 'mNext2'");
    target.mNext2 = finder.castView(view, R.id.next_2, "field 'mNext2'");
    view = finder.findRequiredView(source, R.id.sex_container, "field 'mSexContainer' and method 'onClick'");
    target.mSexContainer = finder.castView(view, R.id.sex_container, "field 'mSexContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_3, "field 'mNext3'");
    target.mNext3 = finder.castView(view, R.id.next_3, "field 'mNext3'");
    // The `signature` row is a `RelativeLayout` used as a button. The intro text itself is the
    // separate `mTvSign` view bound further down.
    view = finder.findRequiredView(source, R.id.signature, "field 'mSignature' and method 'onClick'");
    target.mSignature = finder.castView(view, R.id.signature, "field 'mSignature'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
    target.mUserNameTv = finder.castView(view, R.id.user_name_tv, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.user_number_tv, "field 'mUserNumberTv'");
    target.mUserNumberTv = finder.castView(view, R.id.user_number_tv, "field 'mUserNumberTv'");
    view = finder.findRequiredView(source, R.id.user_sex_tv, "field 'mUserSexTv'");
    target.mUserSexTv = finder.castView(view, R.id.user_sex_tv, "field 'mUserSexTv'");
    view = finder.findRequiredView(source, R.id.user_age_tv, "field 'mUserAgeTv'");
    target.mUserAgeTv = finder.castView(view, R.id.user_age_tv, "field 'mUserAgeTv'");
    view = finder.findRequiredView(source, R.id.user_address_tv, "field 'mUserAddressTv'");
    target.mUserAddressTv = finder.castView(view, R.id.user_address_tv, "field 'mUserAddressTv'");
    view = finder.findRequiredView(source, R.id.next_4, "field 'mNext4'");
    target.mNext4 = finder.castView(view, R.id.next_4, "field 'mNext4'");
    view = finder.findRequiredView(source, R.id.edit_position_rela, "field 'mEditPositionRela' and method 'onClick'");
    target.mEditPositionRela = finder.castView(view, R.id.edit_position_rela, "field 'mEditPositionRela'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_header_rela, "field 'mUserHeaderRela' and method 'onClick'");
    target.mUserHeaderRela = finder.castView(view, R.id.user_header_rela, "field 'mUserHeaderRela'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_age_rela, "field 'mEditAgeRela' and method 'onClick'");
    target.mEditAgeRela = finder.castView(view, R.id.edit_age_rela, "field 'mEditAgeRela'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toggle gets no listener here. The activity attaches its own checked-change listener
    // after setting the initial state.
    view = finder.findRequiredView(source, R.id.tb_share_location, "field 'mTbShareLocation'");
    target.mTbShareLocation = finder.castView(view, R.id.tb_share_location, "field 'mTbShareLocation'");
    // These three layouts are the loading, error and content panels that the activity switches
    // between, showing one at a time.
    view = finder.findRequiredView(source, R.id.load_lr, "field 'mLoadLr'");
    target.mLoadLr = finder.castView(view, R.id.load_lr, "field 'mLoadLr'");
    view = finder.findRequiredView(source, R.id.error_lr, "field 'mErrorLr'");
    target.mErrorLr = finder.castView(view, R.id.error_lr, "field 'mErrorLr'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'mInfoLl'");
    target.mInfoLl = finder.castView(view, R.id.ll_info, "field 'mInfoLl'");
    view = finder.findRequiredView(source, R.id.mTvSign, "field 'mTvSign'");
    target.mTvSign = finder.castView(view, R.id.mTvSign, "field 'mTvSign'");
    // `mRlInfo` is the last of the eight click-bound views. The set of ids with listeners matches
    // the id list in the activity's `@OnClick` annotation.
    view = finder.findRequiredView(source, R.id.mRlInfo, "field 'mRlInfo' and method 'onClick'");
    target.mRlInfo = finder.castView(view, R.id.mRlInfo, "field 'mRlInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field from `bind` back to `null` so the activity no longer holds its views. The
   * click listeners stay on the views themselves. Activity code that can run later, such as
   * network callbacks, checks several of these fields for `null` for this reason.
   */
  @Override
  public void unbind(T target) {
    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mNextImg = null;
    target.mNick = null;
    target.mNext1 = null;
    target.mNickContainer = null;
    target.mNext2 = null;
    target.mSexContainer = null;
    target.mNext3 = null;
    target.mSignature = null;
    target.mUserNameTv = null;
    target.mUserNumberTv = null;
    target.mUserSexTv = null;
    target.mUserAgeTv = null;
    target.mUserAddressTv = null;
    target.mNext4 = null;
    target.mEditPositionRela = null;
    target.mUserHeaderRela = null;
    target.mEditAgeRela = null;
    target.mTbShareLocation = null;
    target.mLoadLr = null;
    target.mErrorLr = null;
    target.mInfoLl = null;
    target.mTvSign = null;
    target.mRlInfo = null;
  }
}
