/*
 * Inflates or wraps the add-title template layout, whose root is a RelativeLayout, and exposes
 * that root along with its spinner and toolbar. bind takes rlTitle from the root itself and looks
 * up the other two by id. It throws a NullPointerException naming the first id that is missing.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class TemplateAddTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final Spinner spinnerNoteBooks;

  @NonNull
  public final Toolbar toolbar;

  private TemplateAddTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlTitle, @NonNull Spinner spinnerNoteBooks,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rlTitle = rlTitle;
    this.spinnerNoteBooks = spinnerNoteBooks;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateAddTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateAddTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_add_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateAddTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // rlTitle is the root itself, not a child found by id. The cast runs before any lookup, so a
      // root that is not a RelativeLayout fails with a ClassCastException even when both ids are
      // present.
      RelativeLayout rlTitle = (RelativeLayout) rootView;

      // Looked up before toolbar; if both are missing, the message names spinner_note_books.
      id = R.id.spinner_note_books;
      Spinner spinnerNoteBooks = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNoteBooks == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and rlTitle are the same object here, so getRoot and rlTitle return the same
      // view.
      return new TemplateAddTitleBinding((RelativeLayout) rootView, rlTitle, spinnerNoteBooks,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
