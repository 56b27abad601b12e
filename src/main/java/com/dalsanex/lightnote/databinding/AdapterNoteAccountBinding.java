/*
 * Binds the adapter_note_account layout, whose LinearLayout root holds an AccountView with id
 * account_view. Inflating leads to bind, which finds that one child and stores it with the root,
 * or throws with the id's resource name if the child is absent.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.widget.AccountView;

public final class AdapterNoteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The custom AccountView is exposed directly, so callers configure it through its own methods
   * rather than through child views of this holder.
   */
  @NonNull
  public final AccountView accountView;

  private AdapterNoteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull AccountView accountView) {
    this.rootView = rootView;
    this.accountView = accountView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView below attaches it only on request, keeping a single path into
    // bind.
    View root = inflater.inflate(R.layout.adapter_note_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteAccountBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.account_view;
      // The generic result is cast to AccountView on assignment, so a view of another type
      // carrying this id fails here with a ClassCastException instead of returning null.
      AccountView accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AdapterNoteAccountBinding((LinearLayout) rootView, accountView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
