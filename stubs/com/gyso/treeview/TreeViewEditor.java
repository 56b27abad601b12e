// Stand-in for gyso TreeView's TreeViewEditor: edits the shown tree and redraws it.
package com.gyso.treeview;

import com.gyso.treeview.model.NodeModel;

import java.util.Arrays;

@SuppressWarnings({"rawtypes", "unchecked"})
public class TreeViewEditor {
    private final GysoTreeView view;

    TreeViewEditor(GysoTreeView view) {
        this.view = view;
    }

    /** Adds the children under parent; a node given twice is added once. */
    public void addChildNodes(NodeModel parent, NodeModel... children) {
        parent.addChildNodes(Arrays.asList(children));
        view.getAdapter().notifyDataSetChange();
    }

    /** Removes the node and its subtree from its parent (the app never removes the root). */
    public void removeNode(NodeModel node) {
        node.getParentNode().removeChildNode(node);
        view.getAdapter().notifyDataSetChange();
    }

    public void focusMidLocation() {
        view.focusMidLocation();
    }
}
