// Stand-in for gyso TreeView's AngledLine: a right-angled elbow from parent to child.
package com.gyso.treeview.line;

import android.graphics.Color;
import android.graphics.Path;

public class AngledLine extends BaseLine {
    public AngledLine() {
        super(Color.GRAY, 1);
    }

    @Override
    protected void lineTo(Path p, float x1, float y1, float x2, float y2, boolean vertical) {
        float mx = (x1 + x2) / 2, my = (y1 + y2) / 2;
        if (vertical) {
            p.lineTo(x1, my);
            p.lineTo(x2, my);
        } else {
            p.lineTo(mx, y1);
            p.lineTo(mx, y2);
        }
        p.lineTo(x2, y2);
    }
}
