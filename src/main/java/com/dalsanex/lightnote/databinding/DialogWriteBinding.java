/*
 * Binds the dialog_write layout: a LinearLayout root holding a nested LinearLayout (adContainer),
 * two GridViews (baseList and vipList) and two TextViews (cancel and tvTitle). inflate creates the
 * tree, and bind looks up the five views in a fixed order, throwing on the first one missing. All
 * of them are held in final fields.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class DialogWriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child container, separate from the root that getRoot returns, even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final GridView baseList;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final GridView vipList;

  private DialogWriteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull GridView baseList, @NonNull TextView cancel, @NonNull TextView tvTitle,
      @NonNull GridView vipList) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.baseList = baseList;
    this.cancel = cancel;
    this.tvTitle = tvTitle;
    this.vipList = vipList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets its layout params be used without attaching. addView below
    // attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWriteBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Checked in the order ad_container, base_list, cancel, tv_title, vip_list. If base_list is
    // missing, id stays at R.id.base_list, the message names it, and the last three are never
    // looked up.
    missingId: {
      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.base_list;
      GridView baseList = ViewBindings.findChildViewById(rootView, id);
      if (baseList == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vip_list;
      GridView vipList = ViewBindings.findChildViewById(rootView, id);
      if (vipList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogWriteBinding((LinearLayout) rootView, adContainer, baseList, cancel, tvTitle,
          vipList);
    }
    // Reached only through a break; getResourceName gives the full name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
