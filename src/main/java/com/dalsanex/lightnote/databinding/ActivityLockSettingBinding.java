/*
 * Binds the activity_lock_setting layout, rooted in a LinearLayout, to two SwitchCompat toggles,
 * two TextViews, the rl_safe_box row and the included title. Callers get an instance only through
 * inflate or bind. bind checks the six ids in turn and throws naming the first absent one, so a
 * returned object never holds a null view. The title is wrapped in a TemplateTitleBinding before
 * construction.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class ActivityLockSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlSafeBox;

  /**
   * A view of another class under this id makes the assignment in bind fail with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SwitchCompat switchFingerprint;

  @NonNull
  public final SwitchCompat switchPassword;

  @NonNull
  public final TemplateTitleBinding title;

  @NonNull
  public final TextView tvNoFinger;

  @NonNull
  public final TextView tvSafeBox;

  private ActivityLockSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlSafeBox, @NonNull SwitchCompat switchFingerprint,
      @NonNull SwitchCompat switchPassword, @NonNull TemplateTitleBinding title,
      @NonNull TextView tvNoFinger, @NonNull TextView tvSafeBox) {
    this.rootView = rootView;
    this.rlSafeBox = rlSafeBox;
    this.switchFingerprint = switchFingerprint;
    this.switchPassword = switchPassword;
    this.title = title;
    this.tvNoFinger = tvNoFinger;
    this.tvSafeBox = tvSafeBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; attachToParent true with a
    // null parent cannot be added.
    View root = inflater.inflate(R.layout.activity_lock_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockSettingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.rl_safe_box;
      RelativeLayout rlSafeBox = ViewBindings.findChildViewById(rootView, id);
      if (rlSafeBox == null) {
        break missingId;
      }

      id = R.id.switch_fingerprint;
      SwitchCompat switchFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (switchFingerprint == null) {
        break missingId;
      }

      id = R.id.switch_password;
      SwitchCompat switchPassword = ViewBindings.findChildViewById(rootView, id);
      if (switchPassword == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title is bound before tv_no_finger and tv_safe_box are looked up, so any exception
      // from TemplateTitleBinding.bind leaves this method before those two ids are checked.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      id = R.id.tv_no_finger;
      TextView tvNoFinger = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFinger == null) {
        break missingId;
      }

      id = R.id.tv_safe_box;
      TextView tvSafeBox = ViewBindings.findChildViewById(rootView, id);
      if (tvSafeBox == null) {
        break missingId;
      }

      // Casting requires the inflated root to be a LinearLayout.
      return new ActivityLockSettingBinding((LinearLayout) rootView, rlSafeBox, switchFingerprint,
          switchPassword, binding_title, tvNoFinger, tvSafeBox);
    }
    // For example, if rl_safe_box is found but switch_fingerprint is not, the message ends in
    // id/switch_fingerprint and the later ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
