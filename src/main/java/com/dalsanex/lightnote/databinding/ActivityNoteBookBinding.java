/*
 * Wraps the activity_note_book layout, a RelativeLayout holding an empty-state view, an add
 * button, an image, a recycler list and a title include. inflate creates the tree and passes it to
 * bind, which looks up the five views by id in a fixed order and stores them in one instance. bind
 * may also be called on its own for a tree inflated elsewhere. A lookup that comes back null ends
 * construction with an exception naming that id, so no partly filled instance is returned.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsanex.lightnote.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class ActivityNoteBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rcvNoteBook;

  @NonNull
  public final TemplateTitleBinding title;

  /**
   * Private constructor: every instance comes from bind, so each public field is non-null.
   */
  private ActivityNoteBookBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIEmptyView emptyView, @NonNull FloatingActionButton fabAdd,
      @NonNull ImageView ivEmpty, @NonNull RecyclerView rcvNoteBook,
      @NonNull TemplateTitleBinding title) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fabAdd = fabAdd;
    this.ivEmpty = ivEmpty;
    this.rcvNoteBook = rcvNoteBook;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, so the root gets no parent layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_note_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteBookBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.emptyView;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when rootView is not a ViewGroup, so in that case this first lookup already fails.
      QMUIEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rcv_note_book;
      RecyclerView rcvNoteBook = ViewBindings.findChildViewById(rootView, id);
      if (rcvNoteBook == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      // The cast requires the layout's root to be a RelativeLayout; a tree whose root is some
      // other type fails here with ClassCastException.
      return new ActivityNoteBookBinding((RelativeLayout) rootView, emptyView, fabAdd, ivEmpty,
          rcvNoteBook, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
