// Stand-in for com.xw.repo.BubbleSeekBar: a SeekBar that shows its value in a bubble over the thumb while dragged.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {
    private final Paint mBubble = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBubble.setColor(Color.GRAY);
        mText.setColor(Color.WHITE);
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBubbleColor(int color) {
        mBubble.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isPressed() || getThumb() == null) return;
        float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
        float y = getHeight() / 2f;
        canvas.drawCircle(x, y, mText.getTextSize() * 1.2f, mBubble);
        canvas.drawText(String.valueOf(getProgress()), x, y - (mText.descent() + mText.ascent()) / 2, mText);
    }
}
