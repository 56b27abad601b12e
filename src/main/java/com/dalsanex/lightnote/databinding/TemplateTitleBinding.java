/*
 * Inflates or wraps a layout whose root is itself a Toolbar, so the binding needs no child
 * lookups. bind casts the root once and stores it both as the root and as the public toolbar
 * field.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.dalsanex.lightnote.R;

public final class TemplateTitleBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private TemplateTitleBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateTitleBinding bind(@NonNull View rootView) {
    // This is the only failure check in this bind; with no ids to look up, no missing-view message
    // can arise here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a Toolbar; toolbar and rootView end up as the
    // same object.
    Toolbar toolbar = (Toolbar) rootView;

    return new TemplateTitleBinding((Toolbar) rootView, toolbar);
  }
}
