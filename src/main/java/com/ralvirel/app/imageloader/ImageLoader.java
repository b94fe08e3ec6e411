package com.ralvirel.app.imageloader;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvirel.app.model.ImageInfo;

/**
 * Each call takes what it needs from ImageInfo: context and url, imageView for the view loads,
 * drawable for resources.
 */
public interface ImageLoader {
    /**
     * 直接加载网络图片
     * @param config
     */
    void loadImage(ImageInfo config);

    /**
     * 加载网络图片
     * @param config
     */
    void loadPlain(ImageInfo config);

    /**
     * 加载圆角图片
     * @param config
     */
    void loadRounded(ImageInfo config);
    /**
     * 加载资源图片
     * @param config
     */
    void loadResource(ImageInfo config);
    /**
     * 加载网络图片，并作变换处理
     * @param config
     */
    void loadWithTransform(ImageInfo config);
    /**
     * 直接获得Bitmap
     * @param config
     * @param target
     */
    void loadBitmap(ImageInfo config, SimpleTarget<Bitmap> target);

}
