/*
 * Draws a white circle outline with a translucent white fill whose top edge rises as value
 * approaches maxValue. The setters store their value and invalidate. onDraw derives the fill
 * ratio, clips the canvas to the circle and fills a rectangle from the water level down to the
 * bottom.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle filled from the bottom in proportion to value / maxValue, like a water level.
 */
public class WaveProgress extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private int maxValue = 100;
    private int value;

    public WaveProgress(Context context) {
        this(context, null);
    }

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        circlePaint.setColor(Color.WHITE);
        waterPaint.setColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF));
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        // The radius keeps a full stroke width of margin inside the shorter half-side, so the
        // outline is not cut off.
        float radius = Math.min(cx, cy) - circlePaint.getStrokeWidth();
        // The ratio is clamped to 0-1 and is 0 when maxValue is zero or negative, which avoids
        // dividing by it.
        float ratio = maxValue > 0 ? Math.max(0F, Math.min(1F, (float) value / maxValue)) : 0F;
        // level is a y coordinate. With cy 100, radius 80 and a value of 25 out of 100, it is 100
        // + 80 - 40 = 140.
        float level = cy + radius - 2 * radius * ratio;

        // save and restore limit the circular clip to the fill, so the outline drawn afterwards is
        // not clipped.
        canvas.save();
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        canvas.drawRect(cx - radius, level, cx + radius, cy + radius, waterPaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, circlePaint);
    }
}
