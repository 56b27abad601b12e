/*
 * Binds the activity_our_work layout: three image views, three relative-layout rows and a title
 * include inside a LinearLayout root. The two inflate methods build the tree and pass it to bind,
 * which finds the seven views by id, wraps the title in TemplateTitleBinding and returns a single
 * instance. bind can also be applied to a tree created elsewhere. When an id is not found, the
 * exception names the first one missing and no instance is returned.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class ActivityOurWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDiary;

  @NonNull
  public final ImageView ivPinkDiary;

  @NonNull
  public final ImageView ivSimpleaccount;

  @NonNull
  public final RelativeLayout rlDiary;

  @NonNull
  public final RelativeLayout rlPinkDiary;

  @NonNull
  public final RelativeLayout rlSimpleaccount;

  @NonNull
  public final TemplateTitleBinding title;

  /**
   * Only bind calls this, after each of the seven lookups has succeeded, so the fields are never
   * null.
   */
  private ActivityOurWorkBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDiary,
      @NonNull ImageView ivPinkDiary, @NonNull ImageView ivSimpleaccount,
      @NonNull RelativeLayout rlDiary, @NonNull RelativeLayout rlPinkDiary,
      @NonNull RelativeLayout rlSimpleaccount, @NonNull TemplateTitleBinding title) {
    this.rootView = rootView;
    this.ivDiary = ivDiary;
    this.ivPinkDiary = ivPinkDiary;
    this.ivSimpleaccount = ivSimpleaccount;
    this.rlDiary = rlDiary;
    this.rlPinkDiary = rlPinkDiary;
    this.rlSimpleaccount = rlSimpleaccount;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOurWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and the root gets no parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOurWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_our_work, parent, false);
    // Attachment is done here rather than by the inflater, and the bound root is the same view
    // either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOurWorkBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run iv_diary, iv_pink_diary, iv_simpleaccount, rl_diary, rl_pink_diary,
      // rl_simpleaccount, then title; the first null among them decides which id is reported.
      id = R.id.iv_diary;
      ImageView ivDiary = ViewBindings.findChildViewById(rootView, id);
      if (ivDiary == null) {
        break missingId;
      }

      id = R.id.iv_pink_diary;
      ImageView ivPinkDiary = ViewBindings.findChildViewById(rootView, id);
      if (ivPinkDiary == null) {
        break missingId;
      }

      id = R.id.iv_simpleaccount;
      ImageView ivSimpleaccount = ViewBindings.findChildViewById(rootView, id);
      if (ivSimpleaccount == null) {
        break missingId;
      }

      id = R.id.rl_diary;
      RelativeLayout rlDiary = ViewBindings.findChildViewById(rootView, id);
      if (rlDiary == null) {
        break missingId;
      }

      id = R.id.rl_pink_diary;
      RelativeLayout rlPinkDiary = ViewBindings.findChildViewById(rootView, id);
      if (rlPinkDiary == null) {
        break missingId;
      }

      id = R.id.rl_simpleaccount;
      RelativeLayout rlSimpleaccount = ViewBindings.findChildViewById(rootView, id);
      if (rlSimpleaccount == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      return new ActivityOurWorkBinding((LinearLayout) rootView, ivDiary, ivPinkDiary,
          ivSimpleaccount, rlDiary, rlPinkDiary, rlSimpleaccount, binding_title);
    }
    // getResourceName gives the full package:type/entry name of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
