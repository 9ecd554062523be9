/*
 * Routes gift pushes into the item slots of the left gift strip. loadGift first adds to a slot
 * already showing the same sender and gift, then uses an idle slot, then merges into a queued
 * entry for the same sender and gift, and otherwise appends to the queue. Slots are found lazily
 * on first use, by searching the view tree or by creating two, and each slot reports back through
 * onGiftFinish, which pulls the next queued gift.
 */
package com.quanenor.mllive.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 直播间左侧的礼物条：管理其中的 LeftGiftsItemLayout(布局里放的，没放就自己建两格)。
 * 同一个人连送同一个礼物累加到正在显示的那一格；有空格就显示，没有就排队，某格播完再放队首。
 */
public class LeftGiftControlLayout extends LinearLayout implements LeftGiftsItemLayout.OnGiftFinishListener {

    private final List<LeftGiftsItemLayout> mItems = new ArrayList<>();
    private final LinkedList<GiftModel> mQueue = new LinkedList<>();

    public LeftGiftControlLayout(Context context) {
        super(context);
        // Only this constructor sets vertical orientation; instances inflated from XML keep the
        // layout's orientation unless getItems has to create the slots.
        setOrientation(VERTICAL);
    }

    public LeftGiftControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftGiftControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示一条礼物推送。
     */
    public void loadGift(GiftModel gift) {
        if (gift == null) {
            return;
        }
        List<LeftGiftsItemLayout> items = getItems();
        for (LeftGiftsItemLayout item : items) {
            if (item.isSameGift(gift)) {
                item.addCount(gift);
                return;
            }
        }
        for (LeftGiftsItemLayout item : items) {
            if (item.isIdle()) {
                item.showGift(gift);
                return;
            }
        }
        // 排队中已有同一个人的同一个礼物时合并数量
        for (int i = 0; i < mQueue.size(); i++) {
            GiftModel queued = mQueue.get(i);
            if (LeftGiftsItemLayout.isSame(queued, gift)) {
                // The queued model is replaced rather than changed, since GiftModel has no
                // setters; counts below 1 count as 1, so a queued 0 plus an incoming 3 becomes 4.
                mQueue.set(i, GiftModel.create(queued.getGiftId(), queued.getGiftName(),
                        Math.max(1, queued.getGiftCount()) + Math.max(1, gift.getGiftCount()),
                        queued.getGiftPic(), queued.getSendUserId(), queued.getSendUserName(),
                        queued.getSendUserPic(), queued.getSendUserLv()));
                return;
            }
        }
        mQueue.add(gift);
    }

    /**
     * 清空排队和正在显示的礼物(离开房间时)。
     */
    public void cleanAll() {
        mQueue.clear();
        // Uses mItems directly, so if no gift has been loaded yet there are no slots to clean.
        for (LeftGiftsItemLayout item : mItems) {
            item.clean();
        }
    }

    @Override
    public void onGiftFinish(LeftGiftsItemLayout item) {
        GiftModel next = mQueue.poll();
        if (next == null) {
            return;
        }
        // 队首的礼物可能正好是另一格在显示的连击
        for (LeftGiftsItemLayout other : mItems) {
            if (other.isSameGift(next)) {
                other.addCount(next);
                // This slot stays free and tries the next queued gift; the recursion ends when the
                // queue is empty or a gift lands in this slot.
                onGiftFinish(item);
                return;
            }
        }
        item.showGift(next);
    }

    /**
     * Slots are gathered only once, so child views added to the layout later are not picked up.
     */
    private List<LeftGiftsItemLayout> getItems() {
        if (mItems.isEmpty()) {
            collect(this, mItems);
            if (mItems.isEmpty()) {
                setOrientation(VERTICAL);
                for (int i = 0; i < 2; i++) {
                    LeftGiftsItemLayout item = new LeftGiftsItemLayout(getContext());
                    addView(item, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mItems.add(item);
                }
            }
            for (LeftGiftsItemLayout item : mItems) {
                // Every slot reports its finish back to this layout, which then drives the queue.
                item.setOnGiftFinishListener(this);
            }
        }
        return mItems;
    }

    private static void collect(ViewGroup group, List<LeftGiftsItemLayout> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof LeftGiftsItemLayout) {
                out.add((LeftGiftsItemLayout) child);
            } else if (child instanceof ViewGroup) {
                // Nested groups are searched too, so slots may sit inside wrapper layouts.
                collect((ViewGroup) child, out);
            }
        }
    }
}
