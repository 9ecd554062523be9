/*
 * Binds the three views of one grid cell in MineActivity's user adapter onto a ViewHolder, looking
 * each up by id in the inflated cell and casting it to the holder field's type; unbind nulls the
 * same three fields.
 */
package com.quanenor.mllive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;

public class MineActivity$UserAdapter$ViewHolder$$ViewBinder<T extends MineActivity.UserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind in the ViewHolder constructor; a cell layout lacking any of
   * these ids fails here with an exception.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic'");
    target.mIvPic = finder.castView(view, R.id.iv_pic, "field 'mIvPic'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.iv_point, "field 'mIvPoint'");
    target.mIvPoint = finder.castView(view, R.id.iv_point, "field 'mIvPoint'");
  }

  @Override public void unbind(T target) {
    target.mIvPic = null;
    target.mTvContent = null;
    target.mIvPoint = null;
  }
}
