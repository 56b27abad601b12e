/*
 * Binds the activity_write_note layout, rooted at a RelativeLayout, to fields for a RichEditor, an
 * EditText, an ImageView, a RichTextToolBar, a ScrollView and two layout containers. inflate
 * builds the tree from R.layout.activity_write_note and passes it to bind. bind checks seven ids
 * in order and builds the binding only when all are found; otherwise it throws
 * NullPointerException with the resource name of the first missing id.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.widget.RichTextToolBar;

import jp.wasabeef.richeditor.RichEditor;

public final class ActivityWriteNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * etContent and etTitle share the et prefix but differ in type: etContent is a RichEditor, while
   * etTitle is an EditText.
   */
  @NonNull
  public final RichEditor etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llMain;

  /**
   * The view under R.id.rich_text_toolbar must be a RichTextToolBar, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RichTextToolBar richTextToolbar;

  /**
   * rlMain is found below the root, so it is a different view from rootView even though both are
   * RelativeLayouts; getRoot returns rootView, not rlMain.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final ScrollView scv;

  private ActivityWriteNoteBinding(@NonNull RelativeLayout rootView, @NonNull RichEditor etContent,
      @NonNull EditText etTitle, @NonNull ImageView ivBg, @NonNull LinearLayout llMain,
      @NonNull RichTextToolBar richTextToolbar, @NonNull RelativeLayout rlMain,
      @NonNull ScrollView scv) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.ivBg = ivBg;
    this.llMain = llMain;
    this.richTextToolbar = richTextToolbar;
    this.rlMain = rlMain;
    this.scv = scv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_write_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteNoteBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_content;
      RichEditor etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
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

      // Constructed only after all seven lookups have returned non-null views.
      return new ActivityWriteNoteBinding((RelativeLayout) rootView, etContent, etTitle, ivBg,
          llMain, richTextToolbar, rlMain, scv);
    }
    // id names the first failed lookup, so if et_content is missing the message names et_content
    // even when every other id is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
