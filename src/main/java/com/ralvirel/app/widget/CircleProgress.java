/*
 * Draws a progress ring: a light grey full circle as the track, with an orange round-capped arc
 * over it whose sweep follows the clamped progress. setProgress stores the value and invalidates,
 * and onDraw rebuilds the oval from the current size on each pass.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by a 0-100 progress.
 */
public class CircleProgress extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share a stroke width of 4 dp in pixels, for example 8 px at density 2.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.rgb(0xFF, 0x8A, 0x00));
    }

    /**
     * Values outside 0-100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = arcPaint.getStrokeWidth() / 2;
        // The ring uses the square of the shorter side, so a 200x100 view gives size 100 and an
        // offset of (50, 0) that centres it.
        float size = Math.min(getWidth(), getHeight());
        // The oval is inset by half the stroke width so the stroke, which is drawn centred on the
        // oval's edge, stays inside the square.
        oval.set(half, half, size - half, size - half);
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees, which is the top, so progress 25 sweeps 360 * 25 / 100 =
        // 90 degrees and ends at the right-hand side.
        canvas.drawArc(oval, -90, 360F * progress / 100, false, arcPaint);
    }
}
