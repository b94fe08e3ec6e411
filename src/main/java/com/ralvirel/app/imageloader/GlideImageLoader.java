package com.ralvirel.app.imageloader;

import android.graphics.Bitmap;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.bitmap.e;
import com.bumptech.glide.request.b.d;
import com.bumptech.glide.request.b.g;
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
        g_2.b(config.context).a(config.url)
                .a(DiskCacheStrategy.SOURCE)
                .a(new f[]{new jp.wasabeef.glide.transformations.a(config.context)})
                .a(config.imageView);
    }

    @Override
    public void loadBitmap(ImageInfo config, g<Bitmap> t) {
        // h() switches the request to bitmap output, so target t receives a Bitmap instead of a
        // view being filled.
        g_2.b(config.context)
                .a(config.url).h()
                .a(DiskCacheStrategy.SOURCE).a(t);
    }

    @Override
    public void loadImage(ImageInfo config) {
        // loadImage and loadPlain build the same request; changing one does not change the other.
        g_2.b(config.context).a(config.url)
                .a(DiskCacheStrategy.SOURCE).a(config.imageView);
    }

    @Override
    public void loadPlain(ImageInfo config) {
        g_2.b(config.context).a(config.url)
                .a(DiskCacheStrategy.SOURCE).a(config.imageView);
    }

    @Override
    public void loadRounded(ImageInfo config) {
        // The two transformations run in array order, so the e transformation is applied before
        // the 30-pixel rounded corners.
        g_2.b(config.context).a(config.url)
                .a(DiskCacheStrategy.SOURCE)
                .a(new f[]{new e(config.context),
                        new RoundedCornersTransformation(config.context, 30, 0)}).a(config.imageView);
    }

    @Override
    public void loadResource(ImageInfo config) {
        // Loads config.drawable rather than config.url, with no disk-cache setting, and delivers
        // the result through a d target wrapping the image view.
        g_2.b(config.context).a(config.drawable).a(new d(config.imageView));
    }
}
