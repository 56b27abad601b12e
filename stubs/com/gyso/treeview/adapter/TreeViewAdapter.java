// Stand-in for gyso TreeView's TreeViewAdapter: makes and binds the view of each node of its tree.
package com.gyso.treeview.adapter;

import android.view.ViewGroup;

import com.gyso.treeview.line.BaseLine;
import com.gyso.treeview.model.NodeModel;
import com.gyso.treeview.model.TreeModel;

public abstract class TreeViewAdapter<D> {
    private TreeModel<D> treeModel;
    private Runnable observer;

    public abstract TreeViewHolder<D> onCreateViewHolder(ViewGroup parent, NodeModel<D> node);

    public abstract void onBindViewHolder(TreeViewHolder<D> holder);

    /** The line from a parent to a child. */
    public abstract BaseLine onDrawLine(DrawInfo info);

    public TreeModel<D> getTreeModel() { return treeModel; }

    public void setTreeModel(TreeModel<D> treeModel) {
        this.treeModel = treeModel;
        notifyDataSetChange();
    }

    /** Rebuilds the node views of the tree view showing this adapter. */
    public void notifyDataSetChange() {
        if (observer != null) observer.run();
    }

    /** Set by GysoTreeView to hear of changes. */
    public void setObserver(Runnable observer) { this.observer = observer; }
}
