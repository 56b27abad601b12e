/*
 * Gives typed access to the password change screen: three password fields, a confirm button and
 * the included title. inflate builds R.layout.activity_reset_password_by_old_password and passes
 * its root to bind. bind checks every child in a fixed order and returns a binding that holds them
 * all. Otherwise it throws a NullPointerException naming the first missing id, so a returned
 * binding never has a null field.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

/**
 * Binding for R.layout.activity_reset_password_by_old_password, the password change: old, new and
 * repeated password fields and the confirm button.
 */
public final class ActivityResetPasswordByOldPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the layout root to LinearLayout, so changing the root type
   * means changing this type too.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etOldPassword;

  @NonNull
  public final TemplateTitleBinding title;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ActivityResetPasswordByOldPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRegister, @NonNull EditText etConfirmPassword,
      @NonNull EditText etNewPassword, @NonNull EditText etOldPassword,
      @NonNull TemplateTitleBinding title) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.etOldPassword = etOldPassword;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordByOldPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to size the root against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordByOldPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the inflater from attaching; a non-null parent still decides which
    // LayoutParams the root receives.
    View root = inflater.inflate(R.layout.activity_reset_password_by_old_password, parent, false);
    // Attaching is manual; attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordByOldPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Fields are fetched in the order btn_register, et_confirm_password, et_new_password,
      // et_old_password, title; the first one absent is the one named in the error.
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_old_password;
      EditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The included title root is handed on here so its inner views are bound as a group.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      return new ActivityResetPasswordByOldPasswordBinding((LinearLayout) rootView, btnRegister,
          etConfirmPassword, etNewPassword, etOldPassword, binding_title);
    }
    // The id holds the failed lookup; for example a missing et_new_password is reported under its
    // full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
