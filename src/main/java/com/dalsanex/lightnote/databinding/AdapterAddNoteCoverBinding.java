/*
 * Binds the adapter_add_note_cover layout, a RelativeLayout root with an ImageView and a plain
 * View below it, to two fields. inflate creates the tree without attaching it and adds it to
 * parent when asked. bind then looks up iv_note_cover and view_check in that order and throws
 * NullPointerException naming the first one missing.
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

public final class AdapterAddNoteCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNoteCover;

  /**
   * Typed as a plain View, so bind accepts any view class under R.id.view_check.
   */
  @NonNull
  public final View viewCheck;

  private AdapterAddNoteCoverBinding(@NonNull RelativeLayout rootView,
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
  public static AdapterAddNoteCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAddNoteCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater gives the root layout params from that parent even
    // though it does not attach it, so the root keeps the sizes it declares when it is added
    // later.
    View root = inflater.inflate(R.layout.adapter_add_note_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAddNoteCoverBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_note_cover;
      ImageView ivNoteCover = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteCover == null) {
        break missingId;
      }

      id = R.id.view_check;
      View viewCheck = ViewBindings.findChildViewById(rootView, id);
      if (viewCheck == null) {
        break missingId;
      }

      return new AdapterAddNoteCoverBinding((RelativeLayout) rootView, ivNoteCover, viewCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
