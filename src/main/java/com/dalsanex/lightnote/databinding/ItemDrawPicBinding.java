/*
 * Wraps the item_draw_pic layout, exposing its root RelativeLayout together with an ImageView and
 * a plain View found under it by id. The inflate overloads build the tree from
 * R.layout.item_draw_pic and hand its root to bind. bind looks up each required child and throws,
 * naming the first missing id. llDraw refers to the root itself, not to a separate child.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class ItemDrawPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDraw;

  @NonNull
  public final RelativeLayout llDraw;

  @NonNull
  public final View viewDraw;

  private ItemDrawPicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDraw,
      @NonNull RelativeLayout llDraw, @NonNull View viewDraw) {
    this.rootView = rootView;
    this.ivDraw = ivDraw;
    this.llDraw = llDraw;
    this.viewDraw = viewDraw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_draw_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawPicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_draw;
      ImageView ivDraw = ViewBindings.findChildViewById(rootView, id);
      if (ivDraw == null) {
        break missingId;
      }

      // llDraw is the root object, so llDraw and getRoot() return the same RelativeLayout and need
      // no lookup or null check. A root of another class fails this cast before view_draw is ever
      // searched.
      RelativeLayout llDraw = (RelativeLayout) rootView;

      id = R.id.view_draw;
      View viewDraw = ViewBindings.findChildViewById(rootView, id);
      if (viewDraw == null) {
        break missingId;
      }

      return new ItemDrawPicBinding((RelativeLayout) rootView, ivDraw, llDraw, viewDraw);
    }
    // id still holds whichever of iv_draw or view_draw was missing, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
