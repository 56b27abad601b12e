/*
 * Binds the activity_points_center layout, whose root is a QMUIWindowInsetLayout holding two
 * LinearLayout sections, a Toolbar and two text views. inflate creates the tree and bind finds the
 * five views by id, returning one instance that holds them all. bind also accepts a tree inflated
 * elsewhere. This layout has no title include, so no nested binding is built, and a missing id
 * ends binding with an exception naming it.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public final class ActivityPointsCenterBinding implements ViewBinding {
  /**
   * Typed as QMUIWindowInsetLayout, unlike the LinearLayout and RelativeLayout roots of the other
   * bindings, and getRoot returns it with that type.
   */
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  @NonNull
  public final LinearLayout llDayMission;

  @NonNull
  public final LinearLayout llPointsExchange;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvPointsDetail;

  private ActivityPointsCenterBinding(@NonNull QMUIWindowInsetLayout rootView,
      @NonNull LinearLayout llDayMission, @NonNull LinearLayout llPointsExchange,
      @NonNull Toolbar toolbar, @NonNull TextView tvPoints, @NonNull TextView tvPointsDetail) {
    this.rootView = rootView;
    this.llDayMission = llDayMission;
    this.llPointsExchange = llPointsExchange;
    this.toolbar = toolbar;
    this.tvPoints = tvPoints;
    this.tvPointsDetail = tvPointsDetail;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointsCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_points_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointsCenterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.ll_day_mission;
      LinearLayout llDayMission = ViewBindings.findChildViewById(rootView, id);
      if (llDayMission == null) {
        break missingId;
      }

      id = R.id.ll_points_exchange;
      LinearLayout llPointsExchange = ViewBindings.findChildViewById(rootView, id);
      if (llPointsExchange == null) {
        break missingId;
      }

      // The Toolbar is found by id like any other view; this class only stores it.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_points_detail;
      TextView tvPointsDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsDetail == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if bind is given a tree whose root is not a
      // QMUIWindowInsetLayout.
      return new ActivityPointsCenterBinding((QMUIWindowInsetLayout) rootView, llDayMission,
          llPointsExchange, toolbar, tvPoints, tvPointsDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With tv_points and tv_points_detail both missing, the message names tv_points, which is
    // checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
