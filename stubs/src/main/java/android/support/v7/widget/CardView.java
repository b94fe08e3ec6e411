// Stand-in for android.support.v7.widget.CardView (cardview-v7): a FrameLayout whose card
// elevation is the view's elevation, kept within the maximum elevation once one is set.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private float maxCardElevation;

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getCardElevation() {
        return getElevation();
    }

    public void setCardElevation(float elevation) {
        setElevation(maxCardElevation > 0 ? Math.min(elevation, maxCardElevation) : elevation);
    }

    public void setMaxCardElevation(float maxElevation) {
        maxCardElevation = maxElevation;
    }
}
