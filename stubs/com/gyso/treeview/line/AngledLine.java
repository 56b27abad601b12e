// Stand-in for gyso TreeView's AngledLine: the layout managers' line, never drawn since the app's adapter gives every line.
package com.gyso.treeview.line;

import com.gyso.treeview.adapter.DrawInfo;

public class AngledLine extends BaseLine {
    @Override
    public void draw(DrawInfo info) {
    }
}
