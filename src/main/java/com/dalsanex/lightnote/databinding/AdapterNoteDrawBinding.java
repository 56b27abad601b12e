/*
 * Binds the adapter_note_draw layout: a LinearLayout root around a NineImageLayout with id
 * nine_image_layout. Both inflate overloads hand the tree to bind, which performs the single
 * lookup and throws with the resource name if it fails. On success it stores the root and the
 * child.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.widget.ninegrid.NineImageLayout;

public final class AdapterNoteDrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The NineImageLayout is the only child reference kept, so everything else inside the row is
   * reached through it or through getRoot.
   */
  @NonNull
  public final NineImageLayout nineImageLayout;

  private AdapterNoteDrawBinding(@NonNull LinearLayout rootView,
      @NonNull NineImageLayout nineImageLayout) {
    this.rootView = rootView;
    this.nineImageLayout = nineImageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an optional addView keeps the root returned by the inflater
    // as the one bound below.
    View root = inflater.inflate(R.layout.adapter_note_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteDrawBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.nine_image_layout;
      // Assigned to NineImageLayout, so a different view type under this id fails with a
      // ClassCastException rather than breaking out.
      NineImageLayout nineImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (nineImageLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new AdapterNoteDrawBinding((LinearLayout) rootView, nineImageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
