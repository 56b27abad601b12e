// Stand-in for gyso TreeView's RightTreeLayoutManager: children to the right of their parent (the baseline goes unused).
package com.gyso.treeview.layout;

import android.content.Context;

import com.gyso.treeview.line.BaseLine;

public class RightTreeLayoutManager extends TreeLayoutManager {
    public RightTreeLayoutManager(Context context, int spaceParentToChild, int spacePeerToPeer, BaseLine baseline) {
        super(context, spaceParentToChild, spacePeerToPeer, false);
    }
}
