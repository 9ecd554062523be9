package com.quanenor.mllive.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;

/**
 * Fills a list row holder's single text field from the row view it was built with, and clears that
 * field again on unbind.
 */
public class AddTopicActivity$AddTopicAdapter$ViewHolder$$ViewBinder<T extends AddTopicActivity.AddTopicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd'");
    target.mTvAdd = finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
  }

  @Override public void unbind(T target) {
    target.mTvAdd = null;
  }
}
