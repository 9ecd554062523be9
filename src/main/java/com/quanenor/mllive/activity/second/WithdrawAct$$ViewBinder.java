/*
 * Connects WithdrawAct's nine bound fields to its layout and forwards its clicks, without a parent
 * binder, so it covers every field WithdrawAct binds. bind finds each required view by id, casts
 * it into its field and, for the back icon, the account selector and the submit button, attaches a
 * debouncing listener that calls WithdrawAct.onClick. unbind nulls all nine fields.
 */
package com.quanenor.mllive.activity.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;
import com.quanenor.mllive.widget.HnEditText;

/**
 * @Package com.quanenor.mllive.activity.second
 */
public class WithdrawAct$$ViewBinder<T extends WithdrawAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with this description, which names both the
        // field and the click method tied to the view.
        view = (View) finder.findRequiredView(source, R.id.login_back_img, "field 'loginBackImg' and method 'onClick'");
        target.loginBackImg = (ImageView)finder.castView(view, R.id.login_back_img, "field 'loginBackImg'");

        // The listener goes on the view just found, before view is reassigned to the next lookup;
        // the order of these lookup and listener pairs matters.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
            });
        // Bound only as a field; no click handling.
        view = (View) finder.findRequiredView(source, R.id.login_back_tv, "field 'loginBackTv'");
        target.loginBackTv = (TextView)finder.castView(view, R.id.login_back_tv, "field 'loginBackTv'");

        view = (View) finder.findRequiredView(source, R.id.login_title_tv, "field 'loginTitleTv'");
        target.loginTitleTv = (TextView)finder.castView(view, R.id.login_title_tv, "field 'loginTitleTv'");

        view = (View) finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'logintGoregiterTv'");
        target.logintGoregiterTv = (TextView)finder.castView(view, R.id.logint_goregiter_tv, "field 'logintGoregiterTv'");

        view = (View) finder.findRequiredView(source, R.id.login_top_rela, "field 'loginTopRela'");
        target.loginTopRela = (RelativeLayout)finder.castView(view, R.id.login_top_rela, "field 'loginTopRela'");

        // Selector clicks reach onClick, which either retries loading the payout methods or opens
        // the selection screen.
        view = (View) finder.findRequiredView(source, R.id.mTvSelAcc, "field 'mTvSelAcc' and method 'onClick'");
        target.mTvSelAcc = (TextView)finder.castView(view, R.id.mTvSelAcc, "field 'mTvSelAcc'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
            });
        view = (View) finder.findRequiredView(source, R.id.mEdMoney, "field 'mEdMoney'");
        // Cast to the custom HnEditText; the view in the layout must be of that type or castView
        // fails.
        target.mEdMoney = (HnEditText)finder.castView(view, R.id.mEdMoney, "field 'mEdMoney'");

        view = (View) finder.findRequiredView(source, R.id.mTvCanWithdraw, "field 'mTvCanWithdraw'");
        target.mTvCanWithdraw = (TextView)finder.castView(view, R.id.mTvCanWithdraw, "field 'mTvCanWithdraw'");

        view = (View) finder.findRequiredView(source, R.id.mTvSubmit, "field 'mTvSubmit' and method 'onClick'");
        target.mTvSubmit = (TextView)finder.castView(view, R.id.mTvSubmit, "field 'mTvSubmit'");

        // Submit clicks go to the same onClick, which checks the amount before any request is
        // made.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
            });
    }

    @Override
    public void unbind(T target) {
        // Only fields set in bind are cleared, as there is no parent binder to call.
        target.loginBackImg = null;
        target.loginBackTv = null;
        target.loginTitleTv = null;
        target.logintGoregiterTv = null;
        target.loginTopRela = null;
        target.mTvSelAcc = null;
        target.mEdMoney = null;
        target.mTvCanWithdraw = null;
        target.mTvSubmit = null;

    }
}
