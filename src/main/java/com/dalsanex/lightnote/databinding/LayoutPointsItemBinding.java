/*
 * Holds typed references to the five child views of R.layout.layout_points_item, whose root must
 * be a RelativeLayout. Both inflate methods end in bind, which looks up each child by ID in the
 * order button, image, then the three labels, and passes them to the private constructor. A
 * missing child makes bind throw a NullPointerException naming the first ID not found, so any
 * object that is returned has all five fields set.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

/**
 * Instances come only from bind, since the constructor is private; the fields are final and are
 * never looked up again after construction.
 */
public final class LayoutPointsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvPointsLimit;

  @NonNull
  public final TextView tvPointsName;

  private LayoutPointsItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivImage, @NonNull TextView tvPoints, @NonNull TextView tvPointsLimit,
      @NonNull TextView tvPointsName) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivImage = ivImage;
    this.tvPoints = tvPoints;
    this.tvPointsLimit = tvPointsLimit;
    this.tvPointsName = tvPointsName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPointsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPointsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that bind receives this layout's root rather than
    // the parent; when attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_points_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a ClassCastException rather than a NullPointerException if a view has the right ID but
   * not the declared class, or if rootView is not a RelativeLayout.
   */
  @NonNull
  public static LayoutPointsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_points_limit;
      TextView tvPointsLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsLimit == null) {
        break missingId;
      }

      id = R.id.tv_points_name;
      TextView tvPointsName = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; id is not used on this path.
      return new LayoutPointsItemBinding((RelativeLayout) rootView, btnConfirm, ivImage, tvPoints,
          tvPointsLimit, tvPointsName);
    }
    // Reports a name such as "com.dalsanex.lightnote:id/btn_confirm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
