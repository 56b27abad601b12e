/*
 * Lays out a grid of note images and previews them full screen when one is tapped. Grid cells are
 * filled through displayImage, which loads rounded-corner images. A single image goes through
 * displayOneImage, which sizes it either to a fixed 150dp height or to the parent width at the
 * image's own aspect ratio. On a tap, onClickImage drops entries with an empty path and records
 * each cell's on-screen rectangle on the Image objects. It then opens the preview at the matching
 * position. The skip-cache flag is shared by every load path.
 */
package com.dalsanex.lightnote.widget.ninegrid;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.ui.BaseActivity;
import com.dalsanex.lightnote.utils.ImageLoader;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class NineImageLayout extends NineGridLayout {
    private boolean mOneImageMatchParent = false;//单张图片显示大小：true：宽度与9宫格一致，高度按图片比例计算，false：高度固定为150dp
    /**
     * When true, every image load passes isSkipCache on to ImageLoader, and the match-parent
     * single-image path adds a time-based signature so Glide does not reuse a cached bitmap.
     */
    private boolean isSkipCache = false;

    public NineImageLayout(Context context) {
        super(context);
    }

    public NineImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineImageLayout);
        // Reads index 1 of the NineImageLayout styleable. Without the attribute it falls back to
        // false, the fixed 150dp height mode.
        mOneImageMatchParent = a.getBoolean(1, false);
        a.recycle();
    }

    public void setSkipCache(boolean isSkipCache) {
        this.isSkipCache = isSkipCache;
    }

    /**
     * Pairs image i with child view i and stores that view's visible rectangle in global screen
     * coordinates. If the child is missing or is not a RatioImageView, an empty Rect (all zeros)
     * is stored instead.
     */
    private void computeBoundsBackward(List<Image> imageInfo) {
        for (int i = 0; i < imageInfo.size(); i++) {
            View childView = getChildAt(i);
            Rect bounds = new Rect();
            if (childView instanceof RatioImageView) {
                childView.getGlobalVisibleRect(bounds);
            }
            // Bounds are written into the caller's own Image objects, so a later reader of the
            // same objects sees them.
            imageInfo.get(i).setBounds(bounds);
        }
    }

    @Override
    protected void displayImage(RatioImageView imageView, Image image) {
        ImageLoader.loadRoundedCornersImage(image.getImg(),
                (int) mContext.getResources().getDimension(R.dimen.background_round_corner_radius), imageView, mContext, isSkipCache);
    }

    @Override
    protected boolean displayOneImage(final RatioImageView imageView, final Image image, final int parentWidth) {
        // Requires mContext to be an Activity, since the cast would otherwise throw. Nothing is
        // loaded once that activity is destroyed or when the image path is null.
        if (!BaseActivity.isDestroy((Activity) mContext) && image.getImg() != null) {
            if (mOneImageMatchParent) { //单张图片的时候宽度与父布局一致，高度按图片比例计算
                if (isSkipCache) {
                    // System.currentTimeMillis() as the signature gives each request a new cache
                    // key. The bitmap is therefore decoded again each time instead of coming from
                    // Glide's cache.
                    RequestBuilder<Bitmap> requestBitmapBuilder = Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(image.getImg())
                            .signature(new ObjectKey(System.currentTimeMillis()));
                    requestBitmapBuilder.apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565)).into(
                            new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap != null) {
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        Matrix matrix = new Matrix();
                                        // Halving both sides cuts memory use but keeps the
                                        // proportions used for the height below.
                                        matrix.setScale(0.5f, 0.5f);
                                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                        // Height follows the image's aspect ratio at full parent
                                        // width. For example, parentWidth 1000 and an 800x600
                                        // bitmap scaled to 400x300 give 1000*300/400 = 750.
                                        int portraitHeight = parentWidth * bitmap.getHeight() / bitmap.getWidth();
                                        setOneImageLayoutParams(imageView, parentWidth, portraitHeight);
                                        // The bitmap above is used only to measure. The visible
                                        // image is loaded separately with rounded corners into the
                                        // resized view.
                                        ImageLoader.loadRoundedCornersImage(image.getImg(),
                                                (int) mContext.getResources().getDimension(R.dimen.background_round_corner_radius), imageView, mContext, isSkipCache);
                                    }
                                }
                            }
                    );
                } else {
                    RequestBuilder<Bitmap> requestBitmapBuilder = Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(image.getImg());
                    requestBitmapBuilder.apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565)).into(
                            new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap != null) {
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        Matrix matrix = new Matrix();
                                        matrix.setScale(0.5f, 0.5f);
                                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                        int portraitHeight = parentWidth * bitmap.getHeight() / bitmap.getWidth();
                                        setOneImageLayoutParams(imageView, parentWidth, portraitHeight);
                                        ImageLoader.loadRoundedCornersImage(image.getImg(),
                                                (int) mContext.getResources().getDimension(R.dimen.background_round_corner_radius), imageView, mContext, isSkipCache);
                                    }
                                }
                            }
                    );
                }
            } else {
                // Without match-parent the cell keeps the full parent width and a fixed height of
                // 150dp converted to pixels.
                setOneImageLayoutParams(imageView, parentWidth, ScreenUtils.dip2px(150));
                ImageLoader.loadRoundedCornersImage(image.getImg(),
                        (int) mContext.getResources().getDimension(R.dimen.background_round_corner_radius), imageView, mContext, isSkipCache);
            }
        }
        // Returns false on every path, including when nothing was loaded.
        return false;
    }

    public boolean isOneImageMatchParent() {
        return mOneImageMatchParent;
    }

    @Override
    protected void onClickImage(int i, Image image, List<Image> images) {
        ArrayList<Image> arraysImg = new ArrayList<>();
        // Only images with a non-empty path go to the preview.
        for (Image mImg : images) {
            if (!TextUtils.isEmpty(mImg.getImg())) {
                arraysImg.add(mImg);
            }
        }
        // With no usable image, no preview is opened.
        if (arraysImg.size() <= 0) return;
        int current = 0;
        // Maps the tapped position i onto the filtered list by counting non-empty entries before
        // it. For [a, "", b, c] and i = 3, only a and b are counted, so current = 2, which is c in
        // [a, b, c].
        for (int j = 0; j < i && j < images.size(); j++) {
            if (!TextUtils.isEmpty(images.get(j).getImg())) current++;
        }
        // Bounds must be filled before start(), because the preview receives these same entries.
        computeBoundsBackward(images);
        GPreviewBuilder.from((Activity) mContext)
                .setData(arraysImg)
                .setCurrentIndex(current)
                .setSingleFling(false)
                .setDrag(false)
                .setIsScale(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }

    public void setOneImageMatchParent(boolean oneImageMatchParent) {
        this.mOneImageMatchParent = oneImageMatchParent;
    }
}
