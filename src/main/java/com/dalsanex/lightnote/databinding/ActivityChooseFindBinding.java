/*
 * Gives the password-recovery chooser typed access to its three buttons and its title bar. inflate
 * inflates the layout without attaching it and hands the root to bind. bind checks each button id,
 * then the title id, and wraps the title view in its own binding. Any absent view stops the
 * process with a NullPointerException naming its resource.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

/**
 * Binding for R.layout.activity_choose_find, the password-recovery chooser: one button per method.
 */
public final class ActivityChooseFindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFindByEmail;

  @NonNull
  public final Button btnFindByMoblie;

  @NonNull
  public final Button btnFindByOldPsw;

  /**
   * A nested binding for the included title bar; its widgets are reached through it.
   */
  @NonNull
  public final TemplateTitleBinding title;

  private ActivityChooseFindBinding(@NonNull LinearLayout rootView, @NonNull Button btnFindByEmail,
      @NonNull Button btnFindByMoblie, @NonNull Button btnFindByOldPsw,
      @NonNull TemplateTitleBinding title) {
    this.rootView = rootView;
    this.btnFindByEmail = btnFindByEmail;
    this.btnFindByMoblie = btnFindByMoblie;
    this.btnFindByOldPsw = btnFindByOldPsw;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseFindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false lets parent supply layout params without the inflater adding
    // the view; the manual add below is the only attach.
    View root = inflater.inflate(R.layout.activity_choose_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseFindBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The three buttons are checked in id-name order before the title, so the first absent one
      // in that order is reported.
      id = R.id.btn_find_by_email;
      Button btnFindByEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnFindByEmail == null) {
        break missingId;
      }

      id = R.id.btn_find_by_moblie;
      Button btnFindByMoblie = ViewBindings.findChildViewById(rootView, id);
      if (btnFindByMoblie == null) {
        break missingId;
      }

      id = R.id.btn_find_by_old_psw;
      Button btnFindByOldPsw = ViewBindings.findChildViewById(rootView, id);
      if (btnFindByOldPsw == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title view is found as a plain View and then wrapped, so the field holds a binding
      // rather than a view.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      return new ActivityChooseFindBinding((LinearLayout) rootView, btnFindByEmail, btnFindByMoblie,
          btnFindByOldPsw, binding_title);
    }
    // id holds the failing lookup, e.g. "Missing required view with ID:
    // com.dalsanex.lightnote:id/btn_find_by_email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
