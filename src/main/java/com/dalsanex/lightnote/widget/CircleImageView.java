/*
 * Clips an image view's drawing to a circle centred in the view.
 */
package com.dalsanex.lightnote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn inside the largest circle that fits its bounds.
 */
public class CircleImageView extends AppCompatImageView {

    private Path mPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // The radius is half the shorter side, so a 100x60 view gets a 30 px circle centred at
        // (50, 30); the path is rebuilt on each draw, so size changes are followed.
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip is set before super.onDraw so the image is drawn only inside the circle.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
