/*
 * Binds the adapter_edit_note_cover layout: a RelativeLayout root with an ImageView,
 * iv_note_cover, and a plain View, view_check. Inflating always passes through bind, which
 * resolves both children in that order and throws if either is missing. Otherwise it stores them
 * with the root in an immutable holder.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class AdapterEditNoteCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNoteCover;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewCheck;

  private AdapterEditNoteCoverBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNoteCover, @NonNull View viewCheck) {
    this.rootView = rootView;
    this.ivNoteCover = ivNoteCover;
    this.viewCheck = viewCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEditNoteCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEditNoteCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added to parent
    // afterwards, and bind sees the same root either way.
    View root = inflater.inflate(R.layout.adapter_edit_note_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEditNoteCoverBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_note_cover;
      ImageView ivNoteCover = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteCover == null) {
        break missingId;
      }

      // Set before the lookup so that, if view_check is absent, the break leaves this id for the
      // error message while ivNoteCover's id has already been passed.
      id = R.id.view_check;
      View viewCheck = ViewBindings.findChildViewById(rootView, id);
      if (viewCheck == null) {
        break missingId;
      }

      // Both children are known to be non-null here; the cast of the root still requires a
      // RelativeLayout.
      return new AdapterEditNoteCoverBinding((RelativeLayout) rootView, ivNoteCover, viewCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
