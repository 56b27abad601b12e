/*
 * Wraps the adapter_color_select layout so that callers reach its root RelativeLayout and the
 * QMUIRoundButton with id civ_color without doing their own view lookups. Both inflate overloads
 * build the view tree and pass it to bind. A caller that already holds the tree calls bind
 * directly, which finds the child once and hands both views to the private constructor, so later
 * access is a plain field read.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class AdapterColorSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never null on a built instance, because bind reaches the constructor only after the lookup for
   * this button returned a view.
   */
  @NonNull
  public final QMUIRoundButton civColor;

  private AdapterColorSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRoundButton civColor) {
    this.rootView = rootView;
    this.civColor = civColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterColorSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterColorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater use it for layout params while attaching is
    // left to the next step, so bind receives the same root either way.
    View root = inflater.inflate(R.layout.adapter_color_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterColorSelectBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.civ_color;
      // The search runs over the root's descendants, not the root itself.
      QMUIRoundButton civColor = ViewBindings.findChildViewById(rootView, id);
      if (civColor == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a RelativeLayout; any other type fails here
      // with a ClassCastException.
      return new AdapterColorSelectBinding((RelativeLayout) rootView, civColor);
    }
    // Turns the numeric id into its full resource name, so the exception names the absent view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
