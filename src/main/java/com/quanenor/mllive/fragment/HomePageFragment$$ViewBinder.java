/*
 * Connects the home fragment's layout to its fields and its click handler. bind looks up each
 * required view id in the source through the Finder, casts the view to the field's type and stores
 * it on the target. It also attaches debounced click listeners to the avatar and the search icon,
 * and both forward to target.onClick. unbind clears the same fields, so bind must run before any
 * of them is read.
 */
package com.quanenor.mllive.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.widget.HnSwipeRefreshLayout;
import com.quanenor.mllive.widget.ViewHomePageCardGame;

/**
 * The type bound accepts HomePageFragment or any subclass, because the binder touches only fields
 * and onClick declared there. It sits in the fragment's package because those fields are
 * package-private.
 */
public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * The view lookups and field assignments run in a fixed sequence. The local view is reused for
     * each lookup, and the final anonymous listeners capture target so that a click later reaches
     * the same fragment.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error that carries the description text when the id is
        // absent, so a layout that lacks any of these ids fails at bind time rather than leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.mViewHomePageCardGame, "field 'mViewHomePageCardGame'");
        target.mViewHomePageCardGame = (ViewHomePageCardGame) finder.castView(view, R.id.mViewHomePageCardGame, "field 'mViewHomePageCardGame'");
        view = finder.findRequiredView(source, R.id.mRefreshView, "field 'mRefreshLayout'");
        target.mRefreshLayout = (HnSwipeRefreshLayout) finder.castView(view, R.id.mRefreshView, "field 'mRefreshLayout'");
        // The avatar is both stored in a field and given a click handler, which is why its
        // description names the field and the method.
        view = finder.findRequiredView(source, R.id.fiv_user_avatar, "field 'mFivUserAvatar' and method 'onClick'");
        target.mFivUserAvatar = (FrescoImageView) finder.castView(view, R.id.fiv_user_avatar, "field 'mFivUserAvatar'");
        // A debounced listener ignores clicks that arrive before it re-enables, so a quick double
        // tap does not start two screens. doClick passes the clicked view on, and onClick switches
        // on that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = (LinearLayout) finder.castView(view, R.id.ll, "field 'll'");
        view = finder.findRequiredView(source, R.id.mRL1, "field 'mRL1'");
        target.mRL1 = (RelativeLayout) finder.castView(view, R.id.mRL1, "field 'mRL1'");
        view = finder.findRequiredView(source, R.id.mRL2, "field 'mRL2'");
        target.mRL2 = (RelativeLayout) finder.castView(view, R.id.mRL2, "field 'mRL2'");
        view = finder.findRequiredView(source, R.id.mRL3, "field 'mRL3'");
        target.mRL3 = (RelativeLayout) finder.castView(view, R.id.mRL3, "field 'mRL3'");
        view = finder.findRequiredView(source, R.id.mRL4, "field 'mRL4'");
        target.mRL4 = (RelativeLayout) finder.castView(view, R.id.mRL4, "field 'mRL4'");
        view = finder.findRequiredView(source, R.id.mIvImg1, "field 'mIvImg1'");
        target.mIvImg1 = (ImageView) finder.castView(view, R.id.mIvImg1, "field 'mIvImg1'");
        view = finder.findRequiredView(source, R.id.mIvImg2, "field 'mIvImg2'");
        target.mIvImg2 = (ImageView) finder.castView(view, R.id.mIvImg2, "field 'mIvImg2'");
        view = finder.findRequiredView(source, R.id.mIvImg3, "field 'mIvImg3'");
        target.mIvImg3 = (ImageView) finder.castView(view, R.id.mIvImg3, "field 'mIvImg3'");
        view = finder.findRequiredView(source, R.id.mIvImg4, "field 'mIvImg4'");
        target.mIvImg4 = (ImageView) finder.castView(view, R.id.mIvImg4, "field 'mIvImg4'");
        view = finder.findRequiredView(source, R.id.mTvTitle1, "field 'mTvTitle1'");
        target.mTvTitle1 = (TextView) finder.castView(view, R.id.mTvTitle1, "field 'mTvTitle1'");
        view = finder.findRequiredView(source, R.id.mTvTitle2, "field 'mTvTitle2'");
        target.mTvTitle2 = (TextView) finder.castView(view, R.id.mTvTitle2, "field 'mTvTitle2'");
        view = finder.findRequiredView(source, R.id.mTvTitle3, "field 'mTvTitle3'");
        target.mTvTitle3 = (TextView) finder.castView(view, R.id.mTvTitle3, "field 'mTvTitle3'");
        view = finder.findRequiredView(source, R.id.mTvTitle4, "field 'mTvTitle4'");
        target.mTvTitle4 = (TextView) finder.castView(view, R.id.mTvTitle4, "field 'mTvTitle4'");
        view = finder.findRequiredView(source, R.id.mTvHotGame, "field 'mTvHotGame'");
        target.mTvHotGame = (TextView) finder.castView(view, R.id.mTvHotGame, "field 'mTvHotGame'");
        view = finder.findRequiredView(source, R.id.mTvCardGame, "field 'mTvCardGame'");
        target.mTvCardGame = (TextView) finder.castView(view, R.id.mTvCardGame, "field 'mTvCardGame'");
        // The search icon has no field. It is looked up only to receive the shared click handler,
        // so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.home_tab_search_img, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Sets to null every field that bind assigned. The click listeners that bind attached are not
     * removed here.
     */
    @Override public void unbind(T target) {
        target.mViewHomePageCardGame = null;
        target.mRefreshLayout = null;
        target.mFivUserAvatar = null;
        target.ll = null;
        target.mRL1 = null;
        target.mRL2 = null;
        target.mRL3 = null;
        target.mRL4 = null;
        target.mIvImg1 = null;
        target.mIvImg2 = null;
        target.mIvImg3 = null;
        target.mIvImg4 = null;
        target.mTvTitle1 = null;
        target.mTvTitle2 = null;
        target.mTvTitle3 = null;
        target.mTvTitle4 = null;
        target.mTvHotGame = null;
        target.mTvCardGame = null;
    }
}
