/*
 * Each addHeart() call adds one randomly coloured heart ImageView at the bottom centre, then plays
 * a short fade-and-grow followed by a three-second float to the top edge, and removes the view
 * when both are done. init() loads the heart drawables once and sizes every heart from the first
 * one. The float path is drawn from the layout's current width and height each time a heart is
 * added, so it only spreads across the view after layout has given it a size. Several hearts can
 * be in flight at once, because each has its own view and AnimatorSet.
 */
package com.quanenor.mllive.widget.periscope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quanenor.mllive.R;

import java.util.Random;

/**
 * 点赞飘心：每次 addHeart() 在底部中间冒出一颗随机颜色的心，放大淡入后沿一条随机的
 * 三次贝塞尔曲线（BezierEvaluator）飘到顶部，一路变淡，到顶后移除。
 */
public class PeriscopeLayout extends RelativeLayout {

    /**
     * Length of the fade-and-grow phase in ms; with FLOAT_DURATION a heart lives about 3.2 s in
     * all.
     */
    private static final long ENTER_DURATION = 200L;
    private static final long FLOAT_DURATION = 3000L;

    /**
     * One generator serves both the colour pick and every random point of each curve.
     */
    private final Random mRandom = new Random();
    private Drawable[] mHearts;
    /**
     * Every heart view gets the first drawable's intrinsic size, whichever colour it actually
     * shows.
     */
    private int mHeartWidth;
    private int mHeartHeight;

    public PeriscopeLayout(Context context) {
        super(context);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int[] ids = {R.drawable.views_heart_red, R.drawable.views_heart_yellow,
                R.drawable.views_heart_blue, R.drawable.views_heart_green};
        mHearts = new Drawable[ids.length];
        for (int i = 0; i < ids.length; i++) {
            mHearts[i] = ContextCompat.getDrawable(getContext(), ids[i]);
        }
        mHeartWidth = mHearts[0].getIntrinsicWidth();
        mHeartHeight = mHearts[0].getIntrinsicHeight();
    }

    /**
     * May be called repeatedly, for example once per tap; each call builds an independent view and
     * animation.
     */
    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(mHearts[mRandom.nextInt(mHearts.length)]);
        LayoutParams lp = new LayoutParams(mHeartWidth, mHeartHeight);
        // These rules set the starting spot; afterwards the float moves the view with setX/setY
        // instead.
        lp.addRule(CENTER_HORIZONTAL, TRUE);
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(heart, lp);

        Animator enter = createEnterAnimator(heart);
        // Built now, so the curve is fixed from the layout size at this call; a layout not yet
        // laid out gives width 0, and every x comes out 0.
        ValueAnimator floatUp = createBezierAnimator(heart);
        AnimatorSet set = new AnimatorSet();
        // Sequential, so the float only starts once the 200 ms entry has finished.
        set.playSequentially(enter, floatUp);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view when the whole set ends keeps finished hearts from piling up
                // as children.
                removeView(heart);
            }
        });
        set.start();
    }

    private Animator createEnterAnimator(View target) {
        AnimatorSet enter = new AnimatorSet();
        // Alpha and both scales run together from 0.2 to 1, so the heart pops in from a faint,
        // small dot.
        enter.playTogether(
                ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f));
        enter.setDuration(ENTER_DURATION);
        enter.setInterpolator(new LinearInterpolator());
        return enter;
    }

    private ValueAnimator createBezierAnimator(final View target) {
        int width = getWidth();
        int height = getHeight();
        // Horizontal range for the heart's left edge, floored at 1 because nextInt needs a
        // positive bound; e.g. width 300 and heart 60 give x in [0, 240), which keeps the heart
        // inside.
        int spanX = Math.max(1, width - mHeartWidth);
        // 两个控制点：一个在下半部分，一个在上半部分，横向随机
        PointF p1 = new PointF(mRandom.nextInt(spanX), height / 2f + mRandom.nextInt(Math.max(1, height / 2)));
        // With height 800, p1.y falls in [400, 800) and p2.y in [0, 400), so the path bends once
        // low and once high.
        PointF p2 = new PointF(mRandom.nextInt(spanX), mRandom.nextInt(Math.max(1, height / 2)));
        // Same spot the centre and bottom rules gave the view, so the float starts without a jump.
        PointF start = new PointF((width - mHeartWidth) / 2f, height - mHeartHeight);
        // Ends on the top edge at a random x inside the same range as the control points.
        PointF end = new PointF(mRandom.nextInt(spanX), 0);

        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(p1, p2), start, end);
        animator.setDuration(FLOAT_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                target.setX(p.x);
                target.setY(p.y);
                // Alpha goes from 1 as the float starts down to 0 at the top, so the heart has
                // faded out just before it is removed.
                target.setAlpha(1f - animation.getAnimatedFraction());
            }
        });
        return animator;
    }
}
