/*
 * Loads images for the preview library through Glide. Each load's success or failure goes to the
 * library's MySimpleTarget, while Glide still fills the ImageView. The class also clears Glide's
 * memory cache and stops a fragment's requests when the library asks.
 */
package com.dalsanex.lightnote.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.dalsanex.lightnote.R;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * 图片加载器
 */
public class ZoomMediaLoader implements IZoomMediaLoader {

    @Override
    public void clearMemory(Context c) {
        // Glide requires this call to run on the main thread.
        Glide.get(c).clearMemory();
  }

    /**
     * 显示gif
     */
    @Override
    public void displayGifImage(final Fragment fragment, String path, ImageView imageView, final MySimpleTarget simpleTarget) {
        // GIF results are reported to simpleTarget; Glide still puts the image into
        // imageView.
        Glide.with(fragment).asGif().error(R.mipmap.ic_empty_pic).load(path).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // The target receives the same empty-picture drawable that is set as Glide's error
                // image. Returning false lets Glide show that error image in imageView too.
                simpleTarget.onLoadFailed(fragment.getResources().getDrawable(R.mipmap.ic_empty_pic));
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false below lets Glide still put the GIF into imageView.
                simpleTarget.onResourceReady();

                return false;
            }
        }).into(imageView);
    }

    @Override
    public void displayImage(final Fragment fragment, String path, ImageView imageView, final MySimpleTarget simpleTarget) {
        // Works like displayGifImage but decodes a still bitmap instead of an animated GIF.
        Glide.with(fragment).asBitmap().error(R.mipmap.ic_empty_pic).load(path).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                simpleTarget.onLoadFailed(fragment.getResources().getDrawable(R.mipmap.ic_empty_pic));
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                simpleTarget.onResourceReady();

                return false;
            }
        }).signature(new ObjectKey(System.currentTimeMillis())).into(imageView);
    }


    /**
     * 停止Activity或Fragment时，停止加载
     *
     */
    @Override
    public void onStop(Fragment fragment) {
            // Pauses this fragment's Glide requests, as Glide itself does when the fragment stops.
            Glide.with(fragment).onStop();
    }
}
