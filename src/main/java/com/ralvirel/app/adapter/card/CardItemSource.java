/*
 * Supplies a page effect with each page's card, base elevation and page count.
 */
package com.ralvirel.app.adapter.card;

import android.support.v7.widget.CardView;

/**
 * 卡片适配器需要的数据源
 */
public interface CardItemSource {
    CardView getCardView(int position);
    float getBaseElevation();
    int getCount();
}
