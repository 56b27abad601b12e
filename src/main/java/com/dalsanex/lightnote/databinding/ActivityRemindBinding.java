/*
 * Gives typed access to the reminder screen's views, so callers never look them up by id
 * themselves. inflate builds R.layout.activity_remind and passes its root to bind. bind finds each
 * required child, turns the included title view into a TemplateTitleBinding and returns one
 * binding that holds them all. If any child is absent, bind throws a NullPointerException naming
 * the first id it could not find.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

/**
 * Binding for R.layout.activity_remind, the reminder setting: the on/off switch, the chosen time
 * and the button that picks it.
 */
public final class ActivityRemindBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout, so a layout with any
   * other root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTime;

  @NonNull
  public final SwitchCompat switchRemind;

  /**
   * Wraps the included title layout rather than being a view; that layout's own children are
   * reached through this binding.
   */
  @NonNull
  public final TemplateTitleBinding title;

  @NonNull
  public final TextView tvRemindTime;

  private ActivityRemindBinding(@NonNull LinearLayout rootView, @NonNull Button btnTime,
      @NonNull SwitchCompat switchRemind, @NonNull TemplateTitleBinding title,
      @NonNull TextView tvRemindTime) {
    this.rootView = rootView;
    this.btnTime = btnTime;
    this.switchRemind = switchRemind;
    this.title = title;
    this.tvRemindTime = tvRemindTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets default layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become LayoutParams of that
    // parent's type; attaching happens on its own just below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Ids are checked in this order and the first gap ends the search, so if both btn_time and
      // title were absent the error would name btn_time.
      id = R.id.btn_time;
      Button btnTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTime == null) {
        break missingId;
      }

      id = R.id.switch_remind;
      SwitchCompat switchRemind = ViewBindings.findChildViewById(rootView, id);
      if (switchRemind == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      id = R.id.tv_remind_time;
      TextView tvRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTime == null) {
        break missingId;
      }

      return new ActivityRemindBinding((LinearLayout) rootView, btnTime, switchRemind,
          binding_title, tvRemindTime);
    }
    // getResourceName returns the full package:type/entry name of the id that was recorded when
    // the lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
