/*
 * Wraps the notebook editor's inflated view tree and exposes its widgets as typed fields, so the
 * screen does not look them up itself. Either inflate overload inflates the layout and hands the
 * root to bind. bind finds each required child by id, wraps the included title bar in its own
 * binding and returns the instance. A missing child ends in a NullPointerException naming its id.
 * The fields are final and set once in the private constructor, so bind is the only way to get an
 * instance.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

/**
 * Binding for R.layout.activity_add_note_book, the notebook editor: a cover preview, name and
 * description fields and the cover list.
 */
public final class ActivityAddNoteBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNoteDesc;

  @NonNull
  public final EditText etNoteName;

  @NonNull
  public final ImageView ivNoteCover;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A binding for the included title bar, not a view; the bar's children are reached through its
   * own fields.
   */
  @NonNull
  public final TemplateTitleBinding title;

  private ActivityAddNoteBookBinding(@NonNull LinearLayout rootView, @NonNull EditText etNoteDesc,
      @NonNull EditText etNoteName, @NonNull ImageView ivNoteCover,
      @NonNull RecyclerView recyclerView, @NonNull TemplateTitleBinding title) {
    this.rootView = rootView;
    this.etNoteDesc = etNoteDesc;
    this.etNoteName = etNoteName;
    this.ivNoteCover = ivNoteCover;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNoteBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so its layout_ attributes
    // have no effect until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNoteBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so that the root's layout params are generated, but never lets the
    // inflater attach. Attaching is done by hand below, so root is always the layout's own root
    // and not the parent. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_add_note_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNoteBookBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.et_note_desc;
      EditText etNoteDesc = ViewBindings.findChildViewById(rootView, id);
      if (etNoteDesc == null) {
        break missingId;
      }

      id = R.id.et_note_name;
      EditText etNoteName = ViewBindings.findChildViewById(rootView, id);
      if (etNoteName == null) {
        break missingId;
      }

      id = R.id.iv_note_cover;
      ImageView ivNoteCover = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteCover == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      return new ActivityAddNoteBookBinding((LinearLayout) rootView, etNoteDesc, etNoteName,
          ivNoteCover, recyclerView, binding_title);
    }
    // getResourceName gives the full name, so a missing name field reads "Missing required view
    // with ID: com.dalsanex.lightnote:id/et_note_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
