// Stand-in for gyso TreeView's TreeLayoutManager: places node views as a tidy tree, children beside or below their parent.
package com.gyso.treeview.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.gyso.treeview.model.NodeModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each node a span, the larger of its view's cross size and its children's spans plus gaps,
 * then centres the node on that span, with its children one parent size plus a gap further out;
 * for example, two 100-pixel children with a 20-pixel gap span 220.
 */
public abstract class TreeLayoutManager {
    private final int parentToChild, peerToPeer;
    private final boolean vertical;
    private final Map<NodeModel<?>, Integer> spans = new HashMap<>();

    /** Spaces in dp. */
    protected TreeLayoutManager(Context context, int spaceParentToChild, int spacePeerToPeer, boolean vertical) {
        float d = context.getResources().getDisplayMetrics().density;
        parentToChild = (int) (spaceParentToChild * d);
        peerToPeer = (int) (spacePeerToPeer * d);
        this.vertical = vertical;
    }

    public boolean isVertical() { return vertical; }

    /** Lays out the measured node views from (0,0) and returns the bounds they cover. */
    public Rect layout(NodeModel<?> root, Map<NodeModel<?>, View> views) {
        spans.clear();
        span(root, views);
        Rect bounds = new Rect();
        place(root, 0, 0, views, bounds);
        return bounds;
    }

    private int main(View v) { return vertical ? v.getMeasuredHeight() : v.getMeasuredWidth(); }

    private int cross(View v) { return vertical ? v.getMeasuredWidth() : v.getMeasuredHeight(); }

    private int children(NodeModel<?> n) {
        int sum = 0;
        for (NodeModel<?> c : n.getChildNodes()) sum += spans.get(c) + peerToPeer;
        return Math.max(0, sum - peerToPeer);
    }

    /** Room a subtree takes across the growth direction. */
    private int span(NodeModel<?> n, Map<NodeModel<?>, View> views) {
        for (NodeModel<?> c : n.getChildNodes()) span(c, views);
        int s = Math.max(children(n), cross(views.get(n)));
        spans.put(n, s);
        return s;
    }

    private void place(NodeModel<?> n, int mainPos, int crossPos, Map<NodeModel<?>, View> views, Rect bounds) {
        View v = views.get(n);
        int span = spans.get(n), c = crossPos + (span - cross(v)) / 2;
        int x = vertical ? c : mainPos, y = vertical ? mainPos : c;
        v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        bounds.union(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        int next = crossPos + (span - children(n)) / 2;
        for (NodeModel<?> child : n.getChildNodes()) {
            place(child, mainPos + main(v) + parentToChild, next, views, bounds);
            next += spans.get(child) + peerToPeer;
        }
    }
}
