/*
 * Wires a GiftDialog's view fields and click handlers to views found in the given source, and
 * clears those fields again on unbind. bind looks up each required id and casts it to the field's
 * type. For three of the ids it also attaches a click listener that calls back into the dialog.
 */
package com.quanenor.mllive.gift;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class GiftDialog$$ViewBinder<T extends GiftDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: ButterKnife's finder throws when the id is absent from the source
   * and uses the quoted description in the message. A layout missing any of these ten ids
   * therefore fails at bind time, not later with a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rb_gift, "field 'mTbGift'");
    target.mTbGift = (RadioButton) finder.castView(view, R.id.rb_gift, "field 'mTbGift'");
    view = (View) finder.findRequiredView(source, R.id.rb_guard, "field 'mRbGuard'");
    target.mRbGuard = (RadioButton) finder.castView(view, R.id.rb_guard, "field 'mRbGuard'");
    view = (View) finder.findRequiredView(source, R.id.rg_type, "field 'mRgType'");
    target.mRgType = (RadioGroup) finder.castView(view, R.id.rg_type, "field 'mRgType'");
    view = (View) finder.findRequiredView(source, R.id.vp_gift, "field 'mVpGift'");
    target.mVpGift = (ViewPager) finder.castView(view, R.id.vp_gift, "field 'mVpGift'");
    view = (View) finder.findRequiredView(source, R.id.vp_guard, "field 'mVpGuard'");
    target.mVpGuard = (ViewPager) finder.castView(view, R.id.vp_guard, "field 'mVpGuard'");
    view = (View) finder.findRequiredView(source, R.id.tv_Recharge_num, "field 'mTvRechargeNum' and method 'toCharge'");
    target.mTvRechargeNum = (TextView) finder.castView(view, R.id.tv_Recharge_num, "field 'mTvRechargeNum'");
    // DebouncingOnClickListener is ButterKnife's listener that filters rapid repeat clicks before
    // forwarding them, here to toCharge.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toCharge();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_send, "field 'mBtSend' and method 'onSend'");
    target.mBtSend = (TextView) finder.castView(view, R.id.bt_send, "field 'mBtSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSend();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_count_down, "field 'mTvCountDown'");
    target.mTvCountDown = (TextView) finder.castView(view, R.id.tv_count_down, "field 'mTvCountDown'");
    // The count-down area is both a bound field and a click target, and its clicks go to
    // countDown, which sends the selected gift again.
    view = (View) finder.findRequiredView(source, R.id.fl_count_down, "field 'mFlCountDown' and method 'countDown'");
    target.mFlCountDown = (LinearLayout) finder.castView(view, R.id.fl_count_down, "field 'mFlCountDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.countDown();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_gift_lay, "field 'mLlGiftLay'");
    target.mLlGiftLay = (LinearLayout) finder.castView(view, R.id.ll_gift_lay, "field 'mLlGiftLay'");
  }

  /**
   * Nulls every field that bind set, so dialog callbacks that test a view for null stop touching
   * the layout after unbinding. The click listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mTbGift = null;
    target.mRbGuard = null;
    target.mRgType = null;
    target.mVpGift = null;
    target.mVpGuard = null;
    target.mTvRechargeNum = null;
    target.mBtSend = null;
    target.mTvCountDown = null;
    target.mFlCountDown = null;
    target.mLlGiftLay = null;
  }
}
