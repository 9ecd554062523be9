/*
 * Binds the three views of one grid cell layout (iv_pic, tv_content, iv_point) to the fields of a
 * UserAdapter.ViewHolder, and throws if any of the ids is missing.
 */
package com.quanenor.mllive.fragment.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;

public class HnMineGridFrag$UserAdapter$ViewHolder$$ViewBinder<T extends HnMineGridFrag.UserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The holder constructor runs this bind once for each freshly inflated cell; recycled cells
    // keep the references they already hold.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic'");
    target.mIvPic = finder.castView(view, R.id.iv_pic, "field 'mIvPic'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.iv_point, "field 'mIvPoint'");
    target.mIvPoint = finder.castView(view, R.id.iv_point, "field 'mIvPoint'");
  }

  @Override
  public void unbind(T target) {
    target.mIvPic = null;
    target.mTvContent = null;
    target.mIvPoint = null;
  }
}
