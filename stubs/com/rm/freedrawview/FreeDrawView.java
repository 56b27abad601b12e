// Stand-in for com.rm.freedrawview.FreeDrawView: a View drawn on with touch strokes, with undo/redo and a Bitmap snapshot.
package com.rm.freedrawview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rm.freedrawview.FreeDrawSerializableState.Stroke;

import java.util.ArrayList;

public class FreeDrawView extends View {
    public interface DrawCreatorListener {
        void onDrawCreated(Bitmap draw);

        void onDrawCreationError();
    }

    private ArrayList<Stroke> mPaths = new ArrayList<>();
    private ArrayList<Stroke> mCanceledPaths = new ArrayList<>();
    private Stroke mCurrent; // the stroke under the finger
    private int mColor = Color.BLACK;
    private float mWidth = 4f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public FreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Strokes are drawn opaque: the alpha byte is ignored (the app's first colour is a resource id). */
    public void setPaintColor(int color) {
        mColor = color | 0xFF000000;
    }

    public void setPaintWidthPx(float widthPx) {
        mWidth = widthPx;
    }

    public void setResizeBehaviour(ResizeBehaviour behaviour) {
        // CROP, the only behaviour, is what the view does: strokes keep their coordinates.
    }

    public int getPathCount(boolean includeCurrentlyDrawingPath) {
        return mPaths.size() + (includeCurrentlyDrawingPath && mCurrent != null ? 1 : 0);
    }

    public void undoLast() {
        if (!mPaths.isEmpty()) {
            mCanceledPaths.add(mPaths.remove(mPaths.size() - 1));
            invalidate();
        }
    }

    public void redoLast() {
        if (!mCanceledPaths.isEmpty()) {
            mPaths.add(mCanceledPaths.remove(mCanceledPaths.size() - 1));
            invalidate();
        }
    }

    /** Empties the canvas and its undo history. */
    public void clearDraw() {
        mPaths = new ArrayList<>();
        mCanceledPaths = new ArrayList<>();
        mCurrent = null;
        invalidate();
    }

    public FreeDrawSerializableState getCurrentViewStateAsSerializable() {
        return new FreeDrawSerializableState(new ArrayList<>(mPaths), new ArrayList<>(mCanceledPaths), mColor, mWidth);
    }

    public void restoreStateFromSerializable(FreeDrawSerializableState state) {
        mPaths = state.mPaths != null ? new ArrayList<>(state.mPaths) : new ArrayList<>();
        mCanceledPaths = state.mCanceledPaths != null ? new ArrayList<>(state.mCanceledPaths) : new ArrayList<>();
        mColor = state.mPaintColor;
        mWidth = state.mPaintWidth;
        mCurrent = null;
        invalidate();
    }

    /** Renders the drawing on white into a Bitmap of the view's size and hands it over at once. */
    public void getDrawScreenshot(DrawCreatorListener listener) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            listener.onDrawCreationError();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        listener.onDrawCreated(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mCurrent = new Stroke(mColor, mWidth);
            mCanceledPaths.clear(); // a new stroke ends the redo history
        }
        if (mCurrent == null) return true;
        if (action == MotionEvent.ACTION_CANCEL) {
            mCurrent = null;
        } else {
            mCurrent.points.add(event.getX());
            mCurrent.points.add(event.getY());
            if (action == MotionEvent.ACTION_UP) {
                mPaths.add(mCurrent);
                mCurrent = null;
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke s : mPaths) drawStroke(canvas, s);
        if (mCurrent != null) drawStroke(canvas, mCurrent);
    }

    private void drawStroke(Canvas canvas, Stroke s) {
        mPaint.setColor(s.color);
        mPaint.setStrokeWidth(s.width);
        if (s.points.size() == 2) { // a tap: a dot
            canvas.drawPoint(s.points.get(0), s.points.get(1), mPaint);
            return;
        }
        mPath.reset();
        for (int i = 0; i + 1 < s.points.size(); i += 2) {
            if (i == 0) mPath.moveTo(s.points.get(0), s.points.get(1));
            else mPath.lineTo(s.points.get(i), s.points.get(i + 1));
        }
        canvas.drawPath(mPath, mPaint);
    }
}
