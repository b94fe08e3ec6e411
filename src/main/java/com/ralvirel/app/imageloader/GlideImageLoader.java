package com.ralvirel.app.imageloader;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvirel.app.model.ImageInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Every network load here keeps DiskCacheStrategy.SOURCE, so the downloaded original is cached on
 * disk rather than a resized copy.
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadWithTransform(ImageInfo config) {
        // Applies the single transformation built from config.context before the image is set into
        // config.imageView.
        Glide.with(config.context).load(config.url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(config.context)})
                .into(config.imageView);
    }

    @Override
    public void loadBitmap(ImageInfo config, SimpleTarget<Bitmap> target) {
        // asBitmap() switches the request to bitmap output, so target receives a Bitmap instead of a
        // view being filled.
        Glide.with(config.context)
                .load(config.url).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
    }

    @Override
    public void loadImage(ImageInfo config) {
        // loadImage and loadPlain build the same request; changing one does not change the other.
        Glide.with(config.context).load(config.url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(config.imageView);
    }

    @Override
    public void loadPlain(ImageInfo config) {
        Glide.with(config.context).load(config.url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(config.imageView);
    }

    @Override
    public void loadRounded(ImageInfo config) {
        // The two transformations run in array order, so the CenterCrop transformation is applied before
        // the 30-pixel rounded corners.
        Glide.with(config.context).load(config.url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new Transformation[]{new CenterCrop(config.context),
                        new RoundedCornersTransformation(config.context, 30, 0)}).into(config.imageView);
    }

    @Override
    public void loadResource(ImageInfo config) {
        // Loads config.drawable rather than config.url, with no disk-cache setting, and delivers
        // the result through a GlideDrawableImageViewTarget wrapping the image view.
        Glide.with(config.context).load(config.drawable).into(new GlideDrawableImageViewTarget(config.imageView));
    }
}
