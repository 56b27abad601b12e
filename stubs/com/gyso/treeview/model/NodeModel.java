// Stand-in for gyso TreeView's NodeModel: a tree node holding a value, its parent and children.
package com.gyso.treeview.model;

import java.util.LinkedList;
import java.util.List;

public class NodeModel<T> {
    public T value;
    private NodeModel<T> parentNode;
    private final LinkedList<NodeModel<T>> childNodes = new LinkedList<>();

    public NodeModel(T value) {
        this.value = value;
    }

    public T getValue() { return value; }

    public NodeModel<T> getParentNode() { return parentNode; }

    public LinkedList<NodeModel<T>> getChildNodes() { return childNodes; }

    /** Depth in the tree: 0 for the root. */
    public int getFloor() {
        int floor = 0;
        for (NodeModel<T> p = parentNode; p != null; p = p.parentNode) floor++;
        return floor;
    }

    /** Appends the children, skipping nulls and nodes already here. */
    public void addChildNodes(List<NodeModel<T>> nodes) {
        for (NodeModel<T> n : nodes) {
            if (n != null && !childNodes.contains(n)) {
                childNodes.add(n);
                n.parentNode = this;
            }
        }
    }

    public void removeChildNode(NodeModel<T> node) {
        if (childNodes.remove(node)) node.parentNode = null;
    }
}
