/*
 * Gives typed access to the three text inputs of the add-account layout and to its root. inflate
 * builds R.layout.activity_add_account and passes the root to bind, which looks up et_account,
 * et_name and et_pwd in that order and throws on the first one missing.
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

public final class ActivityAddAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPwd;

  /**
   * Same object as the root view, not a separate child; bind takes it from the cast rather than
   * from a lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  private ActivityAddAccountBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount,
      @NonNull EditText etName, @NonNull EditText etPwd, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etName = etName;
    this.etPwd = etPwd;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually so that bind gets the layout root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_add_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      // llRoot is the root itself, so it needs no lookup and cannot be missing; the cast fails if
      // the layout root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new ActivityAddAccountBinding((LinearLayout) rootView, etAccount, etName, etPwd,
          llRoot);
    }
    // Only reached after a break; id still holds the step that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
