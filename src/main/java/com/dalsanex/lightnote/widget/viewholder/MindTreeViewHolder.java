/*
 * Tree-view holder for a mind-map node: it passes the view and NodeModel to TreeViewHolder and
 * caches the node's R.id.tv_node_text TextView.
 */
package com.dalsanex.lightnote.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyso.treeview.adapter.TreeViewHolder;
import com.gyso.treeview.model.NodeModel;
import com.dalsanex.lightnote.R;

public class MindTreeViewHolder extends TreeViewHolder {
    TextView mTvNode;

    public MindTreeViewHolder(@NonNull View itemView, NodeModel nodeModel) {
        super(itemView, nodeModel);
        mTvNode = itemView.findViewById(R.id.tv_node_text);
    }
}
