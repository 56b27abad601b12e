/*
 * Holds typed references to every view with an id that the about screen's layout needs, so callers
 * reach them without findViewById. Either inflate method builds the layout from
 * R.layout.activity_about and hands its root to bind, which looks up each required id in turn,
 * wraps the nested title view in its own binding, and calls the private constructor only when all
 * are present. If any lookup fails, bind throws instead of returning a partial object. The fields
 * are final and set once, so a binding always reflects one inflated view tree.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind casts it to
   * RelativeLayout, so a layout with another root type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final ImageView ivPersonCollect;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivReview;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSharePrivacy;

  @NonNull
  public final ImageView ivUpdate;

  @NonNull
  public final RelativeLayout rlAgreement;

  @NonNull
  public final RelativeLayout rlContact;

  @NonNull
  public final RelativeLayout rlPersonCollect;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlReview;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RelativeLayout rlSharePrivacy;

  @NonNull
  public final RelativeLayout rlUpdate;

  /**
   * Binding for the included title layout rather than a raw View, built by
   * TemplateTitleBinding.bind during bind.
   */
  @NonNull
  public final TemplateTitleBinding title;

  @NonNull
  public final TextView tvCopyRight;

  /**
   * Private, so the only way to get an instance is bind, which has already checked that every
   * argument is non-null.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAgreement,
      @NonNull ImageView ivContact, @NonNull ImageView ivPersonCollect,
      @NonNull ImageView ivPrivacy, @NonNull ImageView ivReview, @NonNull ImageView ivShare,
      @NonNull ImageView ivSharePrivacy, @NonNull ImageView ivUpdate,
      @NonNull RelativeLayout rlAgreement, @NonNull RelativeLayout rlContact,
      @NonNull RelativeLayout rlPersonCollect, @NonNull RelativeLayout rlPrivacy,
      @NonNull RelativeLayout rlReview, @NonNull RelativeLayout rlShare,
      @NonNull RelativeLayout rlSharePrivacy, @NonNull RelativeLayout rlUpdate,
      @NonNull TemplateTitleBinding title, @NonNull TextView tvCopyRight) {
    this.rootView = rootView;
    this.ivAgreement = ivAgreement;
    this.ivContact = ivContact;
    this.ivPersonCollect = ivPersonCollect;
    this.ivPrivacy = ivPrivacy;
    this.ivReview = ivReview;
    this.ivShare = ivShare;
    this.ivSharePrivacy = ivSharePrivacy;
    this.ivUpdate = ivUpdate;
    this.rlAgreement = rlAgreement;
    this.rlContact = rlContact;
    this.rlPersonCollect = rlPersonCollect;
    this.rlPrivacy = rlPrivacy;
    this.rlReview = rlReview;
    this.rlShare = rlShare;
    this.rlSharePrivacy = rlSharePrivacy;
    this.rlUpdate = rlUpdate;
    this.title = title;
    this.tvCopyRight = tvCopyRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called on it directly.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is done
    // by hand below so that bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and reports only the first missing one: if both iv_contact and
   * rl_update were absent, the message would name iv_contact, since the lookup stops there.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.iv_agreement;
      // findChildViewById searches under rootView and returns null when no view carries the id.
      ImageView ivAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.iv_contact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.iv_person_collect;
      ImageView ivPersonCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonCollect == null) {
        break missingId;
      }

      id = R.id.iv_privacy;
      ImageView ivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_review;
      ImageView ivReview = ViewBindings.findChildViewById(rootView, id);
      if (ivReview == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_share_privacy;
      ImageView ivSharePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePrivacy == null) {
        break missingId;
      }

      id = R.id.iv_update;
      ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.rl_agreement;
      RelativeLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.rl_contact;
      RelativeLayout rlContact = ViewBindings.findChildViewById(rootView, id);
      if (rlContact == null) {
        break missingId;
      }

      id = R.id.rl_person_collect;
      RelativeLayout rlPersonCollect = ViewBindings.findChildViewById(rootView, id);
      if (rlPersonCollect == null) {
        break missingId;
      }

      id = R.id.rl_privacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rl_review;
      RelativeLayout rlReview = ViewBindings.findChildViewById(rootView, id);
      if (rlReview == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rl_share_privacy;
      RelativeLayout rlSharePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlSharePrivacy == null) {
        break missingId;
      }

      id = R.id.rl_update;
      RelativeLayout rlUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdate == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The included title is wrapped in its own binding here, before tv_copy_right is looked up,
      // so any failure inside that bind comes first.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      id = R.id.tv_copy_right;
      TextView tvCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRight == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast assumes the layout's root is a
      // RelativeLayout.
      return new ActivityAboutBinding((RelativeLayout) rootView, ivAgreement, ivContact,
          ivPersonCollect, ivPrivacy, ivReview, ivShare, ivSharePrivacy, ivUpdate, rlAgreement,
          rlContact, rlPersonCollect, rlPrivacy, rlReview, rlShare, rlSharePrivacy, rlUpdate,
          binding_title, tvCopyRight);
    }
    // Turns the numeric id kept from the failed step into its resource name so the message
    // identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
