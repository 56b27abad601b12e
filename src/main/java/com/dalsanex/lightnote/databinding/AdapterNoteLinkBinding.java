/*
 * Binds the adapter_note_link layout: a LinearLayout root holding a LinkView with id link_view.
 * inflate delegates to bind, which finds the LinkView once and stores it with the root, or throws
 * with the missing id's name.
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
import com.dalsanex.lightnote.widget.LinkView;

public final class AdapterNoteLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The custom LinkView is exposed directly; what it shows is set through its own methods.
   */
  @NonNull
  public final LinkView linkView;

  private AdapterNoteLinkBinding(@NonNull LinearLayout rootView, @NonNull LinkView linkView) {
    this.rootView = rootView;
    this.linkView = linkView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params at this point; attachment is a separate
    // step.
    View root = inflater.inflate(R.layout.adapter_note_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteLinkBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.link_view;
      // Assignment to LinkView casts the result, so a view of another type under this id fails
      // here with a ClassCastException.
      LinkView linkView = ViewBindings.findChildViewById(rootView, id);
      if (linkView == null) {
        break missingId;
      }

      // Reached only when link_view was found; the root must be a LinearLayout for the cast.
      return new AdapterNoteLinkBinding((LinearLayout) rootView, linkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
