/*
 * Holds the bank card editor's widgets as typed fields, all pointing into one inflated tree. The
 * two inflate overloads only inflate the layout and delegate to bind. bind checks the six child
 * views in id-name order and reports the first one that is absent. If all six are present, it
 * returns a binding whose extra llRoot field is the root itself.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.widget.BankCardView;
import com.nanchen.bankcardutil.ContentWithSpaceEditText;

/**
 * Binding for R.layout.activity_bank_card, the bank card editor: the card face and the fields
 * mirrored on it. The card face holds its own iv_bank icon.
 */
public final class ActivityBankCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentWithSpaceEditText bankCardEt;

  @NonNull
  public final BankCardView creditCardView;

  @NonNull
  public final EditText etBankHolderName;

  @NonNull
  public final EditText etBankName;

  @NonNull
  public final EditText etBankType;

  @NonNull
  public final EditText etOpenBankName;

  /**
   * The same object as rootView, given a field of its own typed as LinearLayout.
   */
  @NonNull
  public final LinearLayout llRoot;

  private ActivityBankCardBinding(@NonNull LinearLayout rootView,
      @NonNull ContentWithSpaceEditText bankCardEt, @NonNull BankCardView creditCardView,
      @NonNull EditText etBankHolderName, @NonNull EditText etBankName,
      @NonNull EditText etBankType, @NonNull EditText etOpenBankName,
      @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.bankCardEt = bankCardEt;
    this.creditCardView = creditCardView;
    this.etBankHolderName = etBankHolderName;
    this.etBankName = etBankName;
    this.etBankType = etBankType;
    this.etOpenBankName = etOpenBankName;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent by hand only when asked, and a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in id-name order, so when several views are absent the error names the first
      // in that order: bank_card_et before credit_card_view, and so on.
      id = R.id.bank_card_et;
      ContentWithSpaceEditText bankCardEt = ViewBindings.findChildViewById(rootView, id);
      if (bankCardEt == null) {
        break missingId;
      }

      id = R.id.credit_card_view;
      BankCardView creditCardView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardView == null) {
        break missingId;
      }

      id = R.id.et_bank_holder_name;
      EditText etBankHolderName = ViewBindings.findChildViewById(rootView, id);
      if (etBankHolderName == null) {
        break missingId;
      }

      id = R.id.et_bank_name;
      EditText etBankName = ViewBindings.findChildViewById(rootView, id);
      if (etBankName == null) {
        break missingId;
      }

      id = R.id.et_bank_type;
      EditText etBankType = ViewBindings.findChildViewById(rootView, id);
      if (etBankType == null) {
        break missingId;
      }

      id = R.id.et_open_bank_name;
      EditText etOpenBankName = ViewBindings.findChildViewById(rootView, id);
      if (etOpenBankName == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, never the root, so the root's own
      // view comes from a cast instead of a lookup. This cast and the one below throw
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new ActivityBankCardBinding((LinearLayout) rootView, bankCardEt, creditCardView,
          etBankHolderName, etBankName, etBankType, etOpenBankName, llRoot);
    }
    // Reached only through a break, when id still holds the failing lookup. For example, it holds
    // R.id.et_bank_type when that field is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
