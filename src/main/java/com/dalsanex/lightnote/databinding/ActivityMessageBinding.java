/*
 * Ties the activity_message layout to typed view references. inflate builds the view tree and
 * hands it to bind, which finds the message list, the pull layout and the title include by id and
 * stores them in a new instance. Callers can either inflate a fresh tree or bind one that already
 * exists. On both paths a missing view stops construction with an exception naming its id, so
 * every instance holds all of its views.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final QMUIPullLayout ptrFramelayout;

  @NonNull
  public final TemplateTitleBinding title;

  /**
   * Private so that only bind creates instances, and it does so only after each view has passed
   * its null check.
   */
  private ActivityMessageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView messageList, @NonNull QMUIPullLayout ptrFramelayout,
      @NonNull TemplateTitleBinding title) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.ptrFramelayout = ptrFramelayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters. Attaching
    // happens in the check below, and bind receives the same root either way.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.ptr_framelayout;
      QMUIPullLayout ptrFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrFramelayout == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title include is handed whole to TemplateTitleBinding.bind, and this class keeps only
      // that nested binding, not the raw view.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      return new ActivityMessageBinding((LinearLayout) rootView, messageList, ptrFramelayout,
          binding_title);
    }
    // Turns the id of the first missing view into its resource name for the message. For example,
    // if both ptr_framelayout and title are absent, ptr_framelayout is reported because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
