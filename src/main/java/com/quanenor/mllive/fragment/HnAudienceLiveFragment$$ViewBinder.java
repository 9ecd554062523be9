/*
 * Wires the six view fields of HnAudienceLiveFragment to views looked up by id in the given
 * source, and clears them again. bind finds each id with findRequiredView and casts the result to
 * the field's type through castView. unbind sets the same six fields back to null so the fragment
 * stops holding the views. bind must run before the fragment touches these fields, and any field
 * added to bind needs a matching null in unbind.
 */
package com.quanenor.mllive.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;
import com.live.game.wight.FrescoImageView;
import com.pili.pldroid.player.widget.PLVideoView;

public class HnAudienceLiveFragment$$ViewBinder<T extends HnAudienceLiveFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable serves every lookup; each view is cast into its field before the
        // next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.VideoView, "field 'mVideoView'");
        target.mVideoView = finder.castView(view, R.id.VideoView, "field 'mVideoView'");
        view = finder.findRequiredView(source, R.id.live_frame, "field 'mLiveFrame'");
        target.mLiveFrame = finder.castView(view, R.id.live_frame, "field 'mLiveFrame'");
        view = finder.findRequiredView(source, R.id.mIvLoading, "field 'mIvLoading'");
        target.mIvLoading = finder.castView(view, R.id.mIvLoading, "field 'mIvLoading'");
        view = finder.findRequiredView(source, R.id.mRlBg, "field 'mRlBg'");
        target.mRlBg = finder.castView(view, R.id.mRlBg, "field 'mRlBg'");
        view = finder.findRequiredView(source, R.id.mIvBg, "field 'mIvBg'");
        target.mIvBg = finder.castView(view, R.id.mIvBg, "field 'mIvBg'");
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    }

    @Override
    public void unbind(T target) {
        target.mVideoView = null;
        target.mLiveFrame = null;
        target.mIvLoading = null;
        target.mRlBg = null;
        target.mIvBg = null;
        target.rl = null;
    }
}
