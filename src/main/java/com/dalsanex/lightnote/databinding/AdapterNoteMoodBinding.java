/*
 * Binds the adapter_note_mood layout: a LinearLayout root with an ImageView (iv_mood), a TextView
 * (tv_content) and a block with id bottom. The bottom block is wrapped in its own
 * LayoutListCardBottomBinding, so its children are reached through the bottom field rather than
 * searched for here. bind resolves the three parts in order and throws with the resource name of
 * the first one missing.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class AdapterNoteMoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view; the block's root view is reached through its getRoot.
   */
  @NonNull
  public final LayoutListCardBottomBinding bottom;

  @NonNull
  public final ImageView ivMood;

  @NonNull
  public final TextView tvContent;

  private AdapterNoteMoodBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutListCardBottomBinding bottom, @NonNull ImageView ivMood,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.ivMood = ivMood;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteMoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.adapter_note_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteMoodBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottom;
      // Found as a plain View because it is only the root of the block that is wrapped next.
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }
      // The nested bind runs before iv_mood is searched for, so any failure inside the bottom
      // block surfaces before the later lookups.
      LayoutListCardBottomBinding bindingBottom = LayoutListCardBottomBinding.bind(bottom);

      // Reassigning id is safe here, since the bottom block was already found and bound.
      id = R.id.iv_mood;
      ImageView ivMood = ViewBindings.findChildViewById(rootView, id);
      if (ivMood == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The constructor receives the nested binding, not the raw bottom view, so callers go
      // through that binding's fields.
      return new AdapterNoteMoodBinding((LinearLayout) rootView, bindingBottom, ivMood, tvContent);
    }
    // Only ids from this layout's own lookups reach this point; the nested bind does its own
    // reporting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
