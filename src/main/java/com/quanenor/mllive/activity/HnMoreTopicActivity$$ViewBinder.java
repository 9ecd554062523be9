/*
 * Wires HnMoreTopicActivity to its layout. bind looks up five required views by id and stores each
 * in the matching package-visible field. It also attaches debouncing click listeners to the back
 * button and the empty view, both forwarding to the activity's onClick. unbind sets the same five
 * fields back to null.
 */
package com.quanenor.mllive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

/**
 * ButterKnife binder for HnMoreTopicActivity: the title bar, the refreshable topic grid and the
 * empty view, with the back button and the empty view routed to onClick.
 */
public class HnMoreTopicActivity$$ViewBinder<T extends HnMoreTopicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method being bound, and it is used in the
        // error raised when the view is missing from the layout.
        view = finder.findRequiredView(source, R.id.login_back_img, "field 'loginBackImg' and method 'onClick'");
        target.loginBackImg = finder.castView(view, R.id.login_back_img, "field 'loginBackImg'");
        // DebouncingOnClickListener drops repeated clicks that arrive before the first one is
        // processed, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_title_tv, "field 'loginTitleTv'");
        target.loginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'loginTitleTv'");
        view = finder.findRequiredView(source, R.id.mRefresh, "field 'mRefresh'");
        target.mRefresh = finder.castView(view, R.id.mRefresh, "field 'mRefresh'");
        view = finder.findRequiredView(source, R.id.mRecycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.mRecycler, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.nodata_lr, "field 'mNodataLr' and method 'onClick'");
        target.mNodataLr = finder.castView(view, R.id.nodata_lr, "field 'mNodataLr'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After this the activity's view fields are null, which is what the mRefresh null checks
        // in HnMoreTopicActivity's request callbacks guard against.
        target.loginBackImg = null;
        target.loginTitleTv = null;
        target.mRefresh = null;
        target.mRecycler = null;
        target.mNodataLr = null;
    }
}
