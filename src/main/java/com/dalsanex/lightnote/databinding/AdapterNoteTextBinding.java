/*
 * Gives typed access to one text note card: image grid, body text and title. inflate builds
 * R.layout.adapter_note_text and passes the root to bind, which finds the three children. It
 * returns a binding that holds them and the root, or throws a NullPointerException naming the
 * first missing id. There is no included layout here, so every field is a plain view.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.widget.ninegrid.NineImageLayout;

/**
 * Binding for R.layout.adapter_note_text, the text note card: title, plain-text body and image
 * grid. The date, notebook and menu views of the card bottom are looked up by BaseNoteViewHolder.
 */
public final class AdapterNoteTextBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the card root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the app's NineImageLayout; the view with id nine_image_layout must be that class,
   * or the cast on assignment in bind fails.
   */
  @NonNull
  public final NineImageLayout nineImageLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private AdapterNoteTextBinding(@NonNull LinearLayout rootView,
      @NonNull NineImageLayout nineImageLayout, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.nineImageLayout = nineImageLayout;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the card LayoutParams matching that container;
    // adding it stays the caller's choice.
    View root = inflater.inflate(R.layout.adapter_note_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run nine_image_layout, tv_content, tv_title; only the first failure is reported.
      id = R.id.nine_image_layout;
      NineImageLayout nineImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (nineImageLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterNoteTextBinding((LinearLayout) rootView, nineImageLayout, tvContent,
          tvTitle);
    }
    // The id left by the failed lookup becomes a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
