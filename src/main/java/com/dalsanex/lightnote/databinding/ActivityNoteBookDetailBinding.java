/*
 * Binds the activity_note_book_detail layout, a LinearLayout holding an empty-state view, an
 * image, a note list and a title include. Both inflate overloads funnel into bind, which resolves
 * the four views by id and wraps the title in its own binding. It returns an instance only when
 * all four are found; a missing id aborts with an exception naming it.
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

public final class ActivityNoteBookDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rcvNote;

  @NonNull
  public final TemplateTitleBinding title;

  private ActivityNoteBookDetailBinding(@NonNull LinearLayout rootView,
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
    // Returns the root view held since construction, typed as LinearLayout rather than the plain
    // View that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static ActivityNoteBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here, and a null parent is accepted by this call.
    // Adding the root to the parent is left to the attachToParent check.
    View root = inflater.inflate(R.layout.activity_note_book_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteBookDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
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

      // Lookups run emptyView, iv_empty, rcv_note, then title. With rcv_note and title both
      // missing, the exception names rcv_note.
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
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      return new ActivityNoteBookDetailBinding((LinearLayout) rootView, emptyView, ivEmpty, rcvNote,
          binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name of whichever id was held
    // when the block was left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
