package com.ralvirel.app.adapter.card;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class ShadowTransformer
        implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private boolean scaleEnabled;
    private ViewPager viewPager;
    private CardItemSource adapter;
    private float lastOffset;

    /** Registered by the caller as the pager's page change listener; reads the cards from adapter. */
    public ShadowTransformer(ViewPager viewPager, CardItemSource adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    public void enableScaling(boolean enable) {
        scaleEnabled = enable;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float realCurrentOffset;
        float realNextOffset;
        float baseElevation = adapter.getBaseElevation();
        int currentPosition;
        int nextPosition;

        // A shrinking offset means the swipe reversed, so the card on the right is the one leaving
        // and its offset is mirrored.
        if (lastOffset > positionOffset) {
            // Scrolling to the left
            currentPosition = position + 1;
            nextPosition = position;
            realCurrentOffset = 1 - positionOffset;
        } else {
            // Scrolling to the right
            currentPosition = position;
            nextPosition = position + 1;
            realCurrentOffset = positionOffset;
        }

        // Positions past the last card wrap to the first one
        if (nextPosition > adapter.getCount() - 1) {
            nextPosition = 0;
        }
        if (currentPosition > adapter.getCount() - 1) {
            currentPosition = 0;
        }

        // The two offsets always sum to 1, so one card grows as the other shrinks; at offset 0.3
        // the current card gets scale 1.07 and elevation 3.1 times base.
        realNextOffset = 1 - realCurrentOffset;

        // Handling shadows
        CardView currentCard = adapter.getCardView(currentPosition);
        // The card is null once its page has been destroyed
        if (currentCard != null) {
            if (scaleEnabled) {
                currentCard.setScaleX((float) (1 + 0.1 * (realNextOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (realNextOffset)));
            }
            currentCard.setCardElevation(
                    (baseElevation + baseElevation
                            * 7.0F * (realNextOffset)));
        }

        CardView nextCard = adapter.getCardView(nextPosition);

        // We might be scrolling fast enough so the next card
        // (or the one after) was already destroyed.
        if (nextCard != null) {
            if (scaleEnabled) {
                nextCard.setScaleX((float) (1 + 0.1 * (realCurrentOffset)));
                nextCard.setScaleY((float) (1 + 0.1 * (realCurrentOffset)));
            }
            nextCard.setCardElevation(
                    (baseElevation + baseElevation
                            * 7.0F * (realCurrentOffset)));
        }
        lastOffset = positionOffset;
        // At either end jump to the matching inner page so the cards loop
        if (lastOffset == 0.0) {
            if (position == 0) {
                viewPager.setCurrentItem(adapter.getCount() - 2, false);
            } else if (position == adapter.getCount() - 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void transformPage(View view, float position) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
