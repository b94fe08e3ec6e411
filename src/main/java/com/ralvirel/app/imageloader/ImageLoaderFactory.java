/*
 * Returns a new GlideImageLoader on each call, so callers depend only on the ImageLoader
 * interface.
 */
package com.ralvirel.app.imageloader;

/**
 * 获取ImageLoader实例的工厂类
 */
public class ImageLoaderFactory {
    public static ImageLoader create() {
        return new GlideImageLoader();
    }
}
