/*
 * Wraps the item_draw_add layout, whose root is a RelativeLayout with no children bound by id, so
 * the binding holds only that root. The inflate overloads create the tree from
 * R.layout.item_draw_add and pass it to bind, which checks for null and casts.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsanex.lightnote.R;

public final class ItemDrawAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemDrawAddBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_draw_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawAddBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation bind does. The cast below
    // still throws ClassCastException if the root is not a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDrawAddBinding((RelativeLayout) rootView);
  }
}
