/*
 * Gives typed access to the bottom strip of a note card: menu icon, notebook name and two date and
 * time labels. inflate builds R.layout.layout_list_card_bottom and passes the root to bind. bind
 * finds each of the four children and returns a binding holding them. Otherwise it throws a
 * NullPointerException naming the first missing id. Unlike the screen bindings in this package,
 * the root here is a RelativeLayout.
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

/**
 * Binding for R.layout.layout_list_card_bottom, the bottom strip of a note card: date, time,
 * notebook name and the menu button.
 */
public final class LayoutListCardBottomBinding implements ViewBinding {
  /**
   * Returned by getRoot, whose return type is narrowed to RelativeLayout; bind's cast requires
   * that root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvCreateAt;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; only bind calls it, after all four views have been found.
   */
  private LayoutListCardBottomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAction,
      @NonNull TextView tvBookName, @NonNull TextView tvCreateAt, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.tvBookName = tvBookName;
    this.tvCreateAt = tvCreateAt;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListCardBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListCardBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent resolves the root's layout attributes; attaching is a separate step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_list_card_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListCardBottomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Order is iv_action, tv_book_name, tv_create_at, tv_time; if iv_action alone were missing,
      // the error would name it even though the text views exist.
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_create_at;
      TextView tvCreateAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAt == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new LayoutListCardBottomBinding((RelativeLayout) rootView, ivAction, tvBookName,
          tvCreateAt, tvTime);
    }
    // Converts the recorded id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
