// Stand-in for gyso TreeView's SmoothLine: a curve from the parent's outer edge to the child's facing edge.
package com.gyso.treeview.line;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.gyso.treeview.adapter.DrawInfo;

public class SmoothLine extends BaseLine {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** width in dp. */
    public SmoothLine(int color, int width) {
        paint.setColor(color);
        paint.setStrokeWidth(width * Resources.getSystem().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(DrawInfo info) {
        View a = info.fromView, b = info.toView;
        Path p = new Path();
        if (info.vertical) {
            float x1 = (a.getLeft() + a.getRight()) / 2f, y1 = a.getBottom();
            float x2 = (b.getLeft() + b.getRight()) / 2f, y2 = b.getTop(), my = (y1 + y2) / 2;
            p.moveTo(x1, y1);
            p.cubicTo(x1, my, x2, my, x2, y2);
        } else {
            float x1 = a.getRight(), y1 = (a.getTop() + a.getBottom()) / 2f;
            float x2 = b.getLeft(), y2 = (b.getTop() + b.getBottom()) / 2f, mx = (x1 + x2) / 2;
            p.moveTo(x1, y1);
            p.cubicTo(mx, y1, mx, y2, x2, y2);
        }
        info.canvas.drawPath(p, paint);
    }
}
