// Stand-in for gyso TreeView's TreeModel: a tree from its root, walked depth-first.
package com.gyso.treeview.model;

public class TreeModel<T> {
    private final NodeModel<T> rootNode;

    public TreeModel(NodeModel<T> rootNode) {
        this.rootNode = rootNode;
    }

    public NodeModel<T> getRootNode() { return rootNode; }

    /** The app clears its walk here when it ends; nothing reads it. */
    public void setiTraversal(ITraversal<NodeModel<?>> iTraversal) {
    }

    /** The app marks its walk finished here; nothing reads it. */
    public void setFinishTraversal(boolean finishTraversal) {
    }

    /** Calls next for every node, parents before children, then finish. */
    public void doTraversalNodes(ITraversal<NodeModel<?>> traversal) {
        walk(rootNode, traversal);
        traversal.finish();
    }

    private void walk(NodeModel<?> node, ITraversal<NodeModel<?>> traversal) {
        traversal.next(node);
        for (NodeModel<?> child : node.getChildNodes()) walk(child, traversal);
    }
}
