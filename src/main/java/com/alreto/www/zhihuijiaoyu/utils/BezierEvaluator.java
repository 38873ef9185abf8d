/*
 * Computes points on a cubic Bezier curve for an animator. The start and end points come from the
 * animator, and the two control points come from the constructor.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    //三阶贝塞尔曲线的两个控制点
    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {
        // Uses the Bernstein weights (1-t)^3, 3(1-t)^2 t, 3(1-t)t^2 and t^3. At t=0.5 these are
        // 0.125, 0.375, 0.375 and 0.125, and at t=0 the result is exactly startValue.
        float timeLeft = 1.0F - time;
        PointF point = new PointF();

        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * time * pointF1.x
                + 3 * timeLeft * time * time * pointF2.x
                + time * time * time * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * time * pointF1.y
                + 3 * timeLeft * time * time * pointF2.y
                + time * time * time * (endValue.y);
        return point;
    }
}
