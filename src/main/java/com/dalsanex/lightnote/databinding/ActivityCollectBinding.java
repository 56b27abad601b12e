/*
 * Wraps the activity_collect layout in an object whose final fields hold the root LinearLayout and
 * five required child views. Both inflate overloads build the view tree and hand it to bind. bind
 * looks up each child by id and throws on the first one that is absent; only when all are found
 * does it call the private constructor, so every instance has all fields set. The title field is a
 * TemplateTitleBinding built over the included title view.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class ActivityCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout progressActivity;

  @NonNull
  public final RecyclerView rcvCollect;

  /**
   * Holds a nested binding rather than a raw View, so the included title layout's children are
   * reached through this field instead of by another lookup.
   */
  @NonNull
  public final TemplateTitleBinding title;

  private ActivityCollectBinding(@NonNull LinearLayout rootView, @NonNull QMUIEmptyView emptyView,
      @NonNull ImageView ivEmpty, @NonNull RelativeLayout progressActivity,
      @NonNull RecyclerView rcvCollect, @NonNull TemplateTitleBinding title) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivEmpty = ivEmpty;
    this.progressActivity = progressActivity;
    this.rcvCollect = rcvCollect;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root's own layout_ attributes have nothing to be resolved
    // against; use the three-argument overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Adding the view is
    // done separately below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.emptyView;
      QMUIEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.progressActivity;
      RelativeLayout progressActivity = ViewBindings.findChildViewById(rootView, id);
      if (progressActivity == null) {
        break missingId;
      }

      id = R.id.rcv_collect;
      RecyclerView rcvCollect = ViewBindings.findChildViewById(rootView, id);
      if (rcvCollect == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new ActivityCollectBinding((LinearLayout) rootView, emptyView, ivEmpty,
          progressActivity, rcvCollect, binding_title);
    }
    // id still holds the last id tried, so the message names the first absent view in check order.
    // For example, if both iv_empty and rcv_collect are gone, only iv_empty is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
