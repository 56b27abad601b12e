// Stand-in for gyso TreeView's DrawInfo: what a line between a parent and a child node is drawn with.
package com.gyso.treeview.adapter;

import android.graphics.Canvas;
import android.view.View;

public class DrawInfo {
    public final Canvas canvas;
    public final View fromView, toView;
    /** True when children sit below their parent, false when to its right. */
    public final boolean vertical;

    public DrawInfo(Canvas canvas, View fromView, View toView, boolean vertical) {
        this.canvas = canvas;
        this.fromView = fromView;
        this.toView = toView;
        this.vertical = vertical;
    }
}
