/*
 * Binds the sign-up screen's layout, which has a RelativeLayout root, to typed fields. The inflate
 * overloads inflate the layout without letting the inflater attach it and then call bind. bind
 * looks up eleven child views plus the included title bar in id-name order. It wraps the title in
 * its own binding and passes all twelve to the private constructor. The first absent view stops
 * the process with a NullPointerException that names its resource, so a layout change that drops
 * or renames one of these ids fails at bind time.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.widget.TimerButton;

/**
 * Binding for R.layout.activity_register, the sign-up screen: number, SMS code and password
 * fields, the agreement check, and the third-party sign-in row, whose icons sit directly in a
 * RelativeLayout.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout to match the layout root; bind casts to it and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final TimerButton btnVerify;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etPsd;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView icQqLogin;

  @NonNull
  public final ImageView icWechatLogin;

  @NonNull
  public final RelativeLayout rlLoginLogo;

  @NonNull
  public final RelativeLayout rlThridLoginTips;

  /**
   * A nested binding for the included title bar, not a view.
   */
  @NonNull
  public final TemplateTitleBinding title;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Thirteen parameters in the order the call in bind passes them. Several share a type, such as
   * the three EditTexts, the two ImageViews and the two RelativeLayouts, so a swapped argument
   * would still compile.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRegister,
      @NonNull TimerButton btnVerify, @NonNull CheckBox cbAgreement, @NonNull EditText etMobile,
      @NonNull EditText etPsd, @NonNull EditText etVerifyCode, @NonNull ImageView icQqLogin,
      @NonNull ImageView icWechatLogin, @NonNull RelativeLayout rlLoginLogo,
      @NonNull RelativeLayout rlThridLoginTips, @NonNull TemplateTitleBinding title,
      @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.btnVerify = btnVerify;
    this.cbAgreement = cbAgreement;
    this.etMobile = etMobile;
    this.etPsd = etPsd;
    this.etVerifyCode = etVerifyCode;
    this.icQqLogin = icQqLogin;
    this.icWechatLogin = icWechatLogin;
    this.rlLoginLogo = rlLoginLogo;
    this.rlThridLoginTips = rlThridLoginTips;
    this.title = title;
    this.tvAgreement = tvAgreement;
  }

  /**
   * Returns the narrower RelativeLayout type, which ViewBinding allows since its getRoot only
   * promises a View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the view is always the layout's root. It is added to parent
    // by hand only when asked, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Checks run in id-name order, from btn_register to tv_agreement, so when several views are
      // absent the error names the earliest one in that order.
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      TimerButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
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

      // The two sign-in icons are checked one by one like any other view; either one being absent
      // fails the whole bind.
      id = R.id.ic_qq_login;
      ImageView icQqLogin = ViewBindings.findChildViewById(rootView, id);
      if (icQqLogin == null) {
        break missingId;
      }

      id = R.id.ic_wechat_login;
      ImageView icWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (icWechatLogin == null) {
        break missingId;
      }

      id = R.id.rl_login_logo;
      RelativeLayout rlLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlLoginLogo == null) {
        break missingId;
      }

      id = R.id.rl_thrid_login_tips;
      RelativeLayout rlThridLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (rlThridLoginTips == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Wrapped before tv_agreement is checked, so an absent tv_agreement discards this title
      // binding along with the rest.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout layout root and throws ClassCastException for any other
      // root type.
      return new ActivityRegisterBinding((RelativeLayout) rootView, btnRegister, btnVerify,
          cbAgreement, etMobile, etPsd, etVerifyCode, icQqLogin, icWechatLogin, rlLoginLogo,
          rlThridLoginTips, binding_title, tvAgreement);
    }
    // Reached only through a break, with id holding the failing lookup; for a missing agreement
    // box the message reads "Missing required view with ID:
    // com.dalsanex.lightnote:id/cb_agreement".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
