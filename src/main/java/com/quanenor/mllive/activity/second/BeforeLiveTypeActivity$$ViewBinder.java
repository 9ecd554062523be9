/*
 * Binds the views of BeforeLiveTypeActivity's layout to its fields and routes the clicks on its
 * selectable rows, its back icon and its confirm text to the activity's single onClick handler.
 * bind looks up each id from the source, casts it to the field's declared type where a field
 * exists, and attaches a debounced listener where a click handler is needed. unbind sets every
 * bound field back to null. Every lookup uses findRequiredView, so a layout missing any of these
 * ids makes bind throw, with the description string naming the field or method that needed it.
 */
package com.quanenor.mllive.activity.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

/**
 * T is bounded by BeforeLiveTypeActivity, so the same binder serves the activity and any subclass;
 * it writes the fields directly, so they must stay non-private.
 */
public class BeforeLiveTypeActivity$$ViewBinder<T extends BeforeLiveTypeActivity> implements ButterKnife.ViewBinder<T> {
    //butterknife底层实现
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each block overwrites it before casting the view
        // or attaching a listener.
        View view;
        /*login_back_img*/
        view = (View) finder.findRequiredView(source, R.id.login_back_img, "field 'loginBackImg' and method 'onClick'");
        // castView converts the found View to the field's declared type, such as ImageView here,
        // using the same description string if the cast fails.
        target.loginBackImg = finder.castView(view, R.id.login_back_img, "field 'loginBackImg'");
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive while an earlier one
        // is still being handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener forwards to the same target.onClick, which tells the views apart
                // by view.getId().
                target.onClick(view);
            }
        });
        /*login_back_tv*/
        view = (View) finder.findRequiredView(source, R.id.login_back_tv, "field 'loginBackTv'");
        target.loginBackTv = finder.castView(view, R.id.login_back_tv, "field 'loginBackTv'");
        /*login_title_tv*/
        view = (View) finder.findRequiredView(source, R.id.login_title_tv, "field 'loginTitleTv'");
        target.loginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'loginTitleTv'");
        /*logint_goregiter_tv*/
        view = (View) finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'logintGoregiterTv' and method 'onClick'");
        target.logintGoregiterTv = finder.castView(view, R.id.logint_goregiter_tv, "field 'logintGoregiterTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        /*login_top_rela*/
        view = (View) finder.findRequiredView(source, R.id.login_top_rela, "field 'loginTopRela'");
        target.loginTopRela = finder.castView(view, R.id.login_top_rela, "field 'loginTopRela'");

        /*mIvSelPirvate*/
        view = (View) finder.findRequiredView(source, R.id.mIvSelPirvate, "field 'mIvSelPirvate'");
        // The selection indicator images such as mIvSelPirvate get no listener; they change only
        // through the activity's setImage when their surrounding row is clicked.
        target.mIvSelPirvate = finder.castView(view, R.id.mIvSelPirvate, "field 'mIvSelPirvate'");
        /*mLLPirate*/
        view = (View) finder.findRequiredView(source, R.id.mLLPirate, "field 'mLLPirate' and method 'onClick'");
        // mLLPirate is the clickable row around mIvSelPirvate; clicking it selects TYPE_PIRATE in
        // the activity.
        target.mLLPirate = finder.castView(view, R.id.mLLPirate, "field 'mLLPirate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        /*mIvSelCowBS*/
        view = (View) finder.findRequiredView(source, R.id.mIvSelCowBS, "field 'mIvSelCowBS'");
        target.mIvSelCowBS = finder.castView(view, R.id.mIvSelCowBS, "field 'mIvSelCowBS'");
        /*mLLCow*/
        view = (View) finder.findRequiredView(source, R.id.mLLCow, "field 'mLLCow' and method 'onClick'");
        target.mLLCow = finder.castView(view, R.id.mLLCow, "field 'mLLCow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        /*mIvSelNormal*/
        view = (View) finder.findRequiredView(source, R.id.mIvSelNormal, "field 'mIvSelNormal'");
        target.mIvSelNormal = finder.castView(view, R.id.mIvSelNormal, "field 'mIvSelNormal'");
        /*mLLNormal*/
        view = (View) finder.findRequiredView(source, R.id.mLLNormal, "field 'mLLNormal' and method 'onClick'");
        target.mLLNormal = finder.castView(view, R.id.mLLNormal, "field 'mLLNormal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        /*mIvSelCow2*/
        view = (View) finder.findRequiredView(source, R.id.mIvSelCow2, "field 'mIvSelCow2'");
        // mIvSelCow2, mIvSelFg, mIvSelZhuanPan, mIvSelBJL and mIvSelHitCow are bound as fields
        // only; their rows are bound further down by id alone.
        target.mIvSelCow2 = finder.castView(view, R.id.mIvSelCow2, "field 'mIvSelCow2'");

        /*mIvSelFg*/
        view = (View) finder.findRequiredView(source, R.id.mIvSelFg, "field 'mIvSelFg'");
        target.mIvSelFg = finder.castView(view, R.id.mIvSelFg, "field 'mIvSelFg'");

        /*mIvSelZhuanPan*/
        view = (View) finder.findRequiredView(source, R.id.mIvSelZhuanPan, "field 'mIvSelZhuanPan'");
        target.mIvSelZhuanPan = finder.castView(view, R.id.mIvSelZhuanPan, "field 'mIvSelZhuanPan'");

        /*mIvSelBJL*/
        view = (View) finder.findRequiredView(source, R.id.mIvSelBJL, "field 'mIvSelBJL'");
        target.mIvSelBJL = finder.castView(view, R.id.mIvSelBJL, "field 'mIvSelBJL'");

        /*mIvSelHitCow*/
        view = (View) finder.findRequiredView(source, R.id.mIvSelHitCow, "field 'mIvSelHitCow'");
        target.mIvSelHitCow = finder.castView(view, R.id.mIvSelHitCow, "field 'mIvSelHitCow'");

        // mLLBJL and the four rows after it have no field on the target, so the lookup only
        // attaches a click listener and the description mentions just the method.
        view = (View) finder.findRequiredView(source, R.id.mLLBJL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.mLLFg, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.mLLCow2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.mLLZhuanPan, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.mLLHitCow, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * unbind clears the same sixteen fields that bind assigns, so the activity stops referencing
     * its views; the five rows bound only for clicks have no field to clear.
     */
    @Override
    public void unbind(T target) {
        target.loginBackImg = null;
        target.loginBackTv = null;
        target.loginTitleTv = null;
        target.logintGoregiterTv = null;
        target.loginTopRela = null;
        target.mIvSelPirvate = null;
        target.mLLPirate = null;
        target.mIvSelCowBS = null;
        target.mLLCow = null;
        target.mIvSelNormal = null;
        target.mLLNormal = null;
        target.mIvSelCow2 = null;
        target.mIvSelFg = null;
        target.mIvSelZhuanPan = null;
        target.mIvSelBJL = null;
        target.mIvSelHitCow = null;
    }
}
