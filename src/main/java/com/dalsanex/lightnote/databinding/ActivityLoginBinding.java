/*
 * Binds the activity_login layout, rooted in a RelativeLayout, to twelve required views: a
 * QMUIAlphaButton, a CheckBox, two EditText fields, two ImageViews, two RelativeLayout containers,
 * three TextViews and the included title. inflate builds the tree and forwards it to bind. bind
 * resolves ids one by one inside a labeled block and throws a NullPointerException with the
 * resource name of the first absent id; otherwise it calls the private constructor. After that,
 * the instance holds fixed references and does no further lookups.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIAlphaButton btnLogin;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final EditText etMobileEmail;

  @NonNull
  public final EditText etPsd;

  @NonNull
  public final ImageView icQqLogin;

  @NonNull
  public final ImageView icWechatLogin;

  @NonNull
  public final RelativeLayout rlLoginLogo;

  @NonNull
  public final RelativeLayout rlThridLoginTips;

  /**
   * Holds a nested binding for the included title, so its inner views are reached through this
   * field rather than through the root.
   */
  @NonNull
  public final TemplateTitleBinding title;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvForgetPsd;

  @NonNull
  public final TextView tvThird;

  /**
   * Arguments are matched by position. Several share a type, such as etMobileEmail and etPsd or
   * the three TextViews, so a reordering in bind would compile yet bind the wrong views.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIAlphaButton btnLogin, @NonNull CheckBox cbAgreement,
      @NonNull EditText etMobileEmail, @NonNull EditText etPsd, @NonNull ImageView icQqLogin,
      @NonNull ImageView icWechatLogin, @NonNull RelativeLayout rlLoginLogo,
      @NonNull RelativeLayout rlThridLoginTips, @NonNull TemplateTitleBinding title,
      @NonNull TextView tvAgreement, @NonNull TextView tvForgetPsd, @NonNull TextView tvThird) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbAgreement = cbAgreement;
    this.etMobileEmail = etMobileEmail;
    this.etPsd = etPsd;
    this.icQqLogin = icQqLogin;
    this.icWechatLogin = icWechatLogin;
    this.rlLoginLogo = rlLoginLogo;
    this.rlThridLoginTips = rlThridLoginTips;
    this.title = title;
    this.tvAgreement = tvAgreement;
    this.tvForgetPsd = tvForgetPsd;
    this.tvThird = tvThird;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied; pass a parent through the
    // other overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding is a separate step, which needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // id is overwritten before every lookup, so when a check breaks out, id identifies exactly the
    // view that was not found.
    missingId: {
      id = R.id.btn_login;
      QMUIAlphaButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.et_mobile_email;
      EditText etMobileEmail = ViewBindings.findChildViewById(rootView, id);
      if (etMobileEmail == null) {
        break missingId;
      }

      id = R.id.et_psd;
      EditText etPsd = ViewBindings.findChildViewById(rootView, id);
      if (etPsd == null) {
        break missingId;
      }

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
      // Fetched as a plain View and then wrapped by TemplateTitleBinding.bind; an exception from
      // that call skips the remaining three TextView checks.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_forget_psd;
      TextView tvForgetPsd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPsd == null) {
        break missingId;
      }

      id = R.id.tv_third;
      TextView tvThird = ViewBindings.findChildViewById(rootView, id);
      if (tvThird == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnLogin, cbAgreement,
          etMobileEmail, etPsd, icQqLogin, icWechatLogin, rlLoginLogo, rlThridLoginTips,
          binding_title, tvAgreement, tvForgetPsd, tvThird);
    }
    // For example, if et_psd is absent while everything checked before it was found, the message
    // ends in id/et_psd and the later ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
