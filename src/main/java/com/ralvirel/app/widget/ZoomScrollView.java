/*
 * A scroll view that enlarges the first child of its content when the user pulls down while
 * already at the top, then animates it back on release. The target is found once the view is
 * inflated, and its measured size is stored as the base whenever the scroll view's size changes.
 * Drag distance times dragRatio is turned into extra width by setZoom, which changes the layout
 * params, scales the height and caps the ratio at maxZoom. Scroll position changes are passed to
 * an optional listener.
 */
package com.ralvirel.app.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirel.app.util.DensityUtil;

public class ZoomScrollView extends NestedScrollView {

    /**
     * Stays null when the scroll view's first child is not a ViewGroup; touch handling then falls
     * back to plain scrolling.
     */
    private View zoomTarget;
    /**
     * While set, startY is kept, so the zoom is measured from where the pull began.
     */
    private boolean zooming;
    private int startY;
    private int baseWidth;
    private int baseHeight;

    /**
     * Extra width in pixels per pixel dragged: a 100 px pull adds 120 px.
     */
    private float dragRatio = 1.2f;
    /**
     * Largest allowed width-to-base ratio: with a 400 px base, widths above 600 px are ignored.
     */
    private float maxZoom = 1.5f;
    /**
     * Milliseconds of bounce-back per pixel of extra width: 200 px takes 40 ms.
     */
    private float bounceDurationFactor = 0.2f;

    private OnScrollListener scrollListener;

    private float downY;
    private float deltaY;
    private float touchSlop = DensityUtil.dp2px(getContext(), 2f);

    public ZoomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Animates the extra width from its current amount down to zero, calling setZoom on each
     * frame.
     */
    private void animateReset() {
        float value = zoomTarget.getMeasuredWidth() - baseWidth;
        ValueAnimator animator = ObjectAnimator.ofFloat(value, 0).setDuration((long) (value *
                bounceDurationFactor));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Here value is extra width in pixels. A 400x200 base with a value of 100 becomes 500x250,
     * with -50 px margins on each side. An over-cap value returns early and leaves the last size
     * in place.
     */
    private void setZoom(float value) {
        if ((float) ((baseWidth + value) / (baseWidth * 1d)) > maxZoom) {
            return;
        }
        ViewGroup.LayoutParams params = zoomTarget.getLayoutParams();
        params.width = (int) (baseWidth + value);
        params.height = (int) (baseHeight * ((baseWidth + value) / baseWidth));
        // Negative side margins keep the enlarged view horizontally centered
        ((ViewGroup.MarginLayoutParams) params)
                .setMargins(-(params.width - baseWidth) / 2, 0, -(params.width - baseWidth) / 2, 0);
        zoomTarget.setLayoutParams(params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // No edge glow is drawn, so pulling at the top only shows the zoom.
        setOverScrollMode(OVER_SCROLL_NEVER);
        View container = getChildAt(0);
        if (container != null && container instanceof ViewGroup) {
            zoomTarget = ((ViewGroup) container).getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so a slow pull still passes the slop.
                deltaY = ev.getY() - downY;
                // Downward moves past the slop are claimed here, so this view's onTouchEvent gets
                // them even over clickable children.
                if (deltaY > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollPositionChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without a zoomTarget found during inflation there is nothing to zoom; otherwise the
        // measured size at rest is the base that zoom ratios are computed against.
        if (zoomTarget == null) {
            return;
        }
        baseWidth = zoomTarget.getMeasuredWidth();
        baseHeight = zoomTarget.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomTarget == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!zooming) {
                    // A zoom can only start at scroll offset zero; otherwise the move scrolls as
                    // usual.
                    if (getScrollY() == 0) {
                        startY = (int) ev.getY();
                    } else {
                        break;
                    }
                }
                // Moves above startY go on to normal scrolling.
                if (ev.getY() - startY >= 0) {
                    int value = (int) ((ev.getY() - startY) * dragRatio);
                    zooming = true;
                    setZoom(value);
                    // The move is consumed, so the content does not scroll while it zooms.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Every release or cancel runs the reset animation, even when no zoom took place.
                zooming = false;
                animateReset();
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    public void setScaleTimes(float scaleTimes) {
        maxZoom = scaleTimes;
    }

    public interface OnScrollListener {
        void onScrollPositionChanged(int l, int t, int oldl, int oldt);
    }
}
