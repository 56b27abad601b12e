/*
 * Inflates or wraps the account view layout, whose root is a RelativeLayout, and exposes two
 * LinearLayout rows and five TextViews as public final fields. Both inflate overloads inflate
 * without attaching, add the root to the parent only when asked, and then call bind. bind finds
 * the seven children by id in a fixed order and builds the binding only when all of them exist.
 * Otherwise it throws a NullPointerException whose message carries the resource name of the first
 * id that is absent. A binding only holds references and keeps no other state.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class ViewAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout flAccountAccount;

  @NonNull
  public final LinearLayout flPwd;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCopyAccount;

  @NonNull
  public final TextView tvCopyPwd;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPwd;

  /**
   * Private and unchecked: bind is the only caller and passes only views it has already confirmed
   * are non-null.
   */
  private ViewAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout flAccountAccount, @NonNull LinearLayout flPwd,
      @NonNull TextView tvAccount, @NonNull TextView tvCopyAccount, @NonNull TextView tvCopyPwd,
      @NonNull TextView tvName, @NonNull TextView tvPwd) {
    this.rootView = rootView;
    this.flAccountAccount = flAccountAccount;
    this.flPwd = flPwd;
    this.tvAccount = tvAccount;
    this.tvCopyAccount = tvCopyAccount;
    this.tvCopyPwd = tvCopyPwd;
    this.tvName = tvName;
    this.tvPwd = tvPwd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the layout's own root as the return value; passing
   * attachToParent true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ViewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout holding all seven ids. Lookup stops at the first absent id,
   * so later ids in the list are never checked.
   */
  @NonNull
  public static ViewAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // For example, if fl_account_account exists but fl_pwd does not, id is left as R.id.fl_pwd
      // when the block is left, and the message ends in "id/fl_pwd".
      id = R.id.fl_account_account;
      LinearLayout flAccountAccount = ViewBindings.findChildViewById(rootView, id);
      if (flAccountAccount == null) {
        break missingId;
      }

      id = R.id.fl_pwd;
      LinearLayout flPwd = ViewBindings.findChildViewById(rootView, id);
      if (flPwd == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_copy_account;
      TextView tvCopyAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyAccount == null) {
        break missingId;
      }

      id = R.id.tv_copy_pwd;
      TextView tvCopyPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyPwd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of the wrong type fails with a
      // ClassCastException only when all seven children were found.
      return new ViewAccountBinding((RelativeLayout) rootView, flAccountAccount, flPwd, tvAccount,
          tvCopyAccount, tvCopyPwd, tvName, tvPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from the id value left over from the last lookup attempt, which is the
    // one that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
