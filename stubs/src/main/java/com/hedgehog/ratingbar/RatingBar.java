// Stand-in for com.hedgehog.ratingbar.RatingBar: a row of five star images showing a rating.
// Once a change listener is set, a click on star i rates i + 1 and tells the listener.
// Star images come from the layout's starFill / starEmpty attributes, else the framework stars.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {
    private int fillRes = android.R.drawable.btn_star_big_on;
    private int emptyRes = android.R.drawable.btn_star_big_off;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("starFill".equals(attrs.getAttributeName(i))) {
                fillRes = attrs.getAttributeResourceValue(i, fillRes);
            } else if ("starEmpty".equals(attrs.getAttributeName(i))) {
                emptyRes = attrs.getAttributeResourceValue(i, emptyRes);
            }
        }
        // This stub always shows five stars and ignores the library's starCount attribute.
        for (int i = 0; i < 5; i++) {
            addView(new ImageView(context));
        }
        setStar(0);
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    /** Fills the first stars up to the rating, rounded to a whole star. */
    public void setStar(float star) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < Math.round(star) ? fillRes : emptyRes);
        }
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            final int star = i + 1;
            getChildAt(i).setOnClickListener(v -> {
                setStar(star);
                listener.onRatingChange(star);
            });
        }
    }
}
