/*
 * Assigns the playback list fragment's four views from its layout by resource id: the list, the
 * refresh layout, the error panel and the no-data panel. unbind clears all four again.
 */
package com.quanenor.mllive.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;

/**
 * Sits in the fragment's package because it writes the fragment's fields directly, so those fields
 * cannot be private.
 */
public class HnHomePBackFragment$$ViewBinder<T extends HnHomePBackFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup throws an exception naming the quoted field if the id is missing or the view
        // has the wrong type, so a bad layout fails here rather than at first use.
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
        view = finder.findRequiredView(source, R.id.xrefreshview, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.xrefreshview, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.error_lr, "field 'mErrorLr'");
        target.mErrorLr = finder.castView(view, R.id.error_lr, "field 'mErrorLr'");
        view = finder.findRequiredView(source, R.id.nodata_lr, "field 'mNodataLr'");
        target.mNodataLr = finder.castView(view, R.id.nodata_lr, "field 'mNodataLr'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the fragment drop its views; the fragment's callbacks null-check
        // or catch NullPointerException because a network response can still arrive after this.
        target.mRecyclerview = null;
        target.mRefreshLayout = null;
        target.mErrorLr = null;
        target.mNodataLr = null;
    }
}
