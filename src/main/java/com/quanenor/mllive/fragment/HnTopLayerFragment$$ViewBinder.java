/*
 * Connects a room fragment's fields to the views of its inflated layout and sends clicks on
 * fifteen of them to the fragment's single onClick(View). bind looks up each view by resource id,
 * casts it to the field's type and stores it. For views that take clicks, it attaches a debouncing
 * listener right after storing the field. Because every listener calls the same method, the
 * fragment must tell clicks apart by the id of the view passed in. unbind sets all forty-two
 * fields back to null, after which any fragment code reading them sees null.
 */
package com.quanenor.mllive.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.quanenor.mllive.R;
import com.quanenor.mllive.danmu.DanmakuChannel;
import com.quanenor.mllive.gift.LeftGiftControlLayout;
import com.quanenor.mllive.gift.LeftGiftsItemLayout;
import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.widget.HnEditTextNoImg;
import com.quanenor.mllive.widget.periscope.PeriscopeLayout;

/**
 * Sits in the fragment's package because it assigns the fragment's fields directly, so none of the
 * bound fields can be private.
 */
public class HnTopLayerFragment$$ViewBinder<T extends HnTopLayerFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final because each anonymous click listener below captures it and calls back into
     * it when its view is clicked.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup: each pair of lines finds a view by id, then casts and stores it
        // in one field.
        View view;
        // The quoted description is what a failure message names. If the id is absent from the
        // layout, findRequiredView throws an exception citing this field and method, so the text
        // must follow any rename of the field.
        view = finder.findRequiredView(source, R.id.room_header_img, "field 'mRoomHeaderImg' and method 'onClick'");
        // If the view at this id is not of the field's declared type, castView throws instead of
        // assigning, again citing the field.
        target.mRoomHeaderImg = finder.castView(view, R.id.room_header_img, "field 'mRoomHeaderImg'");
        // DebouncingOnClickListener drops further clicks until the main thread has run its next
        // pass, so a rapid double tap reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // Passes the clicked view itself; its id is the only thing the shared
                        // onClick has to tell the fifteen wired views apart.
                        target.onClick(v);
                    }
                });
        // Views without a click binding are only looked up and stored, and any behaviour on them
        // is left to the fragment.
        view = finder.findRequiredView(source, R.id.room_star_name, "field 'mRoomStarName'");
        target.mRoomStarName = finder.castView(view, R.id.room_star_name, "field 'mRoomStarName'");
        view = finder.findRequiredView(source, R.id.room_star_online, "field 'mRoomStarOnline'");
        target.mRoomStarOnline = finder.castView(view, R.id.room_star_online, "field 'mRoomStarOnline'");
        view = finder.findRequiredView(source, R.id.room_star_liner, "field 'mRoomStarLiner'");
        target.mRoomStarLiner = finder.castView(view, R.id.room_star_liner, "field 'mRoomStarLiner'");
        // The focus view goes to the same onClick as the header image; the fragment distinguishes
        // them by view id.
        view = finder.findRequiredView(source, R.id.room_star_focus, "field 'mRoomStarFocus' and method 'onClick'");
        target.mRoomStarFocus = finder.castView(view, R.id.room_star_focus, "field 'mRoomStarFocus'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.room_star_info, "field 'mRoomStarInfo'");
        target.mRoomStarInfo = finder.castView(view, R.id.room_star_info, "field 'mRoomStarInfo'");
        // room_star_exit is also sent to onClick, so any exit handling lives in the fragment under
        // this view's id.
        view = finder.findRequiredView(source, R.id.room_star_exit, "field 'mRoomStarExit' and method 'onClick'");
        target.mRoomStarExit = finder.castView(view, R.id.room_star_exit, "field 'mRoomStarExit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        // Lookups run strictly in this order. A missing id stops bind partway: fields earlier in
        // the sequence are already set, while later fields and their listeners stay unassigned.
        view = finder.findRequiredView(source, R.id.room_star_online_recy, "field 'mRoomStarOnlineRecy'");
        target.mRoomStarOnlineRecy = finder.castView(view, R.id.room_star_online_recy, "field 'mRoomStarOnlineRecy'");
        view = finder.findRequiredView(source, R.id.room_star_rela, "field 'mRoomStarRela'");
        target.mRoomStarRela = finder.castView(view, R.id.room_star_rela, "field 'mRoomStarRela'");
        view = finder.findRequiredView(source, R.id.room_top_container, "field 'mRoomTopContainer'");
        target.mRoomTopContainer = finder.castView(view, R.id.room_top_container, "field 'mRoomTopContainer'");
        view = finder.findRequiredView(source, R.id.message_talk_tb, "field 'mMessageTalkTb'");
        target.mMessageTalkTb = finder.castView(view, R.id.message_talk_tb, "field 'mMessageTalkTb'");
        // The field and id names differ here (message_input_et goes to mMessageInput), and again
        // later where coin goes to mVcoin. The quoted strings follow the field, not the id.
        view = finder.findRequiredView(source, R.id.message_input_et, "field 'mMessageInput'");
        target.mMessageInput = finder.castView(view, R.id.message_input_et, "field 'mMessageInput'");
        // The send view also goes to the shared onClick rather than to a listener of its own.
        view = finder.findRequiredView(source, R.id.message_send_tv, "field 'mMessageSendTv' and method 'onClick'");
        target.mMessageSendTv = finder.castView(view, R.id.message_send_tv, "field 'mMessageSendTv'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        // A run of four plain lookups follows, up to lv_message; none of these views gets a
        // listener here.
        view = finder.findRequiredView(source, R.id.audience_message_container, "field 'mMessageContainer'");
        target.mMessageContainer = finder.castView(view, R.id.audience_message_container, "field 'mMessageContainer'");
        view = finder.findRequiredView(source, R.id.periscope_star, "field 'mPeriscopeStar'");
        target.mPeriscopeStar = finder.castView(view, R.id.periscope_star, "field 'mPeriscopeStar'");
        view = finder.findRequiredView(source, R.id.lv_message, "field 'mLvMessage'");
        target.mLvMessage = finder.castView(view, R.id.lv_message, "field 'mLvMessage'");
        // Five click-wired views follow in a row, room_notifi_img through room_chat_img, each sent
        // to onClick with its own view.
        view = finder.findRequiredView(source, R.id.room_notifi_img, "field 'mRoomNotifiImg' and method 'onClick'");
        target.mRoomNotifiImg = finder.castView(view, R.id.room_notifi_img, "field 'mRoomNotifiImg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.room_share_img, "field 'mRoomShareImg' and method 'onClick'");
        target.mRoomShareImg = finder.castView(view, R.id.room_share_img, "field 'mRoomShareImg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        // Debouncing applies per view: a fast tap on this view and then another wired view still
        // delivers both clicks.
        view = finder.findRequiredView(source, R.id.room_praise_img, "field 'mRoomPraiseImg' and method 'onClick'");
        target.mRoomPraiseImg = finder.castView(view, R.id.room_praise_img, "field 'mRoomPraiseImg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.room_gift_img, "field 'mRoomGiftImg' and method 'onClick'");
        target.mRoomGiftImg = finder.castView(view, R.id.room_gift_img, "field 'mRoomGiftImg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.room_chat_img, "field 'mRoomChatImg' and method 'onClick'");
        target.mRoomChatImg = finder.castView(view, R.id.room_chat_img, "field 'mRoomChatImg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        // A longer run of plain lookups starts here: bottom_con, room_bottom_rela, danA, danB,
        // coin, roomid, gift1, gift2 and giftLl are stored with no listener.
        view = finder.findRequiredView(source, R.id.bottom_con, "field 'mBottomCon'");
        target.mBottomCon = finder.castView(view, R.id.bottom_con, "field 'mBottomCon'");
        view = finder.findRequiredView(source, R.id.room_bottom_rela, "field 'mRoomBottomRela'");
        target.mRoomBottomRela = finder.castView(view, R.id.room_bottom_rela, "field 'mRoomBottomRela'");
        view = finder.findRequiredView(source, R.id.danA, "field 'mDanA'");
        target.mDanA = finder.castView(view, R.id.danA, "field 'mDanA'");
        view = finder.findRequiredView(source, R.id.danB, "field 'mDanB'");
        target.mDanB = finder.castView(view, R.id.danB, "field 'mDanB'");
        view = finder.findRequiredView(source, R.id.coin, "field 'mVcoin'");
        target.mVcoin = finder.castView(view, R.id.coin, "field 'mVcoin'");
        view = finder.findRequiredView(source, R.id.roomid, "field 'mRoomid'");
        target.mRoomid = finder.castView(view, R.id.roomid, "field 'mRoomid'");
        view = finder.findRequiredView(source, R.id.gift1, "field 'mGift1'");
        target.mGift1 = finder.castView(view, R.id.gift1, "field 'mGift1'");
        view = finder.findRequiredView(source, R.id.gift2, "field 'mGift2'");
        target.mGift2 = finder.castView(view, R.id.gift2, "field 'mGift2'");
        view = finder.findRequiredView(source, R.id.giftLl, "field 'mGiftLl'");
        target.mGiftLl = finder.castView(view, R.id.giftLl, "field 'mGiftLl'");
        // Of the coin-related ids, only vcoin_con is click-wired; the field bound from coin
        // receives no listener.
        view = finder.findRequiredView(source, R.id.vcoin_con, "field 'mVcoinCon' and method 'onClick'");
        target.mVcoinCon = finder.castView(view, R.id.vcoin_con, "field 'mVcoinCon'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        // Five more plain lookups follow, ending at mBottomContent.
        view = finder.findRequiredView(source, R.id.containerVG, "field 'mContainerVG'");
        target.mContainerVG = finder.castView(view, R.id.containerVG, "field 'mContainerVG'");
        view = finder.findRequiredView(source, R.id.high_level, "field 'mHighLevel'");
        target.mHighLevel = finder.castView(view, R.id.high_level, "field 'mHighLevel'");
        view = finder.findRequiredView(source, R.id.tv_unread_pri, "field 'mTvUnreadPri'");
        target.mTvUnreadPri = finder.castView(view, R.id.tv_unread_pri, "field 'mTvUnreadPri'");
        view = finder.findRequiredView(source, R.id.ll_music, "field 'mLlMusic'");
        target.mLlMusic = finder.castView(view, R.id.ll_music, "field 'mLlMusic'");
        view = finder.findRequiredView(source, R.id.mBottomContent, "field 'mBottomContent'");
        target.mBottomContent = finder.castView(view, R.id.mBottomContent, "field 'mBottomContent'");
        // The remaining click-wired views start here: mTvGameGet, mTvBX, mIvGame and mIvHB in a
        // row, then mIvRule after the one plain lookup between them.
        view = finder.findRequiredView(source, R.id.mTvGameGet, "field 'mTvGameGet' and method 'onClick'");
        target.mTvGameGet = finder.castView(view, R.id.mTvGameGet, "field 'mTvGameGet'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.mTvBX, "field 'mTvBX' and method 'onClick'");
        target.mTvBX = finder.castView(view, R.id.mTvBX, "field 'mTvBX'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.mIvGame, "field 'mIvGame' and method 'onClick'");
        target.mIvGame = finder.castView(view, R.id.mIvGame, "field 'mIvGame'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.mIvHB, "field 'mIvHB' and method 'onClick'");
        target.mIvHB = finder.castView(view, R.id.mIvHB, "field 'mIvHB'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        // Stored only; no listener is attached to this view here.
        view = finder.findRequiredView(source, R.id.mLottieView, "field 'mLottieView'");
        target.mLottieView = finder.castView(view, R.id.mLottieView, "field 'mLottieView'");
        // Last binding. Once it completes, all forty-two fields are set and all fifteen listeners
        // attached, provided no earlier lookup threw.
        view = finder.findRequiredView(source, R.id.mIvRule, "field 'mIvRule' and method 'onClick'");
        target.mIvRule = finder.castView(view, R.id.mIvRule, "field 'mIvRule'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Clears exactly the forty-two fields that bind sets, so a fragment outliving its view stops
     * referencing the view tree through them. The click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        // The order follows bind. A field added to bind needs a matching line here, or it keeps
        // referencing the old view after unbind.
        target.mRoomHeaderImg = null;
        target.mRoomStarName = null;
        target.mRoomStarOnline = null;
        target.mRoomStarLiner = null;
        target.mRoomStarFocus = null;
        target.mRoomStarInfo = null;
        target.mRoomStarExit = null;
        target.mRoomStarOnlineRecy = null;
        target.mRoomStarRela = null;
        target.mRoomTopContainer = null;
        target.mMessageTalkTb = null;
        target.mMessageInput = null;
        target.mMessageSendTv = null;
        target.mMessageContainer = null;
        target.mPeriscopeStar = null;
        target.mLvMessage = null;
        target.mRoomNotifiImg = null;
        target.mRoomShareImg = null;
        target.mRoomPraiseImg = null;
        target.mRoomGiftImg = null;
        target.mRoomChatImg = null;
        // The bottom-area fields are cleared in the same sequence they were bound.
        target.mBottomCon = null;
        target.mRoomBottomRela = null;
        target.mDanA = null;
        target.mDanB = null;
        target.mVcoin = null;
        target.mRoomid = null;
        target.mGift1 = null;
        target.mGift2 = null;
        target.mGiftLl = null;
        target.mVcoinCon = null;
        target.mContainerVG = null;
        target.mHighLevel = null;
        target.mTvUnreadPri = null;
        target.mLlMusic = null;
        target.mBottomContent = null;
        target.mTvGameGet = null;
        target.mTvBX = null;
        target.mIvGame = null;
        target.mIvHB = null;
        target.mLottieView = null;
        // After this, any fragment code that reads these fields sees null, so any code that can
        // run after unbind must check for it.
        target.mIvRule = null;
    }
}
