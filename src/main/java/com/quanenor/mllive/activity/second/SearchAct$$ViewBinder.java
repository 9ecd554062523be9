/*
 * Binds SearchAct's view fields to its inflated layout and routes its clicks, on top of the
 * binding done by the CommTabActivity binder. bind lets the parent binder run, then looks up each
 * required view by id, casts it into the matching field and, for the back icon and the search
 * button, attaches a listener that forwards to SearchAct.onClick. unbind clears the parent's
 * fields and then these six.
 */
package com.quanenor.mllive.activity.second;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.CommTabActivity$$ViewBinder;

/**
 * @Package com.quanenor.mllive.activity.second
 */
public class SearchAct$$ViewBinder<T extends SearchAct> extends CommTabActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Fields declared by CommTabActivity are bound before SearchAct's own ones.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so a layout without mIvBack stops the binding here.
        view = (View) finder.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = (ImageView)finder.castView(view, R.id.mIvBack, "field 'mIvBack'");

        // The debouncing listener drops rapid repeat taps and hands each accepted click to the
        // single onClick, which tells back and search apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
            });
        view = (View) finder.findRequiredView(source, R.id.mEdSearch, "field 'mEdSearch'");
        target.mEdSearch = (EditText)finder.castView(view, R.id.mEdSearch, "field 'mEdSearch'");

        // The listener below is attached to this view before the variable is reused for the next
        // lookup, so each lookup and its listener must stay together.
        view = (View) finder.findRequiredView(source, R.id.mTvSearch, "field 'mTvSearch' and method 'onClick'");
        target.mTvSearch = (TextView)finder.castView(view, R.id.mTvSearch, "field 'mTvSearch'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
            });
        view = (View) finder.findRequiredView(source, R.id.mRecycler, "field 'mRecycler'");
        target.mRecycler = (RecyclerView)finder.castView(view, R.id.mRecycler, "field 'mRecycler'");

        view = (View) finder.findRequiredView(source, R.id.mLLSearch1, "field 'mLLSearch1'");
        target.mLLSearch1 = (LinearLayout)finder.castView(view, R.id.mLLSearch1, "field 'mLLSearch1'");

        view = (View) finder.findRequiredView(source, R.id.mLLSearch2, "field 'mLLSearch2'");
        target.mLLSearch2 = (LinearLayout)finder.castView(view, R.id.mLLSearch2, "field 'mLLSearch2'");

    }

    @Override
    public void unbind(T target) {
        // Clears the parent's bound fields as well as the six below.
        super.unbind(target);
        target.mIvBack = null;
        target.mEdSearch = null;
        target.mTvSearch = null;
        target.mRecycler = null;
        target.mLLSearch1 = null;
        target.mLLSearch2 = null;

    }
}
