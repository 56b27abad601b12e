// Stand-in for gyso TreeView's BaseLine: a coloured stroke joining a parent node to a child node.
package com.gyso.treeview.line;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.gyso.treeview.adapter.DrawInfo;

public abstract class BaseLine {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** width in dp. */
    protected BaseLine(int color, int width) {
        paint.setColor(color);
        paint.setStrokeWidth(width * Resources.getSystem().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Draws from the parent's outer edge to the child's facing edge. */
    public void draw(DrawInfo info) {
        View a = info.fromView, b = info.toView;
        boolean v = info.vertical;
        float x1 = v ? (a.getLeft() + a.getRight()) / 2f : a.getRight();
        float y1 = v ? a.getBottom() : (a.getTop() + a.getBottom()) / 2f;
        float x2 = v ? (b.getLeft() + b.getRight()) / 2f : b.getLeft();
        float y2 = v ? b.getTop() : (b.getTop() + b.getBottom()) / 2f;
        Path p = new Path();
        p.moveTo(x1, y1);
        lineTo(p, x1, y1, x2, y2, v);
        info.canvas.drawPath(p, paint);
    }

    protected abstract void lineTo(Path p, float x1, float y1, float x2, float y2, boolean vertical);
}
