// Stand-in for gyso TreeView's TreeViewHolder: a node's view and its node.
package com.gyso.treeview.adapter;

import android.view.View;

import com.gyso.treeview.model.NodeModel;

public class TreeViewHolder<D> {
    private final View view;
    private final NodeModel<D> node;

    public TreeViewHolder(View view, NodeModel<D> node) {
        this.view = view;
        this.node = node;
    }

    public View getView() { return view; }

    public NodeModel<D> getNode() { return node; }
}
