// Stand-in for gyso TreeView's ITraversal: callback of a walk over every node.
package com.gyso.treeview.model;

public interface ITraversal<T> {
    void next(T node);

    void finish();
}
