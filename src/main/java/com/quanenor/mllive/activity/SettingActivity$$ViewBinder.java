/*
 * Binds a SettingActivity's view fields to views found by resource id in the given source, and
 * sends clicks on eleven of those views to the activity's single onClick method. bind looks up
 * each view with findRequiredView, which reports the description string if the id is missing.
 * castView then converts the view to the field's declared type before it is stored on the target.
 * Click listeners are ButterKnife DebouncingOnClickListener instances, so a click that arrives too
 * close to the previous one is ignored. unbind sets every field that bind filled back to null, so
 * the activity must not use these fields after it runs.
 */
package com.quanenor.mllive.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quanenor.mllive.R;

/**
 * T is bounded by SettingActivity so the binder can write that class's package-private fields
 * directly, and the same binder also serves any subclass.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder hides how a view is located inside source; every lookup below goes through it, so the
     * same code works for any source the finder supports.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, so each setOnClickListener call applies
        // to the view found just before it.
        View view;
        // The description names both the field and the method 'onClick', so a missing view is
        // reported together with the click binding that depends on it.
        view = finder.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
        target.mLoginBackImg = finder.castView(view, R.id.login_back_img, "field 'mLoginBackImg'");
        // The listener captures the final target and passes the clicked view on, letting onClick
        // pick the action by the view's id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views whose description names only a field are stored without a listener; clicks on them
        // are not routed to onClick.
        view = finder.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv'");
        target.mLoginBackTv = finder.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'");
        view = finder.findRequiredView(source, R.id.login_title_tv, "field 'mLoginTitleTv'");
        target.mLoginTitleTv = finder.castView(view, R.id.login_title_tv, "field 'mLoginTitleTv'");
        view = finder.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
        target.mLogintGoregiterTv = finder.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'");
        view = finder.findRequiredView(source, R.id.login_top_rela, "field 'mLoginTopRela'");
        target.mLoginTopRela = finder.castView(view, R.id.login_top_rela, "field 'mLoginTopRela'");
        view = finder.findRequiredView(source, R.id.bind_phone, "field 'mBindPhone'");
        target.mBindPhone = finder.castView(view, R.id.bind_phone, "field 'mBindPhone'");
        view = finder.findRequiredView(source, R.id.next, "field 'mNext'");
        target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
        view = finder.findRequiredView(source, R.id.bind_phone_container, "field 'mBindPhoneContainer' and method 'onClick'");
        target.mBindPhoneContainer = finder.castView(view, R.id.bind_phone_container, "field 'mBindPhoneContainer'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.change_pwd, "field 'mChangePwd' and method 'onClick'");
        target.mChangePwd = finder.castView(view, R.id.change_pwd, "field 'mChangePwd'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_home_court, "field 'mSetHomeCourt' and method 'onClick'");
        target.mSetHomeCourt = finder.castView(view, R.id.set_home_court, "field 'mSetHomeCourt'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.blacklist_container, "field 'mBlacklistContainer' and method 'onClick'");
        target.mBlacklistContainer = finder.castView(view, R.id.blacklist_container, "field 'mBlacklistContainer'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_clearcache_re, "field 'mSetClearcacheRe' and method 'onClick'");
        target.mSetClearcacheRe = finder.castView(view, R.id.set_clearcache_re, "field 'mSetClearcacheRe'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_about_re, "field 'mSetAboutRe' and method 'onClick'");
        target.mSetAboutRe = finder.castView(view, R.id.set_about_re, "field 'mSetAboutRe'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_tickling_re, "field 'mSetTicklingRe' and method 'onClick'");
        target.mSetTicklingRe = finder.castView(view, R.id.set_tickling_re, "field 'mSetTicklingRe'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.clear_tv, "field 'mClearTv'");
        target.mClearTv = finder.castView(view, R.id.clear_tv, "field 'mClearTv'");
        view = finder.findRequiredView(source, R.id.clear_size_tv, "field 'mClearSizeTv'");
        target.mClearSizeTv = finder.castView(view, R.id.clear_size_tv, "field 'mClearSizeTv'");
        view = finder.findRequiredView(source, R.id.user_exit_tv, "field 'mUserExitTv' and method 'onClick'");
        target.mUserExitTv = finder.castView(view, R.id.user_exit_tv, "field 'mUserExitTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bind_phone_tv, "field 'mBindPhoneTv'");
        target.mBindPhoneTv = finder.castView(view, R.id.bind_phone_tv, "field 'mBindPhoneTv'");
        // mSetLine1 is declared as a plain View, so the found view is assigned as is, with no
        // castView conversion.
        view = finder.findRequiredView(source, R.id.set_line1, "field 'mSetLine1'");
        target.mSetLine1 = view;
        view = finder.findRequiredView(source, R.id.tv_version_updata, "field 'mTvVersionUpdata'");
        target.mTvVersionUpdata = finder.castView(view, R.id.tv_version_updata, "field 'mTvVersionUpdata'");
        view = finder.findRequiredView(source, R.id.tv_version_code, "field 'mTvVersionCode'");
        target.mTvVersionCode = finder.castView(view, R.id.tv_version_code, "field 'mTvVersionCode'");
        view = finder.findRequiredView(source, R.id.iv_new_version, "field 'mIvNewVersion'");
        target.mIvNewVersion = finder.castView(view, R.id.iv_new_version, "field 'mIvNewVersion'");
        view = finder.findRequiredView(source, R.id.rl_version_updata, "field 'mRlVersionUpdata' and method 'onClick'");
        target.mRlVersionUpdata = finder.castView(view, R.id.rl_version_updata, "field 'mRlVersionUpdata'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This id has the same name as its field, and it is the eleventh view routed to onClick,
        // matching the last entry in the activity's @OnClick list.
        view = finder.findRequiredView(source, R.id.mRlAccount, "field 'mRlAccount' and method 'onClick'");
        target.mRlAccount = finder.castView(view, R.id.mRlAccount, "field 'mRlAccount'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * unbind only clears the fields; it does not remove the click listeners that bind attached to
     * the views.
     */
    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to the views, so later code
        // must null-check them, as mBindPhoneTv and mTvVersionCode are checked in the activity.
        target.mLoginBackImg = null;
        target.mLoginBackTv = null;
        target.mLoginTitleTv = null;
        target.mLogintGoregiterTv = null;
        target.mLoginTopRela = null;
        target.mBindPhone = null;
        target.mNext = null;
        target.mBindPhoneContainer = null;
        target.mChangePwd = null;
        target.mSetHomeCourt = null;
        target.mBlacklistContainer = null;
        target.mSetClearcacheRe = null;
        target.mSetAboutRe = null;
        target.mSetTicklingRe = null;
        target.mClearTv = null;
        target.mClearSizeTv = null;
        target.mUserExitTv = null;
        target.mBindPhoneTv = null;
        target.mSetLine1 = null;
        target.mTvVersionUpdata = null;
        target.mTvVersionCode = null;
        target.mIvNewVersion = null;
        target.mRlVersionUpdata = null;
        target.mRlAccount = null;
    }
}
