/*
 * Binds the add-link layout's two EditText fields, et_input_url and et_title, and exposes its
 * LinearLayout root both through getRoot and as llRoot. bind looks each field up in that order and
 * throws naming the first missing id, so a returned binding always holds both.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class ActivityAddLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInputUrl;

  @NonNull
  public final EditText etTitle;

  /**
   * Refers to the same object as the private root, since bind assigns it from the cast root view.
   */
  @NonNull
  public final LinearLayout llRoot;

  private ActivityAddLinkBinding(@NonNull LinearLayout rootView, @NonNull EditText etInputUrl,
      @NonNull EditText etTitle, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.etInputUrl = etInputUrl;
    this.etTitle = etTitle;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true would fail at addView, so callers wanting attachment
    // must pass a container.
    View root = inflater.inflate(R.layout.activity_add_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddLinkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.et_input_url;
      EditText etInputUrl = ViewBindings.findChildViewById(rootView, id);
      if (etInputUrl == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root is always present; a root that is not a
      // LinearLayout fails on this cast.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new ActivityAddLinkBinding((LinearLayout) rootView, etInputUrl, etTitle, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
