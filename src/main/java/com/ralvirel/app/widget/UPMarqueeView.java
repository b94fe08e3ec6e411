package com.ralvirel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows its views one at a time, each scrolling up out of sight every 3 seconds.
 */
public class UPMarqueeView extends ViewFlipper {
    /**
     * Both values are milliseconds: a flip every 3 seconds, each slide lasting half a second.
     */
    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Fractions are of the view's own height; an incoming view rises from one height below
        // into place.
        setInAnimation(slide(1.0F, 0.0F));
        // The outgoing view moves from its place to one height above.
        setOutAnimation(slide(0.0F, -1.0F));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * Replaces the shown views; flipping runs only when there are at least two.
     */
    public void setViews(List<View> views) {
        // Flipping stops before the swap, and for a single view it stays stopped.
        stopFlipping();
        removeAllViews();
        // views must not be null.
        for (View view : views) {
            addView(view);
        }
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
