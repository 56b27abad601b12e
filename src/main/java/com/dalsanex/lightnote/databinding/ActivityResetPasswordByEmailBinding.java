/*
 * Gives typed access to the password-reset-by-mail screen. inflate builds
 * R.layout.activity_reset_password_by_email and passes the root to bind. bind looks up the reset
 * button, the address field and the included title in that order. It returns one binding holding
 * them and the root, or throws a NullPointerException naming the first id that is absent.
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
 * Binding for R.layout.activity_reset_password_by_email, the password reset by mail: the address
 * field and the send button.
 */
public final class ActivityResetPasswordByEmailBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnResetPsd;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TemplateTitleBinding title;

  private ActivityResetPasswordByEmailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnResetPsd, @NonNull EditText etEmail, @NonNull TemplateTitleBinding title) {
    this.rootView = rootView;
    this.btnResetPsd = btnResetPsd;
    this.etEmail = etEmail;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordByEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordByEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the addView below does that only on request and fails if
    // parent is null.
    View root = inflater.inflate(R.layout.activity_reset_password_by_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordByEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookup order is btn_reset_psd, et_email, title; only the first failure is reported, even
      // when later ones would also fail.
      id = R.id.btn_reset_psd;
      Button btnResetPsd = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPsd == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Reached only once the title view is known to exist; the included layout's own children are
      // bound from it here.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      return new ActivityResetPasswordByEmailBinding((LinearLayout) rootView, btnResetPsd, etEmail,
          binding_title);
    }
    // The id still holds the failed lookup, giving a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
