/*
 * Wires AnchorActivity's three FrameLayout fields to their views for Butterknife. bind looks up
 * each required view by id in the source and casts it into the target field. unbind clears the
 * same three fields to null.
 */
package com.quanenor.mllive.live;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;

public class AnchorActivity$$ViewBinder<T extends AnchorActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the inflated layout lacks
        // the id, so whichever layout the activity picks must contain all three ids.
        view = finder.findRequiredView(source, R.id.live_frame, "field 'mLiveFrame'");
        target.mLiveFrame = finder.castView(view, R.id.live_frame, "field 'mLiveFrame'");
        view = finder.findRequiredView(source, R.id.info_frame, "field 'mInfoFrame'");
        target.mInfoFrame = finder.castView(view, R.id.info_frame, "field 'mInfoFrame'");
        view = finder.findRequiredView(source, R.id.root_content, "field 'mRootContent'");
        target.mRootContent = finder.castView(view, R.id.root_content, "field 'mRootContent'");
    }

    @Override
    public void unbind(T target) {
        target.mLiveFrame = null;
        target.mInfoFrame = null;
        target.mRootContent = null;
    }
}
