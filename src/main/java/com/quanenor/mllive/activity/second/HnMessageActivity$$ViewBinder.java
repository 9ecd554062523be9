/*
 * ButterKnife calls bind with the activity as target. It looks up six views by id, casts them into
 * the activity's fields, and gives the back button and both rows a listener that forwards to
 * target.onClick. unbind sets all six fields back to null. findRequiredView fails with the quoted
 * description when an id is missing from the layout, so a renamed view id shows up at bind time.
 */
package com.quanenor.mllive.activity.second;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

/**
 * ButterKnife binder for HnMessageActivity: the title bar and the two entry rows with their
 * unread badges; the back button and both rows go to onClick.
 */
public class HnMessageActivity$$ViewBinder<T extends HnMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.login_back_img, "field 'loginBackImg' and method 'onClick'");
        target.loginBackImg = finder.castView(view, R.id.login_back_img, "field 'loginBackImg'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled on the main thread, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_title_tv, "field 'loginTitleTv'");
        target.loginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'loginTitleTv'");
        view = finder.findRequiredView(source, R.id.mRlSystemMsg, "field 'mRlSystemMsg' and method 'onClick'");
        target.mRlSystemMsg = finder.castView(view, R.id.mRlSystemMsg, "field 'mRlSystemMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mRlPrivateMsg, "field 'mRlPrivateMsg' and method 'onClick'");
        target.mRlPrivateMsg = finder.castView(view, R.id.mRlPrivateMsg, "field 'mRlPrivateMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mTvSystemUnread, "field 'mTvSystemUnread'");
        target.mTvSystemUnread = finder.castView(view, R.id.mTvSystemUnread, "field 'mTvSystemUnread'");
        view = finder.findRequiredView(source, R.id.mTvPrivateUnread, "field 'mTvPrivateUnread'");
        target.mTvPrivateUnread = finder.castView(view, R.id.mTvPrivateUnread, "field 'mTvPrivateUnread'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, which is why showUnread in the activity checks its
        // badge for null before using it.
        target.loginBackImg = null;
        target.loginTitleTv = null;
        target.mRlSystemMsg = null;
        target.mRlPrivateMsg = null;
        target.mTvSystemUnread = null;
        target.mTvPrivateUnread = null;
    }
}
