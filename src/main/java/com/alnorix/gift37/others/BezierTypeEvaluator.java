/*
 * Computes points on a quadratic Bézier curve whose start and end come from the animator and whose
 * control point is fixed at construction.
 */
package com.alnorix.gift37.others;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 自定义贝塞尔估值器
 */

public class BezierTypeEvaluator implements TypeEvaluator<PointF> {
    private PointF mControllPoint;

    public BezierTypeEvaluator(PointF controllPoint) {
        this.mControllPoint = controllPoint;
    }

    /**
     * 计算方法, t为比例系数t∈[0,1]
     */
    @Override
    public PointF evaluate(float t, PointF p0, PointF p2) {
        PointF b = new PointF();
        float t1 = 1 - t;
        // Example: t=0.5, p0=(0,0), control=(10,20), p2=(20,0) gives x=0.25·0+0.5·10+0.25·20=10
        // and y=0.5·20=10, so (10,10).
        b.x = (t1 * t1 * p0.x) + (2 * t1 * t * mControllPoint.x) + (t * t * p2.x);
        b.y = (t1 * t1 * p0.y) + (2 * t1 * t * mControllPoint.y) + (t * t * p2.y);
        return b;
    }
}
