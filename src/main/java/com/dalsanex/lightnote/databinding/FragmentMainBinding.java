/*
 * Binds the fragment_main layout, which has a RelativeLayout root holding a QMUIEmptyView, an
 * ImageView and a RecyclerView. Both inflate methods go through bind, which finds the three views
 * in order and stops at the first one missing. The private constructor then keeps them in final
 * fields for callers.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * RelativeLayout here, so getRoot returns that type and bind's cast needs a RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rcvNote;

  private FragmentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIEmptyView emptyView, @NonNull ImageView ivEmpty,
      @NonNull RecyclerView rcvNote) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivEmpty = ivEmpty;
    this.rcvNote = rcvNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching happens below when asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // The order is emptyView, iv_empty, rcv_note. With emptyView present and iv_empty absent, the
    // exception names iv_empty and rcv_note is not searched.
    missingId: {
      id = R.id.emptyView;
      QMUIEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rcv_note;
      RecyclerView rcvNote = ViewBindings.findChildViewById(rootView, id);
      if (rcvNote == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentMainBinding((RelativeLayout) rootView, emptyView, ivEmpty, rcvNote);
    }
    // Only a break reaches here, so id is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
