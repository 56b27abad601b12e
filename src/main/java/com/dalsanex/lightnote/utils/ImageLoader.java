package com.dalsanex.lightnote.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public class ImageLoader {

    /**
     * Centre-crops and rounds the corners by radius px. skipCache gives the request a new cache
     * key, so a changed file at the same path is loaded again.
     */
    public static void loadRoundedCornersImage(String url, int radius, ImageView imageView, Context context, boolean skipCache) {
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)));
        if (skipCache) {
            options = options.signature(new ObjectKey(System.currentTimeMillis()));
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
