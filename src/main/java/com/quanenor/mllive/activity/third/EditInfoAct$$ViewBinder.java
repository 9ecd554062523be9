/*
 * Binds EditInfoAct's header views and its edit form: a name field, two radio buttons inside
 * mRgSex, and a signature field. bind looks up all ten ids with findRequiredView and casts each
 * view to its field type. It attaches no listeners, because EditInfoAct sets its click handlers
 * itself in getInitData. unbind clears the same ten fields.
 */
package com.quanenor.mllive.activity.third;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;

public class EditInfoAct$$ViewBinder<T extends EditInfoAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_back_img, "field 'loginBackImg'");
    target.loginBackImg = finder.castView(view, R.id.login_back_img, "field 'loginBackImg'");
    view = finder.findRequiredView(source, R.id.login_back_tv, "field 'loginBackTv'");
    target.loginBackTv = finder.castView(view, R.id.login_back_tv, "field 'loginBackTv'");
    view = finder.findRequiredView(source, R.id.login_title_tv, "field 'loginTitleTv'");
    target.loginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'loginTitleTv'");
    view = finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'logintGoregiterTv'");
    target.logintGoregiterTv = finder.castView(view, R.id.logint_goregiter_tv, "field 'logintGoregiterTv'");
    view = finder.findRequiredView(source, R.id.login_top_rela, "field 'loginTopRela'");
    target.loginTopRela = finder.castView(view, R.id.login_top_rela, "field 'loginTopRela'");
    view = finder.findRequiredView(source, R.id.mEdName, "field 'mEdName'");
    target.mEdName = finder.castView(view, R.id.mEdName, "field 'mEdName'");
    // mRbBoy and mRbGrid are bound separately from their group, mRgSex. EditInfoAct reads
    // mRbBoy.isChecked to decide which sex value it sends.
    view = finder.findRequiredView(source, R.id.mRbBoy, "field 'mRbBoy'");
    target.mRbBoy = finder.castView(view, R.id.mRbBoy, "field 'mRbBoy'");
    view = finder.findRequiredView(source, R.id.mRbGrid, "field 'mRbGrid'");
    target.mRbGrid = finder.castView(view, R.id.mRbGrid, "field 'mRbGrid'");
    view = finder.findRequiredView(source, R.id.mRgSex, "field 'mRgSex'");
    target.mRgSex = finder.castView(view, R.id.mRgSex, "field 'mRgSex'");
    view = finder.findRequiredView(source, R.id.mEdSign, "field 'mEdSign'");
    target.mEdSign = finder.castView(view, R.id.mEdSign, "field 'mEdSign'");
  }

  /**
   * Releases each view bound above so the activity holds none after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.loginBackImg = null;
    target.loginBackTv = null;
    target.loginTitleTv = null;
    target.logintGoregiterTv = null;
    target.loginTopRela = null;
    target.mEdName = null;
    target.mRbBoy = null;
    target.mRbGrid = null;
    target.mRgSex = null;
    target.mEdSign = null;
  }
}
