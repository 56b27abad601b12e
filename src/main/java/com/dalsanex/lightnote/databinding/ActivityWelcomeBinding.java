/*
 * Binds the activity_welcome layout, whose root is a RelativeLayout, to fields for two
 * QMUIAlphaButton buttons, an ImageView and a TextView. inflate creates the tree and hands it to
 * bind, which checks the four ids in a fixed order. bind then either builds the binding or throws
 * NullPointerException naming the first id it could not find.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both buttons are typed QMUIAlphaButton, so the layout must use that class for both ids; any
   * other class there makes bind throw ClassCastException.
   */
  @NonNull
  public final QMUIAlphaButton btnLogin;

  @NonNull
  public final QMUIAlphaButton btnRegister;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView tvWelcome;

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIAlphaButton btnLogin, @NonNull QMUIAlphaButton btnRegister,
      @NonNull ImageView ivPicture, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.ivPicture = ivPicture;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise the addView call below
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_login;
      QMUIAlphaButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      QMUIAlphaButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // The cast to RelativeLayout matches the return type of getRoot.
      return new ActivityWelcomeBinding((RelativeLayout) rootView, btnLogin, btnRegister, ivPicture,
          tvWelcome);
    }
    // For example, when btn_login is found and btn_register is not, id holds R.id.btn_register at
    // this point, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
