// Stand-in for com.github.chrisbanes.photoview.PhotoView: an ImageView that zooms with a pinch (1x to 3x).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zooms by scaling the whole view, without the double-tap zoom or the panning of an enlarged image
 * that the library offers.
 */
public class PhotoView extends ImageView {
    private final ScaleGestureDetector mDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float s = Math.max(1f, Math.min(3f, getScaleX() * d.getScaleFactor()));
                setScaleX(s);
                setScaleY(s);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        super.onTouchEvent(event); // clicks still reach their listeners
        return true;
    }
}
