/*
 * Binds the adapter_note_mind layout: a LinearLayout root with a NineImageLayout
 * (nine_image_layout) and a TextView (tv_title). Inflating runs bind, which looks up the two
 * children in that order, stopping at the first one missing and throwing with its resource name.
 * The holder then exposes both through final fields.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.widget.ninegrid.NineImageLayout;

public final class AdapterNoteMindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This id also appears in the draw row layout; each holder looks it up only within its own tree,
   * so the two never mix.
   */
  @NonNull
  public final NineImageLayout nineImageLayout;

  @NonNull
  public final TextView tvTitle;

  private AdapterNoteMindBinding(@NonNull LinearLayout rootView,
      @NonNull NineImageLayout nineImageLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.nineImageLayout = nineImageLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteMindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteMindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching, when asked for, happens just below and before binding.
    View root = inflater.inflate(R.layout.adapter_note_mind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteMindBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.nine_image_layout;
      NineImageLayout nineImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (nineImageLayout == null) {
        break missingId;
      }

      // Reached only once nine_image_layout was found; if tv_title is then absent, id holds
      // R.id.tv_title and the message names it.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both children are non-null here, matching the @NonNull fields.
      return new AdapterNoteMindBinding((LinearLayout) rootView, nineImageLayout, tvTitle);
    }
    // Reached only through a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
