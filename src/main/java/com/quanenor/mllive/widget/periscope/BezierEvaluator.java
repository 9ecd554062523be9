/*
 * Evaluates a cubic Bezier curve for property animation. The start and end points come from the
 * animator and the two control points come from the constructor.
 */
package com.quanenor.mllive.widget.periscope;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF>
{
    private PointF pointF1;
    private PointF pointF2;
    public  BezierEvaluator(PointF pointF1, PointF pointF2){
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }
    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue)
    {
        // Applies the cubic Bernstein weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3, which sum
        // to 1. At t = 0.5 they are 0.125, 0.375, 0.375 and 0.125, and t = 0 or t = 1 returns
        // exactly the start or end point.
        float timeLeft = 1.0f - t;
        PointF point = new PointF();//结果

        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * t * (pointF1.x)
                + 3 * timeLeft * t * t * (pointF2.x)
                + t * t * t * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * t * (pointF1.y)
                + 3 * timeLeft * t * t * (pointF2.y)
                + t * t * t * (endValue.y);

        return point;
    }
}
