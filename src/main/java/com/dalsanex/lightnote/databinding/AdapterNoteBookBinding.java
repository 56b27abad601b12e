/*
 * Binds the adapter_note_book layout: a RelativeLayout root with two ImageViews (iv_cover,
 * iv_more_action) and three TextViews (tv_content, tv_create_time, tv_title). inflate creates the
 * tree and passes it to bind, which looks up the five children one after another, keeping the
 * current id so that a failure can report exactly which one is absent. On success the holder
 * exposes each view as a final public field.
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

public final class AdapterNoteBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All five view fields are set once in the constructor and never reassigned, so a holder stays
   * tied to the tree it was bound to.
   */
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMoreAction;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvTitle;

  private AdapterNoteBookBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivMoreAction, @NonNull TextView tvContent, @NonNull TextView tvCreateTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivMoreAction = ivMoreAction;
    this.tvContent = tvContent;
    this.tvCreateTime = tvCreateTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; when requested, addView attaches it before bind
    // runs.
    View root = inflater.inflate(R.layout.adapter_note_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteBookBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared; the first null ends the block.
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_more_action;
      ImageView ivMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreAction == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Example: if tv_create_time is missing, the break happens with id equal to
      // R.id.tv_create_time, tv_title is never searched, and the message names tv_create_time even
      // if tv_title is also absent.
      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views.
      return new AdapterNoteBookBinding((RelativeLayout) rootView, ivCover, ivMoreAction, tvContent,
          tvCreateTime, tvTitle);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
