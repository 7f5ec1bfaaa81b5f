/*
 * Draws a three-quarter ring in a fixed blue and spins the whole view around its centre by
 * animating its rotation property. Nothing turns until start() is called, and detaching the view
 * cancels the animation.
 */
package com.gallarel.labassessment.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The busy sign of the progress dialog: an open ring that turns once start() is called.
 */
public class RotateLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator animator;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Six density-independent pixels, for example 12 px on a screen of density 2.0.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF1565C0);
    }

    public void start() {
        // The animator is built once and reused, so repeated start() calls restart the same
        // animation rather than stacking new ones.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc is inset by the stroke width so that the half of the stroke lying outside the
        // arc's bounds is not clipped at the view's edge.
        float inset = paint.getStrokeWidth();
        // Sweeps 270 of 360 degrees from the 3 o'clock position; the quarter-circle gap makes the
        // turning visible.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 270, false, paint);
    }
}
