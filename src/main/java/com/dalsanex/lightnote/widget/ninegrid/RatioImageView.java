/*
 * Defines an ImageView whose height can follow its width at a fixed ratio, and which dims its
 * image with a gray filter while pressed. The ratio comes from a layout attribute or from
 * setRatio.
 */
package com.dalsanex.lightnote.widget.ninegrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalsanex.lightnote.R;

public class RatioImageView extends ImageView {

    /**
     * Width divided by height. Zero turns off ratio sizing.
     */
    private float mRatio; // 图片显示宽高比

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Index 0 of the RatioImageView styleable. It defaults to 0, so the normal measured height
        // applies.
        mRatio = a.getFloat(0, 0f);
        a.recycle();
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mRatio != 0) {
            // 高度根据使用比例获取
            int height = (int) (width / mRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 按下时给图片加灰色滤镜，抬起或取消时清除滤镜。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Making the view clickable makes the framework's onTouchEvent accept ACTION_DOWN. The
        // later UP or CANCEL then reaches this view, and the gray filter set on press gets
        // cleared.
        setClickable(true);
        Drawable drawable = getDrawable();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://设置颜色过滤器
                if (drawable != null) {
                    drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP://清除颜色过滤器
                if (drawable != null) {
                    drawable.clearColorFilter();
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
