// Stand-in for gyso TreeView's VerticalTreeLayoutManager: children below their parent (the baseline goes unused).
package com.gyso.treeview.layout;

import android.content.Context;

import com.gyso.treeview.line.BaseLine;

public class VerticalTreeLayoutManager extends TreeLayoutManager {
    public VerticalTreeLayoutManager(Context context, int spaceParentToChild, int spacePeerToPeer, BaseLine baseline) {
        super(context, spaceParentToChild, spacePeerToPeer, true);
    }
}
