/*
 * Binds the activity_delete_account layout. bind looks up btn_confirm and the included title,
 * throws on the first one that is absent, and otherwise returns an instance holding both views
 * plus the RelativeLayout root in final fields. Both inflate overloads end in bind, and because
 * the constructor is private, bind is the only way to get an instance.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TemplateTitleBinding title;

  private ActivityDeleteAccountBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull TemplateTitleBinding title) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params from parent while
    // keeping the add under the flag. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityDeleteAccountBinding((RelativeLayout) rootView, btnConfirm,
          binding_title);
    }
    // Because id is assigned before each lookup, it names btn_confirm if the button is absent, and
    // names title only if the button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
