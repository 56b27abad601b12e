/*
 * Holds typed references to the views of R.layout.layout_main_drawer, whose root must be a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods or pass
 * an already inflated root to bind. Both routes end in bind, which looks up all 37 child views by
 * ID and hands them to the private constructor. If any lookup fails, bind throws a
 * NullPointerException naming the first missing ID instead of returning a partly filled object.
 * Once built, the object only exposes its final fields and getRoot and never looks views up again,
 * so later changes to the view tree are not reflected in it.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

/**
 * Implements ViewBinding so the object can be passed wherever a ViewBinding is accepted; because
 * the constructor is private, an instance can only be obtained through bind, directly or through
 * inflate.
 */
public final class LayoutMainDrawerBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and exposed through getRoot with its concrete
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAccount;

  @NonNull
  public final ImageView ivAllNote;

  @NonNull
  public final ImageView ivBankCard;

  @NonNull
  public final ImageView ivDraw;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ImageView ivMind;

  @NonNull
  public final ImageView ivMood;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageView ivTodo;

  /**
   * The nine RelativeLayout fields, one per entry; their declared class must match the class used
   * in the layout, or the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout rlBankCard;

  @NonNull
  public final RelativeLayout rlDraw;

  @NonNull
  public final RelativeLayout rlLink;

  @NonNull
  public final RelativeLayout rlMind;

  @NonNull
  public final RelativeLayout rlMood;

  @NonNull
  public final RelativeLayout rlNote;

  @NonNull
  public final RelativeLayout rlTodo;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAllNote;

  @NonNull
  public final TextView tvBankCard;

  @NonNull
  public final TextView tvDraw;

  /**
   * tvGreeting is the one TextView with no matching icon, container or View field, which is why
   * there are ten TextViews against nine of each other kind.
   */
  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvMind;

  @NonNull
  public final TextView tvMood;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTodo;

  /**
   * The nine plain View fields, one per entry; because they are typed only as View, any view class
   * carrying these IDs in the layout satisfies bind.
   */
  @NonNull
  public final View viewAccount;

  @NonNull
  public final View viewAllNote;

  @NonNull
  public final View viewBankCard;

  @NonNull
  public final View viewDraw;

  @NonNull
  public final View viewLink;

  @NonNull
  public final View viewMind;

  @NonNull
  public final View viewMood;

  @NonNull
  public final View viewNote;

  @NonNull
  public final View viewTodo;

  /**
   * Private so that every instance comes from bind, which has already checked that no argument is
   * null; the constructor only stores references and does no lookup or validation of its own.
   */
  private LayoutMainDrawerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAccount,
      @NonNull ImageView ivAllNote, @NonNull ImageView ivBankCard, @NonNull ImageView ivDraw,
      @NonNull ImageView ivLink, @NonNull ImageView ivMind, @NonNull ImageView ivMood,
      @NonNull ImageView ivNote, @NonNull ImageView ivTodo, @NonNull RelativeLayout rlAccount,
      @NonNull RelativeLayout rlAll, @NonNull RelativeLayout rlBankCard,
      @NonNull RelativeLayout rlDraw, @NonNull RelativeLayout rlLink, @NonNull RelativeLayout rlMind,
      @NonNull RelativeLayout rlMood, @NonNull RelativeLayout rlNote,
      @NonNull RelativeLayout rlTodo, @NonNull TextView tvAccount, @NonNull TextView tvAllNote,
      @NonNull TextView tvBankCard, @NonNull TextView tvDraw, @NonNull TextView tvGreeting,
      @NonNull TextView tvLink, @NonNull TextView tvMind, @NonNull TextView tvMood,
      @NonNull TextView tvNote, @NonNull TextView tvTodo, @NonNull View viewAccount,
      @NonNull View viewAllNote, @NonNull View viewBankCard, @NonNull View viewDraw,
      @NonNull View viewLink, @NonNull View viewMind, @NonNull View viewMood,
      @NonNull View viewNote, @NonNull View viewTodo) {
    this.rootView = rootView;
    this.ivAccount = ivAccount;
    this.ivAllNote = ivAllNote;
    this.ivBankCard = ivBankCard;
    this.ivDraw = ivDraw;
    this.ivLink = ivLink;
    this.ivMind = ivMind;
    this.ivMood = ivMood;
    this.ivNote = ivNote;
    this.ivTodo = ivTodo;
    this.rlAccount = rlAccount;
    this.rlAll = rlAll;
    this.rlBankCard = rlBankCard;
    this.rlDraw = rlDraw;
    this.rlLink = rlLink;
    this.rlMind = rlMind;
    this.rlMood = rlMood;
    this.rlNote = rlNote;
    this.rlTodo = rlTodo;
    this.tvAccount = tvAccount;
    this.tvAllNote = tvAllNote;
    this.tvBankCard = tvBankCard;
    this.tvDraw = tvDraw;
    this.tvGreeting = tvGreeting;
    this.tvLink = tvLink;
    this.tvMind = tvMind;
    this.tvMood = tvMood;
    this.tvNote = tvNote;
    this.tvTodo = tvTodo;
    this.viewAccount = viewAccount;
    this.viewAllNote = viewAllNote;
    this.viewBankCard = viewBankCard;
    this.viewDraw = viewDraw;
    this.viewLink = viewLink;
    this.viewMind = viewMind;
    this.viewMood = viewMood;
    this.viewNote = viewNote;
    this.viewTodo = viewTodo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object on every call; this is also the view that inflate adds to the parent
    // when attachToParent is true.
    return rootView;
  }

  @NonNull
  public static LayoutMainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a
    // container and the root is attached nowhere; the caller must add getRoot to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so LayoutInflater can build LayoutParams that fit it, but always with
    // attachToRoot false. With true, inflate would return the parent instead of this layout's
    // root, and bind would then search and cast the wrong view, so attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.layout_main_drawer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the required IDs. Besides the missing-view
   * NullPointerException, it throws a ClassCastException if a view with a required ID has a
   * different class than its field, or if rootView itself is not a LinearLayout.
   */
  @NonNull
  public static LayoutMainDrawerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets every failed lookup jump past the return to the shared error code
    // below. Because id is reassigned before each lookup, after a break it still holds the ID that
    // was not found.
    missingId: {
      // Lookups run in field order: icons, then containers, then labels, then plain Views. When
      // several views are missing, the exception names only the first in this order, for example
      // iv_account is reported before rl_account.
      id = R.id.iv_account;
      // findChildViewById returns whatever type the variable asks for, so a view with this ID but
      // a different class fails on this assignment with a ClassCastException rather than reaching
      // the missing-view message.
      ImageView ivAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.iv_all_note;
      ImageView ivAllNote = ViewBindings.findChildViewById(rootView, id);
      if (ivAllNote == null) {
        break missingId;
      }

      id = R.id.iv_bank_card;
      ImageView ivBankCard = ViewBindings.findChildViewById(rootView, id);
      if (ivBankCard == null) {
        break missingId;
      }

      id = R.id.iv_draw;
      ImageView ivDraw = ViewBindings.findChildViewById(rootView, id);
      if (ivDraw == null) {
        break missingId;
      }

      id = R.id.iv_link;
      ImageView ivLink = ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.id.iv_mind;
      ImageView ivMind = ViewBindings.findChildViewById(rootView, id);
      if (ivMind == null) {
        break missingId;
      }

      id = R.id.iv_mood;
      ImageView ivMood = ViewBindings.findChildViewById(rootView, id);
      if (ivMood == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.iv_todo;
      ImageView ivTodo = ViewBindings.findChildViewById(rootView, id);
      if (ivTodo == null) {
        break missingId;
      }

      id = R.id.rl_account;
      RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccount == null) {
        break missingId;
      }

      id = R.id.rl_all;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.rl_bank_card;
      RelativeLayout rlBankCard = ViewBindings.findChildViewById(rootView, id);
      if (rlBankCard == null) {
        break missingId;
      }

      id = R.id.rl_draw;
      RelativeLayout rlDraw = ViewBindings.findChildViewById(rootView, id);
      if (rlDraw == null) {
        break missingId;
      }

      id = R.id.rl_link;
      RelativeLayout rlLink = ViewBindings.findChildViewById(rootView, id);
      if (rlLink == null) {
        break missingId;
      }

      id = R.id.rl_mind;
      RelativeLayout rlMind = ViewBindings.findChildViewById(rootView, id);
      if (rlMind == null) {
        break missingId;
      }

      id = R.id.rl_mood;
      RelativeLayout rlMood = ViewBindings.findChildViewById(rootView, id);
      if (rlMood == null) {
        break missingId;
      }

      id = R.id.rl_note;
      RelativeLayout rlNote = ViewBindings.findChildViewById(rootView, id);
      if (rlNote == null) {
        break missingId;
      }

      id = R.id.rl_todo;
      RelativeLayout rlTodo = ViewBindings.findChildViewById(rootView, id);
      if (rlTodo == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_all_note;
      TextView tvAllNote = ViewBindings.findChildViewById(rootView, id);
      if (tvAllNote == null) {
        break missingId;
      }

      id = R.id.tv_bank_card;
      TextView tvBankCard = ViewBindings.findChildViewById(rootView, id);
      if (tvBankCard == null) {
        break missingId;
      }

      id = R.id.tv_draw;
      TextView tvDraw = ViewBindings.findChildViewById(rootView, id);
      if (tvDraw == null) {
        break missingId;
      }

      // tv_greeting is checked between tv_draw and tv_link, following the alphabetical order of
      // the TextView IDs, so it can be the reported ID only if every earlier lookup succeeded.
      id = R.id.tv_greeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tv_mind;
      TextView tvMind = ViewBindings.findChildViewById(rootView, id);
      if (tvMind == null) {
        break missingId;
      }

      id = R.id.tv_mood;
      TextView tvMood = ViewBindings.findChildViewById(rootView, id);
      if (tvMood == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_todo;
      TextView tvTodo = ViewBindings.findChildViewById(rootView, id);
      if (tvTodo == null) {
        break missingId;
      }

      id = R.id.view_account;
      View viewAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewAccount == null) {
        break missingId;
      }

      id = R.id.view_all_note;
      View viewAllNote = ViewBindings.findChildViewById(rootView, id);
      if (viewAllNote == null) {
        break missingId;
      }

      id = R.id.view_bank_card;
      View viewBankCard = ViewBindings.findChildViewById(rootView, id);
      if (viewBankCard == null) {
        break missingId;
      }

      id = R.id.view_draw;
      View viewDraw = ViewBindings.findChildViewById(rootView, id);
      if (viewDraw == null) {
        break missingId;
      }

      id = R.id.view_link;
      View viewLink = ViewBindings.findChildViewById(rootView, id);
      if (viewLink == null) {
        break missingId;
      }

      id = R.id.view_mind;
      View viewMind = ViewBindings.findChildViewById(rootView, id);
      if (viewMind == null) {
        break missingId;
      }

      id = R.id.view_mood;
      View viewMood = ViewBindings.findChildViewById(rootView, id);
      if (viewMood == null) {
        break missingId;
      }

      id = R.id.view_note;
      View viewNote = ViewBindings.findChildViewById(rootView, id);
      if (viewNote == null) {
        break missingId;
      }

      // Last of the 37 lookups; passing it means every field of the new object will be non-null.
      id = R.id.view_todo;
      View viewTodo = ViewBindings.findChildViewById(rootView, id);
      if (viewTodo == null) {
        break missingId;
      }

      // Reached only when all lookups found a view. The cast to LinearLayout is the last check, so
      // a root of the wrong class is detected only after every child was found.
      return new LayoutMainDrawerBinding((LinearLayout) rootView, ivAccount, ivAllNote, ivBankCard,
          ivDraw, ivLink, ivMind, ivMood, ivNote, ivTodo, rlAccount, rlAll, rlBankCard, rlDraw,
          rlLink, rlMind, rlMood, rlNote, rlTodo, tvAccount, tvAllNote, tvBankCard, tvDraw,
          tvGreeting, tvLink, tvMind, tvMood, tvNote, tvTodo, viewAccount, viewAllNote, viewBankCard,
          viewDraw, viewLink, viewMind, viewMood, viewNote, viewTodo);
    }
    // Reached only through a break. getResourceName gives the full name, for example
    // "com.dalsanex.lightnote:id/iv_account" when iv_account is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException for a structural mismatch between the layout and the fields, with
    // the full resource name so the missing ID can be traced to the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
