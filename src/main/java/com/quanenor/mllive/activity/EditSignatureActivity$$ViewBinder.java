/*
 * Binds EditSignatureActivity's six view fields from source by id and casts each to its declared
 * type. It attaches forwarding click listeners only to the back image and the save text, so both
 * reach target.onClick. unbind nulls the six fields and leaves the listeners on the views.
 */
package com.quanenor.mllive.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class EditSignatureActivity$$ViewBinder<T extends EditSignatureActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // bind throws here if this id is absent from the layout or the view cannot be cast, and
        // the message names the field.
        view = (View) finder.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
        target.mLoginBackImg = (ImageView) finder.castView(view, R.id.login_back_img, "field 'mLoginBackImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv'");
        target.mLoginBackTv = (TextView) finder.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'");
        view = (View) finder.findRequiredView(source, R.id.login_title_tv, "field 'mLoginTitleTv'");
        target.mLoginTitleTv = (TextView) finder.castView(view, R.id.login_title_tv, "field 'mLoginTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv' and method 'onClick'");
        target.mLogintGoregiterTv = (TextView) finder.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
        // Debouncing keeps a quick double tap on save from calling onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_top_rela, "field 'mLoginTopRela'");
        target.mLoginTopRela = (RelativeLayout) finder.castView(view, R.id.login_top_rela, "field 'mLoginTopRela'");
        // Bound as a plain EditText, not the emoji-aware field type used on the nick screen.
        view = (View) finder.findRequiredView(source, R.id.signature_et, "field 'mSignatureEt'");
        target.mSignatureEt = (EditText) finder.castView(view, R.id.signature_et, "field 'mSignatureEt'");
    }

    @Override public void unbind(T target) {
        target.mLoginBackImg = null;
        target.mLoginBackTv = null;
        target.mLoginTitleTv = null;
        target.mLogintGoregiterTv = null;
        target.mLoginTopRela = null;
        target.mSignatureEt = null;
    }
}
