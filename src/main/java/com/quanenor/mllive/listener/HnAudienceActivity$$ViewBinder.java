/*
 * ButterKnife binder that fills HnAudienceActivity's three FrameLayout fields from their layout
 * ids on bind and clears them on unbind.
 */
package com.quanenor.mllive.listener;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;

public class HnAudienceActivity$$ViewBinder<T extends HnAudienceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name in its message if the id is missing
        // from the layout, and castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.live_frame, "field 'mLiveFrame'");
        target.mLiveFrame = finder.castView(view, R.id.live_frame, "field 'mLiveFrame'");
        view = finder.findRequiredView(source, R.id.info_frame, "field 'mInfoFrame'");
        target.mInfoFrame = finder.castView(view, R.id.info_frame, "field 'mInfoFrame'");
        view = finder.findRequiredView(source, R.id.root_content, "field 'mRootContent'");
        target.mRootContent = finder.castView(view, R.id.root_content, "field 'mRootContent'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the views be released with the layout after unbind.
        target.mLiveFrame = null;
        target.mInfoFrame = null;
        target.mRootContent = null;
    }
}
