/*
 * Binds the activity_points_detail layout: an empty-state view, an image, a RelativeLayout named
 * progressActivity, a points list and a title include, all under a LinearLayout root. inflate
 * produces the tree, and bind resolves the five views by id in order, wraps the title in
 * TemplateTitleBinding and builds one instance from them. bind may also be used alone on a tree
 * already inflated. The first missing id stops binding with an exception.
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

public final class ActivityPointsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout progressActivity;

  @NonNull
  public final RecyclerView rcvPoints;

  @NonNull
  public final TemplateTitleBinding title;

  /**
   * Private; bind is the only caller and passes views only after each null check.
   */
  private ActivityPointsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIEmptyView emptyView, @NonNull ImageView ivEmpty,
      @NonNull RelativeLayout progressActivity, @NonNull RecyclerView rcvPoints,
      @NonNull TemplateTitleBinding title) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivEmpty = ivEmpty;
    this.progressActivity = progressActivity;
    this.rcvPoints = rcvPoints;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent, if given, only supplies layout parameters before the
    // optional addView.
    View root = inflater.inflate(R.layout.activity_points_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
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

      // progressActivity is looked up as a plain RelativeLayout, so only its type and presence are
      // checked here.
      id = R.id.progressActivity;
      RelativeLayout progressActivity = ViewBindings.findChildViewById(rootView, id);
      if (progressActivity == null) {
        break missingId;
      }

      id = R.id.rcv_points;
      RecyclerView rcvPoints = ViewBindings.findChildViewById(rootView, id);
      if (rcvPoints == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // title is the last lookup, so TemplateTitleBinding.bind runs only after the four other
      // views have been found.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      return new ActivityPointsDetailBinding((LinearLayout) rootView, emptyView, ivEmpty,
          progressActivity, rcvPoints, binding_title);
    }
    // If the root holds none of the five ids, the message names emptyView, the first id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
