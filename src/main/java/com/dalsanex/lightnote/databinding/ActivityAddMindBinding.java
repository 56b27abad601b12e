/*
 * Binds the activity_add_mind layout: a GysoTreeView, an rl_tool container and five
 * QMUIAlphaImageButton controls, under a RelativeLayout root that is also exposed as llRoot.
 * inflate loads the layout and passes its root to bind. bind resolves the five buttons, then takes
 * llRoot from the root itself, then looks up rl_tool and tree_view, stopping at the first absent
 * id and throwing with its resource name. Only a complete set of views reaches the private
 * constructor.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gyso.treeview.GysoTreeView;
import com.dalsanex.lightnote.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public final class ActivityAddMindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIAlphaImageButton btnAddNode;

  @NonNull
  public final QMUIAlphaImageButton btnAddParentNode;

  @NonNull
  public final QMUIAlphaImageButton btnEditNode;

  @NonNull
  public final QMUIAlphaImageButton btnLayoutType;

  @NonNull
  public final QMUIAlphaImageButton btnRemoveNode;

  /**
   * This is the root view itself, typed as RelativeLayout, not a child found by id.
   */
  @NonNull
  public final RelativeLayout llRoot;

  /**
   * Found by searching the whole tree under the root like the buttons, so its nesting depth in the
   * layout does not matter.
   */
  @NonNull
  public final RelativeLayout rlTool;

  @NonNull
  public final GysoTreeView treeView;

  private ActivityAddMindBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIAlphaImageButton btnAddNode, @NonNull QMUIAlphaImageButton btnAddParentNode,
      @NonNull QMUIAlphaImageButton btnEditNode, @NonNull QMUIAlphaImageButton btnLayoutType,
      @NonNull QMUIAlphaImageButton btnRemoveNode, @NonNull RelativeLayout llRoot,
      @NonNull RelativeLayout rlTool, @NonNull GysoTreeView treeView) {
    this.rootView = rootView;
    this.btnAddNode = btnAddNode;
    this.btnAddParentNode = btnAddParentNode;
    this.btnEditNode = btnEditNode;
    this.btnLayoutType = btnLayoutType;
    this.btnRemoveNode = btnRemoveNode;
    this.llRoot = llRoot;
    this.rlTool = rlTool;
    this.treeView = treeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflation so bind receives the layout root; attachToParent
   * true requires a non-null parent.
   */
  @NonNull
  public static ActivityAddMindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_mind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMindBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The five buttons are checked first, in this order; a layout missing both btn_edit_node and
      // tree_view reports btn_edit_node.
      id = R.id.btn_add_node;
      QMUIAlphaImageButton btnAddNode = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNode == null) {
        break missingId;
      }

      id = R.id.btn_add_parent_node;
      QMUIAlphaImageButton btnAddParentNode = ViewBindings.findChildViewById(rootView, id);
      if (btnAddParentNode == null) {
        break missingId;
      }

      id = R.id.btn_edit_node;
      QMUIAlphaImageButton btnEditNode = ViewBindings.findChildViewById(rootView, id);
      if (btnEditNode == null) {
        break missingId;
      }

      id = R.id.btn_layout_type;
      QMUIAlphaImageButton btnLayoutType = ViewBindings.findChildViewById(rootView, id);
      if (btnLayoutType == null) {
        break missingId;
      }

      id = R.id.btn_remove_node;
      QMUIAlphaImageButton btnRemoveNode = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveNode == null) {
        break missingId;
      }

      // Taken from the cast root between the button and container lookups; since no id is
      // searched, this step cannot break out of the block.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.rl_tool;
      RelativeLayout rlTool = ViewBindings.findChildViewById(rootView, id);
      if (rlTool == null) {
        break missingId;
      }

      id = R.id.tree_view;
      GysoTreeView treeView = ViewBindings.findChildViewById(rootView, id);
      if (treeView == null) {
        break missingId;
      }

      // The root is cast twice, here and for llRoot, so both fields hold the same RelativeLayout.
      return new ActivityAddMindBinding((RelativeLayout) rootView, btnAddNode, btnAddParentNode,
          btnEditNode, btnLayoutType, btnRemoveNode, llRoot, rlTool, treeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
