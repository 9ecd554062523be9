/*
 * Connects EditNickActivity's view fields to its layout. bind looks up each view id in source,
 * casts the view to the field's type and stores it on target. For the back image, the save text
 * and the delete image it also attaches a click listener that forwards to target.onClick. unbind
 * clears the same seven fields. bind must run after the layout is in place and before any of these
 * fields are read.
 */
package com.quanenor.mllive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;
import com.quanenor.mllive.widget.ContainsEmojiEditText;

public class EditNickActivity$$ViewBinder<T extends EditNickActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the id is absent, so a layout
        // lacking any of these ids stops binding here. The description string names the field and
        // method in that error.
        view = (View) finder.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
        target.mLoginBackImg = (ImageView) finder.castView(view, R.id.login_back_img, "field 'mLoginBackImg'");
        // The debouncing listener drops a repeat tap that arrives before the previous one has been
        // handled, so a quick double tap on save does not call onClick twice.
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
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.login_top_rela, "field 'mLoginTopRela'");
        target.mLoginTopRela = (RelativeLayout) finder.castView(view, R.id.login_top_rela, "field 'mLoginTopRela'");
        // Cast to ContainsEmojiEditText, so a plain EditText under this id would fail the cast
        // during bind.
        view = (View) finder.findRequiredView(source, R.id.nick_name_et, "field 'mNickNameEt'");
        target.mNickNameEt = (ContainsEmojiEditText) finder.castView(view, R.id.nick_name_et, "field 'mNickNameEt'");
        view = (View) finder.findRequiredView(source, R.id.nick_delete_img, "field 'mNickDeleteImg' and method 'onClick'");
        target.mNickDeleteImg = (ImageView) finder.castView(view, R.id.nick_delete_img, "field 'mNickDeleteImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are nulled; the views keep the click listeners attached in bind.
     */
    @Override public void unbind(T target) {
        target.mLoginBackImg = null;
        target.mLoginBackTv = null;
        target.mLoginTitleTv = null;
        target.mLogintGoregiterTv = null;
        target.mLoginTopRela = null;
        target.mNickNameEt = null;
        target.mNickDeleteImg = null;
    }
}
