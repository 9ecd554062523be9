/*
 * Returns a new point for each frame, the start plus the fraction times the distance on each axis;
 * at fraction 0.5 from (0,0) to (100,40) it gives (50,20).
 */
package com.live.game.poker.view;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * 坐标插值器：按动画进度在起点与终点之间线性取点，供 ValueAnimator.ofObject 移动扑克、筹码
 */
public class PointEvaluator implements TypeEvaluator<CustomPoint> {

    @Override
    public CustomPoint evaluate(float fraction, CustomPoint startValue, CustomPoint endValue) {
        float x = startValue.getX() + fraction * (endValue.getX() - startValue.getX());
        float y = startValue.getY() + fraction * (endValue.getY() - startValue.getY());
        return new CustomPoint(x, y);
    }
}
