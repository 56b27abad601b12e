/*
 * Binds the activity_markdown layout, which exposes no child views, so the binding holds only its
 * ConstraintLayout root. bind checks only that the root is not null before casting it. inflate
 * builds the tree, optionally adds it to a parent, and passes it to bind.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsanex.lightnote.R;

public final class ActivityMarkdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMarkdownBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarkdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarkdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_markdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarkdownBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. Its message is the
    // literal rootView, not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than ConstraintLayout fails this cast.
    return new ActivityMarkdownBinding((ConstraintLayout) rootView);
  }
}
