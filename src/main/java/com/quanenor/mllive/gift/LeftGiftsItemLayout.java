/*
 * Runs one slot of the gift banner. showGift fills the views, slides the slot in and arms
 * mHideTask, and addCount adds to mTotal and re-arms that task. When the task fires, hide() fades
 * the slot out and, unless that fade is cancelled, reset() empties the slot and the finish
 * listener is told. A non-null mGift marks the slot busy, and mRunning holds the one slide or fade
 * in flight, so each new one cancels the last. clean() empties the slot at once and sends no
 * callback.
 */
package com.quanenor.mllive.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.R;
import com.quanenor.mllive.utils.HNUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 左侧礼物条的一格：送礼人头像、昵称、“送出 礼物名”、礼物图标和连击数 x N。
 * 新礼物从左边滑入；同一个人连送同一个礼物时数字累加并跳一下；SHOW_TIME 内没有新的连击就淡出，
 * 空出来后通知 LeftGiftControlLayout 放下一条。点头像发出 GiftHeaderClickEvent。
 */
public class LeftGiftsItemLayout extends LinearLayout {

    /**
     * 最后一次连击后保留的时间
     */
    private static final long SHOW_TIME = 3000;

    private FrescoImageView mAvatar;
    private FrescoImageView mIcon;
    private TextView mNick;
    private TextView mName;
    private TextView mCount;

    /**
     * The gift being shown; null means the slot is free (isIdle) and avatar clicks are ignored.
     */
    private GiftModel mGift;
    /**
     * Running combo count shown as "x" + mTotal; at least 1 while a gift is shown, and 0 after
     * reset().
     */
    private int mTotal;
    /**
     * The slide-in or fade-out animator this slot currently owns; the count bounce is not tracked
     * here.
     */
    private Animator mRunning;
    /**
     * True from the moment the fade starts until reset(), or a combo in addCount, clears it.
     */
    private boolean mHiding;
    private OnGiftFinishListener mFinishListener;

    /**
     * Posted with a SHOW_TIME delay and removed before every re-post, so only the latest combo's
     * timer can fire: combos at 0 ms and 2000 ms hide the slot at 5000 ms.
     */
    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * 一格礼物播完(淡出)后回调
     */
    public interface OnGiftFinishListener {
        void onGiftFinish(LeftGiftsItemLayout item);
    }

    public LeftGiftsItemLayout(Context context) {
        super(context);
        init(context);
    }

    public LeftGiftsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LeftGiftsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_left_gift, this, true);
        mAvatar = (FrescoImageView) findViewById(R.id.left_gift_avatar);
        mIcon = (FrescoImageView) findViewById(R.id.left_gift_icon);
        mNick = (TextView) findViewById(R.id.left_gift_nick);
        mName = (TextView) findViewById(R.id.left_gift_name);
        mCount = (TextView) findViewById(R.id.left_gift_count);
        mAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGift != null) {
                    EventBus.getDefault().post(new GiftHeaderClickEvent(mGift));
                }
            }
        });
        // INVISIBLE rather than GONE keeps the slot measured and laid out, so getWidth() can
        // already be non-zero when showGift picks the slide start.
        setVisibility(INVISIBLE);
    }

    public void setOnGiftFinishListener(OnGiftFinishListener listener) {
        mFinishListener = listener;
    }

    /**
     * 没有正在显示的礼物
     */
    public boolean isIdle() {
        return mGift == null;
    }

    /**
     * gift 与正在显示的是同一个人送的同一个礼物(可以连击累加)
     */
    public boolean isSameGift(GiftModel gift) {
        // Only a busy slot can take a combo; an idle slot never matches.
        return mGift != null && isSame(mGift, gift);
    }

    static boolean isSame(GiftModel a, GiftModel b) {
        // All three fields must match; TextUtils.equals treats two nulls as equal, so gifts with
        // no id still match each other.
        return TextUtils.equals(a.getSendUserId(), b.getSendUserId())
                && TextUtils.equals(a.getGiftId(), b.getGiftId())
                && TextUtils.equals(a.getGiftName(), b.getGiftName());
    }

    /**
     * 显示一个新礼物：填内容、从左边滑入，数到 SHOW_TIME 后淡出。
     */
    public void showGift(GiftModel gift) {
        // Clears any pending hide and any running animator first, so reusing a slot that is still
        // counting or fading starts clean.
        removeCallbacks(mHideTask);
        cancelRunning();
        mHiding = false;
        mGift = gift;
        // A count of 0 or less still shows x1.
        mTotal = Math.max(1, gift.getGiftCount());
        mAvatar.setImageURI(HNUtil.getImageUrl(gift.getSendUserPic()));
        String pic = gift.getGiftPic();
        // With no picture URL in the message, falls back to the icon of the gift with the same id
        // from GiftManage; if none is found, the empty value is passed on.
        if (TextUtils.isEmpty(pic)) {
            Gift known = GiftManage.getGift(gift.getGiftId());
            if (known != null) {
                pic = known.getIcon();
            }
        }
        mIcon.setImageURI(HNUtil.getImageUrl(pic));
        mNick.setText(gift.getSendUserName());
        mName.setText(getResources().getString(R.string.feed_gift_send, gift.getGiftName()));
        mCount.setText("x" + mTotal);
        setAlpha(1f);
        setVisibility(VISIBLE);

        // Starts one slot-width off the left edge; before the first layout the width is 0, so it
        // falls back to half the screen, e.g. -540 px on a display 1080 px wide.
        float from = getWidth() > 0 ? -getWidth() : -getResources().getDisplayMetrics().widthPixels / 2f;
        ObjectAnimator slide = ObjectAnimator.ofFloat(this, "translationX", from, 0f);
        slide.setDuration(300);
        start(slide);
        // The bounce runs outside mRunning, so it plays alongside the slide.
        bounceCount();
        postDelayed(mHideTask, SHOW_TIME);
    }

    /**
     * 连击：数字加上这次的数量并跳一下，重新计时。
     */
    public void addCount(GiftModel gift) {
        removeCallbacks(mHideTask);
        // A combo during the fade cancels it through cancelRunning; the fade's canceled flag then
        // stops reset() and the finish callback from running.
        if (mHiding) {
            // 正在淡出时又来了连击，恢复显示
            mHiding = false;
            cancelRunning();
            setAlpha(1f);
        }
        // Adds this message's count, at least 1: x3 plus a count of 5 becomes x8.
        mTotal += Math.max(1, gift.getGiftCount());
        mCount.setText("x" + mTotal);
        bounceCount();
        postDelayed(mHideTask, SHOW_TIME);
    }

    private void bounceCount() {
        AnimatorSet set = new AnimatorSet();
        // Scales the count text from 1.8x back to normal size over 300 ms.
        set.playTogether(ObjectAnimator.ofFloat(mCount, "scaleX", 1.8f, 1f),
                ObjectAnimator.ofFloat(mCount, "scaleY", 1.8f, 1f));
        set.setDuration(300);
        set.start();
    }

    private void hide() {
        mHiding = true;
        ObjectAnimator fade = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fade.setDuration(300);
        fade.addListener(new AnimatorListenerAdapter() {
            // Set when this fade is cancelled; cancel() also fires onAnimationEnd, and the flag
            // keeps that end call from emptying the slot.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // Only a fade that ran to its end empties the slot and hands it back to the
                // listener.
                reset();
                if (mFinishListener != null) {
                    mFinishListener.onGiftFinish(LeftGiftsItemLayout.this);
                }
            }
        });
        start(fade);
    }

    /**
     * 立即清空这一格(退出房间时)，不回调 OnGiftFinishListener。
     */
    public void clean() {
        // Order matters: the fade is cancelled before reset(), so its listener sees canceled and
        // sends no finish callback.
        removeCallbacks(mHideTask);
        cancelRunning();
        reset();
    }

    private void reset() {
        mHiding = false;
        mGift = null;
        mTotal = 0;
        setVisibility(INVISIBLE);
        setAlpha(1f);
        setTranslationX(0f);
    }

    private void start(Animator animator) {
        // Keeps at most one slide or fade running; starting a fade cancels an unfinished slide.
        cancelRunning();
        mRunning = animator;
        animator.start();
    }

    private void cancelRunning() {
        if (mRunning != null) {
            // mRunning is cleared before cancel(), because cancel() fires the animator's cancel
            // and end callbacks right away.
            Animator running = mRunning;
            mRunning = null;
            running.cancel();
        }
    }
}
