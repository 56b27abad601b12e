/*
 * Binds the activity_note_detail layout, which has eleven child views: background and mood images,
 * two containers, a nine-image layout, a mood row, a nested scroll view, a title include, a rich
 * text editor and two text views. inflate produces the tree, and bind collects the views by id in
 * a fixed sequence into a single instance. Callers that already have an inflated tree can call
 * bind directly. The first id that cannot be found stops the process with an exception naming it,
 * so an instance always holds all eleven views plus its root.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.widget.ninegrid.NineImageLayout;

import jp.wasabeef.richeditor.RichEditor;

public final class ActivityNoteDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMood;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final NineImageLayout nineImageLayout;

  @NonNull
  public final RelativeLayout rlMood;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TemplateTitleBinding title;

  @NonNull
  public final RichEditor tvContent;

  @NonNull
  public final TextView tvMood;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the field order, and bind passes the views in that same order. title arrives
   * already wrapped as a TemplateTitleBinding.
   */
  private ActivityNoteDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivMood, @NonNull LinearLayout llContainer, @NonNull LinearLayout llMain,
      @NonNull NineImageLayout nineImageLayout, @NonNull RelativeLayout rlMood,
      @NonNull NestedScrollView scrollView, @NonNull TemplateTitleBinding title,
      @NonNull RichEditor tvContent, @NonNull TextView tvMood, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivMood = ivMood;
    this.llContainer = llContainer;
    this.llMain = llMain;
    this.nineImageLayout = nineImageLayout;
    this.rlMood = rlMood;
    this.scrollView = scrollView;
    this.title = title;
    this.tvContent = tvContent;
    this.tvMood = tvMood;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true: inflation never attaches, and
    // the addView below does it instead.
    View root = inflater.inflate(R.layout.activity_note_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_mood;
      ImageView ivMood = ViewBindings.findChildViewById(rootView, id);
      if (ivMood == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.nine_image_layout;
      NineImageLayout nineImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (nineImageLayout == null) {
        break missingId;
      }

      id = R.id.rl_mood;
      RelativeLayout rlMood = ViewBindings.findChildViewById(rootView, id);
      if (rlMood == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Only title is wrapped in a nested binding. The lookups continue afterwards, so a missing
      // tv_content is reported only once title has been found.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      id = R.id.tv_content;
      RichEditor tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_mood;
      TextView tvMood = ViewBindings.findChildViewById(rootView, id);
      if (tvMood == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views; the cast requires the root
      // to be a LinearLayout.
      return new ActivityNoteDetailBinding((LinearLayout) rootView, ivBg, ivMood, llContainer,
          llMain, nineImageLayout, rlMood, scrollView, binding_title, tvContent, tvMood, tvTitle);
    }
    // For example, if tv_mood and tv_title are both absent, id still holds tv_mood's value when
    // the block is left, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
