/*
 * Gives typed access to the password-reset-by-SMS screen: phone number, verification code, new
 * password twice, the verification button and the reset button, plus the included title. inflate
 * builds R.layout.activity_reset_password_by_phone and passes its root to bind. bind finds each
 * child in turn and returns a binding holding all of them. If a child is missing, it throws a
 * NullPointerException naming the first missing id.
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
import com.dalsanex.lightnote.widget.TimerButton;

/**
 * Binding for R.layout.activity_reset_password_by_phone, the password reset by SMS: number, code,
 * new password twice, the countdown button and the reset button.
 */
public final class ActivityResetPasswordByPhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReset;

  /**
   * Declared as the app's TimerButton, so the view with id btn_verify must be that class;
   * findChildViewById's generic result is cast on assignment, and any other button type fails with
   * a ClassCastException.
   */
  @NonNull
  public final TimerButton btnVerify;

  @NonNull
  public final EditText etConfirmedPsd;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etPsd;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final TemplateTitleBinding title;

  /**
   * Private; bind is the only caller and passes nothing it has not found.
   */
  private ActivityResetPasswordByPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReset, @NonNull TimerButton btnVerify, @NonNull EditText etConfirmedPsd,
      @NonNull EditText etMobile, @NonNull EditText etPsd, @NonNull EditText etVerifyCode,
      @NonNull TemplateTitleBinding title) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnVerify = btnVerify;
    this.etConfirmedPsd = etConfirmedPsd;
    this.etMobile = etMobile;
    this.etPsd = etPsd;
    this.etVerifyCode = etVerifyCode;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root's layout attributes resolve against
    // that parent; the attach follows only when asked for.
    View root = inflater.inflate(R.layout.activity_reset_password_by_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordByPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Seven lookups run in order: btn_reset, btn_verify, et_confirmed_psd, et_mobile, et_psd,
      // et_verify_code, title; the id of the first one that fails is the one left for the error.
      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      TimerButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.et_confirmed_psd;
      EditText etConfirmedPsd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmedPsd == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_psd;
      EditText etPsd = ViewBindings.findChildViewById(rootView, id);
      if (etPsd == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title lookup is only the included layout's root; its children are bound here from that
      // root.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      return new ActivityResetPasswordByPhoneBinding((LinearLayout) rootView, btnReset, btnVerify,
          etConfirmedPsd, etMobile, etPsd, etVerifyCode, binding_title);
    }
    // Builds the message from the full resource name of the id recorded at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
