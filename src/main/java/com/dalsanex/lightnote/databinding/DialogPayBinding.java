/*
 * Holds typed references to the views of the dialog_pay layout, so callers skip repeated id
 * lookups. Both inflate methods build the view tree and hand it to bind. bind resolves nine child
 * views by id and passes them, with the LinearLayout root, to the private constructor. The
 * children are three ImageViews, three RelativeLayouts and three TextViews, grouped by matching
 * suffixes. All fields are final, so a binding never changes which views it points at.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class DialogPayBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; it is typed as LinearLayout because
   * bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivUnionPay;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final RelativeLayout rlAlipay;

  @NonNull
  public final RelativeLayout rlUnionPay;

  @NonNull
  public final RelativeLayout rlWechat;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvUnionPay;

  @NonNull
  public final TextView tvWechat;

  /**
   * Private, so only bind creates instances, and only after it has found every view non-null.
   */
  private DialogPayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlipay,
      @NonNull ImageView ivUnionPay, @NonNull ImageView ivWechat,
      @NonNull RelativeLayout rlAlipay, @NonNull RelativeLayout rlUnionPay,
      @NonNull RelativeLayout rlWechat, @NonNull TextView tvAlipay,
      @NonNull TextView tvUnionPay, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.ivAlipay = ivAlipay;
    this.ivUnionPay = ivUnionPay;
    this.ivWechat = ivWechat;
    this.rlAlipay = rlAlipay;
    this.rlUnionPay = rlUnionPay;
    this.rlWechat = rlWechat;
    this.tvAlipay = tvAlipay;
    this.tvUnionPay = tvUnionPay;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate itself never attaches the root. addView below runs only when
    // attachToParent is true, and then parent must be non-null or the call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // The lookups run in a fixed order, and id always holds the one tried last, so the first
    // missing view is the one named. For example, with iv_alipay present and iv_union_pay absent,
    // the break leaves id at R.id.iv_union_pay and the later views are not searched.
    missingId: {
      id = R.id.iv_alipay;
      ImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_union_pay;
      ImageView ivUnionPay = ViewBindings.findChildViewById(rootView, id);
      if (ivUnionPay == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.rl_alipay;
      RelativeLayout rlAlipay = ViewBindings.findChildViewById(rootView, id);
      if (rlAlipay == null) {
        break missingId;
      }

      id = R.id.rl_union_pay;
      RelativeLayout rlUnionPay = ViewBindings.findChildViewById(rootView, id);
      if (rlUnionPay == null) {
        break missingId;
      }

      id = R.id.rl_wechat;
      RelativeLayout rlWechat = ViewBindings.findChildViewById(rootView, id);
      if (rlWechat == null) {
        break missingId;
      }

      id = R.id.tv_alipay;
      TextView tvAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipay == null) {
        break missingId;
      }

      id = R.id.tv_union_pay;
      TextView tvUnionPay = ViewBindings.findChildViewById(rootView, id);
      if (tvUnionPay == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new DialogPayBinding((LinearLayout) rootView, ivAlipay, ivUnionPay, ivWechat, rlAlipay,
          rlUnionPay, rlWechat, tvAlipay, tvUnionPay, tvWechat);
    }
    // Reached only by a break. getResourceName turns the id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
