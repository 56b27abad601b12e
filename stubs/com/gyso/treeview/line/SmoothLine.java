// Stand-in for gyso TreeView's SmoothLine: a curve from parent to child.
package com.gyso.treeview.line;

import android.graphics.Path;

public class SmoothLine extends BaseLine {
    public SmoothLine(int color, int width) {
        super(color, width);
    }

    @Override
    protected void lineTo(Path p, float x1, float y1, float x2, float y2, boolean vertical) {
        float mx = (x1 + x2) / 2, my = (y1 + y2) / 2;
        if (vertical) p.cubicTo(x1, my, x2, my, x2, y2);
        else p.cubicTo(mx, y1, mx, y2, x2, y2);
    }
}
