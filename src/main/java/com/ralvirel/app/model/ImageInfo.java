package com.ralvirel.app.model;

import android.content.Context;
import android.widget.ImageView;

/**
 * What an image load needs: url (or drawable, a resource id) into imageView.
 */
public class ImageInfo {
    public String url;
    public Context context;
    public ImageView imageView;
    public int drawable;

    public ImageInfo() {
    }

    /**
     * drawable stays 0 here; the no-argument constructor leaves every field unset.
     */
    public ImageInfo(String url, ImageView imageView, Context context) {
        this.url = url;
        this.imageView = imageView;
        this.context = context;
    }
}
