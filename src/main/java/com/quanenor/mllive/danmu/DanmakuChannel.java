/*
 * One horizontal lane that animates a single danmaku row at a time, from the lane's right edge to
 * just past its left edge. mStartAnimation marks the lane busy, inflates and fills the row, and
 * starts the slide. When the animation ends, the row is removed, the lane is freed and the
 * registered DanmakuActionInter is asked for the next message. Tapping the avatar posts a
 * DanmuClickEvent carrying the tapped view and the message.
 */
package com.quanenor.mllive.danmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.game.wight.FrescoImageView;
import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.DanmuMessageInfo;
import com.quanenor.mllive.eventbus.DanmuClickEvent;
import com.quanenor.mllive.utils.HNUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 一条弹幕通道：一次只放一条弹幕(头像、昵称、内容)，从右边滑进、从左边滑出。
 * 滑完后移除这条弹幕并通知调度者(setDanAction)取下一条。点头像发出 DanmuClickEvent。
 */
public class DanmakuChannel extends RelativeLayout {

    /**
     * True from mStartAnimation until the slide ends; the scheduler only feeds lanes where this is
     * false.
     */
    private boolean isRunning = false;
    private DanmakuActionInter danAction;

    public DanmakuChannel(Context context) {
        super(context);
    }

    public DanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDanAction(DanmakuActionInter danAction) {
        this.danAction = danAction;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 放一条弹幕。通道宽度为 0(还没布局)时按屏幕宽度算起点。
     */
    public void mStartAnimation(final DanmuMessageInfo.DataBean entity) {
        isRunning = true;
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_danmu, this, false);
        FrescoImageView avatar = (FrescoImageView) view.findViewById(R.id.danmu_avatar);
        TextView nick = (TextView) view.findViewById(R.id.danmu_nick);
        TextView content = (TextView) view.findViewById(R.id.danmu_content);
        // Without a sender, the avatar and nick are left unset and only the message text is filled
        // in.
        if (entity.getFuser() != null) {
            avatar.setImageURI(HNUtil.getImageUrl(entity.getFuser().getAvatar()));
            nick.setText(entity.getFuser().getNick());
        }
        content.setText(entity.getMsg());
        avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DanmuClickEvent(v, entity));
            }
        });
        addView(view);

        // Measuring with UNSPECIFIED gives the row its natural width before layout, and that width
        // is needed for the end position.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int channelWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // The start value passed is the lane width and the end value is minus the row width; with
        // a 1080 px lane and a 300 px row these are 1080 and -300, so the row begins off the right
        // edge and ends fully past the left.
        ObjectAnimator anim = AnimationHelper.createTranslateAnim(view, channelWidth, -view.getMeasuredWidth());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(view);
                // The busy flag is cleared before polling, so this lane itself can take the next
                // queued message.
                isRunning = false;
                if (danAction != null) {
                    danAction.pollDanmu();
                }
            }
        });
        anim.start();
    }
}
