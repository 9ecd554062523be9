/*
 * Binds the pager and root layout of HnAudienceLiveFragments by id, and sets both back to null on
 * unbind. Each view is found with findRequiredView and cast to its field's type, so a missing id
 * or a wrongly typed view stops binding.
 */
package com.quanenor.mllive.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;

public class HnAudienceLiveFragments$$ViewBinder<T extends HnAudienceLiveFragments> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp_audiencelives, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_audiencelives, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.root_views, "field 'mRootView'");
        target.mRootView = finder.castView(view, R.id.root_views, "field 'mRootView'");
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.mRootView = null;
    }
}
