// Stand-in for gyso TreeView's TreeModel: a tree from its root, walked depth-first.
package com.gyso.treeview.model;

public class TreeModel<T> {
    private final NodeModel<T> rootNode;
    /** Kept for callers that hold or mark their walk here. */
    private ITraversal<NodeModel<?>> iTraversal;
    private boolean finishTraversal;

    public TreeModel(NodeModel<T> rootNode) {
        this.rootNode = rootNode;
    }

    public NodeModel<T> getRootNode() { return rootNode; }

    public void setiTraversal(ITraversal<NodeModel<?>> iTraversal) { this.iTraversal = iTraversal; }

    public void setFinishTraversal(boolean finishTraversal) { this.finishTraversal = finishTraversal; }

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
