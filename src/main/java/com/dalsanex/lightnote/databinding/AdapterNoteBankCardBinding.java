/*
 * Binds the adapter_note_bank_card layout, whose root is a RoundLinearLayout containing a
 * BankCardView with id bank_mini_view. bind searches only for that child; the root is stored
 * twice, once as rootView for getRoot and once as the public llRoot field. A missing
 * bank_mini_view ends in the error built from its resource name.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.widget.BankCardView;
import com.dalsanex.lightnote.widget.RoundLinearLayout;

public final class AdapterNoteBankCardBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final BankCardView bankMiniView;

  /**
   * The same object as rootView, so llRoot and getRoot return one view; changes made through
   * either are seen through both.
   */
  @NonNull
  public final RoundLinearLayout llRoot;

  private AdapterNoteBankCardBinding(@NonNull RoundLinearLayout rootView,
      @NonNull BankCardView bankMiniView, @NonNull RoundLinearLayout llRoot) {
    this.rootView = rootView;
    this.bankMiniView = bankMiniView;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.adapter_note_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteBankCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bank_mini_view;
      BankCardView bankMiniView = ViewBindings.findChildViewById(rootView, id);
      if (bankMiniView == null) {
        break missingId;
      }

      // Taken from the root directly with no lookup, so it cannot be missing and id needs no
      // update before it.
      RoundLinearLayout llRoot = (RoundLinearLayout) rootView;

      // Both casts of rootView succeed or fail together, since llRoot is the same reference.
      return new AdapterNoteBankCardBinding((RoundLinearLayout) rootView, bankMiniView, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
