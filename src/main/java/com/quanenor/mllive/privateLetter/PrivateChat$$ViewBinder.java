/*
 * Connects the views of the private chat layout to the matching fields of a PrivateChat, and
 * routes its clickable views to one handler. bind looks up each of the fourteen views by id in the
 * given source, casts it to the field's type and stores it. The six views used as buttons also get
 * a listener that calls target.onClick with the clicked view. unbind sets the same fourteen fields
 * back to null, so PrivateChat code that may run after unbind must check those fields for null
 * first.
 */
package com.quanenor.mllive.privateLetter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenor.mllive.R;

public class PrivateChat$$ViewBinder<T extends PrivateChat> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here with an
   * error that carries the description string, instead of leaving a null field. The string names
   * the field and, for clickable views, the onClick method, which makes that error readable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each lookup. The listener below is attached to the found view,
    // while castView only changes the type stored in the field.
    view = finder.findRequiredView(source, R.id.private_chat_back, "field 'mPrivateChatBack' and method 'onClick'");
    target.mPrivateChatBack = finder.castView(view, R.id.private_chat_back, "field 'mPrivateChatBack'");
    // DebouncingOnClickListener collapses a rapid run of clicks into one call, so a double tap on
    // back or send reaches onClick once. Every clickable view shares the same target.onClick,
    // which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.private_chat_nick, "field 'mPrivateChatNick'");
    target.mPrivateChatNick = finder.castView(view, R.id.private_chat_nick, "field 'mPrivateChatNick'");
    view = finder.findRequiredView(source, R.id.private_chat_close, "field 'mPrivateChatClose' and method 'onClick'");
    target.mPrivateChatClose = finder.castView(view, R.id.private_chat_close, "field 'mPrivateChatClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
    target.mTopContainer = finder.castView(view, R.id.top_container, "field 'mTopContainer'");
    view = finder.findRequiredView(source, R.id.private_chat_listview, "field 'mPrivateChatListview'");
    target.mPrivateChatListview = finder.castView(view, R.id.private_chat_listview, "field 'mPrivateChatListview'");
    view = finder.findRequiredView(source, R.id.private_chat_input, "field 'mPrivateChatInput' and method 'onClick'");
    target.mPrivateChatInput = finder.castView(view, R.id.private_chat_input, "field 'mPrivateChatInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.private_chat_emoj, "field 'mPrivateChatEmoj' and method 'onClick'");
    target.mPrivateChatEmoj = finder.castView(view, R.id.private_chat_emoj, "field 'mPrivateChatEmoj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'mSwiperefresh'");
    target.mSwiperefresh = finder.castView(view, R.id.swiperefresh, "field 'mSwiperefresh'");
    view = finder.findRequiredView(source, R.id.Container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.Container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.outcontainer, "field 'mOutcontainer'");
    target.mOutcontainer = finder.castView(view, R.id.outcontainer, "field 'mOutcontainer'");
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'mIvGift' and method 'onClick'");
    target.mIvGift = finder.castView(view, R.id.iv_gift, "field 'mIvGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gift_container, "field 'mGiftContainer'");
    target.mGiftContainer = finder.castView(view, R.id.gift_container, "field 'mGiftContainer'");
    view = finder.findRequiredView(source, R.id.private_chat_send, "field 'mPrivateChatSend' and method 'onClick'");
    target.mPrivateChatSend = finder.castView(view, R.id.private_chat_send, "field 'mPrivateChatSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_con, "field 'mBottomCon'");
    target.mBottomCon = finder.castView(view, R.id.bottom_con, "field 'mBottomCon'");
  }

  /**
   * Only drops the field references. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mPrivateChatBack = null;
    target.mPrivateChatNick = null;
    target.mPrivateChatClose = null;
    target.mTopContainer = null;
    target.mPrivateChatListview = null;
    target.mPrivateChatInput = null;
    target.mPrivateChatEmoj = null;
    target.mSwiperefresh = null;
    target.mContainer = null;
    target.mOutcontainer = null;
    target.mIvGift = null;
    target.mGiftContainer = null;
    target.mPrivateChatSend = null;
    target.mBottomCon = null;
  }
}
