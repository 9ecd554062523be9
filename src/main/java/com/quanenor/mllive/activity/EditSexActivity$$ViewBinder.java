/*
 * Binds EditSexActivity's seven view fields from source by id, casting each to its field type. It
 * attaches forwarding click listeners to the back image and to both radio buttons, so taps reach
 * target.onClick. The save text gets no listener on this screen. unbind nulls the same seven
 * fields.
 */
package com.quanenor.mllive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class EditSexActivity$$ViewBinder<T extends EditSexActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or a mismatched view type throws during bind, and the message names the
        // field.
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
        // No listener is attached to this view, which fits the activity hiding it.
        view = (View) finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
        target.mLogintGoregiterTv = (TextView) finder.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
        view = (View) finder.findRequiredView(source, R.id.login_top_rela, "field 'mLoginTopRela'");
        target.mLoginTopRela = (RelativeLayout) finder.castView(view, R.id.login_top_rela, "field 'mLoginTopRela'");
        // The radio buttons are wired to onClick rather than to a checked-change listener. Each
        // tap, including one on the button already checked, reaches onClick and sends a request.
        view = (View) finder.findRequiredView(source, R.id.select_boy_rb, "field 'mSelectBoyRb' and method 'onClick'");
        target.mSelectBoyRb = (RadioButton) finder.castView(view, R.id.select_boy_rb, "field 'mSelectBoyRb'");
        // Debouncing drops rapid repeat taps, which limits duplicate save requests from quick
        // toggling.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.select_gril_rb, "field 'mSelectGrilRb' and method 'onClick'");
        target.mSelectGrilRb = (RadioButton) finder.castView(view, R.id.select_gril_rb, "field 'mSelectGrilRb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Listeners stay attached after unbind; only the field references are cleared.
     */
    @Override public void unbind(T target) {
        target.mLoginBackImg = null;
        target.mLoginBackTv = null;
        target.mLoginTitleTv = null;
        target.mLogintGoregiterTv = null;
        target.mLoginTopRela = null;
        target.mSelectBoyRb = null;
        target.mSelectGrilRb = null;
    }
}
