/*
 * Binds the recycle-bin layout to typed fields: an empty view, an image, the note list and the
 * included title bar. Each inflate overload inflates the layout and passes the root to bind. bind
 * checks the ids in turn and returns a binding built through the private constructor. If any id is
 * absent, it throws a NullPointerException with that view's resource name.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * Binding for R.layout.activity_recycle_note, the recycle bin: the list of deleted notes and its
 * empty state.
 */
public final class ActivityRecycleNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rcvNote;

  /**
   * A binding of the included title bar rather than a view.
   */
  @NonNull
  public final TemplateTitleBinding title;

  private ActivityRecycleNoteBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIEmptyView emptyView, @NonNull ImageView ivEmpty, @NonNull RecyclerView rcvNote,
      @NonNull TemplateTitleBinding title) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivEmpty = ivEmpty;
    this.rcvNote = rcvNote;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecycleNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecycleNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root returned is the layout's own. With
    // attachToParent true it is added below, which fails if parent is null.
    View root = inflater.inflate(R.layout.activity_recycle_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecycleNoteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups go in id-name order: emptyView sorts before iv_empty, and the first absent id is
      // the one reported.
      id = R.id.emptyView;
      QMUIEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rcv_note;
      RecyclerView rcvNote = ViewBindings.findChildViewById(rootView, id);
      if (rcvNote == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Wrapped here, after it is known to exist, so the field holds the bar's binding.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new ActivityRecycleNoteBinding((LinearLayout) rootView, emptyView, ivEmpty, rcvNote,
          binding_title);
    }
    // id holds the failing lookup, so the message reads, for example, "Missing required view with
    // ID: com.dalsanex.lightnote:id/rcv_note".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
