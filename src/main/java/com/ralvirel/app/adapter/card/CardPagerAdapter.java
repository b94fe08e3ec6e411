/*
 * Builds one card page per product for a ViewPager and keeps each live page's CardView so a
 * CardItemSource reader can change its elevation and scale. instantiateItem inflates the layout,
 * shows the name, amount and logo, sends the product id to the listener on click, and stores the
 * card. destroyItem removes the view and clears the stored card. The product count must not change
 * after construction, because the card slots are sized from it.
 */
package com.ralvirel.app.adapter.card;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.ProductBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 卡片适配器
 */
public class CardPagerAdapter extends PagerAdapter implements CardItemSource {

    private List<ProductBean> products;
    /**
     * Index i holds the CardView of page i while that page exists and null otherwise; the list is
     * sized once from products in the constructor.
     */
    private List<CardView> cardViews;
    /**
     * Zero until the first page is built, then that first card's own elevation.
     */
    private float baseElevation;
    private Context context;
    private OnProductClickListener listener;

    public interface OnProductClickListener {
        void onProductClick(String id);
    }

    public CardPagerAdapter(Context context, List<ProductBean> products, OnProductClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
        // One slot per product, filled as pages are made.
        cardViews = new ArrayList<>(Collections.<CardView>nCopies(products.size(), null));
    }

    private void bindProduct(ProductBean item, View view) {
        TextView productName = view.findViewById(R.id.card_item_name);
        TextView productAmount = view.findViewById(R.id.card_item_amount);
        ImageView productLogo = view.findViewById(R.id.card_item_logo);

        // A null pimage becomes an empty path after the host.
        ImageInfo imageInfo = new ImageInfo("https://img.example" + EmptyIfNull.nullToEmpty(item.pimage), productLogo, context);
        ImageLoaderFactory.create().loadImage(imageInfo);

        productName.setText(item.pname);
        productAmount.setText(item.pmoneytype_string);
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardView(int position) {
        // Null for pages not yet built or already destroyed, so callers must check.
        return cardViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        cardViews.set(position, null);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.card_item_layout, container, false);
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is fixed for each page when it is built, so a click looks up
                // whatever product sits at that index at click time.
                listener.onProductClick(products.get(position).id);
            }
        });
        bindProduct(products.get(position), view);

        CardView cardView = view.findViewById(R.id.cardView);

        if (baseElevation == 0) {
            baseElevation = cardView.getCardElevation();
        }
        // Example: a base of 2 gives a maximum of 16, which is the most that base plus seven times
        // base can reach.
        cardView.setMaxCardElevation(baseElevation * 8.0F);
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
