/*
 * Binds the adapter_custom_paper layout, a RelativeLayout root holding two ImageViews (iv_bg,
 * iv_paper_select) and a nested RelativeLayout, rl_paper_select. Both inflate overloads end in
 * bind, which looks the three children up in a fixed order and stops at the first one that is
 * absent. The resulting object only holds the references, so every caller that binds the same tree
 * gets views pointing at the same widgets.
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

public final class AdapterCustomPaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivPaperSelect;

  /**
   * A child found by id, distinct from rootView, which is what getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlPaperSelect;

  private AdapterCustomPaperBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivPaperSelect, @NonNull RelativeLayout rlPaperSelect) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivPaperSelect = ivPaperSelect;
    this.rlPaperSelect = rlPaperSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCustomPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCustomPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below, so the
    // root handed to bind is the inflated view itself in both cases.
    View root = inflater.inflate(R.layout.adapter_custom_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCustomPaperBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Example: if iv_bg and iv_paper_select are found but rl_paper_select is not, id was last set
    // to R.id.rl_paper_select, so the thrown message names that view and not the earlier ones.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_paper_select;
      ImageView ivPaperSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivPaperSelect == null) {
        break missingId;
      }

      id = R.id.rl_paper_select;
      RelativeLayout rlPaperSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlPaperSelect == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new AdapterCustomPaperBinding((RelativeLayout) rootView, ivBg, ivPaperSelect,
          rlPaperSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
