// Stand-in for gyso TreeView's BaseLine: a line joining a parent node to a child node.
package com.gyso.treeview.line;

import com.gyso.treeview.adapter.DrawInfo;

public abstract class BaseLine {
    public abstract void draw(DrawInfo info);
}
