/*
 * Binds mind-map nodes from the treeview library to editable text boxes, tracks one selected node
 * and draws every connecting line the same way. A node whose model is marked editable gets focus
 * and the soft keyboard; pressing Enter writes the typed text to the model's name and ends
 * editing. The selection lives in currentSelectTreeNode and is compared by reference with each
 * node's model. lastClickItemView remembers the highlighted view, so a click can clear it without
 * a rebind. Clicks reach the owner through OnNodeClickListener, and setCurrentSelectTreeNode lets
 * the owner choose the selection before the next bind.
 */
package com.dalsanex.lightnote.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.gyso.treeview.adapter.DrawInfo;
import com.gyso.treeview.adapter.TreeViewAdapter;
import com.gyso.treeview.adapter.TreeViewHolder;
import com.gyso.treeview.line.BaseLine;
import com.gyso.treeview.line.SmoothLine;
import com.gyso.treeview.model.NodeModel;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.model.MindTreeModel;
import com.dalsanex.lightnote.widget.viewholder.MindTreeViewHolder;

public class MindTreeAdapter extends TreeViewAdapter<MindTreeModel> {

    private OnNodeClickListener mOnNodeClickListener;

    /**
     * Model object of the selected node; identity, not equality, decides which bound view is
     * highlighted.
     */
    private MindTreeModel currentSelectTreeNode;

    /**
     * The view currently painted as selected, reset to white when another node is clicked.
     */
    private View lastClickItemView;
    public void setOnNodeClickListener(OnNodeClickListener onNodeClickListener)
    {
        this.mOnNodeClickListener = onNodeClickListener;
    }

    public interface OnNodeClickListener{
        void onNodeClick(NodeModel node);
    }

    @Override
    public TreeViewHolder<MindTreeModel> onCreateViewHolder(ViewGroup parent, NodeModel<MindTreeModel> node) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tree_node,null);
        MindTreeViewHolder mindTreeViewHolder = new MindTreeViewHolder(view, node);
        return mindTreeViewHolder;
    }

    @Override
    public void onBindViewHolder(TreeViewHolder<MindTreeModel> holder) {
        View itemView = holder.getView();
        // Each bind starts from white, and the selection check below repaints the view yellow if
        // needed, because a view can be bound again.
        itemView.setBackgroundResource(R.drawable.shape_bg_4_radius_white_solid);
        NodeModel<MindTreeModel> node = holder.getNode();
        EditText mEtNodeName = itemView.findViewById(R.id.tv_node_text);
        mEtNodeName.setText(node.getValue().getName());
        if(node.getValue().isEditable)
        {
            mEtNodeName.requestFocus();
            mEtNodeName.setFocusable(true);
            mEtNodeName.setFocusableInTouchMode(true);
            //弹出键盘
            mEtNodeName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager =
                            (InputMethodManager) mEtNodeName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEtNodeName, 0);
                }
            },100);
        }else {
            // Non-editable nodes cannot take focus, so a tap opens no keyboard and is left to the
            // click listener.
            mEtNodeName.setFocusable(false);
            mEtNodeName.setFocusableInTouchMode(false);
        }

        mEtNodeName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half of Enter is handled, so one press commits once rather
                // than on both down and up.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    node.getValue().setEditable(false);
                    mEtNodeName.setFocusable(false);
                    mEtNodeName.setFocusableInTouchMode(false);
                    // The name reaches the model only here, so text typed but not confirmed with
                    // Enter is not stored.
                    node.getValue().setName(mEtNodeName.getText().toString());
                    //隐藏键盘
                    mEtNodeName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) mEtNodeName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // toggleSoftInput flips the keyboard state, so it hides the keyboard
                            // only because the keyboard is showing at this point.
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        }
                    },100);
                    // Returning true consumes the Enter key, so the EditText does not handle it as
                    // well.
                    return true;
                }
                return false;
            }
        });

        // Reference comparison with the stored model, so a different model object with the same
        // name is not highlighted.
        if(currentSelectTreeNode == node.getValue())
        {
            itemView.setBackgroundResource(R.drawable.shape_bg_4_radius_yellow_solid);
            lastClickItemView = itemView;
        }else {
            itemView.setBackgroundResource(R.drawable.shape_bg_4_radius_white_solid);
        }

        mEtNodeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated even with no listener set, but the highlight moves only
                // when a listener exists.
                currentSelectTreeNode = node.getValue();
                if(mOnNodeClickListener != null)
                {
                    if(lastClickItemView != null){
                        lastClickItemView.setBackgroundResource(R.drawable.shape_bg_4_radius_white_solid);
                    }
                    itemView.setBackgroundResource(R.drawable.shape_bg_4_radius_yellow_solid);
                    lastClickItemView = itemView;
                    mOnNodeClickListener.onNodeClick(node);
                }
            }
        });


    }

    /**
     * Only stores the model; its highlight appears when its node is next bound.
     */
    public void setCurrentSelectTreeNode(MindTreeModel currentSelectTreeNode) {
        this.currentSelectTreeNode = currentSelectTreeNode;
    }

    @Override
    public BaseLine onDrawLine(DrawInfo info) {
        // Each line between nodes is a smooth curve of one fixed color and width 2.
        return new SmoothLine(Color.parseColor("#FED82E"),2);
    }
}
