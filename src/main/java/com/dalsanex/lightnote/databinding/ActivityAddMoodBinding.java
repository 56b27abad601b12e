/*
 * Binds the activity_add_mood layout: a RichEditor (etContent), a RichTextToolBar, two image
 * views, a TextView, a ScrollView and two RelativeLayout containers, plus the included title
 * layout as its own TemplateAddTitleBinding. inflate loads the layout and passes the root to bind,
 * which looks up the nine ids in alphabetical order and throws on the first one absent. The
 * finished binding holds only non-null views from one tree.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.widget.RichTextToolBar;

import jp.wasabeef.richeditor.RichEditor;

public final class ActivityAddMoodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RichEditor etContent;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMood;

  /**
   * A RelativeLayout child found by id ll_main, separate from the root view.
   */
  @NonNull
  public final RelativeLayout llMain;

  @NonNull
  public final RichTextToolBar richTextToolbar;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final ScrollView scv;

  /**
   * Holds the nested binding for the included title layout instead of the raw View found for it.
   */
  @NonNull
  public final TemplateAddTitleBinding title;

  @NonNull
  public final TextView tvMood;

  /**
   * Private; only bind constructs instances, after every lookup has passed.
   */
  private ActivityAddMoodBinding(@NonNull RelativeLayout rootView, @NonNull RichEditor etContent,
      @NonNull ImageView ivBg, @NonNull ImageView ivMood, @NonNull RelativeLayout llMain,
      @NonNull RichTextToolBar richTextToolbar, @NonNull RelativeLayout rlMain,
      @NonNull ScrollView scv, @NonNull TemplateAddTitleBinding title, @NonNull TextView tvMood) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivBg = ivBg;
    this.ivMood = ivMood;
    this.llMain = llMain;
    this.richTextToolbar = richTextToolbar;
    this.rlMain = rlMain;
    this.scv = scv;
    this.title = title;
    this.tvMood = tvMood;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the parent also supplies layout params to the
   * inflated root.
   */
  @NonNull
  public static ActivityAddMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMoodBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.et_content;
      // The RichEditor comes from the generic lookup; if the view with this id is another class,
      // the assignment fails with a ClassCastException, not a null.
      RichEditor etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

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

      id = R.id.ll_main;
      RelativeLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.rich_text_toolbar;
      RichTextToolBar richTextToolbar = ViewBindings.findChildViewById(rootView, id);
      if (richTextToolbar == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.scv;
      ScrollView scv = ViewBindings.findChildViewById(rootView, id);
      if (scv == null) {
        break missingId;
      }

      id = R.id.title;
      // Found as a plain View, then wrapped by TemplateAddTitleBinding.bind before tv_mood is
      // checked.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TemplateAddTitleBinding binding_title = TemplateAddTitleBinding.bind(title);

      id = R.id.tv_mood;
      TextView tvMood = ViewBindings.findChildViewById(rootView, id);
      if (tvMood == null) {
        break missingId;
      }

      // Reached only when all nine ids resolved; the cast requires a RelativeLayout root.
      return new ActivityAddMoodBinding((RelativeLayout) rootView, etContent, ivBg, ivMood, llMain,
          richTextToolbar, rlMain, scv, binding_title, tvMood);
    }
    // id still holds the failing step's value, so the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
